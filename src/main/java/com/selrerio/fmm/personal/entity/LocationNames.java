/*
 * Holds one location record in public fields. Only id and title have getters, and toString prints
 * every field for logging, with parentid shown under the label Parentid.
 */
package com.selrerio.fmm.personal.entity;

public class LocationNames {

	public int id;
	public String title;
	public String abbr;
	public int parentid;
	public int classlayer;
	public String classlist;
	public String ishot;
	public int sortid;
	public int flag;
	public String iscity;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "LocationNames [id=" + id + ", title=" + title + ", abbr=" + abbr + ", Parentid=" + parentid
				+ ", classlayer=" + classlayer + ", classlist=" + classlist + ", ishot=" + ishot + ", sortid=" + sortid
				+ ", flag=" + flag + ", iscity=" + iscity + "]";
	}

}
