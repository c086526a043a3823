/*
 * One-call toasts that build a Toast from the given context and text and show it with a short or
 * long duration.
 */
package com.elrario.lib.ui.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class HToast {

	public static void showShortText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongText(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
