/*
 * Detail record that extends the list entity with extra read-only fields: audio file, creation
 * time, district and plate ids, hire method, owner name and phone, worker id and name, wyname, and
 * head image.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 求购/求租详情：列表字段之外加上业主、语音、受理经纪人。
 */
public class HouseQiuZhuQiuGouEntity extends HouseQiuZhuQiuGouListEntity {
	private String audfile;
	private String createtime;
	private int districtid;
	private int plateid;
	private String hiremethod;
	private String ownername;
	private String ownerphone;
	private String workid;
	private String workname;
	private String wyname;
	private String headimg;

	public String getAudfile() {
		return audfile;
	}
	public String getCreatetime() {
		return createtime;
	}
	public int getDistrictid() {
		return districtid;
	}
	public int getPlateid() {
		return plateid;
	}
	public String getHiremethod() {
		return hiremethod;
	}
	public String getOwnername() {
		return ownername;
	}
	public String getOwnerphone() {
		return ownerphone;
	}
	public String getWorkid() {
		return workid;
	}
	public String getWorkname() {
		return workname;
	}
	public String getWyname() {
		return wyname;
	}
	public String getHeadimg() {
		return headimg;
	}
}
