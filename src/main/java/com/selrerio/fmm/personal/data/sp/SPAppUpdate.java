/*
 * Persists the last known app update details in a private SharedPreferences file. There is one
 * getter and setter pair per field: date, software name, version id, download url, version name,
 * update text and version type. setAppUpdateInfo copies an UpdateAppEntity into these keys one
 * setter at a time. The preferences object is cached in a static field by initPreference on its
 * first call.
 */
package com.selrerio.fmm.personal.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrerio.fmm.personal.entity.UpdateAppEntity;

/**
 * APP 更新配置
 */
public class SPAppUpdate {

	private static final String DATE = "date";
	private static final String SOFT_NAME = "softname";
	private static final String VERID = "verid";
	private static final String DOWNLOADURL = "downloadUrl";
	private static final String VERNAME = "verName";
	private static final String UPDATEINFO = "updateinfo";
	private static final String VERTYPE = "vertype";

	private static final String pfName = "APP_UPDATE";
	private static SharedPreferences preferences;

	private static void initPreference(Context ctx) {
		if (preferences == null) {
			preferences = ctx.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		}
	}

	/**
	 * 更新当前日期
	 * 
	 * @param ctx
	 * @param date
	 */
	public static void setDate(Context ctx, String date) {
		initPreference(ctx);
		preferences.edit().putString(DATE, date).commit();
	}

	public static String getDate(Context ctx) {
		initPreference(ctx);
		// The string fields return null when never set, while the int fields verid and vertype
		// return 0.
		return preferences.getString(DATE, null);
	}

	public static void setSoftName(Context ctx, String softname) {
		initPreference(ctx);
		preferences.edit().putString(SOFT_NAME, softname).commit();
	}

	public static String getSoftName(Context ctx) {
		initPreference(ctx);
		return preferences.getString(SOFT_NAME, null);
	}

	public static void setVersionId(Context ctx, int verid) {
		initPreference(ctx);
		preferences.edit().putInt(VERID, verid).commit();
	}

	public static int getVersionId(Context ctx) {
		initPreference(ctx);
		return preferences.getInt(VERID, 0);
	}

	public static void setDownLoadUrl(Context ctx, String downloadurl) {
		initPreference(ctx);
		preferences.edit().putString(DOWNLOADURL, downloadurl).commit();
	}

	public static String getDownLoadUrl(Context ctx) {
		initPreference(ctx);
		return preferences.getString(DOWNLOADURL, null);
	}

	public static void setVersionName(Context ctx, String vername) {
		initPreference(ctx);
		preferences.edit().putString(VERNAME, vername).commit();
	}

	public static String getVersionName(Context ctx) {
		initPreference(ctx);
		return preferences.getString(VERNAME, null);
	}

	public static void setUpdateInfo(Context ctx, String info) {
		initPreference(ctx);
		preferences.edit().putString(UPDATEINFO, info).commit();
	}

	public static String getUpdateInfo(Context ctx) {
		initPreference(ctx);
		return preferences.getString(UPDATEINFO, null);
	}

	public static void setVerType(Context ctx, int vertype) {
		initPreference(ctx);
		preferences.edit().putInt(VERTYPE, vertype).commit();
	}

	public static int getVerType(Context ctx) {
		initPreference(ctx);
		return preferences.getInt(VERTYPE, 0);
	}

	/**
	 * 保存更新信息
	 * 
	 * @param ctx
	 * @param info
	 */
	public static void setAppUpdateInfo(Context ctx, UpdateAppEntity info) {
		initPreference(ctx);
		// info is dereferenced directly, so it must not be null. Each setter commits on its own,
		// giving six separate synchronous writes, and the date key is not touched here and keeps
		// its earlier value.
		setSoftName(ctx, info.getSoftName());
		setVersionId(ctx, info.getVerId());
		setVersionName(ctx, info.getVerName());
		setDownLoadUrl(ctx, info.getDownloadUrl());
		setUpdateInfo(ctx, info.getUpdateInfo());
		setVerType(ctx, info.getVerType());
	}
}
