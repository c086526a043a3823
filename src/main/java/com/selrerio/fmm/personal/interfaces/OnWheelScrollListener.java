/*
 * Two callbacks bracket a WheelView scroll, and with no default methods, an implementer must
 * supply both.
 */
package com.selrerio.fmm.personal.interfaces;

import com.selrerio.fmm.personal.ui.view.WheelView;

public interface OnWheelScrollListener {
	/**
	 * 开始滚动时调用
	 **/
	void onScrollingStarted(WheelView wheel);

	/***
	 * 结束滚动时调用
	 **/
	void onScrollingFinished(WheelView wheel);
}
