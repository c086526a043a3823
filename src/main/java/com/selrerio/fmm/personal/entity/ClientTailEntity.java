/*
 * Read-only follow-up record with its content and creation time, both strings.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 客户跟进记录。
 */
public class ClientTailEntity {
	private String content;
	private String createtime;

	public String getContent() {
		return content;
	}
	public String getCreatetime() {
		return createtime;
	}
}
