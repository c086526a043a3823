/*
 * JSON readers that tolerate nulls: a null object yields the fallback.
 */
package com.elrario.lib.utils;

import org.json.JSONObject;

public class HJson {

	public static String optString(JSONObject obj, String name, String fallback) {
		// Checking isNull first makes a JSON null return the fallback rather than the text "null".
		if (obj == null || obj.isNull(name)) return fallback;
		return obj.optString(name, fallback);
	}

	public static int optInt(JSONObject obj, String name, int fallback) {
		if (obj == null) return fallback;
		return obj.optInt(name, fallback);
	}

	public static double optDouble(JSONObject obj, String name, double fallback) {
		if (obj == null) return fallback;
		return obj.optDouble(name, fallback);
	}
}
