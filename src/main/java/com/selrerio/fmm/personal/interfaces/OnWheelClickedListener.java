/*
 * Callback from a WheelView that gives the index of the clicked item.
 */
package com.selrerio.fmm.personal.interfaces;

import com.selrerio.fmm.personal.ui.view.WheelView;

public interface OnWheelClickedListener {
	/**
	 * 当item点击调用
	 **/
	void onItemClicked(WheelView wheel, int itemIndex);
}
