/*
 * Holds four package-private int values, three permission flags and a count, each 0 until set;
 * unlike the listing detail class it is not Serializable.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 首页菜单控制实体
 *
 */
public class ControlMenuEntity {
	//isorder是否有整套预约权限   是否有二手房单边委托权限	   是否有租房委托权限
	int isorder,iserfun,iszufun,count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIsorder() {
		return isorder;
	}

	public void setIsorder(int isorder) {
		this.isorder = isorder;
	}

	public int getIserfun() {
		return iserfun;
	}

	public void setIserfun(int iserfun) {
		this.iserfun = iserfun;
	}

	public int getIszufun() {
		return iszufun;
	}

	public void setIszufun(int iszufun) {
		this.iszufun = iszufun;
	}
	
	
}
