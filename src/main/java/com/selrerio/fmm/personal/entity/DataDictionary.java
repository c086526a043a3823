/*
 * Read-only dictionary entry that pairs a code string with its display name.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 数据字典项：termcode 为编码，termname 为显示名（如 szmdsn → 满五年）。
 */
public class DataDictionary {
	private String termcode;
	private String termname;

	public String getTermcode() {
		return termcode;
	}
	public String getTermname() {
		return termname;
	}
}
