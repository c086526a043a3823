/*
 * Holds one row of a listing list, one field per value with a getter and a setter each and no
 * other logic. Its id is a String, unlike the int id in FangInfoEntity, so code mixing the two
 * needs a conversion. It is not Serializable, and every field starts at null or 0 until set.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 二手房列表实体
 *
 */
public class GuanLiChuZhuErShouFangListEntity {
	private String id;// 委托id
	private String buildname;// 小区名称
	/**
	 * district and plate are plain Strings like the rest; nothing here checks them.
	 */
	private String district;
	private String plate;
	private String builduse;// 建筑用途
	/**
	 * No check ties currfloor to totalfloor or keeps the counts non-negative; values are stored as
	 * given.
	 */
	private int totalfloor;// 楼层总数
	private int currfloor;// 所在楼层
	private int roomcount;// 卧室数
	private int hallcount;// 客厅数
	private int toiletcount;// 卫生间数
	/**
	 * housearea and totalprice are doubles starting at 0.0, so an unset value reads the same as
	 * zero.
	 */
	private double housearea;// 面积
	private double totalprice;// 总价
	private String fit;// 装修情况
	private String orientation;// 朝向
	private String isfiveyear;// 是否满五年
	private String istwocert;// 是否两证合一
	/**
	 * isdegree, isproxy and ispublish are String flags like isfiveyear, so their allowed values
	 * come from the data source, not from this class.
	 */
	private String isdegree;
	private String buildtype;// 建筑类型
	/**
	 * pubstatus is free text with no fixed set of states enforced here.
	 */
	private String pubstatus;// 发布状态
	/**
	 * Held as text; nothing here parses it as a date.
	 */
	private String tipmsg;// 到期时间
	private String isproxy;
	private String ispublish;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public String getBuilduse() {
		return builduse;
	}

	public void setBuilduse(String builduse) {
		this.builduse = builduse;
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

	public String getIspublish() {
		return ispublish;
	}

	public void setIspublish(String ispublish) {
		this.ispublish = ispublish;
	}

}
