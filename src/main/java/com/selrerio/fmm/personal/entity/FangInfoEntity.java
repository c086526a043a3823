/*
 * Describes one listing as shown in a list, with a getter and setter per field and no other
 * behaviour. Unlike the detail class it is not Serializable, so it can't be passed through Java
 * serialization as is. Numbers start at 0 and text fields at null until a setter runs.
 */
package com.selrerio.fmm.personal.entity;

public class FangInfoEntity {
	/**
	 * One cover image string; the other images come separately in photodata.
	 */
	private String imgurl;//封面图;

	/**
	 * An int here, while the managed-listing list entity keeps its id as a String.
	 */
	private int id;//房源id;

	private String title;//标题;

	/**
	 * A double, so a value such as 85.5 is kept as given; no rounding or unit conversion happens
	 * here.
	 */
	private double totalprice;//售价 万元

	private int roomcount;//室

	private int hallcount;//厅

	private String buildname;//小区名称

	private String district;//区域

	private String plate;//板块

	private String fit;//装修情况

	private String orientation;//朝向

	private String propcert;//产权所属

	private String hiremethod;//出租方 式

	/**
	 * Text, unlike totalprice, so rent reaches callers as a String and needs parsing before any
	 * arithmetic.
	 */
	private String hiremonth;//月租金

	/**
	 * Neither this nor createtime is parsed or validated; both are stored as given.
	 */
	private String pub_time;//发布时间

	/**
	 * These flags are Strings, so which values mean yes is set by the data source, not by this
	 * class.
	 */
	private String isvideo;//是否有看房视频

	private String isditie;//是否离地铁近

	private String resource;//数据源类型

	/**
	 * Floors are plain ints with no check that currfloor is within totalfloor.
	 */
	private int currfloor;//当前楼层

	private int totalfloor;// 总楼层数

	private String buildtype;// 建筑类型

	private int toiletcount;// 卫生间数量

	/**
	 * A single String rather than an array, so splitting it into separate images is left to the
	 * caller.
	 */
	private String photodata;// 房源图片列表

	private String isfiveyear;// 是否满五年

	private String istwocert;// 是否有2证合

	private double housearea;// 面积

	private String createtime;// 创建时间

	/**
	 * builduse's accessors precede its field; Java permits this because fields get their defaults
	 * before any method runs.
	 */
	public String getBuilduse() {
		return builduse;
	}

	public void setBuilduse(String builduse) {
		this.builduse = builduse;
	}

	/**
	 * Free text; no fixed set of statuses is enforced here.
	 */
	private String tradestatus;// 交易状态

	private String builduse;//建筑用途

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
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

	public String getPropcert() {
		return propcert;
	}

	public void setPropcert(String propcert) {
		this.propcert = propcert;
	}

	public String getHiremethod() {
		return hiremethod;
	}

	public void setHiremethod(String hiremethod) {
		this.hiremethod = hiremethod;
	}

	public String getHiremonth() {
		return hiremonth;
	}

	public void setHiremonth(String hiremonth) {
		this.hiremonth = hiremonth;
	}

	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public String getIsditie() {
		return isditie;
	}

	public void setIsditie(String isditie) {
		this.isditie = isditie;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public int getCurrfloor() {
		return currfloor;
	}

	public void setCurrfloor(int currfloor) {
		this.currfloor = currfloor;
	}

	public int getTotalfloor() {
		return totalfloor;
	}

	public void setTotalfloor(int totalfloor) {
		this.totalfloor = totalfloor;
	}

	public String getBuildtype() {
		return buildtype;
	}

	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}

	public int getToiletcount() {
		return toiletcount;
	}

	public void setToiletcount(int toiletcount) {
		this.toiletcount = toiletcount;
	}

	public String getPhotodata() {
		return photodata;
	}

	public void setPhotodata(String photodata) {
		this.photodata = photodata;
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

	public double getHousearea() {
		return housearea;
	}

	public void setHousearea(double housearea) {
		this.housearea = housearea;
	}

	public String getTradestatus() {
		return tradestatus;
	}

	public void setTradestatus(String tradestatus) {
		this.tradestatus = tradestatus;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	

}
