/*
 * Shows network images in a ViewPager loaded through FinalBitmap, with a centered row of indicator
 * dots at the bottom, and can advance pages on a timer. setData builds one ImageView per URL,
 * gives them to ImagesAdapter and redraws the dots; the adapter loads an image each time its page
 * is instantiated. startAutoScroll runs a background task every 8 seconds that only posts an empty
 * message, and the handler then advances selectPosition cyclically on its own thread.
 * onPageSelected keeps selectPosition, the dots, an optional "n/total" TextView and the change
 * listener in step with the pager.
 */
package com.selrerio.fmm.personal.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.elrario.lib.utils.HLog;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

/**
 * 可自动轮播的图片页，底部带指示点
 * 
 * 
 */
public class ScorllPage extends RelativeLayout implements OnPageChangeListener {

	private ViewPager viewPager;
	private String[] urls;
	private FinalBitmap finalBitmap;
	private OnItemClickListener onItemClickListener;
	private LinearLayout pintView;
	/**
	 * setData forces this to false for a single URL and never sets it back, so later calls keep
	 * the dots hidden until configShowPoint(true).
	 */
	private boolean showPoint = true;// 是否展示下面的点
	private ScaleType imageScale; // 图片展示的缩放模式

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

	ScheduledExecutorService scheduledExecutorService;

