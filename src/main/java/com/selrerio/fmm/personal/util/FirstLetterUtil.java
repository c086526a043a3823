package com.selrerio.fmm.personal.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 取汉字拼音首字母（大写），其他字符原样保留。
 */
public class FirstLetterUtil {

	public static String getFirstLetter(String text) {
		StringBuilder sb = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (char c : text.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0) {
				sb.append(Character.toUpperCase(pinyin[0].charAt(0)));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
