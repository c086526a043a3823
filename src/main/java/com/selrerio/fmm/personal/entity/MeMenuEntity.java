/*
 * Mutable menu item that pairs an int id with its display string str, set through plain setters.
 */
package com.selrerio.fmm.personal.entity;

/**
 * "我的"页面菜单项。
 */
public class MeMenuEntity {
	private int id;
	private String str;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
}
