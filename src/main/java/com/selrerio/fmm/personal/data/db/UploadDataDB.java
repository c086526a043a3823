/*
 * Stores and reads upload drafts in the upload-cache table, scoped to the one user id given at
 * construction. add writes a row under a fresh random UUID and returns that UUID, getAll reads
 * every row whose d_uid matches the id back into entities, and delete removes one row by its UUID.
 * All three go through the DBHelper inherited from BaseDB.
 */
package com.selrerio.fmm.personal.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selrerio.fmm.personal.entity.UploadEntity;

import java.util.ArrayList;
import java.util.UUID;

public class UploadDataDB extends BaseDB {
	/**
	 * Every draft this instance writes is tagged with this id, and every draft it lists is
	 * filtered by it.
	 */
	int uid = 0;

	public UploadDataDB(Context ctx, int uid) {
		super(ctx);
		this.uid = uid;
	}

	/**
	 * 数据库添加草稿
	 * 
	 * @param data
	 */
	public String add(UploadEntity data) {
		ContentValues value = new ContentValues();
		// A random UUID string (36 characters with hyphens) is the draft key, and callers keep the
		// returned value to delete the draft later.
		String id = UUID.randomUUID().toString();
		value.put("d_id", id);
		value.put("d_uid", uid);
		value.put("d_type", data.getType());
		value.put("d_mobile", data.getMobile());
		value.put("d_buildinfo", data.getBuildinfo());
		value.put("d_houseinfo", data.getHouseinfo());
		// The video path goes into the d_videoName column and is read back into videoPath by
		// getAll.
		value.put("d_videoName", data.getVideoPath());
		value.put("d_houseImages", data.getHouseImages());
		value.put("d_houseTypeImages", data.getHouseTypeImages());
		db.insert(TABLE_UPLOAD_HOUSE_CACHE, value);
		return id;
	}

	/**
	 * 获取草稿
	 * 
	 * @return
	 */
	public ArrayList<UploadEntity> getAll() {
		ArrayList<UploadEntity> datas = new ArrayList<UploadEntity>();
		// uid is an int, so it is appended as a bare number; for example, uid 7 gives "where d_uid
		// =7".
		String sql = "select * from " + TABLE_UPLOAD_HOUSE_CACHE + " where d_uid =" + uid;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			UploadEntity data = new UploadEntity();
			data.setId(cursor.getString(cursor.getColumnIndex("d_id")));
			data.setType(cursor.getInt(cursor.getColumnIndex("d_type")));
			data.setMobile(cursor.getString(cursor.getColumnIndex("d_mobile")));
			data.setBuildinfo(cursor.getString(cursor.getColumnIndex("d_buildinfo")));
			data.setHouseinfo(cursor.getString(cursor.getColumnIndex("d_houseinfo")));
			data.setVideoPath(cursor.getString(cursor.getColumnIndex("d_videoName")));
			data.setHouseImages(cursor.getString(cursor.getColumnIndex("d_houseImages")));
			data.setHouseTypeImages(cursor.getString(cursor.getColumnIndex("d_houseTypeImages")));
			datas.add(data);
		}
		cursor.close();
		return datas;
	}

	/**
	 * 根据id 删除草稿
	 * 
	 * @param id
	 */
	public void delete(String id) {
		// 转义单引号，防止SQL注入
		String safeId = String.valueOf(id).replace("'", "''");
		// String.valueOf turns a null id into the text "null", which matches no UUID row. Doubling
		// each quote keeps the id inside the literal; for example, ab'c becomes where
		// d_id='ab''c'.
		String sql = "delete from " + TABLE_UPLOAD_HOUSE_CACHE + " where d_id='" + safeId + "'";
		db.execSQL(sql);
	}

}
