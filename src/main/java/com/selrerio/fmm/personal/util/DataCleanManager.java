package com.selrerio.fmm.personal.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存。
 */
public class DataCleanManager {

	/** 删除 /data/data/包名/cache 下的所有文件 */
	public static void cleanInternalCache(Context context) {
		deleteFilesIn(context.getCacheDir());
	}

	private static void deleteFilesIn(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			deleteFilesIn(f);
			f.delete();
		}
	}
}
