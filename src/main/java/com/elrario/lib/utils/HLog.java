/*
 * Static wrappers over android.util.Log that drop messages while the shared isOpen flag is off.
 * The flag starts on.
 */
package com.elrario.lib.utils;

import android.util.Log;

/**
 * 可开关的日志，Config.debug 控制。
 */
public class HLog {
	private static boolean isOpen = true;

	public static void openLog() {
		isOpen = true;
	}

	public static void closeLog() {
		isOpen = false;
	}

	public static void i(String tag, String msg) {
		// String.valueOf turns a null message into "null".
		if (isOpen) Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (isOpen) Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isOpen) Log.e(tag, String.valueOf(msg));
	}
}
