/*
 * Read-only compound record: a numeric id, buildname, and its plate given both by name and by
 * plateid.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 小区：估价和发布房源时按关键字联想。
 */
public class PlotData {
	private int id;
	private String buildname;
	private String plate;
	private int plateid;

	public int getId() {
		return id;
	}
	public String getBuildname() {
		return buildname;
	}
	public String getPlate() {
		return plate;
	}
	public int getPlateid() {
		return plateid;
	}
}
