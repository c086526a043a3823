/*
 * Holder for the outcome of one upload; its fields have getters only.
 */
package com.selrerio.fmm.lib.entity;

/**
 * 上传的一张图片：status 1 为成功，oname 为原文件名，img 为地址
 */
public class UploadEntity {
	private int status;
	private String oname;
	private String img;

	public int getStatus() {
		return status;
	}

	public String getOname() {
		return oname;
	}

	public String getImg() {
		return img;
	}
}
