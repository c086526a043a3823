// Stand-in for the Umeng share SocializeEntity: what was last shared, to which platform.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class SocializeEntity {
	private final SHARE_MEDIA mPlatform;
	private final String mContent;
	private final UMediaObject mMedia;

	public SocializeEntity(SHARE_MEDIA platform, String content, UMediaObject media) {
		mPlatform = platform;
		mContent = content;
		mMedia = media;
	}

	public SHARE_MEDIA getPlatform() {
		return mPlatform;
	}

	public String getShareContent() {
		return mContent;
	}

	public UMediaObject getMedia() {
		return mMedia;
	}
}
