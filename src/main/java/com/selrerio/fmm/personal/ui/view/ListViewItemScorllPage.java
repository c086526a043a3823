/*
 * Image pager for a list row: a RelativeLayout with a ViewPager and a counter TextView created on
 * first use at the bottom right. setData(String[]) shows one page per URL loaded through
 * FinalBitmap and starts the counter at "1/n". setData(int) shows a single page with a drawable
 * resource and hides the counter. isHTTPImage, read by the adapter when it instantiates a page,
 * picks between the two sources. Every page carries itemPosition as its tag and gets the shared
 * click listener, so setItemPosition and setViewPagersItemClickListener take effect only for
 * setData calls made after them.
 */
package com.selrerio.fmm.personal.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ListViewItemScorllPage extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private String[] urls;

    private ImageView.ScaleType imageScale;

    private FinalBitmap finalBitmap;

    TextView mtvPageCount;

    /**
     * One listener shared by every page; it is attached only to pages built after it is set.
     */
    View.OnClickListener itemClickListener;

    /**
     * Stored as the tag of each page so the shared listener can tell which list row was tapped.
     */
    int itemPosition;

    /**
     * True for URL pages and false for the single-resource page.
     */
    boolean isHTTPImage = true;

    int mlocatImageres = R.drawable.ic_launcher;

    public ListViewItemScorllPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ListViewItemScorllPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ListViewItemScorllPage(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        viewPager = new ViewPager(getContext());
        LayoutParams _params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        viewPager.setLayoutParams(_params);
        viewPager.setOnPageChangeListener(this);
        addView(viewPager);

        finalBitmap = FinalBitmap.create(getContext());

        imageScale = ImageView.ScaleType.CENTER_CROP;
    }

    public void setViewPagersItemClickListener(OnClickListener click) {
        itemClickListener = click;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * Passed straight to FinalBitmap, so it applies to images displayed afterwards.
     */
    public void configLoadingImages(int res) {
        finalBitmap.configLoadingImage(res);
    }

    public void configLoadFailmages(int res) {
        finalBitmap.configLoadfailImage(res);
    }

    public void setData(String[] urls) {
        if (urls != null && urls.length > 0) {
            isHTTPImage = true;
            this.urls = urls;
            int count = urls.length;
            // Creates the counter on first use and resets it to "0/0" before the text below
            // replaces it.
            initPageCountTextView();
            ArrayList<ImageView> images = new ArrayList<ImageView>();
            for (int i = 0; i < count; i++) {
                ImageView imgv = new ImageView(getContext());
                imgv.setId(i);
                imgv.setScaleType(imageScale);

                LayoutParams _params = new LayoutParams(LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT);
                imgv.setLayoutParams(_params);

                // Every page gets the same row position as its tag, not its own page index.
                imgv.setTag(itemPosition);
                imgv.setClickable(true);
                if (itemClickListener != null) {
                    imgv.setOnClickListener(itemClickListener);
                }
                images.add(imgv);
            }
            viewPager.setAdapter(new ImagesAdapter(images));
            if (mtvPageCount.getVisibility() == View.GONE)
                mtvPageCount.setVisibility(View.VISIBLE);
            // For example, three URLs give "1/3".
            mtvPageCount.setText("1/" + count);
        } else {
            // The previous pages are removed; the counter keeps its text.
            viewPager.setAdapter(null);
            this.urls = null;
        }
    }

    public void setData(int resid) {
        mlocatImageres = resid;
        isHTTPImage = false;
        // A one-element array makes getCount return 1 and the counter read "1/1"; the element
        // itself is never loaded because isHTTPImage is false.
        urls = new String[] {
            ""
        };
        ArrayList<ImageView> images = new ArrayList<ImageView>();
        ImageView imgv = new ImageView(getContext());
        imgv.setScaleType(imageScale);

        LayoutParams _params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        imgv.setLayoutParams(_params);

        imgv.setTag(itemPosition);
        imgv.setClickable(true);
        if (itemClickListener != null) {
            imgv.setOnClickListener(itemClickListener);
        }
        images.add(imgv);

        viewPager.setAdapter(new ImagesAdapter(images));
        initPageCountTextView();
        // Hidden because there is only one page to count.
        if (mtvPageCount.getVisibility() == View.VISIBLE)
            mtvPageCount.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    private void initPageCountTextView() {
        // Built only once and added with bottom-right rules, 5-pixel margins and white text; later
        // calls only reset its text.
        if (mtvPageCount == null) {
            mtvPageCount = new TextView(getContext());
            LayoutParams _ruleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            _ruleParams.addRule(ALIGN_PARENT_BOTTOM);
            _ruleParams.addRule(ALIGN_PARENT_RIGHT);

            _ruleParams.bottomMargin = 5;
            _ruleParams.rightMargin = 5;

            addView(mtvPageCount, _ruleParams);

            mtvPageCount.setTextColor(Color.rgb(255, 255, 255));
            mtvPageCount.setBackgroundResource(R.drawable.ic_black_bg);
        }
        mtvPageCount.setText("0/0");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (mtvPageCount != null)
            mtvPageCount.setText((position + 1) + "/" + urls.length);
    }

    private class ImagesAdapter extends PagerAdapter {
        ArrayList<ImageView> imageViews;

        public ImagesAdapter(ArrayList<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @Override
        public int getCount() {
            // The page count follows urls, which both setData variants set to match the list of
            // views.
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
            // The ImageView stays in imageViews, so instantiateItem can add the same view again.
            imageViews.get(position).setImageBitmap(null);
            ((ViewPager) container).removeView(imageViews.get(position));
        }

        /**
         * Reads isHTTPImage when the page is built, so it uses the source chosen by the latest
         * setData.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            // 信息没有设置图片时
            if (isHTTPImage)
                finalBitmap.display(imageViews.get(position), urls[position]);
            else
                imageViews.get(position).setImageResource(mlocatImageres);
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is kept when the pager saves and restores its state.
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
