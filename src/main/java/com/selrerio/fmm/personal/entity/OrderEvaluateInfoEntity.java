/*
 * Groups one order evaluation: id, username, fmmuser, othereval and orgname as text, an int
 * isfinish and two lists of OrderRatingInfoEntity, each exposed through a plain get/set pair. The
 * fields have package-private access, so other classes in this package can read or write them
 * directly without going through the accessors.
 */
package com.selrerio.fmm.personal.entity;

import java.util.List;

public class OrderEvaluateInfoEntity {
	String id;
	String username;
	String fmmuser;
	String othereval;
	String orgname;
	int isfinish;
	/**
	 * traceinfo and orginfo are kept by reference: the setters store the caller's list and the
	 * getters return that same list, so changes made on either side show up in the entity, and
	 * both are null until set.
	 */
	List<OrderRatingInfoEntity>traceinfo;
	List<OrderRatingInfoEntity> orginfo;
	public String getOthereval() {
		return othereval;
	}
	public void setOthereval(String othereval) {
		this.othereval = othereval;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getIsfinish() {
		return isfinish;
	}
	public void setIsfinish(int isfinish) {
		this.isfinish = isfinish;
	}
	public String getOrgname() {
		return orgname;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public List<OrderRatingInfoEntity> getOrginfo() {
		return orginfo;
	}
	public void setOrginfo(List<OrderRatingInfoEntity> orginfo) {
		this.orginfo = orginfo;
	}
	public String getFmmuser() {
		return fmmuser;
	}
	public void setFmmuser(String fmmuser) {
		this.fmmuser = fmmuser;
	}
	public List<OrderRatingInfoEntity> getTraceinfo() {
		return traceinfo;
	}
	public void setTraceinfo(List<OrderRatingInfoEntity> traceinfo) {
		this.traceinfo = traceinfo;
	}

	
}
