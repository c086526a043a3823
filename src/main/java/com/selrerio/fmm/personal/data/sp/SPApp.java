/*
 * Caches two strings in a private SharedPreferences file named App: a menu text under the key menu
 * and a filter-condition text under the key condication. The file object is fetched once and kept
 * in a static field.
 */
package com.selrerio.fmm.personal.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPApp {
	private static SharedPreferences preferences;

	private static void initPreference(Context ctx) {
		if (preferences == null) {
			preferences = ctx.getSharedPreferences("App", Context.MODE_PRIVATE);
		}
	}

	/**
	 * 更新缓存的菜单
	 * 
	 * @param ctx
	 * @param content
	 */
	public static void updateMenu(Context ctx, String content) {
		initPreference(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("menu", content);
		editor.commit();
	}

	/**
	 * 删除缓存数据
	 * 
	 * @param ctx
	 */
	public static void removeMenu(Context ctx) {
		initPreference(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("menu");
		editor.commit();
	}

	/**
	 * 获取缓存数据
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getMenu(Context ctx) {
		initPreference(ctx);
		// Returns null when no menu is cached or after removeMenu.
		return preferences.getString("menu", null);
	}

	/**
	 * 设置筛选条件
	 * 
	 * @param ctx
	 * @param content
	 */
	public static void setConditionSearchEntity(Context ctx, String content) {
		initPreference(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("condication", content);
		editor.commit();
	}

	/**
	 * 获取筛选条件
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getConditionSearchEntity(Context ctx) {
		initPreference(ctx);
		// Unlike getMenu, a missing value gives the empty string rather than null.
		return preferences.getString("condication", "");
	}

}
