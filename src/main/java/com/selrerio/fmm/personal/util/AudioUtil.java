package com.selrerio.fmm.personal.util;

import android.media.MediaPlayer;

import com.selrerio.fmm.personal.interfaces.IPlayAudio;

/**
 * 播放语音（本地路径或网址），同一时间只放一段；放完或出错时回调 done。
 */
public class AudioUtil {
	private static MediaPlayer sPlayer;

	public static void playAudio(final String path, final int position, final IPlayAudio callback) {
		stopPlayAudio();
		final MediaPlayer player = new MediaPlayer();
		sPlayer = player;
		try {
			player.setDataSource(path);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					finish(player, position, path, callback);
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					finish(player, position, path, callback);
					return true;
				}
			});
			player.prepareAsync();
		} catch (Exception e) {
			finish(player, position, path, callback);
		}
	}

	private static void finish(MediaPlayer player, int position, String path, IPlayAudio callback) {
		if (sPlayer == player) {
			stopPlayAudio();
		}
		if (callback != null) {
			callback.done(position, path);
		}
	}

	public static void stopPlayAudio() {
		if (sPlayer != null) {
			sPlayer.release();
			sPlayer = null;
		}
	}
}
