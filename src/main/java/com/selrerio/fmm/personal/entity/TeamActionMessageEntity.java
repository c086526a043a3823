/*
 * Read-only message card returned by a team menu action. Its id is a news id, not a card id, and
 * createtime and msgtype stay as strings.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 团队菜单动作返回的消息卡片（id 为新闻 id）。
 */
public class TeamActionMessageEntity {
	private String id;
	private String title;
	private String content;
	private String createtime;
	private String msgtype;
	private String imgurl;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public String getImgurl() {
		return imgurl;
	}
}
