/*
 * Shows a looping image carousel: a ViewPager fills the layout and a row of dot indicators sits
 * over its bottom center. setData builds one ImageView per address and wraps them in an adapter
 * that asks FinalBitmap to load an address whenever the pager creates that page. startAutoScroll
 * runs a background task every 8 seconds that only posts a message, and the handler advances
 * selectPosition and moves the pager on the UI thread. Swipes and automatic moves both reach
 * onPageSelected, which records the index, notifies the change listener and swaps the dot
 * drawables. Scale type and dot visibility are read inside setData, so set them before calling it.
 */
package com.selrerio.fmm.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cymetra.lib.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

/**
 * 按图片地址加载的滚动广告栏(ViewPager)
 */
public class ScorllPage extends RelativeLayout implements ViewPager.OnPageChangeListener {

	/**
	 * Created once in initView and shared by every adapter that setData builds.
	 */
	private FinalBitmap finalBitmap; // 图片加载类
	/**
	 * Read only when setData creates ImageViews, so pages that already exist keep their old scale
	 * type.
	 */
	private ImageView.ScaleType imageScale;
	/**
	 * Created in initView on the thread that builds the view; ScrollTask posts to it.
	 */
	Handler handler;
	/**
	 * Checked in both setData and addPointView, so turning it off after setData leaves the
	 * existing dots in place.
	 */
	private boolean showPoint = true;
	ScorllPageOnChangeListener scorllPageOnChangeListener = null;

	public ScorllPage(Context context) {
		super(context);
		initView();
	}

	public ScorllPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ScorllPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private ViewPager viewPager; // 广告栏
	private String[] urls; // 图片地址
	private LinearLayout pintView; // 页面下标

	/**
	 * Written by the handler and by onPageSelected, so auto play resumes from a page the user
	 * swiped to. With 3 urls and a value of 2, the next tick gives (2 + 1) % 3 = 0, which wraps to
	 * the first page.
	 */
	int selectPosition = 0;
	/**
	 * Replaced on each startAutoScroll; the previous executor is shut down first.
	 */
	ScheduledExecutorService scheduledExecutorService;

