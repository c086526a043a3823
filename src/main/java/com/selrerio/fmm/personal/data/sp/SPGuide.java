/*
 * Records in a private SharedPreferences file named GUIDE whether the home-screen guide has been
 * shown, as one boolean under the key home.
 */
package com.selrerio.fmm.personal.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPGuide {
	private static SharedPreferences preferences;

	private static void initPreference(Context ctx) {
		if (preferences == null) {
			preferences = ctx.getSharedPreferences("GUIDE", Context.MODE_PRIVATE);
		}
	}

	/**
	 * 是否展现过首页的导航指示
	 * 
	 * @param ctx
	 * @param status
	 */
	public static void updateHome(Context ctx, boolean status) {
		initPreference(ctx);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("home", status);
		editor.commit();
	}

	/**
	 * 获取首页的导航指示
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean getHome(Context ctx) {
		initPreference(ctx);
		// Defaults to false until updateHome stores a value.
		return preferences.getBoolean("home", false);
	}

}
