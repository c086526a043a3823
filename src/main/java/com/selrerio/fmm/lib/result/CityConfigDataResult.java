/*
 * Server response whose result is a list of config items, added to the code and message inherited
 * from JsonResult.
 */
package com.selrerio.fmm.lib.result;

import java.util.List;

/**
 * 城市配置项：termcode 为项目代码，termname 为显示的名称
 */
public class CityConfigDataResult extends JsonResult {
	private List<CityConfigData> result;

	public List<CityConfigData> getResult() {
		return result;
	}

	public static class CityConfigData {
		private String termcode;
		private String termname;

		public String getTermcode() {
			return termcode;
		}

		public String getTermname() {
			return termname;
		}
	}
}
