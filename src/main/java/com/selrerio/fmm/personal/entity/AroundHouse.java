/*
 * Holds one nearby house listing as plain fields: building and location names, room counts,
 * floors, area and price, fittings, rent details and flags, each with a getter and setter. Setters
 * store values as given with no range or null checks, and toString lists every field for logging.
 */
package com.selrerio.fmm.personal.entity;

public class AroundHouse {

	/**
	 * Numeric id of the listing; unlike the text fields it reads 0, not null, when never set.
	 */
	private int id;// ID

	private String title;// 房源标题

	/**
	 * The building id is an int here, while the assessment detail class keeps its buildid as a
	 * String.
	 */
	private int buildid;// 楼盘ID

	private String buildname;// 楼盘名

	private String district;// 区域名

	private String plate;// 板块名

	private String builduse;// 物业类型

	/**
	 * Floors are stored independently; nothing keeps currfloor within totalfloor.
	 */
	private int totalfloor;// 楼盘总层数

	private int currfloor;// 所在层数

	/**
	 * Area and total price are doubles, so a value such as 89.5 keeps its fractional part.
	 */
	private double housearea;// 面积

	private double totalprice;// 总价

	/**
	 * Room, hall, toilet and balcony counts read 0 when unset, which cannot be told apart from an
	 * explicit zero.
	 */
	private int roomcount;// 几房

	private int hallcount;// 几厅

	private int toiletcount;// 几卫

	private int balconycount;// 几阳台

	private String fit;// 装修

	private String orientation;// 朝向

	private String propcert;// 产证状态

	private String resource;// 房源资源

	/**
	 * Publication time is kept as text and never parsed in this class.
	 */
	private String pub_time;// 发布时间

	private String hiremethod;// 租赁方式

	/**
	 * Monthly rent is a String, not a number, so callers must parse it before any arithmetic.
	 */
	private String hiremonth;// 月租

	/**
	 * The video and subway flags are strings rather than booleans; this class does not interpret
	 * their values.
	 */
	private String isvideo;// 是否有视频

	/**
	 * The capitalized name is used as is by getImgurl, setImgurl and toString.
	 */
	private String Imgurl;// 图片路径

	private String isditie; // 是否地铁房
	
	
	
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

	public int getBuildid() {
		return buildid;
	}

	public void setBuildid(int buildid) {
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

	public int getBalconycount() {
		return balconycount;
	}

	public void setBalconycount(int balconycount) {
		this.balconycount = balconycount;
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

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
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

	public String getIsvideo() {
		return isvideo;
	}

	public void setIsvideo(String isvideo) {
		this.isvideo = isvideo;
	}

	public String getImgurl() {
		return Imgurl;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setImgurl(String imgurl) {
		Imgurl = imgurl;
	}

	public String getIsditie() {
		return isditie;
	}

	public void setIsditie(String isditie) {
		this.isditie = isditie;
	}

	/**
	 * The output starts with the label SamePlatHouse and prints each field as name=value, showing
	 * null for unset strings.
	 */
	@Override
	public String toString() {
		return "SamePlatHouse [id=" + id + ", title=" + title + ", buildid="
				+ buildid + ", buildname=" + buildname + ", district="
				+ district + ", plate=" + plate + ", builduse=" + builduse
				+ ", totalfloor=" + totalfloor + ", currfloor=" + currfloor
				+ ", housearea=" + housearea + ", totalprice=" + totalprice
				+ ", roomcount=" + roomcount + ", hallcount=" + hallcount
				+ ", toiletcount=" + toiletcount + ", balconycount="
				+ balconycount + ", fit=" + fit + ", orientation="
				+ orientation + ", propcert=" + propcert + ", resource="
				+ resource + ", pub_time=" + pub_time + ", hiremethod="
				+ hiremethod + ", hiremonth=" + hiremonth + ", isvideo="
				+ isvideo + ", Imgurl=" + Imgurl + ", isditie=" + isditie + "]";
	}

}
