/*
 * Base response holder; subclasses add a typed result field beside code and msg.
 */
package com.selrerio.fmm.lib.result;

/**
 * 服务器返回：code 100 为成功，msg 为提示
 */
public class JsonResult {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
