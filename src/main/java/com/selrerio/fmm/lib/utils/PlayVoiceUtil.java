/*
 * Plays the default notification sound once, and does nothing if no ringtone can be obtained for
 * that URI.
 */
package com.selrerio.fmm.lib.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class PlayVoiceUtil {

	/** 播放系统的通知提示音 */
	public static void playNofiticatVoice(Context context) {
		Ringtone ringtone = RingtoneManager.getRingtone(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		if (ringtone != null) {
			ringtone.play();
		}
	}
}
