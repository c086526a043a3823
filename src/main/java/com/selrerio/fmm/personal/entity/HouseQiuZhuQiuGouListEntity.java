/*
 * Carries one list entry of location text, room counts, text attributes and minimum/maximum price
 * and area bounds as a serializable JavaBean. Each of its twenty-one private fields has a plain
 * get/set pair with no validation, so values pass through unchanged and unset fields read as 0,
 * 0.0 or null. Nothing is derived or checked across fields; keeping each range pair consistent is
 * left to the code that fills the object.
 */
package com.selrerio.fmm.personal.entity;

/**
 * Every field is a String or a primitive, so Java object serialization needs no extra work here;
 * with no serialVersionUID declared, the runtime derives one from the class structure, so adding,
 * removing or retyping a field changes it and earlier serialized instances then fail to
 * deserialize.
 */
public class HouseQiuZhuQiuGouListEntity implements java.io.Serializable {
	private String id;
	private String city;
	private int roomcount;
	private int hallcount;
	private int toiletcount;
	/**
	 * minprice and maxprice are independent doubles: no setter checks that minprice is not above
	 * maxprice, and both read 0.0 when unset, so a zero bound cannot be told apart from an absent
	 * one.
	 */
	private double minprice;
	private double maxprice;
	private String fit;
	/**
	 * isfiveyear, istwocert, isdegree and the later isproxy and ispublish are stored as String,
	 * not boolean, so null, an empty string or any text is accepted and callers must agree on the
	 * values they compare against.
	 */
	private String isfiveyear;
	private String istwocert;
	private String isdegree;
	private String buildtype;
	private String pubstatus;
	private String tipmsg;
	private String isproxy;
	private String ispublish;
	private String district;
	private String plate;
	private String builduse;
	/**
	 * minarea and maxarea follow the same pattern as the price pair: two unchecked doubles
	 * defaulting to 0.0, with their order left to callers.
	 */
	private double minarea;
	private double maxarea;
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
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
	public double getMinprice() {
		return minprice;
	}
	public void setMinprice(double minprice) {
		this.minprice = minprice;
	}
	public double getMaxprice() {
		return maxprice;
	}
	public void setMaxprice(double maxprice) {
		this.maxprice = maxprice;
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
	public double getMinarea() {
		return minarea;
	}
	public void setMinarea(double minarea) {
		this.minarea = minarea;
	}
	public double getMaxarea() {
		return maxarea;
	}
	public void setMaxarea(double maxarea) {
		this.maxarea = maxarea;
	}


	

}
