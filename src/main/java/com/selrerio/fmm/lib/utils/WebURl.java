/*
 * A single public, mutable static field holding a fixed web address.
 */
package com.selrerio.fmm.lib.utils;

public class WebURl {

	// 计算器网页地址
	public static String CalueWebURL = "http://calc.example/";
}
