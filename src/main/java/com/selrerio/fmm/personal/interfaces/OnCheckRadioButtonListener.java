/*
 * Callback that passes a radio button's new checked state as a boolean.
 */
package com.selrerio.fmm.personal.interfaces;

public interface OnCheckRadioButtonListener {
	public void onCheckRadioButtonChecked(boolean isChecked);
}
