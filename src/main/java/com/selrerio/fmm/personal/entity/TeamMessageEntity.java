/*
 * Mutable team message with a getter and setter for every field, unlike the read-only server
 * entities, so callers can build one field by field before storing it. Rows are kept per user
 * through userid. type selects the kind of message, and newsid carries a news id only when type is
 * 3. showtime is a long while createtime is a string, so the two time fields can't be swapped for
 * each other.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 团队消息，FinalDb 按 userid 存本地；type 3 为新闻，newsid 为新闻 id。
 */
public class TeamMessageEntity {
	private int id;
	private int type;
	private String msg;
	private long showtime;
	private String title;
	private String imgurl;
	private String newsid;
	private String msgtype;
	private String dbtype;
	private String createtime;
	private String userid;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public long getShowtime() {
		return showtime;
	}
	public void setShowtime(long showtime) {
		this.showtime = showtime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	/**
	 * The accessors are named NewsId although the field is spelled newsid.
	 */
	public String getNewsId() {
		return newsid;
	}
	public void setNewsId(String newsid) {
		this.newsid = newsid;
	}
	public String getMsgtype() {
		return msgtype;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public String getDbtype() {
		return dbtype;
	}
	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
