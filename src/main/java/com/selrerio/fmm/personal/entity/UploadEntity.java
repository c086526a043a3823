/*
 * Mutable pending listing upload that UploadDataDB saves and loads, so every field has a getter
 * and setter. The building data, house data and both image groups are each held as a single
 * string, not as collections.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 待上传的发布房源记录（UploadDataDB 存取）。
 */
public class UploadEntity {
	/**
	 * A string key, unlike the int ids of the team message entities.
	 */
	private String id;
	private int type;
	private String mobile;
	private String buildinfo;
	private String houseinfo;
	private String videoPath;
	/**
	 * All house images share this one string, and houseTypeImages works the same way; how several
	 * images are packed into it is up to the code that writes the field.
	 */
	private String houseImages;
	private String houseTypeImages;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getBuildinfo() {
		return buildinfo;
	}
	public void setBuildinfo(String buildinfo) {
		this.buildinfo = buildinfo;
	}
	public String getHouseinfo() {
		return houseinfo;
	}
	public void setHouseinfo(String houseinfo) {
		this.houseinfo = houseinfo;
	}
	public String getVideoPath() {
		return videoPath;
	}
	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
	public String getHouseImages() {
		return houseImages;
	}
	public void setHouseImages(String houseImages) {
		this.houseImages = houseImages;
	}
	public String getHouseTypeImages() {
		return houseTypeImages;
	}
	public void setHouseTypeImages(String houseTypeImages) {
		this.houseTypeImages = houseTypeImages;
	}
}
