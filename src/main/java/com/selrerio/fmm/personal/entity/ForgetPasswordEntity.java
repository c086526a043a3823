/*
 * Holds one status String, null until set, with no other state or behaviour.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 忘记密码实体
 *
 */
public class ForgetPasswordEntity {
	String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
