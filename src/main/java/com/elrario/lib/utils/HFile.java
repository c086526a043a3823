/*
 * File helpers that create parent directories, copy a file byte for byte and delete a regular
 * file. copyFile relies on createDipPath to create the destination directory first and reports any
 * IOException as false.
 */
package com.elrario.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HFile {

	/**
	 * 建好路径中的目录：到最后一个“/”为止（文件路径建其所在目录，以“/”结尾的目录路径建其本身）。
	 */
	public static void createDipPath(String path) {
		int end = path.lastIndexOf('/');
		// Example: "/a/b/c.txt" creates /a/b, while a path with no slash, or only a leading one,
		// creates nothing.
		if (end > 0) {
			new File(path.substring(0, end)).mkdirs();
		}
	}

	public static boolean copyFile(String srcPath, String dstPath) {
		createDipPath(dstPath);
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(dstPath);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			HLog.e("HFile", e.getMessage());
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				HLog.e("HFile", e.getMessage());
			}
		}
	}

	public static boolean deleteFile(String path) {
		if (path == null) return false;
		File file = new File(path);
		// Directories and missing paths return false without an attempt to delete.
		return file.isFile() && file.delete();
	}
}
