/*
 * Base for table helpers: holds the shared DBHelper obtained from the context, and can empty the
 * chat-list table.
 */
package com.selrerio.fmm.personal.data.db;

import android.content.Context;

/**
 * 数据库操作基类
 */
public class BaseDB implements TableNameIfs {
	protected DBHelper db;

	public BaseDB(Context ctx) {
		this.db = DBHelper.getInstance(ctx);
	}

	/**
	 * 清除聊天列表
	 */
	public void cleanData() {
		String sql = "delete from " + TABLE_CHAT_LAST;
		db.execSQL(sql);
	}
}
