/*
 * Static pass-throughs to LoadView's show and dismiss, so callers need not refer to LoadView
 * directly.
 */
package com.elrario.lib.ui.view;

import android.content.Context;

import com.selrerio.fmm.lib.view.LoadView;

/**
 * 加载框：交给 LoadView 的同一个对话框显示（它不显示文字，msg 只为调用方便）。
 */
public class HProgress {

	public static void show(Context context, String msg) {
		LoadView.show(context);
	}

	public static void dismiss() {
		LoadView.dismiss();
	}
}
