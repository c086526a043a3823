/*
 * Builds directory and file paths under one app root on external storage; the root is filled in
 * lazily on the first getPath call unless appRoot was set beforehand.
 */
package com.selrerio.fmm.lib.utils;

import android.os.Environment;

public class PathUtil {

	public static enum PathEnum {
		ROOT, APP_ROOT, CACHE_VIDEO, IMAGE_APP, CACHE_IMAGE, DOWNLOAD, VIDEO, DOWNLOAD_DATA, CACHE, UPLOAD, PAGE, UPDATE_DATA_LOG,VOICE
	}

	// 根地址
	public static String appRoot = null;

	public static String CAMERA = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";

	public static String getPath(PathEnum path) {
		if (appRoot == null) {
			appRoot = Environment.getExternalStorageDirectory().getPath() + "/FXM/";
		}
		// ROOT and APP_ROOT both return appRoot itself, UPDATE_DATA_LOG names a file, and each
		// other constant appends a folder ending in a slash, e.g. CACHE_IMAGE gives appRoot plus
		// "cache/image/".
		String result = "";
		switch (path) {
		case ROOT:
			result = appRoot;
			break;
		case APP_ROOT:
			result = appRoot;
			break;
		case CACHE_VIDEO:
			result = appRoot + "cache/video/";
			break;
		case IMAGE_APP:
			result = appRoot + "images/app/";
			break;
		case CACHE_IMAGE:
			result = appRoot + "cache/image/";
			break;
		case DOWNLOAD:
			result = appRoot + "download/";
			break;
		case DOWNLOAD_DATA:
			result = appRoot + "download/data/";
			break;
		case VIDEO:
			result = appRoot + "video/";
			break;
		case CACHE:
			result = appRoot + "cache/";
			break;
		case UPLOAD:
			result = appRoot + "upload/";
			break;
		case PAGE:
			result = appRoot + "page/";
			break;
		case UPDATE_DATA_LOG:
			result = appRoot + "HLog/offLineData.HLog";
			break;
		case VOICE:
			result = appRoot + "voice/";
			break;
		}
		return result;
	}
}
