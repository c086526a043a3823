package com.selrerio.fmm.personal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮：自己画底槽、滑块和"开/关"，点一下切换并照常通知 OnCheckedChangeListener。
 * setBG 选底色样式（1 上架开关，2 代理开关），setBGById 用图片作底槽。
 */
public class CheckSwitchButton extends CheckBox {
	private static final int OFF_COLOR = Color.rgb(0xBB, 0xBB, 0xBB);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private int mOnColor = Color.rgb(0x2E, 0xA8, 0x4E);
	private Drawable mTrack;

	public CheckSwitchButton(Context context) {
		this(context, null);
	}

	public CheckSwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	/** 1：上架开关（绿），2：代理开关（橙） */
	public void setBG(int type) {
		mTrack = null;
		mOnColor = type == 2 ? Color.rgb(0xF0, 0x8C, 0x00) : Color.rgb(0x2E, 0xA8, 0x4E);
		invalidate();
	}

	/** 以图片作底槽 */
	public void setBGById(int resId) {
		mTrack = getResources().getDrawable(resId);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (56 * d), widthMeasureSpec),
				resolveSize((int) (28 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		float r = h / 2f;
		boolean on = isChecked();
		mRect.set(0, 0, w, h);
		if (mTrack != null) {
			mTrack.setBounds(0, 0, w, h);
			mTrack.setState(getDrawableState());
			mTrack.draw(canvas);
		}
		if (mTrack == null || !on) {
			mPaint.setColor(on ? mOnColor : OFF_COLOR);
			mPaint.setAlpha(mTrack == null ? 255 : 120);
			canvas.drawRoundRect(mRect, r, r, mPaint);
		}
		mPaint.setAlpha(255);
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(h * 0.45f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		float textX = on ? (w - h) / 2f : w - (w - h) / 2f;
		canvas.drawText(on ? "开" : "关", textX, r + h * 0.16f, mPaint);
		float cx = on ? w - r : r;
		canvas.drawCircle(cx, r, r - 2, mPaint);
	}
}
