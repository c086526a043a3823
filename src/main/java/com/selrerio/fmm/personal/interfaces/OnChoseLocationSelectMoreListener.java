/*
 * A data-change signal with no payload, so the listener must fetch any new values itself.
 */
package com.selrerio.fmm.personal.interfaces;

public interface OnChoseLocationSelectMoreListener {
	public void notificationDataChange();
}
