/*
 * Pager adapter that builds one UrlTouchImageView per URL as the pager instantiates pages, and
 * removes it when the page is destroyed. Whenever the pager sets its primary page, the page's
 * image view is stored in the GalleryViewPager, which uses it to judge gestures.
 */
package com.selrerio.fmm.lib.view.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selrerio.fmm.lib.widget.touchview.UrlTouchImageView;

import java.util.List;

/**
 * 每页一张可缩放的网络（或本地）图片；当前页的图片交给 GalleryViewPager 判断手势。
 */
public class UrlPagerAdapter extends PagerAdapter {
	private final Context mContext;
	private final List<String> mUrls;
	private final String mCacheDir;

	public UrlPagerAdapter(Context context, List<String> urls, String cacheDir) {
		mContext = context;
		mUrls = urls;
		mCacheDir = cacheDir;
	}

	@Override
	public int getCount() {
		// A null list gives no pages.
		return mUrls == null ? 0 : mUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		UrlTouchImageView view = new UrlTouchImageView(mContext);
		view.setUrl(mUrls.get(position), mCacheDir);
		// Each page fills the container.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The container must be a GalleryViewPager and the object a UrlTouchImageView, or the
		// casts below throw ClassCastException.
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned by instantiateItem is the page view itself.
		return view == object;
	}
}
