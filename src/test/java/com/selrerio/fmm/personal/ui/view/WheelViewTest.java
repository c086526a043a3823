/*
 * Scrolls a WheelView of ten 40 px text items with synthetic touch events to check which item it
 * settles on and which listener calls it makes. The wheel is measured and laid out first, because
 * touch handling needs its size. After the drag, the Robolectric clock is advanced in 20 ms steps
 * and computeScroll is called after each step, so the wheel's scrolling can run to its end.
 */
package com.selrerio.fmm.personal.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrerio.fmm.personal.interfaces.OnWheelChangedListener;
import com.selrerio.fmm.personal.interfaces.OnWheelScrollListener;
import com.selrerio.fmm.personal.ui.adapter.AbstractWheelTextAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The region and date pickers read the item the wheel settles on after a drag. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void aDragSnapsToTheNearestItemAndReportsEachChange() {
		final Context ctx = RuntimeEnvironment.getApplication();
		WheelView wheel = new WheelView(ctx);
		wheel.setViewAdapter(new AbstractWheelTextAdapter(ctx) {
			public int getItemsCount() {
				return 10;
			}

			protected CharSequence getItemText(int index) {
				return "项" + index;
			}

			public View getItem(int index, View convertView, ViewGroup parent) {
				TextView tv = new TextView(ctx);
				tv.setHeight(40);
				tv.setText(getItemText(index));
				return tv;
			}
		});
		// With 5 visible items of 40 px, the wheel measures 200 px high when the height is
		// UNSPECIFIED, as asserted below.
		wheel.setVisibleItems(5);
		final StringBuilder events = new StringBuilder();
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				events.append(oldValue).append(">").append(newValue).append(" ");
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				events.append("start ");
			}

			public void onScrollingFinished(WheelView w) {
				events.append("end");
			}
		});
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(200, wheel.getMeasuredHeight());
		wheel.layout(0, 0, 200, 200);

		long t = SystemClock.uptimeMillis();
		// The drag goes from y 150 to y 86, 64 px upward, which is 1.6 items of 40 px. It moves
		// slowly, over a full second, and the wheel is expected to settle on the nearest item, 2.
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 86, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 86, 0));
		// 30 steps of 20 ms give 600 ms of clock time for the scroll to finish.
		for (int i = 0; i < 30; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			wheel.computeScroll();
		}

		assertEquals(2, wheel.getCurrentItem());
		// A single change from 0 to 2 is reported, not 0>1 then 1>2, between one start and one
		// end.
		assertEquals("start 0>2 end", events.toString());
	}
}
