/*
 * Process-wide SQLite helper, created once from the application context by getInstance. Creating
 * the database runs the version-1 SQL from DBSQLVersion and then creates the upload-draft table;
 * upgrades are delegated to DBSQLVersion. The three wrappers obtain the writable or readable
 * database on each call.
 */
package com.selrerio.fmm.personal.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库（单例），建表和升级执行 DBSQLVersion 中的 SQL。
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "fmm_personal.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers.
	 */
	private static final int DB_VERSION = 1;
	private static DBHelper instance;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			// The application context is stored so the singleton does not hold an Activity.
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		DBSQLVersion.v1(db);
		// 房源发布草稿（UploadDataDB）
		db.execSQL("CREATE TABLE " + TableNameIfs.TABLE_UPLOAD_HOUSE_CACHE + "(d_id CHAR(36), d_uid INTEGER, d_type INT,"
				+ " d_mobile VARCHAR(20), d_buildinfo TEXT, d_houseinfo TEXT, d_videoName TEXT, d_houseImages TEXT,"
				+ " d_houseTypeImages TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DBSQLVersion.vUpdate(db, oldVersion, newVersion);
	}

	public void execSQL(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 on error.
		return getWritableDatabase().insert(table, null, values);
	}

	public Cursor rawQuery(String sql, String[] args) {
		// The caller must close the returned cursor.
		return getReadableDatabase().rawQuery(sql, args);
	}
}
