/*
 * Holds one order's details: the same core fields as OrderListInfoEntity (id, buildname, trxprice,
 * trxarea, isred, isfullpay, ordertime, ordernum, cjorgname, cjuser, isbuy) plus remark and a flow
 * list of FlowEntity. The fields are package-private and the accessors do no checking, so values
 * pass through unchanged and unset ones read as 0, 0.0 or null. Building this object from a list
 * row means copying the shared fields one by one, because the two classes are unrelated types.
 */
package com.selrerio.fmm.personal.entity;

import java.util.List;

public class OrderInfoEntity {
	String id;
	String buildname;
	/**
	 * trxprice and trxarea are independent doubles defaulting to 0.0; nothing here derives one
	 * from the other or checks either for zero or negative values.
	 */
	double trxprice;
	double trxarea;
	String isred;
	String isfullpay;
	/**
	 * ordertime is a String, so no date format or ordering is enforced.
	 */
	String ordertime;
	String ordernum;
	String cjorgname;
	String cjuser;
	int isbuy;
	String remark;
	
	/**
	 * flow holds the caller's list reference as given; getFlow returns that same list, and it
	 * stays null until setFlow is called.
	 */
	List<FlowEntity>flow;


	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	
	public int getIsbuy() {
		return isbuy;
	}
	public void setIsbuy(int isbuy) {
		this.isbuy = isbuy;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBuildname() {
		return buildname;
	}
	public void setBuildname(String buildname) {
		this.buildname = buildname;
	}
	public double getTrxprice() {
		return trxprice;
	}
	public void setTrxprice(double trxprice) {
		this.trxprice = trxprice;
	}
	public double getTrxarea() {
		return trxarea;
	}
	public void setTrxarea(double trxarea) {
		this.trxarea = trxarea;
	}
	public String getIsred() {
		return isred;
	}
	public void setIsred(String isred) {
		this.isred = isred;
	}
	public String getIsfullpay() {
		return isfullpay;
	}
	public void setIsfullpay(String isfullpay) {
		this.isfullpay = isfullpay;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getCjorgname() {
		return cjorgname;
	}
	public void setCjorgname(String cjorgname) {
		this.cjorgname = cjorgname;
	}
	public String getCjuser() {
		return cjuser;
	}
	public void setCjuser(String cjuser) {
		this.cjuser = cjuser;
	}
	public List<FlowEntity> getFlow() {
		return flow;
	}
	public void setFlow(List<FlowEntity> flow) {
		this.flow = flow;
	}


	
}
