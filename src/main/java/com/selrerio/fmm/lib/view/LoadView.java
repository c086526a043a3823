package com.selrerio.fmm.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cymetra.lib.R;

/**
 * One static loading dialog shared by every caller.
 */
public class LoadView {
	private static Context mContext;
	private static Dialog dialog = null;

	public static void show(Context context) {
		// A showing dialog is dismissed before it is replaced. One whose activity was destroyed
		// meanwhile has lost its window, so dismissing it throws; it is simply replaced then.
		if (dialog != null) {
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (IllegalArgumentException e) {
				}
			}
		}
		mContext = context;
		dialog = createLoadingDialog(mContext);
		dialog.show();
	}

	public static void dismiss() {// 关闭dialog
		if (dialog != null) {
			dialog.dismiss();
		}
		// Cleared so a later dismiss does nothing.
		dialog = null;
	}

	public static Dialog createLoadingDialog(Context context) {
		ImageView imgv = new ImageView(context);
		imgv.setImageResource(R.drawable.fxm_loading01);
		imgv.setLayoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT));

		// Also assigns the static field, so calling this directly replaces the shared dialog. It
		// can be closed by back or by an outside touch.
		dialog = new Dialog(context, R.style.fxm_loading_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(imgv);

		// 加载动画
		AnimationDrawable animationDrawable = (AnimationDrawable) context
				.getResources().getDrawable(R.drawable.fxm_anim_loading);

		imgv.setImageDrawable(animationDrawable);
		// The frame animation has to be started explicitly.
		animationDrawable.start();
		return dialog;
	}
}
