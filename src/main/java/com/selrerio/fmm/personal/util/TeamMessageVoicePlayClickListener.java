package com.selrerio.fmm.personal.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrerio.fmm.personal.interfaces.IPlayAudio;

/**
 * 团队消息里点语音：播放（图标闪动），再点同一条停止；点另一条先停掉正在放的。
 */
public class TeamMessageVoicePlayClickListener implements View.OnClickListener {
	private static String sPlayingPath;
	private static ImageView sPlayingIcon;

	private String mpath;
	private ImageView micon;

	public TeamMessageVoicePlayClickListener(String path, ImageView icon, BaseAdapter adapter, Activity activity) {
		mpath = path;
		micon = icon;
	}

	@Override
	public void onClick(View v) {
		boolean same = mpath != null && mpath.equals(sPlayingPath);
		stopPlaying();
		if (same || mpath == null) {
			return;
		}
		sPlayingPath = mpath;
		sPlayingIcon = micon;
		AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
		blink.setDuration(400);
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(Animation.INFINITE);
		micon.startAnimation(blink);
		final String path = mpath;
		AudioUtil.playAudio(path, 0, new IPlayAudio() {
			@Override
			public void done(int position, String donePath) {
				if (path.equals(sPlayingPath)) {
					stopPlaying();
				}
			}
		});
	}

	private static void stopPlaying() {
		AudioUtil.stopPlayAudio();
		if (sPlayingIcon != null) {
			sPlayingIcon.clearAnimation();
		}
		sPlayingIcon = null;
		sPlayingPath = null;
	}
}
