/*
 * Caches the member profile as one JSON string under the key userInfo in a private preferences
 * file, using Gson for the conversion. set also assigns MainApplication.user, so the in-memory
 * copy and the stored copy change together. update writes the current MainApplication.user back to
 * storage, and get parses a fresh object from storage on each call.
 */
package com.selrerio.fmm.personal.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.MemberInfo;
import com.google.gson.Gson;

/**
 * 缓存用户信息
 */

public class SPUserInfo {

	private static final String pfName = "MenberInfo";

	/**
	 * 获取
	 * 
	 * @param ctx
	 * @return
	 */
	public static MemberInfo get(Context ctx) {
		MemberInfo me = null;
		// A null context returns null, and so does an absent key.
		if (ctx == null) {
			return me;
		}
		SharedPreferences preferences = ctx.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		String userInfoStr = preferences.getString("userInfo", null);
		if (userInfoStr != null) {
			Gson gson = new Gson();
			me = gson.fromJson(userInfoStr, MemberInfo.class);
		}
		return me;
	}

	/**
	 * 缓存数据信息
	 * 
	 * @param ctx
	 * @param info
	 */
	public static void set(Context ctx, MemberInfo info) {
		MainApplication.user = info;
		SharedPreferences.Editor preferences = ctx.getSharedPreferences(pfName, Context.MODE_PRIVATE).edit();
		// Passing null removes the key, so later get calls return null, matching the null just
		// placed in MainApplication.user.
		if (info != null) {
			Gson gson = new Gson();
			String infoStr = gson.toJson(info);
			preferences.putString("userInfo", infoStr);
			preferences.commit();
		} else {
			preferences.remove("userInfo");
			preferences.commit();
		}
	}

	/**
	 * 将MainApplication的User属性缓存
	 * 
	 * @param ctx
	 */
	public static void update(Context ctx) {
		// When MainApplication.user is null nothing is written and the stored JSON stays as it
		// was; set with null is what clears it.
		if (MainApplication.user != null) {
			SharedPreferences.Editor preferences = ctx.getSharedPreferences(pfName, Context.MODE_PRIVATE).edit();
			Gson gson = new Gson();
			String infoStr = gson.toJson(MainApplication.user);
			preferences.putString("userInfo", infoStr);
			preferences.commit();
		}

	}

}
