/*
 * Read-only marker record with id, name, num, flag and plate, plus latitude and longitude as
 * doubles for placing it on the map.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 地图标注：flag 0 为区域气泡，1 为小区；num 为房源套数。
 */
public class MapMarkerInfo {
	private String id;
	private String name;
	private int num;
	private int flag;
	private double lat;
	private double lng;
	private String plate;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getNum() {
		return num;
	}
	public int getFlag() {
		return flag;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getPlate() {
		return plate;
	}
}
