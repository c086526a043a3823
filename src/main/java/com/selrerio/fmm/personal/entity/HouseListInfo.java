/*
 * Summary listing row held as a mutable bean: private fields, each with a plain getter and setter,
 * and no logic, validation or cross-field rule, so calls can come in any order. Its fields largely
 * share names and types with HouseHistoryEntity and HouseInfoEntity, except that imgurl is an
 * array here rather than a single String. Until set, Strings and the array read null and numbers
 * read 0 or 0.0, indistinguishable from values explicitly set to those defaults.
 */
package com.selrerio.fmm.personal.entity;

/**
 * This class does not implement Serializable, so Java object serialization of an instance fails
 * with NotSerializableException.
 */
public class HouseListInfo {

    private String id;
    private String title;//        房源标题
    private double housearea;
    /**
     * housearea and totalprice are independent doubles; no unit price is derived from them here,
     * and binary rounding applies to any arithmetic done on them.
     */
    private double totalprice;
    private int roomcount;
    private int hallcount;
    private String buildname;
    private String district;
    private String plate;
    private String fit;
    private String orientation;
    private String propcert;
    private String hiremethod;
    private String hiremonth;
    /**
     * The underscore carries into getPub_time and setPub_time, so bean tooling names this property
     * pub_time.
     */
    private String pub_time;
    private String isvideo;
    private String isditie;
    private String resource;
    /**
     * currfloor and totalfloor are set separately and never compared, so a row can hold a current
     * floor above the total.
     */
    private int currfloor;
    private int totalfloor;
    private String builduse;
    private String buildtype;
    private int toiletcount;
    private String photodata;
    /**
     * Flag-like fields are Strings stored verbatim; null, empty or any spelling passes through
     * without parsing.
     */
    private String isfiveyear;
    private String istwocert;
    private String tradestatus;
    /**
     * createtime is plain text; sorting rows by it as a String only matches time order if every
     * value uses the same fixed-width format.
     */
    private String createtime;
    /**
     * distance is text, so comparing values as Strings puts 800 before 90.
     */
    private String distance;
    /**
     * isstow and houstatus start at 0 on a new object and their setters accept any int, not just
     * particular codes.
     */
    private int isstow;
    private int houstatus;
    private String videoaddr;
    private String videopic;
    /**
     * Kept by reference: setImgurl stores the caller's array and getImgurl returns that same
     * array, so element changes on either side are shared.
     */
    private String[] imgurl;

    public int getHoustatus() {
        return houstatus;
    }

    public void setHoustatus(int houstatus) {
        this.houstatus = houstatus;
    }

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

    public String getBuilduse() {
        return builduse;
    }

    public void setBuilduse(String builduse) {
        this.builduse = builduse;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIsstow() {
        return isstow;
    }

    public void setIsstow(int isstow) {
        this.isstow = isstow;
    }

    public String getVideoaddr() {
        return videoaddr;
    }

    public void setVideoaddr(String videoaddr) {
        this.videoaddr = videoaddr;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    /**
     * A null array is returned as null, so callers iterating the result must check for null as
     * well as zero length.
     */
    public String[] getImgurl() {
        return imgurl;
    }

    public void setImgurl(String[] imgurl) {
        this.imgurl = imgurl;
    }
}
