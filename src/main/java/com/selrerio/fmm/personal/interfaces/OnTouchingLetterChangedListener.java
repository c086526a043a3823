/*
 * Callback that receives the touched letter as a String rather than a char.
 */
package com.selrerio.fmm.personal.interfaces;

public interface OnTouchingLetterChangedListener {
	/**
	 * 当前手指触摸一个字母一次，就会触发这次方法
	 * 
	 * @param s
	 *            手指触摸到的字母
	 */
	public void onTouchingLetterChanged(String s);
}
