/*
 * An image carousel: a RelativeLayout holding a ViewPager, a row of dot indicators at the bottom
 * and a centered play icon. setData builds one ImageView per String[] entry, and the adapter has
 * FinalBitmap load the first element of that entry when the page is instantiated. startAutoScroll
 * runs a background task every 8 seconds that only posts to a Handler, which advances to the next
 * page cyclically on the view's thread. onPageSelected keeps selectPosition, the dots, the
 * optional page-count text and the external listener in step. onPageSelected reads urls.size(), so
 * setData with a non-empty list has to come before any page selection.
 */
package com.selrerio.fmm.personal.ui.view;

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
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

public class HouseDetailImage extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private ArrayList<String[]> urls;

    private LinearLayout pintView;

    private boolean showPoint = true;

    private ImageView.ScaleType imageScale;

    private FinalBitmap finalBitmap;

    TextView mtvPageCount;

    ScorllPageOnChangeListener scorllPageOnChangeListener = null;

    private ImageView videoPlay;

    /**
     * Null until the first startAutoScroll; replaced by a fresh executor on each start.
     */
    ScheduledExecutorService scheduledExecutorService;

    /**
     * Written on the UI thread by the handler and by onPageSelected, so auto-advance continues
     * from the page the user swiped to.
     */
    int selectPosition = 0;

    Handler handler;

    boolean misHasVideo = false;

    public HouseDetailImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public HouseDetailImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HouseDetailImage(Context context) {
        super(context);
        initView();
    }

    /**
     * Stops any earlier executor first so only one scroll task runs; the first tick comes after 8
     * seconds, then every 8 seconds.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 8, 8, TimeUnit.SECONDS);
    }

    /**
     * The reference is kept after shutdownNow, so a second call is harmless; a message already
     * posted to the handler can still move the page once.
     */
    public void stopAutoScroll() {

        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
    }

    /**
     * The view's text is written only in onPageSelected, as "position+1/total".
     */
    public void setCountTextView(TextView tv) {
        mtvPageCount = tv;
    }

    /**
     * Children are added in drawing order, so the dots and then the play icon sit on top of the
     * pager.
     */
    private void initView() {
        viewPager = new ViewPager(getContext());
        LayoutParams _params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        viewPager.setLayoutParams(_params);
        viewPager.setOnPageChangeListener(this);
        addView(viewPager);

        pintView = new LinearLayout(getContext());
        LayoutParams pintViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        pintViewParams.addRule(ALIGN_PARENT_BOTTOM);
        pintViewParams.addRule(CENTER_HORIZONTAL);
        pintViewParams.bottomMargin = 20;
        pintView.setLayoutParams(pintViewParams);
        addView(pintView);

        videoPlay = new ImageView(getContext());
        LayoutParams videoPlayerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        videoPlayerParams.addRule(CENTER_IN_PARENT);
        videoPlay.setLayoutParams(videoPlayerParams);
        addView(videoPlay);
        videoPlay.setImageResource(R.drawable.ic_play_video);

        finalBitmap = FinalBitmap.create(getContext());
        finalBitmap.configDiskCacheSize(1024 * 10);

        // Read by setData for each new ImageView, so configImageScaleType affects only pages built
        // by later setData calls.
        imageScale = ImageView.ScaleType.CENTER_CROP;

        // Moves the pager to the page chosen by the auto-scroll task
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A Handler built without a Looper runs on the thread that constructed this view.
                // The executor posts here instead of touching urls, the index or the pager itself.
                // urls may have been cleared since the post.
                if (urls != null && urls.size() > 0) {
                    // With 3 pages and selectPosition 2, (2 + 1) % 3 gives 0, so the pager wraps
                    // back to the first page with a smooth scroll.
                    selectPosition = (selectPosition + 1) % urls.size();
                    viewPager.setCurrentItem(selectPosition, true);
                }
            }
        };
    }

    public void configImageScaleType(ImageView.ScaleType scale) {
        imageScale = scale;
    }

    public void configLoadingImage(int resId) {
    }

    public void configImageLoadFail(int resId) {
    }

    public interface ScorllPageOnChangeListener {
        public void changed(int position);
    }

    /**
     * Runs on the executor thread and only sends an empty message to the handler.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Null or empty input resets urls and detaches the current adapter. The dots are left as they
     * are.
     */
    public void setData(ArrayList<String[]> urls) {
        // The same ArrayList instance is stored, not a copy.
        if (urls != null && urls.size() > 0) {
            this.urls = urls;
            int count = urls.size();
            ArrayList<ImageView> images = new ArrayList<ImageView>();
            for (int i = 0; i < count; i++) {
                final ImageView imgv = new ImageView(getContext());
                imgv.setId(i);
                imgv.setScaleType(imageScale);
                LayoutParams _params = new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
                imgv.setLayoutParams(_params);
                // The tag holds the page index i that the click handler reads back.
                imgv.setTag(i);
                imgv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        if (onItemClickListener != null) {
                            // Looks the entry up in this.urls at click time, so the listener gets
                            // the entry from the list held when the tap happens.
                            onItemClickListener.click(position, HouseDetailImage.this.urls.get(position));
                        }

                    }
                });
                images.add(imgv);
            }
            // A new adapter and new ImageViews are built on every call.
            viewPager.setAdapter(new ImagesAdapter(images));
            pintView.removeAllViews();
            // A single image turns showPoint off and nothing turns it back on, so a later setData
            // with several images shows no dots unless configShowPoint(true) is called first.
            if (urls.size() == 1) {
                configShowPoint(false);
            }
            if (showPoint) {
                addPointView();
            }
        } else {
            viewPager.setAdapter(null);
            this.urls = null;
        }

    }

    public void configShowPoint(boolean show) {
        showPoint = show;
    }

    public void configCacheDir(String dir) {
        finalBitmap.configDiskCachePath(dir);
    }

    private void addPointView() {
        // Builds one 20 by 20 pixel dot per page, with the first marked as checked; with one page
        // no dots are added.
        if (showPoint && urls != null & urls.size() > 1) {
            int length = urls.size();
            pintView.removeAllViews();
            for (int i = 0; i < length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setPadding(5, 5, 5, 5);
                imageView.setDrawingCacheEnabled(true);
                LayoutParams layoutParams = new LayoutParams(20,
                        20);
                imageView.setLayoutParams(layoutParams);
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager passes the page at the left edge, so the icon stays visible while page 0 is at
        // least partly on screen and misHasVideo is set.
        if (position == 0) {
            if (misHasVideo)
                videoPlay.setVisibility(View.VISIBLE);
            else
                videoPlay.setVisibility(View.GONE);
        } else {
            videoPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Applies at once whatever page is showing; the next scroll callback corrects it for pages
     * other than 0.
     */
    public void setHasVideo(boolean ishasVideo) {
        misHasVideo = ishasVideo;
        if (misHasVideo)
            videoPlay.setVisibility(View.VISIBLE);
        else
            videoPlay.setVisibility(View.GONE);
    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting the second of five pages sets "2/5".
        if (mtvPageCount != null)
            mtvPageCount.setText((position + 1) + "/" + urls.size());
        // Storing the index lets the auto-scroll handler continue from the page the user chose.
        selectPosition = position;
        if (scorllPageOnChangeListener != null) {
            scorllPageOnChangeListener.changed(position);
        }
        // Taking the minimum keeps the loop inside the dots that exist; with no dots the loop does
        // nothing.
        int length = Math.min(urls.size(), pintView.getChildCount());
        for (int i = 0; i < length; i++) {
            if (i == position) {
                ((ImageView) pintView.getChildAt(i)).setImageResource(R.drawable.ad_point_checked);
            } else {
                ((ImageView) pintView.getChildAt(i)).setImageResource(R.drawable.ad_point_normal);
            }
        }
    }

    public void setOnPageChangeListener(ScorllPageOnChangeListener scorllPageOnChangeListener) {
        this.scorllPageOnChangeListener = scorllPageOnChangeListener;
    }

    /**
     * Reads the pager itself, not selectPosition.
     */
    public int getSelectPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Returns the ImageView built by the last setData for an index below the list size, and null
     * when there is no data or the index is too large.
     */
    public View getItemView(int position) {
        if (null != urls) {
            if (position < urls.size()) {
                return ((ImagesAdapter) viewPager.getAdapter()).imageViews.get(position);
            }
        }
        return null;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickLister(OnItemClickListener onI) {
        this.onItemClickListener = onI;
    }

    /**
     * Receives the tapped page index and the String[] entry at that index.
     */
    public interface OnItemClickListener {
        void click(int position, String[] url);
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by the adapter.
     */
    public ArrayList<String[]> getUrls() {
        return urls;
    }

    /**
     * Its page count comes from the outer urls, not from imageViews; both are set from the same
     * list in setData, so they have the same size.
     */
    private class ImagesAdapter extends PagerAdapter {
        ArrayList<ImageView> imageViews;

        public ImagesAdapter(ArrayList<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            return urls.size();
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
            // The ImageView stays in imageViews, so the same view is added again when the page is
            // instantiated later.
            imageViews.get(position).setImageBitmap(null);
            ((ViewPager) container).removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Each time a page is instantiated, FinalBitmap is asked again to display the first
            // element of that page's entry.
            finalBitmap.display(imageViews.get(position), urls.get(position)[0]);
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No adapter state is kept when the pager saves and restores its state.
         */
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
}
