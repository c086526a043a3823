/*
 * String helpers: MD5 through the MD5 class, a regex email check and a linear search of an array.
 */
package com.elrario.lib.utils;

import java.util.regex.Pattern;

public class HString {

	public static String md5(String string) {
		return MD5.md5(string);
	}

	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * value 在数组中的下标，没有时返回 -1
	 */
	public static int atArrayPosition(String[] array, String value) {
		if (array != null && value != null) {
			for (int i = 0; i < array.length; i++) {
				// Returns the first matching index.
				if (value.equals(array[i])) return i;
			}
		}
		return -1;
	}
}
