/*
 * Date display helpers built on HDate, returning the input unchanged when it cannot be parsed.
 */
package com.selrerio.fmm.lib.utils;

import com.elrario.lib.utils.HDate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {

	/** “yyyy-MM-dd…”显示为“yyyy-MM-dd”，解析不了时原样返回 */
	public static String getYearMonthDayStringByStr(String str) {
		return HDate.getYearMonethData(str);
	}

	/** “yyyy-MM-dd…”显示为“MM月dd日”，解析不了时原样返回 */
	public static String getMonthDayStringByStr(String str) {
		Date date = str == null ? null : HDate.strToDate(str);
		// MM and dd pad to two digits, so the fifth month shows as 05.
		return date == null ? str : new SimpleDateFormat("MM月dd日").format(date);
	}
}
