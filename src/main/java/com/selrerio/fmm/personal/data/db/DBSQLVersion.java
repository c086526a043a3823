/*
 * Holds the schema steps for the SQLite store, with table names taken from the shared name
 * constants. v1 issues one CREATE TABLE for the chat-list table, with its columns and types fixed
 * in code, and vUpdate branches on the target version number.
 */
package com.selrerio.fmm.personal.data.db;

import android.database.sqlite.SQLiteDatabase;

public class DBSQLVersion implements TableNameIfs {

    /**
     * version1 创建表
     *
     * @param db
     */
    public static void v1(SQLiteDatabase db) {
        StringBuilder sql = null;
        // 创建聊天列表表
        sql = new StringBuilder();
        // The SQL is built in one StringBuilder and sent as a single statement, so every column
        // line except the last must end with a comma, and the last closes the parenthesis and the
        // statement.
        sql.append("CREATE TABLE " + TABLE_CHAT_LAST + "(");
        sql.append("f_id CHAR(36),");
        sql.append("f_uid CHAR(40),");
        sql.append("f_nickname VARCHAR(50),");
        sql.append("f_headimg VARCHAR(100),");
        sql.append("f_content VARCHAR(50),");
        sql.append("f_time DATETIME,");
        sql.append("f_myuid INTEGER,");
        sql.append("f_unread_num INT);");
        db.execSQL(sql.toString());
    }

    /**
     * 更新DB
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    public static void vUpdate(SQLiteDatabase db, int oldVersion,
                               int newVersion) {
        StringBuilder sql = null;
        // Only newVersion is tested here; oldVersion is not read.
        if (newVersion == 2) {
            sql = new StringBuilder();
            sql.append("create table " + TableNameIfs.TABLE_TEAM_MESSAGE + " ( ");
        }
    }

}
