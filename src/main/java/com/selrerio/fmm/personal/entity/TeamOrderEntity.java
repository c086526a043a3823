/*
 * Read-only bottom-menu item of the team message screen. parentid 0 marks a top-level entry,
 * porder gives its sort position, and linkurl is its target.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 团队消息底部菜单项：parentid 0 为一级菜单，按 porder 排序。
 */
public class TeamOrderEntity {
	private int id;
	private String name;
	private int parentid;
	private int type;
	private String linkurl;
	private int porder;

	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getParentid() {
		return parentid;
	}
	public int getType() {
		return type;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public int getPorder() {
		return porder;
	}
}
