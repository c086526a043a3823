package com.selrerio.fmm.lib.view.wheelview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A wheel picker ends a drag or a fling on one item, and its listeners report that item. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<Integer> changes = new ArrayList<Integer>();
	private int finished;

	private WheelView wheel() {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		String[] items = new String[20];
		for (int i = 0; i < items.length; i++) items[i] = "项" + i;
		wheel.setAdapter(new ArrayWheelAdapter<String>(items));
		wheel.setVisibleItems(5);
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(newValue);
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView w) {
			}

			@Override
			public void onScrollingFinished(WheelView w) {
				finished++;
			}
		});
		wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
		return wheel;
	}

	/** Moves the finger up by dy in the given number of steps, each stepMs apart, then lifts it. */
	private void swipeUp(WheelView wheel, float dy, int steps, long stepMs) {
		long t = SystemClock.uptimeMillis();
		float y = 150;
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
		for (int i = 1; i <= steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
			wheel.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 150, y - dy * i / steps, 0));
		}
		wheel.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 150, y - dy, 0));
		int done = finished + 1;
		for (int i = 0; i < 300 && finished < done; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	@Test
	public void dragSnapsToNearestItemAndFlingStopsOnTheReportedItem() {
		WheelView wheel = wheel();
		int itemHeight = wheel.getMeasuredHeight() / 5;
		swipeUp(wheel, itemHeight * 2.4f, 24, 100);
		assertEquals(2, wheel.getCurrentItem());
		assertEquals(1, finished);
		assertEquals(Integer.valueOf(2), changes.get(changes.size() - 1));

		swipeUp(wheel, itemHeight * 2f, 4, 10);
		int item = wheel.getCurrentItem();
		assertEquals(2, finished);
		assertTrue(item > 4);
		assertEquals(Integer.valueOf(item), changes.get(changes.size() - 1));
	}
}
