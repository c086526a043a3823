/*
 * Phone helpers: a format check for 11-digit mainland mobile numbers, and a call launcher that
 * falls back to the dial pad.
 */
package com.selrerio.fmm.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

public class PhoneUtil {

	/** 11 位大陆手机号 */
	public static boolean isPhoneNumberValid(String phone) {
		// Null fails; for example 13912345678 passes, while 12912345678 or any 12-digit string
		// fails.
		return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	/** 直接拨号；没有拨号权限时打开拨号盘 */
	public static void callPhone(Context context, String phone) {
		Uri uri = Uri.parse("tel:" + phone);
		try {
			// NEW_TASK lets a non-Activity context start the call screen; without CALL_PHONE
			// permission ACTION_CALL throws SecurityException, which switches to the dial intent.
			context.startActivity(new Intent(Intent.ACTION_CALL, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (SecurityException e) {
			context.startActivity(new Intent(Intent.ACTION_DIAL, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
