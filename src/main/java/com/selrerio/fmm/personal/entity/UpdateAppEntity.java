/*
 * Read-only update description: verId is the integer compared with the installed version number,
 * verName is the display label, and downloadUrl and updateInfo are what the prompt offers.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 版本更新信息：verId 大于本机版本号时提示更新。
 */
public class UpdateAppEntity {
	private String softName;
	private int verId;
	private String verName;
	private String downloadUrl;
	private String updateInfo;
	private int verType;

	public String getSoftName() {
		return softName;
	}
	public int getVerId() {
		return verId;
	}
	public String getVerName() {
		return verName;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public String getUpdateInfo() {
		return updateInfo;
	}
	public int getVerType() {
		return verType;
	}
}
