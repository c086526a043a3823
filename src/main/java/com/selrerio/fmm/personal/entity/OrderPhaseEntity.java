/*
 * Holds one phase node: nodename, an int nodecode and nodetime as text; nothing orders nodes or
 * checks codes, and an unset nodecode reads as 0.
 */
package com.selrerio.fmm.personal.entity;

public class OrderPhaseEntity {
	String nodename;
	int nodecode;
	String nodetime;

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
	public int getNodecode() {
		return nodecode;
	}
	public void setNodecode(int nodecode) {
		this.nodecode = nodecode;
	}
		
}
