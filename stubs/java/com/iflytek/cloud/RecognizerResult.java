// Stand-in for the iFlytek MSC RecognizerResult: the result JSON ({"ws":[{"cw":[{"w":...}]}]}).
package com.iflytek.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerResult {
	private final String mResult;

	public RecognizerResult(String result) {
		mResult = result;
	}

	public String getResultString() {
		return mResult;
	}

	/** Stand-in only: the last result for the text of the system property stub.iflytek.text (empty by default). */
	public static RecognizerResult heard() {
		String text = System.getProperty("stub.iflytek.text", "");
		try {
			JSONArray ws = new JSONArray();
			if (text.length() > 0) {
				ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text))));
			}
			return new RecognizerResult(new JSONObject().put("sn", 1).put("ls", true).put("ws", ws).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
