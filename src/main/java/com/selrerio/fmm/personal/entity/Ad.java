/*
 * Read-only home-page ad record holding id, class id, title and image URL, with no setters.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 首页广告图：点击打开 id 对应的新闻。
 */
public class Ad {
	private String id;
	private String classId;
	private String title;
	private String imgUrl;

	public String getId() {
		return id;
	}
	public String getClassId() {
		return classId;
	}
	public String getTitle() {
		return title;
	}
	public String getImgUrl() {
		return imgUrl;
	}
}
