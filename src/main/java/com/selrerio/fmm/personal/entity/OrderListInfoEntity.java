/*
 * Holds one row of an order list: the core order fields also found in OrderInfoEntity, with
 * orderphase in place of that class's remark and flow list. All twelve fields are package-private
 * and each has a plain get/set pair with no validation, so unset numbers read as 0 or 0.0 and
 * unset text as null.
 */
package com.selrerio.fmm.personal.entity;

public class OrderListInfoEntity {
	String id;
	String buildname;
	double trxprice;
	double trxarea;
	String isred;
	String isfullpay;
	String ordertime;
	String ordernum;
	/**
	 * orderphase is plain text, whereas OrderPhaseEntity carries an int nodecode beside a name and
	 * time; this class does no conversion between the two.
	 */
	String orderphase;
	String cjorgname;
	String cjuser;
	/**
	 * isbuy is an int that accepts any value and reads as 0 when unset, as in OrderInfoEntity, so
	 * code reading either class sees the same default.
	 */
	int isbuy;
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
	public String getOrderphase() {
		return orderphase;
	}
	public void setOrderphase(String orderphase) {
		this.orderphase = orderphase;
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
	public int getIsbuy() {
		return isbuy;
	}
	public void setIsbuy(int isbuy) {
		this.isbuy = isbuy;
	}
	
	
}
