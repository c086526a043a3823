/*
 * Holds the logged-in member as parsed from the server, read through getters only; password is the
 * one writable field and has no getter. LoginAct hashes getId() with MD5 to form the chat account
 * name. utype 1 marks a phone-and-password account, the value LoginAct sends when logging in.
 */
package com.selrerio.fmm.personal.entity;

/**
 * 登录会员：id 为请求里的 uId，utype 1 为手机密码账号。
 */
public class MemberInfo {
	private String id;
	private String loginid;
	private String username;
	private String nickname;
	private String mobile;
	private String email;
	private String address;
	private String headUrl;
	private String sexStr;
	private int utype;
	private String password;

	public String getId() {
		return id;
	}
	public String getLoginid() {
		return loginid;
	}
	public String getUsername() {
		return username;
	}
	public String getNickname() {
		return nickname;
	}
	public String getMobile() {
		return mobile;
	}
	public String getEmail() {
		return email;
	}
	public String getAddress() {
		return address;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getSexStr() {
		return sexStr;
	}
	public int getUtype() {
		return utype;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
