/*
 * Reads the code, msg and optional recordCount fields of a server JSON reply, optionally shows
 * toasts for errors, and broadcasts a restart-login action when the code is 161.
 */
package com.selrerio.fmm.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtil {

	// 重新登录的广播
	public static String ACTION_RESTARTE_LOGION = "action_restart_login";

	/**
	 * 通过检查服务器的返回信息是否有错误
	 * 
	 * @param info
	 * @return
	 */
	public static int checkInfo(String info, boolean errorAlert, Context context) {
		// Returns -1 for empty input or for JSON that fails to parse or lacks code or msg;
		// otherwise returns the parsed code, where 100 means success.
		int code = -1;
		if (!TextUtils.isEmpty(info)) {
			JSONObject job = null;
			try {
				job = new JSONObject(info);
				code = job.getInt("code");
				String msg = job.getString("msg");
				int recordCount = 0;
				boolean isRecordCount = false;
				// This is checked on the raw text, so recordCount is read whenever that word
				// appears anywhere in the reply.
				if (info.contains("recordCount")) {
					recordCount = job.getInt("recordCount");
					isRecordCount = true;
				}
				if(code==161){
					sendRestartLogin(context);
				}
				if (errorAlert && code != 100) {
					HToast.showShortText(context, msg);
				}
				
				if(errorAlert && recordCount == 0 && isRecordCount){
					HToast.showLongText(context, "无相关记录！");
				}
			} catch (JSONException e) {
				HLog.e("ResultFailCodeUtil", e.getMessage());
				if (errorAlert) {
					HToast.showShortText(context, "系统出错！");
				}
			}
		} else {
			if (errorAlert) {
				HToast.showShortText(context, "系统出错！");
			}
		}
		return code;
	}
	
	/**
	 * 发广播，让用户重新登录
	 */
	private static void sendRestartLogin(Context context){
		if(context!=null){
			Intent intent = new Intent();
			intent.setAction(ACTION_RESTARTE_LOGION);
			HLog.i("debug_tag", "发出广播了");
			context.sendBroadcast(intent);
		}
	}

	public static boolean checkTrueCode(String content) {
		// A parse failure or a missing code leaves this at 1, so only a reply whose code is 100
		// returns true.
		int code = 1;
		try {
			JSONObject json = new JSONObject(content);
			code = json.getInt("code");
		} catch (JSONException e) {
		}
		return code == 100;
	}
}
