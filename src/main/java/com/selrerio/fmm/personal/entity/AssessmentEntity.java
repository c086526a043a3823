/*
 * Holds the summary form of one valuation. Its first thirteen fields, from id to buildtype, match
 * the detail record's fields in name and type, and it adds a publication status, a prompt text and
 * two more text flags. Every accessor stores or returns the value unchanged.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 估价--我的估价
 *
 */
public class AssessmentEntity {

	private int id;
	
	private String buildname;//楼盘名
	
	private String district;//所在城市
	
	private String plate;//板块
	
	/**
	 * Area is a double, matching housearea in the detail record.
	 */
	private double housearea;//房屋面积 
	
	private int roomcount;//房室数
	
	private int hallcount;//厅数
	
	private int toiletcount;//卫生间
	
	private String fit;//装修情况
	
	private String isfiveyear;//是否满五唯一
	
	/**
	 * The status code is stored as an int with no checks and reads 0 when never set.
	 */
	private int flag;//房屋状态
	
	private String istwocert;//是否两证齐全
	
	private String buildtype;//楼盘类型
	
	/**
	 * The publication state and the proxy and publish flags are strings, not booleans, so callers
	 * compare text values.
	 */
	private String pubstatus;//发布状态
	
	/**
	 * Stored verbatim; reads null when never set.
	 */
	private String tipmsg;//房仲经纪人拨打电话所对应的信息提示
	
	private String isproxy;//是否立即委托
	
	private String ispublish;//是否可以发布

	
	
	/**
	 * None of the accessors below validate or convert their values.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getBuildname() {
		return buildname;
	}

	public void setBuildname(String buildname) {
		this.buildname = buildname;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public double getHousearea() {
		return housearea;
	}

	public void setHousearea(double housearea) {
		this.housearea = housearea;
	}

	public int getRoomcount() {
		return roomcount;
	}

	public void setRoomcount(int roomcount) {
		this.roomcount = roomcount;
	}

	public int getHallcount() {
		return hallcount;
	}

	public void setHallcount(int hallcount) {
		this.hallcount = hallcount;
	}

	public int getToiletcount() {
		return toiletcount;
	}

	public void setToiletcount(int toiletcount) {
		this.toiletcount = toiletcount;
	}

	public String getFit() {
		return fit;
	}

	public void setFit(String fit) {
		this.fit = fit;
	}

	public String getIsfiveyear() {
		return isfiveyear;
	}

	public void setIsfiveyear(String isfiveyear) {
		this.isfiveyear = isfiveyear;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public String getIstwocert() {
		return istwocert;
	}

	public void setIstwocert(String istwocert) {
		this.istwocert = istwocert;
	}

	
	
	
	public String getBuildtype() {
		return buildtype;
	}

	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}

	
	public String getPubstatus() {
		return pubstatus;
	}

	public void setPubstatus(String pubstatus) {
		this.pubstatus = pubstatus;
	}

	
	public String getTipmsg() {
		return tipmsg;
	}

	public void setTipmsg(String tipmsg) {
		this.tipmsg = tipmsg;
	}

	
	public String getIsproxy() {
		return isproxy;
	}

	public void setIsproxy(String isproxy) {
		this.isproxy = isproxy;
	}

	
	
	/**
	 * Returns the stored text as is, or null if setIspublish was never called.
	 */
	public String getIspublish() {
		return ispublish;
	}

	public void setIspublish(String ispublish) {
		this.ispublish = ispublish;
	}

	
	

}
