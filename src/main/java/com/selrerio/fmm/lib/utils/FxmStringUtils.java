/*
 * Both public methods go through withUnit; only the unit text differs.
 */
package com.selrerio.fmm.lib.utils;

/**
 * 价格区间加单位：“50-100”→“50-100万”，“100以上”→“100万以上”，“不限”不变。
 */
public class FxmStringUtils {

	public static String getPriceWithUnit(String price) {
		return withUnit(price, "万");
	}

	public static String getRentPriceWithUnit(String price) {
		return withUnit(price, "元/月");
	}

	private static String withUnit(String price, String unit) {
		// Null, empty and 不限 come back unchanged, without a unit.
		if (price == null || price.length() == 0 || "不限".equals(price)) return price;
		if (price.endsWith("以上") || price.endsWith("以下")) {
			// The unit goes before a trailing 以上 or 以下, so "100以上" becomes 100 + 万 + 以上.
			return price.substring(0, price.length() - 2) + unit + price.substring(price.length() - 2);
		}
		return price + unit;
	}
}
