/*
 * Read-only contact holding a user name and a mobile number.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 订单流程节点的关键联系人。
 */
public class KeyInfoEntity {
	private String username;
	private String mobile;

	public String getUsername() {
		return username;
	}
	public String getMobile() {
		return mobile;
	}
}
