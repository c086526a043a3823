/*
 * Holds the values of one listing while it is being entered, as a mutable bean with plain getter
 * and setter pairs and no checks, conversions or copies. Codes, room counts and yes/no flags are
 * primitive ints, while pictures, configuration and dates are raw strings, so whoever fills the
 * bean decides their format. No field is initialised, so a new instance reads null for every
 * String, 0 for every int and 0.0 for both doubles until a setter runs. Setters can be called in
 * any order because no field is derived from another.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 房源发布缓存类
 */
public class ReleaseCache {

    /**
     * Kept as a String, unlike the int building and area codes below, so any text can serve as the
     * key; it stays null until setId is called.
     */
    private String id;

    /**
     * As a primitive int this reads 0 when never set, so a caller cannot tell an unset source type
     * from one explicitly set to 0.
     */
    private int sourceType;

    // 楼盘ID
    private int buildid;
    // 楼盘名称
    private String buildname;
    // 区编码
    private int districtid;
    // 板块编码
    private int plateid;
    // 卧室数量
    private int roomcount;
    // 大厅数量
    private int hallcount;
    // 卫生间数量
    private int toiletcount;
    //总楼层
    private int totalfloor;
    // 所在楼层
    private int currfloor;
    // 面积
    private double housearea ;
    // 总价
    private double totalprice;
    // 是否抵押
    private int ismort ;
    // 装修情况ID
    private String fitid;
    // 物业年代
    private String propyearcode;
    // 建筑类型ID
    private String buildtypeid;

    // 是否满5年
    private int isfiveyear;
    // 是否满2年
    private int istwocert;

    // 房源描述
    private String describe;

    // 房源视频地址
    private String videoaddr;

    // 房源来源
    private String resourceid;

    // 房源朝向
    private String orientid;

    // 业主姓名
    private String ownername;

    // 业主电话
    private String ownerphone;

    // 是否地铁房
    private int isditie;

    // 是否视频带看
    private int isvideo;

    // 产权证
    private int propcert ;

    //房龄
    private int houseage;
    //户型图
    private String huxingtu;
    //房屋图
    private String fangwutu;
    //出租方式
    private String hiremethodid;
    //出租年限
    private String hiremonthid;
    //配置ID
    private String houseconfigid;
    //配置
    private String houseconfig;
    //入住日期
    private String enterdate;

    /**
     * Returns the stored code unchanged; nothing here maps it to a label or checks it against a
     * list of allowed values.
     */
    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getDistrictid() {
        return districtid;
    }

    public void setDistrictid(int districtid) {
        this.districtid = districtid;
    }

    public int getPlateid() {
        return plateid;
    }

    public void setPlateid(int plateid) {
        this.plateid = plateid;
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

    public int getCurrfloor() {
        return currfloor;
    }

    public void setCurrfloor(int currfloor) {
        this.currfloor = currfloor;
    }

    /**
     * Area and price are doubles, so a value such as 89.5 keeps its fraction, but binary rounding
     * applies: storing 0.1 + 0.2 reads back as 0.30000000000000004.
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

    /**
     * The flag is a plain int with no range check, so setIsmort(5) stores 5; any meaning given to
     * 0 and 1 lives with the callers.
     */
    public int getIsmort() {
        return ismort;
    }

    public void setIsmort(int ismort) {
        this.ismort = ismort;
    }

    public String getFitid() {
        return fitid;
    }

    public void setFitid(String fitid) {
        this.fitid = fitid;
    }

    public String getPropyearcode() {
        return propyearcode;
    }

    public void setPropyearcode(String propyearcode) {
        this.propyearcode = propyearcode;
    }

    public String getBuildtypeid() {
        return buildtypeid;
    }

    public void setBuildtypeid(String buildtypeid) {
        this.buildtypeid = buildtypeid;
    }

    /**
     * isfiveyear and istwocert are set independently, and nothing keeps the two flags consistent
     * with each other or with houseage.
     */
    public int getIsfiveyear() {
        return isfiveyear;
    }

    public void setIsfiveyear(int isfiveyear) {
        this.isfiveyear = isfiveyear;
    }

    public int getIstwocert() {
        return istwocert;
    }

    public void setIstwocert(int istwocert) {
        this.istwocert = istwocert;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getVideoaddr() {
        return videoaddr;
    }

    public void setVideoaddr(String videoaddr) {
        this.videoaddr = videoaddr;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getOrientid() {
        return orientid;
    }

    public void setOrientid(String orientid) {
        this.orientid = orientid;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    /**
     * The phone is stored as given, with no format or length check, and a number with a leading
     * zero survives because the field is a String.
     */
    public String getOwnerphone() {
        return ownerphone;
    }

    public void setOwnerphone(String ownerphone) {
        this.ownerphone = ownerphone;
    }

    public int getIsditie() {
        return isditie;
    }

    public void setIsditie(int isditie) {
        this.isditie = isditie;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
    }

    public int getPropcert() {
        return propcert;
    }

    public void setPropcert(int propcert) {
        this.propcert = propcert;
    }

    /**
     * houseage is an int here, while RentFangSourceInfo keeps a String of the same name, so
     * copying between the two beans needs a conversion that neither class performs.
     */
    public int getHouseage() {
        return houseage;
    }

    public void setHouseage(int houseage) {
        this.houseage = houseage;
    }

    /**
     * A single String here, while RentFangSourceInfo holds a String array under the same name, so
     * moving pictures between them needs a split or join done outside both classes.
     */
    public String getHuxingtu() {
        return huxingtu;
    }

    public void setHuxingtu(String huxingtu) {
        this.huxingtu = huxingtu;
    }

    public String getFangwutu() {
        return fangwutu;
    }

    public void setFangwutu(String fangwutu) {
        this.fangwutu = fangwutu;
    }

    public String getHiremethodid() {
        return hiremethodid;
    }

    public void setHiremethodid(String hiremethodid) {
        this.hiremethodid = hiremethodid;
    }

    public String getHiremonthid() {
        return hiremonthid;
    }

    public void setHiremonthid(String hiremonthid) {
        this.hiremonthid = hiremonthid;
    }

    /**
     * houseconfigid and houseconfig are separate fields, and setting one leaves the other
     * unchanged, so callers must keep them in step.
     */
    public String getHouseconfigid() {
        return houseconfigid;
    }

    public void setHouseconfigid(String houseconfigid) {
        this.houseconfigid = houseconfigid;
    }

    public String getHouseconfig() {
        return houseconfig;
    }

    public void setHouseconfig(String houseconfig) {
        this.houseconfig = houseconfig;
    }

    public String getEnterdate() {
        return enterdate;
    }

    /**
     * The date is kept as text and never parsed, so any format is accepted and an invalid date is
     * only caught by whoever reads it.
     */
    public void setEnterdate(String enterdate) {
        this.enterdate = enterdate;
    }
}
