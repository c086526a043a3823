// Stand-in for the Umeng share UMSocialService: keeps the share text and media; postShare opens
// nothing, records the share (getEntity) and tells its listener, on the main thread, that the
// share was sent (StatusCode.ST_CODE_SUCCESSED).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	private final SocializeConfig mConfig = new SocializeConfig();
	private String mContent;
	private UMediaObject mMedia;
	private SocializeEntity mEntity;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return mConfig;
	}

	public void setShareContent(String content) {
		mContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		mMedia = media;
	}

	public SocializeEntity getEntity() {
		return mEntity;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		final SocializeEntity entity = new SocializeEntity(platform, mContent, mMedia);
		mEntity = entity;
		if (listener != null) {
			listener.onStart();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED, entity);
				}
			});
		}
	}
}
