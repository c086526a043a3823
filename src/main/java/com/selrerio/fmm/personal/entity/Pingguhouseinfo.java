/*
 * Holds one house's descriptive data as a mutable JavaBean of twenty private fields with plain
 * get/set pairs: counts, floors, area and price as numbers, the rest as text. Several attributes
 * come as an id field plus a text field (fitid/fit, buildtypeid/buildtype, orientid/orientation),
 * and no setter keeps a pair consistent, so whoever fills one must fill the other. Nothing is
 * validated, derived or shared between instances.
 */
package com.selrerio.fmm.personal.entity;

public class Pingguhouseinfo {
	private int roomcount;
	private int hallcount;
	private int toiletcount;
	/**
	 * totalfloor and currentfloor are independent ints; no check stops currentfloor from exceeding
	 * totalfloor or going negative.
	 */
	private int totalfloor;
	private int currentfloor;
	private double housearea;
	private double totalprice;
	/**
	 * fitid and fit are set separately, and changing one does not update the other; the same holds
	 * for buildtypeid/buildtype and orientid/orientation, so a caller that changes an id must also
	 * set its text or the two will disagree.
	 */
	private String fitid;
	private String fit;
	private String buildtypeid;
	private String buildtype;
	private String orientid;
	private String orientation;
	/**
	 * isfiveyear, istwocert, isdegree and iscarpos are Strings, not booleans, so null, empty or
	 * any other text is stored as given, and comparisons depend on values agreed on by the
	 * callers.
	 */
	private String isfiveyear;
	private String istwocert;
	private String isdegree;
	private String iscarpos;
	/**
	 * ownername and ownerphone are stored as given, with no format check on the phone text;
	 * toString is not overridden, so printing an instance shows the default class-and-hash text
	 * rather than these values.
	 */
	private String ownername;
	private String ownerphone;
	private String danyuan;


	
	public String getDanyuan() {
		return danyuan;
	}
	public void setDanyuan(String danyuan) {
		this.danyuan = danyuan;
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
	public int getCurrentfloor() {
		return currentfloor;
	}
	public void setCurrentfloor(int currentfloor) {
		this.currentfloor = currentfloor;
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
	public String getFitid() {
		return fitid;
	}
	public void setFitid(String fitid) {
		this.fitid = fitid;
	}
	public String getFit() {
		return fit;
	}
	public void setFit(String fit) {
		this.fit = fit;
	}
	public String getBuildtypeid() {
		return buildtypeid;
	}
	public void setBuildtypeid(String buildtypeid) {
		this.buildtypeid = buildtypeid;
	}
	public String getBuildtype() {
		return buildtype;
	}
	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}
	public String getOrientid() {
		return orientid;
	}
	public void setOrientid(String orientid) {
		this.orientid = orientid;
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
	public String getOwnername() {
		return ownername;
	}
	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}
	public String getOwnerphone() {
		return ownerphone;
	}
	public void setOwnerphone(String ownerphone) {
		this.ownerphone = ownerphone;
	}
	
	
}
