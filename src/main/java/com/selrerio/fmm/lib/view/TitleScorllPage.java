/*
 * Shows an image carousel with a translucent black bar along the bottom that holds a page title on
 * the left and dot indicators on the right. setData builds one ImageView per address and an
 * adapter that loads each address through FinalBitmap when the pager creates that page. setTitle
 * supplies titles indexed like the addresses. Both the 8-second auto-play handler and
 * onPageSelected change the page index and title text, so a swipe and a tick keep the same
 * position. Dot size and bar padding are converted from dp once, in initView.
 */
package com.selrerio.fmm.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.DensityUtil;
import com.cymetra.lib.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

/**
 * 底下有标题的滚动图片
 */
public class TitleScorllPage extends RelativeLayout implements
		ViewPager.OnPageChangeListener {

	private FinalBitmap finalBitmap; // 图片加载类
	/**
	 * Defaults to FIT_CENTER and is read only when setData creates ImageViews.
	 */
	private ImageView.ScaleType imageScale;
	Handler handler;
	private boolean showPoint = true;
	ScorllPageOnChangeListener scorllPageOnChangeListener = null;
	TextView mtvTitle;
	private String[] mtitle;

	/**
	 * Titles are indexed by page, so a non-null array needs at least as many entries as urls. The
	 * first title is shown at once.
	 */
	public void setTitle(String[] str) {
		mtitle = str;
		if (mtitle != null) {
			mtvTitle.setText(mtitle[0]);
		}
	}

	public TitleScorllPage(Context context) {
		super(context);
		initView();
	}

	public TitleScorllPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TitleScorllPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private ViewPager viewPager; // 广告栏
	private String[] urls; // 图片地址
	private LinearLayout pintView; // 页面下标

	/**
	 * Shared by the handler and onPageSelected. With 4 urls and a value of 3, the next tick gives
	 * (3 + 1) % 4 = 0.
	 */
	int selectPosition = 0;
	ScheduledExecutorService scheduledExecutorService;

	/**
	 * 开始自动播放
	 */
	public void startAutoScroll() {
		// Prevents two timers from running at once.
		stopAutoScroll();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// Ticks 8 seconds after the start, then every 8 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 8L, 8L,
				TimeUnit.SECONDS);
	}

	/**
	 * 停止自动播放
	 */
	public void stopAutoScroll() {
		if (scheduledExecutorService != null) {
			// The executor is only shut down; shutdownNow on one already stopped does nothing.
			scheduledExecutorService.shutdownNow();
		}
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// The index, the pager and the title are changed by the handler on the thread that
			// built this view, not here.
			handler.obtainMessage().sendToTarget();
		}
	}

	/**
	 * These hold dp values until initView replaces them with the pixel values from
	 * DensityUtil.dip2px.
	 */
	int pointsize = 10; // 底下点的大小
	int paddingbottom = 7; // 底下padding的大小

	/**
	 * 初始化view
	 */
	private void initView() {
		// Converted here, and initView runs once per construction, so the fields hold pixels from
		// this point on.
		pointsize = DensityUtil.dip2px(getContext(), pointsize);
		paddingbottom = DensityUtil.dip2px(getContext(), paddingbottom);
		viewPager = new ViewPager(getContext());
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// This view listens to its own pager so that swipes update selectPosition, the title and
		// the dots.
		viewPager.setOnPageChangeListener(this);
		addView(viewPager);

		// A bar across the full width at the bottom, holding the title and the dots side by side.
		LinearLayout bottomin = new LinearLayout(getContext());
		RelativeLayout.LayoutParams bottominParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottominParams.addRule(ALIGN_PARENT_BOTTOM);
		bottomin.setLayoutParams(bottominParams);
		bottomin.setGravity(Gravity.CENTER_VERTICAL);
		bottomin.setBackgroundColor(Color.BLACK);
		// Alpha 100 out of 255 is applied only to the background drawable, so the title text stays
		// opaque.
		bottomin.getBackground().setAlpha(100);

		bottomin.setOrientation(LinearLayout.HORIZONTAL);
		// The left padding is 5 raw pixels; the other sides use the converted dp value.
		bottomin.setPadding(5, paddingbottom, paddingbottom, paddingbottom);
		addView(bottomin);

		mtvTitle = new TextView(getContext());
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		mtvTitle.setLayoutParams(titleLayoutParams);
		mtvTitle.setTextColor(Color.WHITE);
		mtvTitle.setSingleLine();
		bottomin.addView(mtvTitle);

		pintView = new LinearLayout(getContext());
		RelativeLayout.LayoutParams pintViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pintViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pintViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		pintView.setLayoutParams(pintViewParams);
		// The dots follow the title in the horizontal bar, so they sit at its right end.
		bottomin.addView(pintView);

		finalBitmap = FinalBitmap.create(getContext());
		imageScale = ImageView.ScaleType.FIT_CENTER;

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// A tick with no data does nothing, so auto play may start before setData.
				if (urls != null && urls.length > 0) {
					selectPosition = (selectPosition + 1) % urls.length;
					viewPager.setCurrentItem(selectPosition, true);
					// The title is set here as well as in onPageSelected, which the smooth scroll
					// also triggers.
					if (mtitle != null)
						mtvTitle.setText(mtitle[selectPosition]);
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
		// Only pages created by a later setData use the new scale type.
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
	 * 设置ImageView的图片地址
	 * 
	 * @param urls
	 */
	public void setData(String[] urls) {
		if (urls == null || urls.length <= 0) {
			viewPager.setAdapter(null);
			// The pager is cleared, but the title and the dots keep their last state.
			this.urls = null;
		} else {
			this.urls = urls;
			int count = urls.length;
			ArrayList<ImageView> images = new ArrayList<ImageView>();
			for (int i = 0; i < count; i++) {
				ImageView imgv = new ImageView(getContext());
				imgv.setId(i);
				imgv.setScaleType(imageScale);
				imgv.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				// The tag holds the index that the click handler reports to onItemClickListener.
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
			// Each call builds a new adapter, so every page is recreated.
			viewPager.setAdapter(new ImagesAdapter(images));
			if (showPoint)
				addPointView();
		}
	}

	/**
	 * 添加广告的小圆点
	 */
	private void addPointView() {
		// Cleared first so that repeated setData calls do not add extra dots.
		pintView.removeAllViews();
		// A single image gets no dots, and dot 0 starts checked to match page 0.
		if (showPoint && (urls != null & urls.length > 1)) {
			final int length = urls.length;
			for (int i = 0; i < length; i++) {
				ImageView imageView = new ImageView(getContext());
				imageView.setPadding(3, 3, 3, 3);
				imageView.setDrawingCacheEnabled(true);
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(
						pointsize, pointsize));
				if (i == 0) {
					imageView
							.setImageResource(R.drawable.fxm_title_ad_point_checked);
				} else {
					imageView
							.setImageResource(R.drawable.fxm_title_ad_point_normal);
				}
				pintView.addView(imageView);
			}
		}
	}

	/**
	 * Holds one ImageView per address, in the same order, and reuses them as pages leave the
	 * screen and come back.
	 */
	private class ImagesAdapter extends PagerAdapter {

		ArrayList<ImageView> imageViews;

		public ImagesAdapter(ArrayList<ImageView> imageViews) {
			this.imageViews = imageViews;
		}

		@Override
		public int getCount() {
			// Equals the list size, because setData builds the list from this same array.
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
			// The image is dropped while the page is off screen; instantiateItem loads it again.
			imageViews.get(position).setImageBitmap(null);
			((ViewPager) container).removeView(imageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A load request is made on each instantiation.
			finalBitmap.display(imageViews.get(position), urls[position]);
			((ViewPager) container).addView(imageViews.get(position));
			// The ImageView is the key that isViewFromObject compares against.
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is kept, and restoreState ignores its input.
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
		// Keeps the auto-play index in step with the page the user swiped to.
		selectPosition = arg0;
		if (scorllPageOnChangeListener != null) {
			scorllPageOnChangeListener.changed(arg0);
		}
		int length = urls.length;
		if (mtitle != null) {
			// Indexed by page, so mtitle needs an entry for this index.
			mtvTitle.setText(mtitle[arg0]);
		}
		for (int i = 0; i < length; i++) {
			// Only the selected page's dot is drawn as checked.
			if (i == arg0) {
				((ImageView) pintView.getChildAt(i))
						.setImageResource(R.drawable.fxm_title_ad_point_checked);
			} else {
				((ImageView) pintView.getChildAt(i))
						.setImageResource(R.drawable.fxm_title_ad_point_normal);
			}
		}
	}

	public void setOnPageChangeListener(ScorllPageOnChangeListener listener) {
		scorllPageOnChangeListener = listener;
	}

	public static interface ScorllPageOnChangeListener {
		public abstract void changed(int position);
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickLister(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public static interface OnItemClickListener {
		public abstract void click(int position);
	}

	public String[] getUrls() {
		// Returns the same array that was given to setData.
		return urls;
	}

}
