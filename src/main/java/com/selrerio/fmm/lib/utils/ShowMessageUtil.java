/*
 * Three fixed long toasts through HToast: one for a connection failure, one for a successful
 * update and one asking the user to complete their input.
 */
package com.selrerio.fmm.lib.utils;

import android.content.Context;

import com.elrario.lib.ui.view.HToast;

/**
 * 各种操作不成功时显示的提示信息
 */
public class ShowMessageUtil {

	/**
	 * 提示服务器连接失败错误
	 * @param context
	 */
	public static void showFailNetError(Context context){
		HToast.showLongText(context, "连接错误！");
	}
	
	/**
	 * 提示修改成功
	 * @param context
	 */
	public static void showUpdateOk(Context context){
		HToast.showLongText(context, "修改成功！");
	}
	
	/**
	 * 提示完善信息
	 * @param context
	 */
	public static void showInputInfo(Context context){
		HToast.showLongText(context, "请完善信息");
	}
}
