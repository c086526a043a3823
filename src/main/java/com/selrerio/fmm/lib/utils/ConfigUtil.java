/*
 * Builds share page addresses by appending query parameters to a fixed host.
 */
package com.selrerio.fmm.lib.utils;

/**
 * 分享出去的网页地址
 */
public class ConfigUtil {
	private static final String SHARE_HOST = "http://m.example/";

	/** type：1 出租，2 出售 */
	public static String getShareHouseInfoUrl(int type, String id) {
		// Example: type 2 and id 15 give house.aspx?type=2&id=15 under the host.
		return SHARE_HOST + "house.aspx?type=" + type + "&id=" + id;
	}

	public static String getShareNewsUrl(String id) {
		return SHARE_HOST + "news.aspx?id=" + id;
	}
}
