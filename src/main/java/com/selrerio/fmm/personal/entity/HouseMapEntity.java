/*
 * Holds one house record as a mutable JavaBean: thirteen private fields, each read and written
 * only through its own get/set pair, with no validation, derived values or rules across fields.
 * Unset numeric fields read as 0 and unset text fields as null, so a caller cannot tell a missing
 * count or price from a real zero.
 */
package com.selrerio.fmm.personal.entity;

public class HouseMapEntity {
	private String id;
	private double housearea ;
	private double totalprice;
	private int roomcount;
	private int hallcount;
	private int toiletcount;
	private String fit;
	private String hiremethod;
	/**
	 * houstatus is a plain int: the class gives its values no meaning and stores any int,
	 * negatives included.
	 */
	private int houstatus;
	/**
	 * distance is kept as text, not a number, so sorting or comparing by it needs parsing in the
	 * caller.
	 */
	private String distance;
	private String firstimg;
	/**
	 * pub_time is a String, so no date format is enforced; its accessors keep the underscore,
	 * giving the bean property name pub_time.
	 */
	private String pub_time;
	/**
	 * isstow is stored as an int rather than a boolean, so any int value is accepted as given.
	 */
	private int isstow;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getFit() {
		return fit;
	}
	public void setFit(String fit) {
		this.fit = fit;
	}
	public String getHiremethod() {
		return hiremethod;
	}
	public void setHiremethod(String hiremethod) {
		this.hiremethod = hiremethod;
	}
	public int getHoustatus() {
		return houstatus;
	}
	public void setHoustatus(int houstatus) {
		this.houstatus = houstatus;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getFirstimg() {
		return firstimg;
	}
	public void setFirstimg(String firstimg) {
		this.firstimg = firstimg;
	}
	public String getPub_time() {
		return pub_time;
	}
	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}
	public int getIsstow() {
		return isstow;
	}
	public void setIsstow(int isstow) {
		this.isstow = isstow;
	}
	

}
