/*
 * Callback that delivers a chosen city as one LocationNames object.
 */
package com.selrerio.fmm.personal.interfaces;

import com.selrerio.fmm.personal.entity.LocationNames;

public interface OnChoseCityListener {
	public void onReceiveCityInfo(LocationNames names);
}
