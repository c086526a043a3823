/*
 * Shows AlertDialogs for calling a number, exiting the app, abandoning an edit, and a generic
 * two-button message. The exit and abandon-edit dialogs cast the context to Activity, so they need
 * an Activity context.
 */
package com.selrerio.fmm.lib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selrerio.fmm.lib.common.ExitAppLication;

public class DialogUtils {

	public static void showCallPhoneDialog(final Context context, String title, final String phone) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(phone)
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dialing is delegated to PhoneUtil.callPhone, with the same number that
						// the dialog shows as its message.
						PhoneUtil.callPhone(context, phone);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 确认后关闭全部界面 */
	public static void showExitDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定要退出吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Finishes every registered activity first, then the calling activity,
						// which may not be registered.
						ExitAppLication.getInstance().exit();
						((Activity) context).finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 确认后放弃编辑，关闭当前界面 */
	public static void showExitEditDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定放弃本次编辑吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void showMessageDialog(Context context, String title, String msg, String okText, String cancelText,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// Buttons with null listeners still dismiss the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
	}
}
