/*
 * Renders a view offscreen into a new bitmap at its own measured size.
 */
package com.selrerio.fmm.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtil {

	/** 把 View 按它的自然大小画成图片（如地图上的标注） */
	public static Bitmap getViewBitmap(View view) {
		// UNSPECIFIED in both directions lets the view report its own preferred size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Clamped to 1 because createBitmap rejects a zero width or height.
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
