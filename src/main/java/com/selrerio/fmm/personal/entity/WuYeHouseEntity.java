/*
 * Groups a property office's contact details with the list of houses linked to it. It is a
 * getter/setter bean with no logic, and every field is null until set.
 */
package com.selrerio.fmm.personal.entity;

import java.util.List;

public class WuYeHouseEntity {
	/**
	 * 物业名称
	 */
	private String wyname;
	/**
	 * 物业电话
	 */
	private String mobile;
	/**
	 * 物业负责人
	 */
	private String wymgr;
	/**
	 * 注册经理
	 */
	private String regmgr;
	/**
	 * An image reference kept as plain text; nothing here loads or checks it.
	 */
	private String headimg;
	/**
	 * The setter stores the list reference without copying, so changes made through the caller's
	 * list show up here too.
	 */
	private List<HouseInfoEntity> houseinfo;

	public List<HouseInfoEntity> getHouseinfo() {
		return houseinfo;
	}

	public void setHouseinfo(List<HouseInfoEntity> houseinfo) {
		this.houseinfo = houseinfo;
	}

	public String getWyname() {
		return wyname;
	}

	public void setWyname(String wyname) {
		this.wyname = wyname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWymgr() {
		return wymgr;
	}

	public void setWymgr(String wymgr) {
		this.wymgr = wymgr;
	}

	public String getRegmgr() {
		return regmgr;
	}

	public void setRegmgr(String regmgr) {
		this.regmgr = regmgr;
	}

	public String getHeadimg() {
		return headimg;
	}

	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
}
