/*
 * Joins a dictation result into one string by walking the ws array and appending the first
 * candidate word of each entry.
 */
package com.selrerio.fmm.personal.iflytek.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果 {"ws":[{"cw":[{"w":"词"}]}]}，把每个词的首选结果连起来。
 */
public class JsonParser {

	public static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				// Only cw[0] is used. For ws entries whose words are 你 and then 好, the result is
				// 你好.
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			// Any error, including null input, invalid JSON or an empty cw array, stops the loop,
			// and the method returns whatever was appended before the error.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
