package com.selrerio.fmm.personal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 同 com.selrerio.fmm.lib.view.NoScrollGridView
 */
public class NoScrollGridView extends com.selrerio.fmm.lib.view.NoScrollGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
