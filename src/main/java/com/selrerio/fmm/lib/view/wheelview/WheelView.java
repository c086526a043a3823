/*
 * Vertical wheel picker that draws adapter items as text rows around a center slot, with
 * currentItem in the middle. Gestures move scrollingOffset through doScroll, which turns each full
 * itemHeight of offset into a change of currentItem and notifies changing listeners via
 * setCurrentItem. Flings and the final snap run on a Scroller driven by the animation runnable
 * posted on a Handler. When a fling ends, justify animates the leftover offset to the nearest row,
 * and finishScrolling clears the state. isScrolling brackets the started and finished scroll
 * callbacks so each fires once per gesture.
 */
package com.selrerio.fmm.lib.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：画出适配器的若干项，中间一项为当前项；拖动、甩动后停在最近的一项上。
 */
public class WheelView extends View {
	private static final int FRAME_DELAY = 16;
	/**
	 * Duration in ms of the snap-to-row animation.
	 */
	private static final int JUSTIFY_DURATION = 200;

	private WheelAdapter adapter;
	private int currentItem = 0;
	/**
	 * Rows used for the preferred height; onDraw also paints one extra row beyond half this count
	 * on each side.
	 */
	private int visibleItems = 5;
	private boolean cyclic = false;
	private Drawable centerDrawable;
	private int itemTextColor = Color.GRAY;
	private int selectItemTextColor = Color.BLACK;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Row height in pixels, fixed at 40dp when the view is constructed.
	 */
	private final int itemHeight;
	/** 内容相对当前项向下偏移的像素 */
	private int scrollingOffset;
	/**
	 * True from the first drag or fling until finishScrolling.
	 */
	private boolean isScrolling;
	/**
	 * Marks the running animation as the final snap rather than a fling, which decides what the
	 * runnable does when it ends.
	 */
	private boolean justifying;
	/**
	 * Scroller y at the previous frame; the runnable applies only the difference, so it is reset
	 * to 0 whenever a new animation starts at 0.
	 */
	private int lastScrollY;
	private final Scroller scroller;
	private final Handler handler = new Handler();
	private final GestureDetector gestureDetector;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Example: density 2 gives 36px text in 80px rows.
		float density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch during a fling or snap halts it; isScrolling stays true, so the release
				// still snaps.
				if (isScrolling) {
					scroller.forceFinished(true);
					handler.removeCallbacks(animation);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is previous y minus current y, so negating it makes a downward drag a
				// positive offset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				justifying = false;
				// The int maximum is used so the fling itself is never clipped; doScroll enforces
				// the ends.
				int maxY = 0x7FFFFFFF;
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -maxY, maxY);
				handler.removeCallbacks(animation);
				handler.post(animation);
				return true;
			}
		});
		// With long press off, a finger held still and then moved keeps producing scroll events.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter drops any partial offset, but currentItem keeps its old value.
		scrollingOffset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// Height depends on the row count, so a new layout is needed.
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setCenterDrawable(int resId) {
		centerDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setItemTextColor(int color) {
		itemTextColor = color;
		invalidate();
	}

	public void setSelectItemTextColor(int color) {
		selectItemTextColor = color;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) return;
		if (index < 0 || index >= count) {
			if (!cyclic) return;
			// Out-of-range indexes are ignored unless cyclic, where they wrap: with 10 items, -1
			// becomes 9 and 12 becomes 2.
			index = ((index % count) + count) % count;
		}
		// Listeners fire only on a real change and receive the old and new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With no width constraint the wheel is three rows wide.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = itemHeight * 3;
		}
		// Preferred height is visibleItems rows, e.g. 5 × 80px = 400px, subject to the parent's
		// spec.
		setMeasuredDimension(width, resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = adapter == null ? 0 : adapter.getItemsCount();
		int centerY = getHeight() / 2;
		// The center slot is the drawable if set, otherwise two lines in the unselected color half
		// a row above and below center.
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
			centerDrawable.draw(canvas);
		} else {
			paint.setColor(itemTextColor);
			canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
			canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		}
		// With no items only the center slot is drawn.
		if (count == 0) return;
		// Example: with 5 visible items, rows -3..3 (seven rows) are drawn, so rows sliding in
		// from the edges are already painted.
		int half = visibleItems / 2 + 1;
		// drawText takes a baseline, so this offset puts the text's vertical middle on y.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) continue;
			// Row i sits i rows from center, shifted by the current offset.
			int y = centerY + i * itemHeight + scrollingOffset;
			// A row is highlighted while its center is within half a row of the view's center.
			paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? selectItemTextColor : itemTextColor);
			canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, touches are consumed but ignored.
		if (adapter == null || adapter.getItemsCount() == 0) return true;
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// On release the wheel snaps at once unless a fling is animating; in that case the fling's
		// end triggers the snap.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private void startScrolling() {
		// Started callbacks fire once per scroll, however many drag events arrive.
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	/** 移动 delta 像素；每满一项就换当前项，非循环时在两端停住 */
	private void doScroll(int delta) {
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// Division truncates toward zero, so steps has the offset's sign. Example with itemHeight
		// 80: offset 170 gives steps 2, so currentItem 5 becomes 3 and 10px remain.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= steps * itemHeight;
		if (!cyclic) {
			// At a non-cyclic end, offset pushing beyond it is dropped and a fling is stopped, so
			// the wheel cannot drift past the first or last item.
			if (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0) {
				scrollingOffset = 0;
				scroller.forceFinished(true);
			}
		}
		setCurrentItem(pos);
		invalidate();
	}

	/** 滚到最近一项的正中 */
	private void justify() {
		if (!isScrolling) return;
		// Example with itemHeight 80: offset 30 snaps back by -30; offset 50 (over 40) moves on by
		// 30, which doScroll then counts as one step to the next row.
		int distance = -scrollingOffset;
		if (scrollingOffset > itemHeight / 2) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2) {
			distance = -itemHeight - scrollingOffset;
		}
		if (distance == 0) {
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollY = 0;
		// The snap animates y from 0 to distance; the runnable feeds it in as deltas.
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		handler.removeCallbacks(animation);
		handler.post(animation);
	}

	private void finishScrolling() {
		justifying = false;
		// Finished callbacks fire only if started ones did.
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			// Advances the scroller, then applies only the change since the last frame.
			scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) doScroll(delta);
			if (!scroller.isFinished()) {
				handler.postDelayed(this, FRAME_DELAY);
			} else if (justifying) {
				// After a snap any leftover offset is cleared so the row sits exactly centered.
				scrollingOffset = 0;
				finishScrolling();
			} else {
				// A finished fling is followed by a snap to the nearest row.
				justify();
			}
		}
	};
}
