/*
 * One-method callback that gives the implementer the int number of the item being cancelled.
 */
package com.selrerio.fmm.personal.interfaces;

public interface CancelStopProxyListener {
	/**
	 * 取消托管
	 */
	public void onCancelStopProxy(int itemNum);
	
}
