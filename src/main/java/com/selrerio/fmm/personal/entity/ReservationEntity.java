/*
 * Holds one row of a booking list: date and phase text, the booked listing's building, district,
 * plate, price and room count, and the sales contact's name, phone, picture and id. Each field has
 * a plain getter and setter. Nothing is validated or derived, so an unset String reads null and an
 * unset number reads 0.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 预约管理实体类
 **/

public class ReservationEntity {

    /**
     * 日期
     */
    private String date;
    /**
     * 期数
     */
    private String phase;
    /**
     * 楼盘名称
     */
    private String buildname;
    /**
     * 区
     */
    private String district;
    /**
     * 板块
     */
    private String plate;
    /**
     * 总价
     */
    private double totalprice;
    /**
     * 居室
     */
    private int roomcount;
    /**
     * 经纪人名字
     */
    private String workname;
    /**
     * 经纪人电话
     */
    private String worktel;
    /**
     * 经纪人头像
     */
    private String headimg;
    /**
     *  类型
     */
    private int flag;
    /**
     * 房屋资源ID
     */
    private int houseid;
    /**
     * 经纪人id
     */
    private String workid;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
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

    /**
     * A double, so fractional prices keep their decimals, subject to binary rounding.
     */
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

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    /**
     * houseid is an int, while the listing ids in RentFangSourceInfo and SamePlatHouse are
     * Strings, so an id such as "A12" from those beans cannot be stored here without conversion.
     */
    public int getHouseid() {
        return houseid;
    }

    public void setHouseid(int houseid) {
        this.houseid = houseid;
    }

    /**
     * Any int is accepted and no constants are defined here, so the meaning of each value rests
     * with the callers; an unset flag reads 0.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getWorkid() {
        return workid;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }
}
