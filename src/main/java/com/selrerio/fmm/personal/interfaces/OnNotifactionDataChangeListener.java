/*
 * Has the same signature as OnChoseLocationSelectMoreListener, yet the two types are distinct and
 * not interchangeable.
 */
package com.selrerio.fmm.personal.interfaces;

public interface OnNotifactionDataChangeListener {
	public void notificationDataChange();
}
