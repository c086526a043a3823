/*
 * Forwards hashing to StringUtil.md5 unchanged.
 */
package com.elrario.lib.utils;

import com.selrerio.fmm.lib.utils.StringUtil;

public class MD5 {

	/** 32 位小写十六进制 MD5 */
	public static String md5(String string) {
		return StringUtil.md5(string);
	}
}
