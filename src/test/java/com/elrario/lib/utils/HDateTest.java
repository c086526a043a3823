package com.elrario.lib.utils;

import static org.junit.Assert.assertEquals;

import com.selrerio.fmm.lib.utils.DataUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Publish times in lists, chat times and order dates as the screens show them. */
public class HDateTest {
	private static final SimpleDateFormat FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static String ago(long millis) {
		return FULL.format(new Date(System.currentTimeMillis() - millis));
	}

	@Test
	public void publishTimeIsShownRelativeToNow() {
		long minute = 60 * 1000L;
		assertEquals("刚刚", HDate.getUShowTime(ago(10 * 1000L)));
		assertEquals("5分钟前", HDate.getUShowTime(ago(5 * minute + 1000)));
		assertEquals("3小时前", HDate.getUShowTime(ago(3 * 60 * minute + 1000)));
		assertEquals("2天前", HDate.getUShowTime(ago(2 * 24 * 60 * minute + 1000)));
		assertEquals("2015-03-08", HDate.getUShowTime("2015-03-08 10:20:30"));
	}

	@Test
	public void chatAndOrderDates() {
		long now = System.currentTimeMillis();
		assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now)), HDate.getUserChatShowTime(now));
		assertEquals("2015-03-08 10:20", HDate.getUserChatShowTime(HDate.strToDateLong("2015-03-08 10:20:30").getTime()));
		assertEquals("2015-03-08", HDate.getYearMonethData("2015-03-08 10:20:30"));
		assertEquals("03月08日", DataUtils.getMonthDayStringByStr("2015-03-08 10:20:30"));
		assertEquals("星期日", HDate.getWeekOfDate(HDate.strToDate("2015-03-08")));
	}
}
