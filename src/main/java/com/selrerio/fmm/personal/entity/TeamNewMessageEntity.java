/*
 * Read-only latest team message with no setters: id is the news id, and zhaiyao, msgtype and
 * dbtype are strings passed through as the server sends them.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 团队最新消息（id 为新闻 id）。
 */
public class TeamNewMessageEntity {
	private String id;
	private String title;
	private String zhaiyao;
	private String imgurl;
	private String createtime;
	private String msgtype;
	private String dbtype;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getZhaiyao() {
		return zhaiyao;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public String getDbtype() {
		return dbtype;
	}
}