	public void startAutoScroll() {
		// Shuts the previous executor first so repeated starts never leave more than one timer
		// running.
		stopAutoScroll();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// First tick after 8 seconds, then one every 8 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 8, 8,
				TimeUnit.SECONDS);

	}

	// 异步线程
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// urls, the index and the pager are left to the handler on the UI thread.
			handler.obtainMessage().sendToTarget();
		}
	}

	public void stopAutoScroll() {
		if (scheduledExecutorService != null) {
			// A shut-down executor cannot be reused, which is why startAutoScroll always creates a
			// new one.
			scheduledExecutorService.shutdownNow();
		}
	}

	TextView mtvPageCount;

	public void setCountTextView(TextView tv) {
		mtvPageCount = tv;
	}

	/**
	 * Created in initView without a Looper argument, so it runs messages on the thread that
	 * constructed the view, where touching viewPager is allowed.
	 */
	Handler handler;

	private void initView() {
		HLog.i("AppLog", "调用le");
		viewPager = new ViewPager(getContext());
		viewPager.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		viewPager.setOnPageChangeListener(this);
		addView(viewPager);

		pintView = new LinearLayout(getContext());
		android.widget.RelativeLayout.LayoutParams pintViewParams = new android.widget.RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pintViewParams.addRule(ALIGN_PARENT_BOTTOM);
		pintViewParams.addRule(CENTER_HORIZONTAL);
		pintViewParams.bottomMargin = 20;
		pintView.setLayoutParams(pintViewParams);
		addView(pintView);

		finalBitmap = FinalBitmap.create(getContext());
		finalBitmap.configDiskCacheSize(1024 * 10);
		imageScale = ScaleType.CENTER_CROP;// 默认布局配置

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (urls != null && urls.length > 0) {
					// With 3 URLs and selectPosition 2, this gives (2+1)%3 = 0 and smoothly
					// returns to the first page.
					selectPosition = (selectPosition + 1) % urls.length;
					viewPager.setCurrentItem(selectPosition, true);
				}

			}
		};

	}

	/**
	 * 配置缩略模式，默认为ScaleType.CENTER_CROP
	 * 
	 * @param scale
	 */
	public void configImageScaleType(ScaleType scale) {
		imageScale = scale;
	}

	public void configLoadingImage(int resId) {
	}

	public void configImageLoadFail(int resId) {
	}

	/**
	 * 调用此方法设置需要的网络url，则将根据配置情况进行load
	 * 
	 * @param urls
	 */
	public void setData(String[] urls) {

		if (urls != null && urls.length > 0) {
			this.urls = urls;
			int count = urls.length;
			ArrayList<ImageView> images = new ArrayList<ImageView>();
			for (int i = 0; i < count; i++) {
				ImageView imgv = new ImageView(getContext());
				// The index is also stored as the tag, which the click listener reads back to
				// report the page.
				imgv.setId(i);
				imgv.setScaleType(imageScale);
				imgv.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				imgv.setTag(i);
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
			// A new adapter is built on every call, holding this call's views.
			this.viewPager.setAdapter(new ImagesAdapter(images));

			pintView.removeAllViews();
			// A single image turns the dots off before they could be drawn.
			if (urls.length == 1) {
				configShowPoint(false);
			}

			if (showPoint) {
				addPointView();
			}

		} else {
			// Null or empty input detaches the adapter and clears urls.
			this.viewPager.setAdapter(null);
			this.urls = null;
		}

	}

	/**
	 * 是否展示下部的点，默认是展示的
	 * 
	 * @param
	 */
	public void configShowPoint(boolean show) {

		showPoint = show;
	}

	public void configCacheDir(String dir) {
		finalBitmap.configDiskCachePath(dir);
	}

	private class ImagesAdapter extends PagerAdapter {

		ArrayList<ImageView> imageViews = null;

		public ImagesAdapter(ArrayList<ImageView> imageViews) {
			this.imageViews = imageViews;

		}

		@Override
		public int getCount() {
			// The count comes from the outer urls, so it follows whatever setData stored last.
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
			// The view stays in imageViews after removal, so instantiateItem can add it again and
			// reload its image.
			imageViews.get(position).setImageBitmap(null);
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The image is requested each time the page is instantiated, not once in setData.
			finalBitmap.display(imageViews.get(position), urls[position]);
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}
	}

	private void addPointView() {
		// Draws one 20x20 dot per URL with the first checked, matching page 0 of a freshly set
		// adapter.
		if (showPoint && urls != null & urls.length > 1) {
			int length = urls.length;
			pintView.removeAllViews();
			for (int i = 0; i < length; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setPadding(5, 5, 5, 5);
				imageView.setDrawingCacheEnabled(true);
				imageView
						.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
								20, 20));
				if (i == 0) {
					imageView.setImageResource(R.drawable.ad_point_checked);
				} else {
					imageView.setImageResource(R.drawable.ad_point_normal);
				}
				pintView.addView(imageView);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	int selectPosition=0;
	@Override
	public void onPageSelected(int position) {
		if (mtvPageCount != null) {
			// Reads urls.length, so this callback expects setData to have stored URLs first.
			mtvPageCount.setText((position+1) + "/" + urls.length);
		}
		
		selectPosition = position;

		if (scorllPageOnChangeListener != null) {

			scorllPageOnChangeListener.changed(position);
		}
		// Updates only the selected dot to checked and resets the rest.
		int length = urls.length;
		for (int i = 0; i < length; i++) {
			ImageView point = (ImageView) pintView.getChildAt(i);
			// 未展示下部的点时没有对应的view
			if (point == null) {
				continue;
			}
			if (i == position) {
				point.setImageResource(R.drawable.ad_point_checked);
			} else {
				point.setImageResource(R.drawable.ad_point_normal);
			}
		}
	}

	/**
	 * Registers this view's own page listener; the name overloads the ViewPager method, but the
	 * type differs.
	 */
	public void setOnPageChangeListener(
			ScorllPageOnChangeListener scorllPageOnChangeListener) {

		this.scorllPageOnChangeListener = scorllPageOnChangeListener;
	}

	ScorllPageOnChangeListener scorllPageOnChangeListener = null;

	/**
	 * 
	 * 获取到当前图片的位置
	 * 
	 * @return
	 */
	public int getSelectPosition() {
		// Reads the pager itself rather than selectPosition.
		return viewPager.getCurrentItem();
	}

	/**
	 * 获取到该位置上的view
	 * 
	 * @param postion
	 * @return
	 */
	public View getItemView(int postion) {

		// The adapter keeps one view per page, attached or not.
		return (urls != null && postion < urls.length) ? ((ImagesAdapter) viewPager
				.getAdapter()).imageViews.get(postion) : null;
	}

	public interface OnItemClickListener {
		void click(int position);
	}

	public void setOnItemClickLister(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface ScorllPageOnChangeListener {
		void changed(int position);
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getUrls() {
		return this.urls;
	}
}
