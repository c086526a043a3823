/*
 * Reads and writes one string setting in a private preferences file. commit writes synchronously
 * before it returns.
 */
package com.selrerio.fmm.lib.common;

import android.content.Context;

/**
 * 公共配置
 */
public class CommonSP {
	private static final String NAME = "fxm_common";
	private static final String KEY_CITY_CONFIG_FULL_YEAR = "city_config_full_year";

	/** 城市配置中“满五年”的叫法，没有存过时为“满五年” */
	public static String getCityConfigFullYear(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_CITY_CONFIG_FULL_YEAR, "满五年");
	}

	/**
	 * Passing null removes the value, so the getter returns the default again.
	 */
	public static void setCityConfigFullYear(Context context, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_CITY_CONFIG_FULL_YEAR, value).commit();
	}
}
