// Stand-in for the iFlytek MSC SpeechUtility: no engine to load.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility sUtility;

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (sUtility == null) {
			sUtility = new SpeechUtility();
		}
		return sUtility;
	}

	public static SpeechUtility getUtility() {
		return sUtility;
	}
}
