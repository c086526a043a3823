/*
 * Carries the one image address returned after an avatar upload.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 上传头像返回的图片地址。
 */
public class PostImageEntity {
	private String img;

	public String getImg() {
		return img;
	}
}
