package com.selrerio.fmm.personal.entity;

import java.io.Serializable;

/**
 * 楼盘配套设施（如"超市"），房源详情逐项显示 classname。不是 Android 的 BuildConfig。
 */
public class BuildConfig implements Serializable {
	private String classname;

	public String getClassname() {
		return classname;
	}
}
