/*
 * Converts between server date strings, Date objects and display strings, using a new
 * SimpleDateFormat on each call. The ParsePosition variants return null instead of throwing and
 * stop at the end of the pattern, so trailing text such as a time is ignored.
 */
package com.elrario.lib.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期：服务器时间为“yyyy-MM-dd HH:mm:ss”（有的只到日）。
 */
public class HDate {
	private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	/** “yyyy-MM-dd”开头的字符串转为当天 0 点 */
	public static Date StringDate(String str) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(str);
	}

	/** “yyyy-MM-dd”开头的字符串转为日期，解析不了时为 null */
	public static Date strToDate(String str) {
		// A full date-time string also parses here, giving midnight of that day.
		return new SimpleDateFormat("yyyy-MM-dd").parse(str, new ParsePosition(0));
	}

	/** “yyyy-MM-dd HH:mm:ss”转为日期，解析不了时为 null */
	public static Date strToDateLong(String str) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str, new ParsePosition(0));
	}

	public static String getAllDateStrByLong(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** date 之后 days 天的同一时刻 */
	public static Date getAfterDate(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	public static String getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS starting from
		// Sunday.
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** “yyyy-MM-dd HH:mm:ss”只留“yyyy-MM-dd”，解析不了时原样返回 */
	public static String getYearMonethData(String str) {
		Date date = strToDate(str);
		return date == null ? str : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 发布时间的友好显示：刚刚、N分钟前、N小时前、N天前（30 天内），更早的为“yyyy-MM-dd”。解析不了时原样返回。
	 */
	public static String getUShowTime(String str) {
		Date date = str == null ? null : strToDateLong(str);
		// The long form is tried first, so a date-only string still parses here, as that day's
		// midnight.
		if (date == null) date = str == null ? null : strToDate(str);
		if (date == null) return str;
		long diff = System.currentTimeMillis() - date.getTime();
		long minute = 60 * 1000L, hour = 60 * minute, day = 24 * hour;
		// A future time gives a negative diff, so it also shows as just now.
		if (diff < minute) return "刚刚";
		if (diff < hour) return diff / minute + "分钟前";
		// Example: a diff of 125 minutes fails the minute and hour tests, and 125/60 truncates to
		// 2 hours.
		if (diff < day) return diff / hour + "小时前";
		if (diff < 30 * day) return diff / day + "天前";
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 聊天时间：今天“HH:mm”，昨天“昨天 HH:mm”，今年“MM-dd HH:mm”，更早“yyyy-MM-dd HH:mm”。
	 */
	public static String getUserChatShowTime(long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Date date = then.getTime();
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			// Day-of-year difference within the same year. A value of 1 means yesterday, and any
			// other nonzero value falls to the month-day form.
			int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
			if (days == 0) return new SimpleDateFormat("HH:mm").format(date);
			if (days == 1) return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		}
		// A different calendar year shows the full date, even when the time was yesterday across
		// the new year.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}
}
