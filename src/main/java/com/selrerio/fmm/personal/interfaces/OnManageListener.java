/*
 * Callback that passes the int position of a chosen management list item.
 */
package com.selrerio.fmm.personal.interfaces;

public interface OnManageListener {
	public void OnChoseManageListItemPosition(int positon);

}
