/*
 * Carries one record's listing details as plain mutable state: thirty private fields, each with a
 * getter that returns the field and a setter that overwrites it. There is no constructor logic,
 * validation, derived value or cross-field rule, so the accessors can be called in any order and
 * any number of times. A fresh instance reads null for every String and 0 or 0.0 for every number
 * until its setter runs, and those defaults cannot be told apart from values that were explicitly
 * set to them.
 */
package com.selrerio.fmm.personal.entity;

/**
 * Unlike HouseInfoEntity this class does not implement Serializable, so Java object serialization
 * of an instance fails with NotSerializableException.
 */
public class HouseHistoryEntity {
    private String id;//		历史浏览房源id
    private String houseid;//		房源id
    private String title;//		房源标题
    /**
     * A single image value is stored here as one String, whereas HouseListInfo keeps an array
     * under imgurl; copying between the two needs an explicit conversion.
     */
    private String firstimg;
    /**
     * Price and area are doubles, so a value such as 0.1 is stored as the nearest binary fraction
     * and sums of many prices can drift in the last digits.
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
     * The underscore carries into the accessors getPub_time and setPub_time, so bean tooling sees
     * the property as pub_time.
     */
    private String pub_time;
    private String isvideo;
    private String isditie;
    private String builduse;
    private String resource;
    /**
     * Current and total floor are set independently; the class never compares them, so currfloor
     * can hold a value above totalfloor.
     */
    private int currfloor;
    private int totalfloor;
    private String buildtype;
    private int toiletcount;
    private String photodata;
    /**
     * Yes/no style attributes here are Strings, not booleans, and are stored verbatim with no
     * parsing, so null, empty and any spelling pass through unchanged.
     */
    private String isfiveyear;
    private String istwocert;
    private double housearea;
    private String tradestatus;
    /**
     * Timestamps are kept as text; nothing in the class parses, validates or formats createtime or
     * pub_time.
     */
    private String createtime;

    public String getFirstimg() {
        return firstimg;
    }

    public void setFirstimg(String firstimg) {
        this.firstimg = firstimg;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters simply replace the field; passing null clears it, and no other field changes as a
     * result.
     */
    public void setId(String id) {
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

    public String getBuilduse() {
        return builduse;
    }

    public void setBuilduse(String builduse) {
        this.builduse = builduse;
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
