/*
 * Compound view that inflates a layout holding a name label and a RatingBar. Its setters cover the
 * label, star count, rating and whether the bar is read-only, and a getter reads the rating back.
 */
package com.selrerio.fmm.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymetra.lib.R;

/**
 * 评论RatingBar
 *
 */
public class RatingBarView extends LinearLayout {
	TextView mtvName;
	RatingBar mrb;

	public RatingBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RatingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RatingBarView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.fxm_order_ratingbar, this);
		mtvName = (TextView) findViewById(R.id.tv_rating_name);
		mrb = (RatingBar) findViewById(R.id.rb_rating);
	}

	/**
	 * True makes the bar an indicator, so the user can no longer change the rating.
	 */
	public void setIsFinish(boolean isFinish) {
		mrb.setIsIndicator(isFinish);
	}

	public void setName(String name) {
		mtvName.setText(name);
	}

	public void setRatingNum(int num) {
		mrb.setRating(num);
	}

	public void setMaxRatingNum(int num) {
		mrb.setNumStars(num);
	}

	/**
	 * Casting drops any fraction, so 3.5 stars reads as 3.
	 */
	public int getCurrentRatingNum() {
		return (int) mrb.getRating();
	}
}
