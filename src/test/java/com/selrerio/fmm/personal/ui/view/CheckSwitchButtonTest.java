/*
 * Draws a CheckSwitchButton into a real bitmap, using native graphics mode, before and after a
 * tap. The check shows that clicks toggle the checked state, report each change to the listener in
 * order, and change what is drawn at the right end. rightEdgePixel samples one pixel at x 100, y
 * 28 of a 112×56 canvas, near the right end on the vertical middle.
 */
package com.selrerio.fmm.personal.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The manage lists publish/unpublish a house from this switch's checked change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckSwitchButtonTest {

	@Test
	public void aTapTogglesReportsAndRedrawsTheState() {
		CheckSwitchButton button = new CheckSwitchButton(RuntimeEnvironment.getApplication());
		button.setBG(1);
		final List<Boolean> reported = new ArrayList<Boolean>();
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton b, boolean isChecked) {
				reported.add(isChecked);
			}
		});
		// Exact 112×56 matches the bitmap size, so the sampled point lies inside the view.
		button.measure(View.MeasureSpec.makeMeasureSpec(112, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
		button.layout(0, 0, 112, 56);
		int offRight = rightEdgePixel(button);

		button.performClick();
		assertTrue(button.isChecked());
		int onRight = rightEdgePixel(button);
		button.performClick();

		// Two taps give two reports, true then false; the second tap returns the switch to
		// unchecked.
		assertEquals("[true, false]", reported.toString());
		// Checked, the sample point must be opaque white, and it must differ from the unchecked
		// drawing.
		assertEquals(0xFFFFFFFF, onRight);
		assertNotEquals(onRight, offRight);
	}

	private static int rightEdgePixel(View view) {
		Bitmap bitmap = Bitmap.createBitmap(112, 56, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(100, 28);
	}
}
