/*
 * Read-only data for one chat-history row: nickname, photo, message content, time, and unreadNum
 * as an int.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 聊天记录列表的一行。
 */
public class ChatHistoryEntity {
	private String nickname;
	private String content;
	private String time;
	private String photo;
	private int unreadNum;

	public String getNickname() {
		return nickname;
	}
	public String getContent() {
		return content;
	}
	public String getTime() {
		return time;
	}
	public String getPhoto() {
		return photo;
	}
	public int getUnreadNum() {
		return unreadNum;
	}
}
