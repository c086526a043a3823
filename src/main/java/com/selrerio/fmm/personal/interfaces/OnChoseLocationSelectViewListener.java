/*
 * Callback interface that passes back a single integer location id.
 */
package com.selrerio.fmm.personal.interfaces;

public interface OnChoseLocationSelectViewListener {
	// 传回的城市Id
	public void OnGetLocationId(int id);
}
