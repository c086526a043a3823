/*
 * Plain holder for an appointment date string and a time-of-day phase, with getters and setters.
 */
package com.selrerio.fmm.lib.entity;

/**
 * 预约时间：日期“yyyy-MM-dd HH:mm:ss”和时段（0 全天，1 上午，2 下午，3 晚上）
 */
public class AppointmentDateEntity {
	private String date;
	private int phaseid;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getPhaseid() {
		return phaseid;
	}

	public void setPhaseid(int phaseid) {
		this.phaseid = phaseid;
	}
}
