/*
 * Horizontally scrolling adapter view that creates a child for every adapter row and lays them
 * side by side, shifted left by the scroll offset. Drags and flings from the gesture detector go
 * through scrollToX, which clamps the offset to 0..mMaxX and requests a layout. onLayout then
 * places the children and recomputes mMaxX from their total width. Any adapter change rebuilds all
 * children and returns the scroll to the start. Taps are hit-tested against the laid-out children
 * and reported through performItemClick.
 */
package com.selrerio.fmm.lib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向排列适配器各项的列表，可拖动、甩动，点击某项时回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	/**
	 * Pixels scrolled from the left edge, kept within 0..mMaxX by scrollToX.
	 */
	private int mScrollX;
	/**
	 * Largest allowed scroll: total child width minus the inner width. It stays 0 until the first
	 * layout, so scrolling before then is clamped to 0.
	 */
	private int mMaxX;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/**
	 * Rebuilds every child on any data change or invalidation.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			resetViews();
		}

		@Override
		public void onInvalidated() {
			resetViews();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Touching down stops a running fling so the content holds still under the finger.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is previous x minus current x, so dragging left gives a positive value
				// and advances the scroll.
				scrollToX(mScrollX + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a leftward swipe must increase the offset; the fling
				// is bounded to 0..mMaxX.
				mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				post(mFling);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// The child index equals the adapter position because resetViews adds one
						// child per row in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	private final Runnable mFling = new Runnable() {
		@Override
		public void run() {
			// Each frame applies the scroller's x and reposts itself 16 ms later until the fling
			// ends.
			if (mScroller.computeScrollOffset()) {
				scrollToX(mScroller.getCurrX());
				postDelayed(this, 16);
			}
		}
	};

	private void scrollToX(int x) {
		// Example: with mMaxX 300, x = -20 becomes 0 and x = 350 becomes 300.
		mScrollX = Math.max(0, Math.min(mMaxX, x));
		requestLayout();
	}

	private void resetViews() {
		// Rows are recreated without a convertView, so the whole adapter is inflated on every
		// reset.
		removeAllViewsInLayout();
		mScrollX = 0;
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Rows with no layout params get content width and full height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// Adding in layout skips a layout pass per child; the single requestLayout at the
				// end covers them all.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering first stops a replaced adapter from still rebuilding this view.
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
		resetViews();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child gets unlimited width and at most the parent's height, or unlimited height
			// if the parent's is unspecified.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
							MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST));
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		// Unless the height is exact, the view wraps its tallest child plus vertical padding; the
		// width stays as the superclass measured it.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			setMeasuredDimension(getMeasuredWidth(), maxChildHeight + getPaddingTop() + getPaddingBottom());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children start at the left padding minus the scroll, so a scroll of 50 moves every child
		// 50px left.
		int x = getPaddingLeft() - mScrollX;
		int total = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + w, getPaddingTop() + child.getMeasuredHeight());
			x += w;
			total += w;
		}
		// Example: children totalling 900px in a 400px view with 20px padding on each side give
		// mMaxX = 900 - 360 = 540.
		mMaxX = Math.max(0, total - (right - left - getPaddingLeft() - getPaddingRight()));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The event goes to the children first and then to the gesture detector; it counts as
		// handled if either consumed it.
		return mGesture.onTouchEvent(ev) || handled;
	}
}
