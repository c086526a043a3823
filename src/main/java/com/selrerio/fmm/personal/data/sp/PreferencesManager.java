/*
 * Keeps small app settings in one private SharedPreferences file: the last latitude and longitude,
 * the GPS city name, a location-name flag, a download id, a look state, and a pipe-separated list
 * of screens already shown their guide. Every public method first calls initPreference, which
 * caches the preferences object in a static field on first use. After that, the Context passed to
 * later calls is not used for lookup. Writes go through commit, which writes synchronously.
 */
package com.selrerio.fmm.personal.data.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 配置管理
 */
public class PreferencesManager {

	/**
	 * The value under this key is a list of class names joined by the pipe character;
	 * activityIsGuided reads it and setIsGuided appends to it.
	 */
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
	private static final String LOCATION_LAT = "location_lat";
	private static final String LOCATION_LON = "location_lon";
	private static final String GPS_CITY = "gps_city";
	private static final String GET_LOCATION_NAME = "location_city_name";
	private static final String DOWNLOAD_APK_ID = "download_apk_id";
	private static final String LOOK = "look";
	private static final String pfName = "FXM";
	/**
	 * Null until the first initPreference; afterwards it is shared by all calls.
	 */
	private static SharedPreferences preferences;

	private static void initPreference(Context ctx) {
		if (preferences == null) {
			preferences = ctx.getSharedPreferences(pfName, Context.MODE_PRIVATE);
		}
	}

	/**
	 * 设置最新纬度
	 * 
	 * @param ctx
	 * @param lat
	 *            纬度
	 */
	public static void setLocationLat(Context ctx, double lat) {
		initPreference(ctx);
		// Coordinates are stored as text through String.valueOf, so 31.23 becomes "31.23", and
		// getLocationLat parses them back.
		preferences.edit().putString(LOCATION_LAT, String.valueOf(lat)).commit();
	}

	/**
	 * 获取最新纬度
	 *
	 * @param ctx
	 */
	public static double getLocationLat(Context ctx) {
		initPreference(ctx);
		// A missing key yields the empty string, which skips parsing and returns 0. Unparsable
		// text is caught and also gives 0, so 0 stands for both unset and unreadable.
		String _lat = preferences.getString(LOCATION_LAT, "");
		double lat = 0;
		if (!TextUtils.isEmpty(_lat)) {
			try {
				lat = Double.valueOf(_lat);
			} catch (Exception e) {
			}
		}

		return lat;
	}

	/**
	 * 设置经度
	 * 
	 * @param ctx
	 * @param lon
	 *            经度
	 */
	public static void setLocationLon(Context ctx, double lon) {
		initPreference(ctx);
		preferences.edit().putString(LOCATION_LON, String.valueOf(lon)).commit();
	}

	/**
	 * 获取最新经度
	 *
	 * @param ctx
	 */
	public static double getLocationLon(Context ctx) {

		initPreference(ctx);
		// As with latitude, missing or unparsable text returns 0.
		String _lon = preferences.getString(LOCATION_LON, "");
		double lon = 0;
		if (!TextUtils.isEmpty(_lon)) {
			try {
				lon = Double.valueOf(_lon);
			} catch (Exception e) {
			}
		}

		return lon;
	}

	/**
	 * 设置当前位置城市名
	 * 
	 * @param ctx
	 * @param cityname
	 *            城市名
	 */
	public static void setGPSCityName(Context ctx, String cityname) {
		initPreference(ctx);
		preferences.edit().putString(GPS_CITY, cityname).commit();
	}

	/**
	 * 获取GPS城市名
	 *
	 * @param ctx
	 */
	public static String getGPSCityName(Context ctx) {

		initPreference(ctx);
		// Returns null when no city has been saved.
		return preferences.getString(GPS_CITY, null);
	}

	public static boolean isSaveLocationName(Context ctx) {
		initPreference(ctx);
		return preferences.getBoolean(GET_LOCATION_NAME, false);
	}

	public static void setSaveLocationName(Context ctx) {
		initPreference(ctx);
		preferences.edit().putBoolean(GET_LOCATION_NAME, true).commit();
	}

	public static void setNotSaveLocationName(Context ctx) {
		initPreference(ctx);
		preferences.edit().putBoolean(GET_LOCATION_NAME, false).commit();
	}

	public static void setDownloadAPKId(Context ctx, long id) {
		initPreference(ctx);
		preferences.edit().putLong(DOWNLOAD_APK_ID, id).commit();
	}

	public static long getDownloadAPKId(Context ctx) {
		initPreference(ctx);
		// Returns 0 when no id has been saved.
		return preferences.getLong(DOWNLOAD_APK_ID, 0);
	}

	public static void setLookState(Context ctx, boolean islook) {
		initPreference(ctx);
		preferences.edit().putBoolean(LOOK, islook).commit();
	}

	public static boolean getLookState(Context ctx) {
		initPreference(ctx);
		return preferences.getBoolean(LOOK, false);
	}

	/** 判断过场界面是否引导 */
	public static boolean activityIsGuided(Context ctx, String className) {

		// A null context, or a null or empty name, returns false without touching the preferences.
		if (ctx == null || className == null || "".equalsIgnoreCase(className)) {
			return false;
		}

		initPreference(ctx);
		// split takes a regex, so the pipe is escaped; "|A|B" gives "", "A" and "B". The empty
		// first item never matches because empty names are rejected above, and the comparison
		// ignores case.
		String[] classNames = preferences.getString(KEY_GUIDE_ACTIVITY, "").split("\\|");
		for (String string : classNames) {
			if (className.equalsIgnoreCase(string)) {
				return true;
			}
		}

		return false;
	}

	/** 设置过场界面已经引导 */
	public static void setIsGuided(Context ctx, String className) {
		if (ctx == null || className == null || "".equalsIgnoreCase(className)) {
			return;
		}

		initPreference(ctx);
		String classNames = preferences.getString(KEY_GUIDE_ACTIVITY, "");
		// Each call appends a leading separator, so the first call on an empty value stores "|A".
		// Repeating a name adds a duplicate, which the lookup loop simply matches again.
		StringBuilder sb = new StringBuilder(classNames).append("|").append(className);
		preferences.edit().putString(KEY_GUIDE_ACTIVITY, sb.toString()).commit();
	}

}
