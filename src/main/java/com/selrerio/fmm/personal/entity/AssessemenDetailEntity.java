/*
 * Holds the full record of one valuation request: building and location, layout counts, floors,
 * area and price, fittings, orientation, purchase conditions, unit text, submission time and a
 * status flag. Each field has a plain getter and setter that store and return the value unchanged.
 */
package com.selrerio.fmm.personal.entity;

public class AssessemenDetailEntity {

	private int id; // id

	/**
	 * The building id is a String here, unlike the int buildid in the nearby listing class, so
	 * comparing the two needs a conversion.
	 */
	private String buildid;// 所属楼盘ID

	private String buildname;// 楼盘

	private String district;// 所在城市

	private String plate;// 板块

	private int roomcount;// 几房

	private int hallcount;// 几厅

	private int toiletcount;// 几卫

	private int totalfloor;// 楼盘总层数

	private int currfloor;// 所在层数

	/**
	 * Area and total price are doubles and read 0.0 when never set.
	 */
	private double housearea;// 房屋面积

	private double totalprice;// 总价

	private String fit;// 装修情况

	private String buildtype;// 物业类型

	private String orientation;// 楼栋朝向

	/**
	 * These four yes-or-no conditions are held as strings; this class neither validates nor
	 * converts their values.
	 */
	private String isfiveyear;// 是否满五唯一

	private String istwocert;// 是否两证齐全

	private String isdegree;// 是否第一次购房

	private String iscarpos;// 是否汽车位

	/**
	 * Submission time is plain text and is not parsed here.
	 */
	private String createtime;// 提交时间

	private String danyuan;// 单元信息

	/**
	 * Status is kept as an int code with no checks; an unset flag reads as 0.
	 */
	private int flag;// 房屋状态

	
	
	/**
	 * The accessors below hold no logic, so a null that is set stays null when read back.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBuildid() {
		return buildid;
	}

	/**
	 * Takes the id as text to match the String field; no format is checked.
	 */
	public void setBuildid(String buildid) {
		this.buildid = buildid;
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

	public int getTotalfloor() {
		return totalfloor;
	}

	public void setTotalfloor(int totalfloor) {
		this.totalfloor = totalfloor;
	}

	public int getCurrfloor() {
		return currfloor;
	}

	public void setCurrfloor(int currfloor) {
		this.currfloor = currfloor;
	}

	public double getHousearea() {
		return housearea;
	}

	public void setHousearea(double housearea) {
		this.housearea = housearea;
	}

	public double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}

	public String getFit() {
		return fit;
	}

	public void setFit(String fit) {
		this.fit = fit;
	}

	public String getBuildtype() {
		return buildtype;
	}

	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getIsfiveyear() {
		return isfiveyear;
	}

	public void setIsfiveyear(String isfiveyear) {
		this.isfiveyear = isfiveyear;
	}

	public String getIstwocert() {
		return istwocert;
	}

	public void setIstwocert(String istwocert) {
		this.istwocert = istwocert;
	}

	public String getIsdegree() {
		return isdegree;
	}

	public void setIsdegree(String isdegree) {
		this.isdegree = isdegree;
	}

	public String getIscarpos() {
		return iscarpos;
	}

	public void setIscarpos(String iscarpos) {
		this.iscarpos = iscarpos;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDanyuan() {
		return danyuan;
	}

	public void setDanyuan(String danyuan) {
		this.danyuan = danyuan;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Accepts any int, since no range is enforced for the status.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	
}
