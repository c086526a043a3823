/*
 * Read-only message-center item: title, body text, publish time and image address, filled from
 * parsed data since there are no setters.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 消息中心的一条消息。
 */
public class MessageEntity {
	private String title;
	private String content;
	private String pubtime;
	private String imgurl;

	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getPubtime() {
		return pubtime;
	}
	public String getImgurl() {
		return imgurl;
	}
}
