/*
 * ImageView whose drawable is placed by a matrix. The image is first scaled to fit and centered,
 * then scaled by pinch and moved by one-finger drag. saveScale tracks zoom relative to the fitted
 * size, clamped to 1–4. Every change goes through fixTranslation, which centers the image on any
 * axis where it is smaller than the view, removes empty margins where it is larger, and refreshes
 * the edge flags. The fit is redone whenever the drawable or the view size changes, which resets
 * zoom to 1.
 */
package com.selrerio.fmm.lib.widget.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放（1 到 4 倍）、放大后单指拖动的图片。图片先按比例居中放满；onLeftSide/onRightSide 表示放大后
 * 图片的左/右边已贴着视图边缘，供 GalleryViewPager 决定是否翻页。
 */
public class TouchImageView extends ImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	/**
	 * Set by fixTranslation with a 1px tolerance.
	 */
	public boolean onLeftSide = false;
	public boolean onRightSide = false;

	private final Matrix matrix = new Matrix();
	/**
	 * Scratch buffer for reading the matrix values.
	 */
	private final float[] m = new float[9];
	/**
	 * Previous touch point; a drag moves by the difference to the current point.
	 */
	private final PointF last = new PointF();
	private float saveScale = 1f;
	/** 放满视图时图片的宽高 */
	private float origWidth, origHeight;
	private int viewWidth, viewHeight;
	private boolean dragging;
	private final ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The factor is clamped so total zoom stays in range: at 3.5×, a factor of 1.5
				// would give 5.25, so it is cut to 4 / 3.5 ≈ 1.14.
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, saveScale * factor));
				factor = newScale / saveScale;
				saveScale = newScale;
				// Scaling about the pinch focus keeps the point under the fingers in place.
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTranslation();
				return true;
			}
		});
	}

	/**
	 * The pager may turn pages only at the fitted size.
	 */
	public boolean pagerCanScroll() {
		return saveScale == MIN_SCALE;
	}

	public float getMatrixWidth() {
		return origWidth * saveScale;
	}

	public float getMatrixHeight() {
		return origHeight * saveScale;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		fitImage();
	}

	/** 按比例放满并居中，缩放回到 1 */
	private void fitImage() {
		Drawable d = getDrawable();
		// Nothing can be fitted until the view has a size and the drawable reports positive
		// intrinsic dimensions.
		if (d == null || viewWidth == 0 || viewHeight == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Example: a 2000×1000 image in a 1000×1000 view gets scale 0.5, a fitted size of
		// 1000×500, and a shift of 250 down to center it.
		float scale = Math.min((float) viewWidth / d.getIntrinsicWidth(), (float) viewHeight / d.getIntrinsicHeight());
		origWidth = scale * d.getIntrinsicWidth();
		origHeight = scale * d.getIntrinsicHeight();
		saveScale = 1f;
		matrix.setScale(scale, scale);
		matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2);
		fixTranslation();
	}

	/** 比视图小的方向居中，比视图大的方向不留空边；并更新左右边缘标记 */
	private void fixTranslation() {
		matrix.getValues(m);
		float w = getMatrixWidth(), h = getMatrixHeight();
		float dx = fix(m[Matrix.MTRANS_X], viewWidth, w);
		float dy = fix(m[Matrix.MTRANS_Y], viewHeight, h);
		matrix.postTranslate(dx, dy);
		matrix.getValues(m);
		// The 1px tolerance absorbs float rounding at the edges.
		onLeftSide = m[Matrix.MTRANS_X] >= -1;
		onRightSide = m[Matrix.MTRANS_X] + w <= viewWidth + 1;
		setImageMatrix(matrix);
	}

	private static float fix(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			// Content no larger than the view is centered, so this returns the shift to (view -
			// content) / 2.
			return (viewSize - contentSize) / 2 - trans;
		}
		// For larger content, a gap on either side is pulled back to the edge. Example: view 1000,
		// content 2000, trans -1200 is below -1000, so it moves by 200.
		if (trans > 0) return -trans;
		if (trans < viewSize - contentSize) return viewSize - contentSize - trans;
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event, so pinches are tracked alongside drags.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				last.set(event.getX(), event.getY());
				dragging = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// The image moves only with one finger and no pinch in progress. At zoom 1 the fix
				// step undoes any drag.
				if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
					fixTranslation();
				}
				// Updated on every move so the next drag step starts from here, even after a
				// pinch.
				last.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Dragging stays off until a new ACTION_DOWN, so the finger left after a pinch
				// does not drag.
				dragging = false;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		// Every touch is consumed.
		return true;
	}
}
