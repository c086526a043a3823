/*
 * Static string helpers for digit, URL and image checks, empty-value normalising, number and
 * price-range formatting and parsing, user-name and Jid conversion, date substrings, MD5 hex
 * digests and masking of long strings. Several range and count parsers share getIntegerFormString,
 * which strips every non-digit. empty and notEmpty treat null, blank, "null", "undefined" and
 * PLEASE_SELECT alike. No state is kept beyond two constants.
 */
package com.selrerio.fmm.lib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * empty and notEmpty treat this placeholder as empty, compared after trimming.
	 */
	static final String PLEASE_SELECT = "请选择...";
	static final String TAG = "debug_tag";

	/**
	 * 是否都是整数
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isTrueNum(String str) {
		if (str == null) {
			return false;
		}
		char[] chars = str.toCharArray();
		// Spaces are skipped, so "1 2", an all-space string and "" return true; a sign or a
		// decimal point returns false.
		for (char x : chars) {
			if (x < '0' || x > '9') {
				if (x == ' ') {
					continue;
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * 将传递过来的double类型数据格式化为浮点类型字符串,保留两位小数
	 * 
	 * @param f
	 * @return
	 */
	public static String formatFloatNumber(double f) {
		// The pattern keeps the leading zero: 0.5 gives "0.50" and 1234.5 gives "1234.50". Zero is
		// special-cased to "0.00".
		if (f != 0) {
			DecimalFormat df = new DecimalFormat("#######0.00");
			return df.format(f);
		}
		return "0.00";
	}

	/**
	 * 将double类型数据格式化为字符串
	 * 
	 * @param price
	 * @return
	 */
	public static String formatDoublePrice(double price) {
		DecimalFormat df = new DecimalFormat("0.0");
		String str = df.format(price);
		// The pattern rounds to one decimal; when that decimal is 0 the last two characters are
		// cut, so 12.0 gives "12" while 12.34 gives "12.3".
		if ("0".equals(str.substring(str.length() - 1, str.length()))) {
			str = str.substring(0, str.length() - 2);
		}
		return str;
	}

	/**
	 * 将String[]转为ArrayList<String>
	 * 
	 * @param strs
	 * @return
	 */
	public static List<String> getListFromString(String[] strs) {
		List<String> list = new ArrayList<String>();
		// strs must not be null; order and null elements are kept.
		for (String x : strs) {
			list.add(x);
		}
		return list;
	}

	/**
	 * 处理空值问题
	 * 
	 * @param str
	 * @return
	 */
	public static String doEmpty(String str) {
		return doEmpty(str, "");
	}

	/**
	 * 验证是否为网络地址
	 * */
	public static boolean isUrl(String pInput) {
		if (pInput == null) {
			return false;
		}
		String regEx = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
		Pattern p = Pattern.compile(regEx);
		Matcher matcher = p.matcher(pInput);
		return matcher.matches();
	}

	public static boolean isImg(String pInput) {
		if (pInput == null) {
			return false;
		}
		// Requires a name with no whitespace ending in .jpg, .png, .gif or .bmp in any case, so
		// "a.PNG" matches but "my pic.png" does not.
		String regEx = "([^\\s]+(\\.(?i)(jpg|png|gif|bmp))$)";
		Pattern p = Pattern.compile(regEx);
		Matcher matcher = p.matcher(pInput);
		return matcher.matches();
	}

	// 处理空值问题
	public static String doEmpty(String str, String defaultValue) {
		// Null, "null" in any case, blank text and the select marker all fall back to
		// defaultValue, which must be non-null because it is trimmed.
		if (str == null || str.equalsIgnoreCase("null") || str.trim().equals("") || str.trim().equals("－请选择－")) {
			str = defaultValue;
		} else {
			// A leading lowercase "null" is removed, so "nullabc" becomes "abc"; the result is
			// always trimmed.
			if (str.startsWith("null")) {
				str = str.substring(4, str.length());
			}
		}
		return str.trim();
	}

	// 判断非空
	public static boolean notEmpty(Object obj) {
		// Exactly the negation of empty.
		return !(null == obj || "".equals(obj.toString().trim()) || "null".equalsIgnoreCase(obj.toString().trim()) || "undefined".equalsIgnoreCase(obj.toString().trim()) || PLEASE_SELECT
				.equals(obj.toString().trim()));
	}

	// 判断空
	public static boolean empty(Object obj) {
		return (null == obj || "".equals(obj.toString().trim()) || "null".equalsIgnoreCase(obj.toString().trim()) || "undefined".equalsIgnoreCase(obj.toString().trim()) || PLEASE_SELECT
				.equals(obj.toString().trim()));
	}

	// 判断类型是数字
	public static boolean num(Object obj) {
		int n = 0;
		try {
			// Only a positive int gives true, so "5" is true while "5.0", "0", "-3" and "abc" are
			// false.
			n = Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return n > 0;
	}

	// 判断类型是数字
	public static boolean decimal(Object obj) {
		double n = 0;
		try {
			// Only a positive number gives true, so "0.5" is true while "-1" and "abc" are false.
			n = Double.parseDouble(obj.toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return n > 0;
	}

	/**
	 * 根据Jid获取用户名
	 * 
	 * @param Jid
	 * @return
	 */
	public static String getUserNameByJid(String Jid) {
		if (empty(Jid)) {
			return null;
		} else {
			// Returns the part before the first @, so "bob@host" gives "bob"; a Jid without @
			// comes back unchanged.
			if (Jid.contains("@")) {
				return Jid.split("@")[0];
			}
		}
		return Jid;
	}

	/**
	 * 
	 * @param userName
	 * @param jidFor
	 * @return
	 */
	public static String getJidByName(String userName, String jidFor) {
		// If either part counts as empty by the empty rules, null is returned instead of a partial
		// address.
		if (empty(userName) || empty(jidFor)) {
			return null;
		} else {
			return userName + "@" + jidFor;
		}
	}

	/**
	 * 根据userName转换系统Jid
	 * 
	 * @param userName
	 * @return
	 */
	public static String getJidByName(String userName) {
		String jidFor = "chat.example";
		return getJidByName(userName, jidFor);
	}

	/**
	 * 获取日期的月日时分
	 * 
	 * @param allDate
	 * @return
	 */
	public static String getMonthTomTime(String allDate) {
		// Needs at least 19 characters; for "yyyy-MM-dd HH:mm:ss" it drops the year and returns
		// "MM-dd HH:mm:ss".
		return allDate.substring(5, 19);
	}

	/**
	 * 获取日期的年到月
	 * 
	 * @param allDate
	 * @return
	 */
	public static String getMonthTime(String allDate) {
		// For "yyyy-MM-dd HH:mm:ss" this returns "MM-dd HH:mm", dropping the year and the seconds.
		return allDate.substring(5, 16);
	}

	/**
	 * 从text字符串 中获取价格或者面积的范围，并以整型形式返回
	 * 
	 * @param str
	 * @return
	 */
	public static int[] getIntegersFromString(String str) {
		int[] numbers = { 0, 0 };
		// The first matching form decides the result: "-" or "~" give [min, max], 以下 gives [0, n],
		// 以上 gives [n, 0], and anything else stays [0, 0]. For example, "50-100" gives {50, 100}.
		// Only the first two parts are read, and a part with no digit makes Integer.valueOf throw.
		if (str.contains("-")) {
			String[] array = str.split("-");
			String min = array[0];
			String max = array[1];
			numbers[0] = Integer.valueOf(getIntegerFormString(min));
			numbers[1] = Integer.valueOf(getIntegerFormString(max));
		} else if (str.contains("~")) {
			String[] array = str.split("~");
			String min = array[0];
			String max = array[1];
			numbers[0] = Integer.valueOf(getIntegerFormString(min));
			numbers[1] = Integer.valueOf(getIntegerFormString(max));
		} else if (str.contains("以下")) {// <xxx
			numbers[0] = 0;
			numbers[1] = Integer.valueOf(getIntegerFormString(str));
		} else if (str.contains("以上")) {// >=xxx
			numbers[0] = Integer.valueOf(getIntegerFormString(str));
			numbers[1] = 0;
		} else if (str.contains("不限")) {// 不限
			numbers[0] = 0;
			numbers[1] = 0;
		}
		return numbers;
	}

	/**
	 * 将[min,max]整型形式的数据转换为字符串形式 比如minxxx-maxxxx or minxxx以上 or 不限
	 * 
	 * @param price
	 * @return
	 */
	public static String getStrFromInt(int[] price) {
		String priceStr = "";
		// Maps {0,0} to 不限 and {n,0} to "n以上"; anything else becomes "min-max", so {0,80} gives
		// "0-80".
		if (price[0] == 0 && price[1] == 0) {
			priceStr = "不限";
		} else if (price[0] != 0 && price[1] == 0) {
			priceStr = price[0] + "以上";
		} else {
			priceStr = price[0] + "-" + price[1];
		}
		return priceStr;
	}

	/**
	 * 通过字符串返回对应的房间数
	 * 
	 * @param str
	 * @return
	 */
	public static int getRoomCount(String str) {
		int count = 0;
		try {
			// Joins all digits in str, so "3室" gives 3; no digits, or too many digits for an int,
			// gives 0.
			String countStr = getIntegerFormString(str);
			count = Integer.valueOf(countStr);
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 获取字符串中的整数
	 * 
	 * @param str
	 * @return
	 */
	public static String getIntegerFormString(String str) {
		String num = "";
		try {
			// Removes each non-digit, so "1,200元" becomes "1200"; a null str is caught and yields
			// "".
			String regEx = "[^0-9]";// 表示[]是非数字出现的意思
			Pattern p = Pattern.compile(regEx);
			num = p.matcher(str).replaceAll("").trim();
		} catch (Exception e) {
		}
		return num;
	}

	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Each byte becomes two lowercase hex digits, with a 0 padded before values below 0x10, so
		// the result is always 32 characters.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	// 提取整除最后一个斜杠的内容
	public static String getStrAfterLastFXG(String neturl) {
		// split drops trailing empty strings, so "a/b/" gives "b", and text without a slash comes
		// back whole.
		String[] strs = neturl.split("/");
		if (strs != null) {
			return strs[strs.length - 1];
		} else
			return null;
	}

	/**
	 * 判断是否不为空，非空时返回true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// Returns true for non-empty text and false for null or ""; whitespace-only text counts as
		// non-empty.
		if (str == null || str.equals("")) {
			return false;
		} else
			return true;
	}

	/**
	 * 将s添加到strs数组之中
	 * 
	 * @param strs
	 * @param s
	 * @return
	 */
	public static String[] addStrToStrs(String[] strs, String s) {
		// s goes first and then strs in order, so {"a","b"} with "x" gives {"x","a","b"}.
		String[] newStrs = new String[strs.length + 1];
		newStrs[0] = s;
		for (int i = 0; i < strs.length; i++) {
			newStrs[i + 1] = strs[i];
		}
		return newStrs;
	}

	/**
	 * 32位md5加密
	 * 
	 * @return
	 */
	public static String MD532(String result) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			// Unlike md5, this encodes with the platform default charset; the output is the same
			// 32-character lowercase hex form.
			md.update(result.getBytes());
			StringBuffer buf = new StringBuffer();
			byte[] b = md.digest();

			int i;
			for (int offset = 0; offset < b.length; offset++) {
				i = b[offset];
				// Adding 256 maps a negative signed byte into 0 to 255, so -1 becomes 255 and
				// prints "ff".
				if (i < 0) {
					i += 256;
				}
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			result = buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/*
	 * 
	 * 返回带单位的价格字符串
	 */
	public static String getPriceStrWithUnit(double minprice, double maxprice, int type) {
		String priceStr = "";
		// Type 1 uses the 元/月 unit and type 2 the 万 unit; any other type returns "". Prices are
		// cut to int, so 1500.9 prints as 1500.
		switch (type) {
		case 1:// 按月计价
			if (minprice != 0 && maxprice == 0) {
				priceStr = (int) minprice + "元/月  以上";
			} else if (minprice == 0 && maxprice == 0) {
				priceStr = "不限";
			} else {
				priceStr = (int) minprice + "-" + (int) maxprice + "元/月";
			}
			break;
		case 2:// 按万元计价
			if (minprice != 0 && maxprice == 0) {
				priceStr = (int) minprice + "万  以上";
			} else if (minprice == 0 && maxprice == 0) {
				priceStr = "不限";
			} else {
				priceStr = (int) minprice + "-" + (int) maxprice + "万";
			}
			break;
		default:
			break;
		}
		return priceStr;
	}

	/**
	 * 将身份证，电话等第数字隐藏
	 * 
	 * @param s
	 * @return
	 */
	public static String getHideString(String s) {
		// Null and strings of 17 characters or fewer come back unchanged.
		if (s==null || s.length() <= 17) {
			return s;
		}
		char[] chars = s.toCharArray();
		// Indexes 4 to 14 are starred unless they hold a space, and above 21 characters the range
		// extends to 19; an 18-character string keeps its first 4 and last 3 characters.
		for (int i = 4; i <= 14; i++) {
			if (chars[i] != ' ') {
				chars[i] = '*';
			}
		}
		if (s.length() > 21) {
			for (int i = 14; i <= 19; i++) {
				if (chars[i] != ' ') {
					chars[i] = '*';
				}
			}
		}
		s = new String(chars);
		return s;
	}
}
