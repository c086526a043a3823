/*
 * Summarises another listing in the same plate for a recommendation list: identifiers, location
 * text, layout counts, area and price, and rental terms. Each field has a plain getter and setter.
 * toString is the one method that does more: it joins every field into one bracketed line of text.
 * Unset Strings read null and numbers read 0 or 0.0.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 板块内其他推荐房源实体
 **/

public class SamePlatHouse {


    /** 房屋ID **/
    private String id;
    /** 房源标题 */
    private String title;
    /** 楼盘ID **/
    private int buildid;
    /** 楼盘名称 **/
    private String buildname;
    /** 	区**/
    private String district;
    /** 板块***/
    private String plate;
    /** 用途  (普通住宅、商住两用)****/
    private String builduse;
    /** 总共楼层****/
    private int totalfloor;
    /** 所在楼层***/
    private int currfloor;
    /** 面积*****/
    private double housearea;
    /** 总价******/
    private double totalprice;
    /** 卧室个数*******/
    private int roomcount;
    /** 大厅个数*******/
    private int hallcount;
    /** 卫生间个数*******/
    private int toiletcount;
    /** 阳台个数******/
    private int balconycount;
    /** 装修********/
    private String fit;
    /** 朝向********/
    private String orientation;
    /** 产权证********/
    private String propcert;
    /** 资源********/
    private String resource;
    /** 晒单日期********/
    private String pub_time;
    /** 合租还是整租********/
    private String hiremethod;
    /** 租期********/
    private String hiremonth;
    /** 是否视频带看, 1=有，0=无 ****/
    private String isvideo;
    /**是否地铁，1=有，0=无**/
    private String isditie;
    /** 缩略图******/
    private String Imgurl;

    /**
     * The id is a String here, so comparing it with ReservationEntity's int houseid requires
     * parsing one side.
     */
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

    /**
     * Nothing relates currfloor to totalfloor; a value above totalfloor is stored as given.
     */
    public int getCurrfloor() {
        return currfloor;
    }

    public void setCurrfloor(int currfloor) {
        this.currfloor = currfloor;
    }

    /**
     * The area is a double, so toString prints it with Double.toString: 89 appears as "89.0".
     */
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

    /**
     * The existing comment gives 1 and 0 as values, but any text, or null, is accepted and stored
     * unchanged.
     */
    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }

    /**
     * The field starts with a capital I, but bean tools take the property name imgurl from the
     * accessor names; the setter assigns without this because the parameter differs in case.
     */
    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String imgurl) {
        Imgurl = imgurl;
    }

    public String getIsditie() {
        return isditie;
    }

    /**
     * Like isvideo, the flag is stored as text without checking that it is 1 or 0.
     */
    public void setIsditie(String isditie) {
        this.isditie = isditie;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order except that Imgurl is printed before isditie. A null
        // String prints as the word null, and a double such as 10000000.0 for totalprice prints as
        // 1.0E7, so the text is meant for reading rather than parsing back.
        return "SamePlatHouse [id=" + id + ", title=" + title + ", buildid=" + buildid + ", buildname=" + buildname
                + ", district=" + district + ", plate=" + plate + ", builduse=" + builduse + ", totalfloor="
                + totalfloor + ", currfloor=" + currfloor + ", housearea=" + housearea + ", totalprice=" + totalprice
                + ", roomcount=" + roomcount + ", hallcount=" + hallcount + ", toiletcount=" + toiletcount
                + ", balconycount=" + balconycount + ", fit=" + fit + ", orientation=" + orientation + ", propcert="
                + propcert + ", resource=" + resource + ", pub_time=" + pub_time + ", hiremethod=" + hiremethod
                + ", hiremonth=" + hiremonth + ", isvideo=" + isvideo + ", Imgurl=" + Imgurl + ", isditie="+isditie+"]";
    }
}
