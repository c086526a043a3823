/*
 * Holds one house listing's details as a mutable JavaBean: twenty-five private fields with plain
 * get/set pairs and a toString that prints every field. It shares several field names with
 * HouseMapEntity and Pingguhouseinfo, such as roomcount, hallcount, toiletcount, housearea,
 * totalprice and fit, but none of these classes extends another, so moving data between them means
 * copying field by field. No setter validates or derives anything, so a value read back is exactly
 * the value last set, or 0, 0.0 or null if it was never set.
 */
package com.selrerio.fmm.personal.entity;

public class LookOtherHouse {
	private  String id;
	private  String title ;
	/**
	 * buildid is an int while id is a String, so the two identifiers are not interchangeable, and
	 * an unset buildid reads as 0.
	 */
	private  int buildid ;
	private  String buildname;
	private  String district ;
	private  String plate ;
	private  String builduse ;
	/**
	 * totalfloor and currfloor are not checked against each other: a currfloor above totalfloor,
	 * or a negative value, is stored as given. Pingguhouseinfo spells its counterpart
	 * currentfloor, so copying code must pair getCurrfloor with setCurrentfloor by hand.
	 */
	private  int totalfloor ;
	private  int currfloor;
	private  double housearea ;
	private  double totalprice;
	private  int roomcount ;
	private  int hallcount ;
	private  int toiletcount;
	private  int balconycount ;
	private  String fit ;
	private  String orientation ;
	private  String propcert ;
	private  String resource ;
	private  String pub_time;
	private  String hiremethod ;
	/**
	 * hiremonth is text rather than a number, so any arithmetic on it needs parsing in the caller.
	 */
	private  String hiremonth ;
	private  String isvideo ;
	/**
	 * The field is capitalized as Imgurl, but its accessors are getImgurl and setImgurl, so the
	 * bean property is imgurl; anything that reads fields directly by reflection sees the name
	 * Imgurl instead.
	 */
	private  String Imgurl;
	private  String isditie;
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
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
	 * The parameter imgurl differs from the field Imgurl only in case, which is why the assignment
	 * needs no this qualifier.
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
	 * Lists every field in declaration order, but the text opens with "SamePlatHouse [" rather
	 * than the class name, so searching logs for these objects means looking for that label.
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
				+ balconycount + ", fit=" + fit + ", orientation=" + orientation
				+ ", propcert=" + propcert + ", resource=" + resource
				+ ", pub_time=" + pub_time + ", hiremethod=" + hiremethod
				+ ", hiremonth=" + hiremonth + ", isvideo=" + isvideo
				+ ", Imgurl=" + Imgurl + ", isditie=" + isditie + "]";
	}

	
}
