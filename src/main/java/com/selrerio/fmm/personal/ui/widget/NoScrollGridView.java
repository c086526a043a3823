package com.selrerio.fmm.personal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、高度随内容展开的 GridView（与 lib 的 NoScrollGridView 相同）。
 */
public class NoScrollGridView extends com.selrerio.fmm.lib.view.NoScrollGridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
