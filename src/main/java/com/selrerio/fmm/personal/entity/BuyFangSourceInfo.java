/*
 * Holds the full detail of one listing as plain fields, each with a getter and a setter and no
 * logic between them. Implementing Serializable lets a whole instance, with its arrays and the
 * buildconfig list, travel as one object through Java serialization. Fields are declared in
 * scattered places, but Java gives every field its default before any accessor runs, so the order
 * does not matter: numbers start at 0 and the other fields at null until a setter runs.
 */
package com.selrerio.fmm.personal.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 买房源详情
 *
 */
public class BuyFangSourceInfo implements Serializable {
	/**
	 * Pinned to 1 so Java serialization does not derive a value from the class shape. Adding or
	 * removing fields keeps previously written data readable, with missing fields left at their
	 * defaults. Changing a field's type makes reading old data throw.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * dong, danyuan and roomid are free Strings; nothing here checks their format or that they are
	 * set together.
	 */
	private String dong;
	public String getDong() {
		return dong;
	}

	public void setDong(String dong) {
		this.dong = dong;
	}

	public String getDanyuan() {
		return danyuan;
	}

	public void setDanyuan(String danyuan) {
		this.danyuan = danyuan;
	}

	public String getRoomid() {
		return roomid;
	}

	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}

	private String danyuan;
	private String roomid;
	
	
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

	public String getVideopic() {
		return videopic;
	}

	public void setVideopic(String videopic) {
		this.videopic = videopic;
	}

	/**
	 * Returns the stored array itself rather than a copy, so a caller writing into it changes this
	 * object; the setter likewise keeps the caller's array, and fangwutu behaves the same way.
	 */
	public String[] getHuxingtu() {
		return huxingtu;
	}

	public void setHuxingtu(String[] huxingtu) {
		this.huxingtu = huxingtu;
	}

	public String[] getFangwutu() {
		return fangwutu;
	}

	public void setFangwutu(String[] fangwutu) {
		this.fangwutu = fangwutu;
	}

	private String ownername;
	private String ownerphone;
	private String videopic;
	private String[] huxingtu;
	private String[] fangwutu;
	
	
	/**
	 * isstow is an int, unlike the String flags further down, so callers compare it as a number;
	 * an instance that was never set reports 0.
	 */
	public int getIsstow() {
		return isstow;
	}

	public void setIsstow(int isstow) {
		this.isstow = isstow;
	}

	private int isstow;
	
	
	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHouseage() {
		return houseage;
	}

	public void setHouseage(String houseage) {
		this.houseage = houseage;
	}

	/**
	 * id is an int starting at 0, so 0 is what an instance reports before setId runs.
	 */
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Prices, area, shoufu and yuegong are doubles starting at 0.0, so a record with no value set
	 * cannot be told apart from one set to zero.
	 */
	public double getBaseprice() {
		return baseprice;
	}

	public void setBaseprice(double baseprice) {
		this.baseprice = baseprice;
	}

	public double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(double totalprice) {
		this.totalprice = totalprice;
	}

	public double getHousearea() {
		return housearea;
	}

	public void setHousearea(double housearea) {
		this.housearea = housearea;
	}

	/**
	 * Floors are plain ints with no range check, so nothing here keeps currfloor at or below
	 * totalfloor.
	 */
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

	public String getBuildyear() {
		return buildyear;
	}

	public void setBuildyear(String buildyear) {
		this.buildyear = buildyear;
	}

	/**
	 * ismort and the other is* fields of type String hold whatever text the producer sent; which
	 * values mean yes is decided outside this class.
	 */
	public String getIsmort() {
		return ismort;
	}

	public void setIsmort(String ismort) {
		this.ismort = ismort;
	}

	public String getPropyearname() {
		return propyearname;
	}

	public void setPropyearname(String propyearname) {
		this.propyearname = propyearname;
	}

	public double getShoufu() {
		return shoufu;
	}

	public void setShoufu(double shoufu) {
		this.shoufu = shoufu;
	}

	public double getYuegong() {
		return yuegong;
	}

	public void setYuegong(double yuegong) {
		this.yuegong = yuegong;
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

	public String getHouseconfig() {
		return houseconfig;
	}

	public void setHouseconfig(String houseconfig) {
		this.houseconfig = houseconfig;
	}

	public String getBuildtype() {
		return buildtype;
	}

	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}

	public String getBuilduse() {
		return builduse;
	}

	public void setBuilduse(String builduse) {
		this.builduse = builduse;
	}

	public String getPropcert() {
		return propcert;
	}

	public void setPropcert(String propcert) {
		this.propcert = propcert;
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

	public String getIstwocert() {
		return istwocert;
	}

	public void setIstwocert(String istwocert) {
		this.istwocert = istwocert;
	}

	public String getIsfiveyear() {
		return isfiveyear;
	}

	public void setIsfiveyear(String isfiveyear) {
		this.isfiveyear = isfiveyear;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	/**
	 * Kept as text, so no date parsing or format check happens when it is set.
	 */
	public String getPub_time() {
		return pub_time;
	}

	public void setPub_time(String pub_time) {
		this.pub_time = pub_time;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	private int id;
	private String title;
	private String buildname;
	private String district;
	private String plate;
	private String address;
	private double baseprice;
	private double totalprice;
	private double housearea;
	private int totalfloor;
	private int currfloor;
	private String buildyear;
	private String houseage;
	private String ismort;//是否抵押
	private String propyearname;//商业年限
	private double shoufu;
	private double yuegong;
	private int roomcount;
	private int hallcount;
	private int toiletcount;
	private int balconycount;
	private String fit;
	private String orientation;
	private String houseconfig;
	private String buildtype;//建筑类型
	private String builduse;//建筑用途
	private String propcert;//产权所属
	private String isvideo;//是否有看房视频
	private String isditie;//是否离地铁近
	private String istwocert;//是否两证合一
	private String isfiveyear;//是否满五年
	private String describe;
	private String pub_time;
	private String resource;
	private String videoaddr;
	private int plateid;
	private int buildid;
	/**
	 * An unset instance reports 0.0 for lat and lng, which is also a valid coordinate, so callers
	 * can't use it as a missing marker.
	 */
	private double lat;
	private double lng;
	private String funddesc;
	/**
	 * Serializing this object also serializes this list, so the list and each BuildConfig in it
	 * must be serializable or writing throws NotSerializableException.
	 */
	private List<BuildConfig> buildconfig;
	/**
	 * workid is a String while id, plateid and buildid are ints, so comparing them needs an
	 * explicit conversion.
	 */
	private String workid;
	private String workname;
	private String worktel;
	private String headimg;
	private String city;
	
	
	public String getWorkid() {
		return workid;
	}

	public void setWorkid(String workid) {
		this.workid = workid;
	}

	public String getWorkname() {
		return workname;
	}

	public void setWorkname(String workname) {
		this.workname = workname;
	}

	public String getWorktel() {
		return worktel;
	}

	public void setWorktel(String worktel) {
		this.worktel = worktel;
	}

	/**
	 * Returns the stored list itself; it is null until setBuildconfig runs, so callers iterating
	 * it must check for null first.
	 */
	public List<BuildConfig> getBuildconfig() {
		return buildconfig;
	}

	public void setBuildconfig(List<BuildConfig> buildconfig) {
		this.buildconfig = buildconfig;
	}

	public String getVideoaddr() {
		return videoaddr;
	}

	public void setVideoaddr(String videoaddr) {
		this.videoaddr = videoaddr;
	}

	public int getPlateid() {
		return plateid;
	}

	public void setPlateid(int plateid) {
		this.plateid = plateid;
	}

	public int getBuildid() {
		return buildid;
	}

	public void setBuildid(int buildid) {
		this.buildid = buildid;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getFunddesc() {
		return funddesc;
	}

	public void setFunddesc(String funddesc) {
		this.funddesc = funddesc;
	}
	
	

}
