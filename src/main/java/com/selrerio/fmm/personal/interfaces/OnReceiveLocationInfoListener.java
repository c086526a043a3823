/*
 * Callback that delivers a location identified only by a long id.
 */
package com.selrerio.fmm.personal.interfaces;

public interface OnReceiveLocationInfoListener {
	public void OnReceiveLocationInfo(long id);
}
