/*
 * Holds a video's id, title, file path, duration and size as public fields.
 */
package com.selrerio.fmm.personal.easemob.entity;

public class VideoEntity {
	public int ID;
    public String title;
    public String filePath;
    public int duration;
    public int size;

}
