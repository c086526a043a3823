/*
 * Holds one house listing as a plain bean. Each getter and setter returns or stores its field as
 * given, with no checks or conversion, and toString joins every field into a single line. Numeric
 * fields start at 0 and text fields at null. A field that was never set therefore reads the same
 * as one set to 0 or null.
 */
package com.selrerio.fmm.personal.entity;

/**
 * Fields are plain and unsynchronised, so an instance filled on one thread and read on another
 * needs outside coordination.
 */
public class SellHouseInfo {
    private String id ;  //房源编号
    private String title;//房源标题
    /**
     * An int that reads 0 until set, so a missing building id looks the same as an id of 0.
     */
    private int buildid;//楼栋id
    private String buildname;//楼盘名称
    private String district;//区域
    private String plate;//板块
    private String builduse;//建筑用途
    /**
     * The total and current floor are independent ints with no range check; for example, currfloor
     * 12 with totalfloor 6 is stored as given.
     */
    private int totalfloor;//楼栋总层数
    private int currfloor;//楼层
    /**
     * A double keeps fractional areas such as 89.5, and an unset area reads 0.0.
     */
    private double housearea;//建筑面积
    /**
     * Held as a double, so adding several prices can pick up binary rounding; for example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double totalprice;//租金
    /**
     * The room, hall, toilet and balcony counts together describe the layout; for example, 3, 2,
     * 1, 1 for a three-room flat. All of them default to 0.
     */
    private int roomcount;//室
    private int hallcount;//厅
    private int toiletcount;//卫
    private int balconycount;//阳台
    private String fit;//装修情况
    private String orientation;//房屋朝向
    private String propcert;//产权证编号
    private String resource;//数据来源：自己发布的,来自mgr  or 系统抓取的 system
    /**
     * Kept as raw text, with no parsing or format check anywhere in this class.
     */
    private String pub_time;//发布时间
    private String hiremethod;//出租状态： 转租 or空
    private String hiremonth;//租期
    private String isvideo;//有无视频看房
    private String Imgurl;//图片列表（只显示第一张 有多张时显示个数）
    /**
     * Held as text rather than a boolean, so test it with "1".equals(isditie), which also copes
     * with a null value.
     */
    private String isditie;//是否有地铁（ 有：isditie=1）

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
     * The parameter name differs from the field only in letter case, so the assignment reaches the
     * field without needing "this.".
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

    @Override
    public String toString() {
        // Concatenates all 25 fields in declaration order. Null text fields print as "null" and
        // numbers use default formatting; for example, a housearea of 89.5 prints as 89.5.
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
