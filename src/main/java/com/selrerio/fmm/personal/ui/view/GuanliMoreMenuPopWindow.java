/*
 * An empty PopupWindow subclass that adds no behaviour of its own.
 */
package com.selrerio.fmm.personal.ui.view;

import android.widget.PopupWindow;

public class GuanliMoreMenuPopWindow extends PopupWindow {
}
