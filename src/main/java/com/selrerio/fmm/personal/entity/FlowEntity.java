/*
 * Describes one node of a flow: its name, time, order and status, its images and key info, and the
 * documents each side must upload. Fields are package-private with public accessors and no logic,
 * so classes in this package can bypass the setters.
 */
package com.selrerio.fmm.personal.entity;

import java.util.List;

/**
 * 流程实体
 */
public class FlowEntity {
	String nodetime,nodename,fid;
	/**
	 * Both ints start at 0, so an unset node reports order 0 and status 0.
	 */
	int nodeorder, status;
	/**
	 * The arrays and the keyinfo list are kept by reference and start as null, so callers looping
	 * over them must check for null first.
	 */
	String[] img;
	List<KeyInfoEntity> keyinfo;
	/**买方资料需上传*/
	String[] buydata;
	/**卖房资料需上传*/
	String[] selldata;
	public String getFlowdetail() {
		return flowdetail;
	}

	public void setFlowdetail(String flowdetail) {
		this.flowdetail = flowdetail;
	}

	String flowdetail;

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getNodetime() {
		return nodetime;
	}

	public void setNodetime(String nodetime) {
		this.nodetime = nodetime;
	}

	public String getNodename() {
		return nodename;
	}

	public void setNodename(String nodename) {
		this.nodename = nodename;
	}

	public int getNodeorder() {
		return nodeorder;
	}

	public void setNodeorder(int nodeorder) {
		this.nodeorder = nodeorder;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String[] getImg() {
		return img;
	}

	public void setImg(String[] img) {
		this.img = img;
	}

	public List<KeyInfoEntity> getKeyinfo() {
		return keyinfo;
	}

	public void setKeyinfo(List<KeyInfoEntity> keyinfo) {
		this.keyinfo = keyinfo;
	}

	public String[] getBuydata() {
		return buydata;
	}

	public void setBuydata(String[] buydata) {
		this.buydata = buydata;
	}

	public String[] getSelldata() {
		return selldata;
	}

	public void setSelldata(String[] selldata) {
		this.selldata = selldata;
	}
}
