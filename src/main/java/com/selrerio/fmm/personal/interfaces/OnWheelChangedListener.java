/*
 * Callback from a WheelView that reports both its old and new int values.
 */
package com.selrerio.fmm.personal.interfaces;

import com.selrerio.fmm.personal.ui.view.WheelView;

public interface OnWheelChangedListener {
	/**
	 * 当值转变了调用
	 **/
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
