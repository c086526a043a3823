/*
 * Callback with a single no-argument method for a dialog button press.
 */
package com.selrerio.fmm.lib.interfaces;

public interface OnDialogOnClickListener {
	void OnButtonOnClickListener();
}
