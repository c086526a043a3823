/*
 * Read-only news item with no setters: the list shows title, newsInfo and imgUrl, and the detail
 * screen shows the full body in newsContent, with source and addTime alongside.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 资讯：列表显示 title、newsInfo、imgUrl，详情显示 newsContent。
 */
public class News {
	private String id;
	private String title;
	private String newsInfo;
	private String imgUrl;
	private String source;
	private String addTime;
	private String newsContent;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getNewsInfo() {
		return newsInfo;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getSource() {
		return source;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getNewsContent() {
		return newsContent;
	}
}
