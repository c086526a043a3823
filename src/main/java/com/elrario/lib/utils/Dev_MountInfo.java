/*
 * Reports two storage roots as path and label pairs: the device data directory labelled internal
 * and the external storage directory labelled external. Each call builds a new DevInfo.
 */
package com.elrario.lib.utils;

import android.os.Environment;

/**
 * 存储位置：内部为数据目录，外部为外部存储目录。
 */
public class Dev_MountInfo implements IDev {

	public static class DevInfo {
		private final String path;
		private final String label;

		public DevInfo(String path, String label) {
			this.path = path;
			this.label = label;
		}

		public String getPath() {
			return path;
		}

		public String getLabel() {
			return label;
		}
	}

	@Override
	public DevInfo getInternalInfo() {
		return new DevInfo(Environment.getDataDirectory().getAbsolutePath(), "internal");
	}

	@Override
	public DevInfo getExternalInfo() {
		return new DevInfo(Environment.getExternalStorageDirectory().getAbsolutePath(), "external");
	}
}
