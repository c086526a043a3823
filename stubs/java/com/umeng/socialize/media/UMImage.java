// Stand-in for the Umeng share UMImage: an image (drawable id or URL) with the title and link the
// share shows.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
	private final int mResourceId;
	private final String mUrl;
	private String mTitle;
	private String mTargetUrl;

	public UMImage(Context context, int resourceId) {
		mResourceId = resourceId;
		mUrl = null;
	}

	public UMImage(Context context, String url) {
		mResourceId = 0;
		mUrl = url;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTargetUrl(String targetUrl) {
		mTargetUrl = targetUrl;
	}

	public String getTargetUrl() {
		return mTargetUrl;
	}
}