	/**
	 * 开始自动播放
	 */
	public void startAutoScroll() {
		// Without this, repeated calls would leave several timers, each advancing the page.
		stopAutoScroll();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First tick comes 8 seconds after the start, then one every 8 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 8L, 8L, TimeUnit.SECONDS);
	}

	/**
	 * 停止自动播放
	 */
	public void stopAutoScroll() {
		if (scheduledExecutorService != null) {
			// The field is not cleared, but a second shutdownNow on an executor that is already
			// shut down does nothing.
			scheduledExecutorService.shutdownNow();
		}
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// The index and the page are not changed here because urls, selectPosition and the
			// views belong to the UI thread. The handler created in initView advances them on the
			// thread that built this view.
			handler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * 初始化view
	 */
	private void initView() {

		// The pager is added before the dots, so RelativeLayout draws the dots on top of the
		// images.
		viewPager = new ViewPager(getContext());
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// This view listens to its own pager so that onPageSelected keeps selectPosition in step
		// with swipes, and auto play continues from the page the user left.
		viewPager.setOnPageChangeListener(this);
		addView(viewPager);

		pintView = new LinearLayout(getContext());
		RelativeLayout.LayoutParams pintViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pintViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pintViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// This margin is in raw pixels, not dp.
		pintViewParams.bottomMargin = 20;
		pintView.setLayoutParams(pintViewParams);
		addView(pintView);

		finalBitmap = FinalBitmap.create(getContext());
		finalBitmap.configDiskCacheSize(10240);
		imageScale = ImageView.ScaleType.CENTER_CROP;

		// 刷新handler
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// A tick with no data does nothing, so auto play may be started before setData.
				if (urls != null && urls.length > 0) {
					selectPosition = (selectPosition + 1) % urls.length;
					// The smooth scroll triggers onPageSelected, which stores the same index again
					// and updates the dots.
					viewPager.setCurrentItem(selectPosition, true);
				}
			}
		};
	}

	/**
	 * 设置图片的缩放方式
	 * 
	 * @param scale
	 */
	public void configImageScaleType(ImageView.ScaleType scale) {
		// Only ImageViews created by later setData calls use the new scale type.
		imageScale = scale;
	}

	/**
	 * 加载中显示的图片(当前不做处理)
	 * 
	 * @param resId
	 */
	public void configLoadingImage(int resId) {

	}

	/**
	 * 网络加载图片失败时的图片(当前不做处理)
	 * 
	 * @param resId
	 */
	public void configImageLoadFail(int resId) {

	}

	/**
	 * 设置ImageView的图片地址
	 * 
	 * @param urls
	 */
	public void setData(String[] urls) {
		// Null or empty input detaches the adapter and clears urls, but keeps the dots.
		if (urls == null || urls.length <= 0) {
			viewPager.setAdapter(null);
			this.urls = null;
		} else {
			// The array is stored as passed. The adapter's count and addresses are read from this
			// field on each call.
			this.urls = urls;
			int count = urls.length;
			ArrayList<ImageView> images = new ArrayList<ImageView>();
			for (int i = 0; i < count; i++) {
				ImageView imgv = new ImageView(getContext());
				// The index is stored as both id and tag; the click handler reads the tag back as
				// the position it reports.
				imgv.setId(i);
				imgv.setScaleType(imageScale);
				imgv.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				imgv.setTag(i);
				// onItemClickListener is read at click time, so a listener set after setData still
				// receives clicks.
				imgv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						if (onItemClickListener != null) {
							onItemClickListener.click(position);
						}
					}
				});
				images.add(imgv);
			}
			// Each call builds a new adapter, so every page is recreated and its image is loaded
			// again.
			viewPager.setAdapter(new ImagesAdapter(images));
			if (showPoint)
				addPointView();
		}
	}

	/**
	 * 设置是否显示广告的点映射
	 * 
	 * @param b
	 */
	public void configShowPoint(boolean b) {
		this.showPoint = b;
	}

	/**
	 * 设置文件缓存地址
	 * 
	 * @param dir
	 */
	public void configCacheDir(String dir) {
		finalBitmap.configDiskCachePath(dir);
	}

	/**
	 * 添加广告的小圆点
	 */
	private void addPointView() {
		// Cleared first so that repeated setData calls do not stack extra dots.
		pintView.removeAllViews();
		// A single image gets no dots. Dot 0 starts checked, to match the pager's first page.
		if (showPoint && (urls != null & urls.length > 1)) {
			final int length = urls.length;
			for (int i = 0; i < length; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setPadding(5, 5, 5, 5);
				imageView.setDrawingCacheEnabled(true);
				// Dots are 20 by 20 raw pixels with 5 pixels of padding on each side.
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(20,
						20));
				if (i == 0) {
					imageView.setImageResource(R.drawable.fxm_ad_point_checked);
				} else {
					imageView.setImageResource(R.drawable.fxm_ad_point_normal);
				}
				pintView.addView(imageView);
			}
		}
	}

	/**
	 * Holds one ImageView per address, in the same order. Views stay in the list and are re-added
	 * when the pager brings their page back.
	 */
	private class ImagesAdapter extends PagerAdapter {

		ArrayList<ImageView> imageViews;

		public ImagesAdapter(ArrayList<ImageView> imageViews) {
			this.imageViews = imageViews;
		}

		@Override
		public int getCount() {
			// Matches imageViews.size(), because setData builds the list from this same array.
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			Bitmap bitmap = imageViews.get(position).getDrawingCache();
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap.recycle();
			}
			// The image is dropped while the page is off screen; instantiateItem requests it again
			// when the page returns.
			imageViews.get(position).setImageBitmap(null);
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A load request is made each time the page is instantiated, not only the first time.
			finalBitmap.display(imageViews.get(position), urls[position]);
			((ViewPager) container).addView(imageViews.get(position));
			// The ImageView itself is the page key that isViewFromObject compares against.
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the auto-play index in step, so the next tick moves on from this page.
		selectPosition = arg0;
		if (scorllPageOnChangeListener != null) {
			scorllPageOnChangeListener.changed(arg0);
		}
		int length = urls.length;
		for (int i = 0; i < length; i++) {
			// 不显示小圆点时没有对应的子View
			if (pintView.getChildAt(i) == null) {
				continue;
			}
			// Only the dot for the selected page is drawn as checked.
			if (i == arg0) {
				((ImageView) pintView.getChildAt(i))
						.setImageResource(R.drawable.fxm_ad_point_checked);
			} else {
				((ImageView) pintView.getChildAt(i))
						.setImageResource(R.drawable.fxm_ad_point_normal);
			}
		}
	}

	public void setOnPageChangeListener(ScorllPageOnChangeListener listener) {
		scorllPageOnChangeListener = listener;
	}

	public static interface ScorllPageOnChangeListener {
		public abstract void changed(int position);
	}

	/**
	 * 获取viewpager选择的位置
	 * 
	 * @return
	 */
	public int getSelectPosition() {
		// This reads the pager itself rather than selectPosition.
		return viewPager.getCurrentItem();
	}

	/**
	 * 获取某个View
	 * 
	 * @param position
	 * @return
	 */
	public View getItemView(int position) {
		// Returns null when there is no data or the position is past the end. The list comes from
		// the adapter currently set on the pager.
		if (urls != null && position < urls.length)
			return ((ImagesAdapter) viewPager.getAdapter()).imageViews.get(position);
		return null;
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickLister(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public static interface OnItemClickListener {
		public abstract void click(int position);
	}

	public String[] getUrls() {
		// Returns the same array that was passed to setData.
		return urls;
	}

}
