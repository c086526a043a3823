// Stand-in for the Easemob SDK's EMMessage: a chat message kept in memory (type, direction,
// status, from/to, time, body, string attributes).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
	public enum Type {
		TXT
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		CREATE, INPROGRESS, SUCCESS, FAIL
	}

	public Direct direct;
	public Status status = Status.CREATE;
	private final Type mType;
	private final String mMsgId = UUID.randomUUID().toString();
	private final Map<String, String> mAttributes = new HashMap<String, String>();
	private String mFrom;
	private String mTo;
	private long mMsgTime = System.currentTimeMillis();
	private MessageBody mBody;
	boolean unread;

	private EMMessage(Type type, Direct direct) {
		mType = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(type, Direct.RECEIVE);
	}

	public Type getType() {
		return mType;
	}

	public String getMsgId() {
		return mMsgId;
	}

	public void addBody(MessageBody body) {
		mBody = body;
	}

	public MessageBody getBody() {
		return mBody;
	}

	public void setReceipt(String to) {
		mTo = to;
	}

	public String getTo() {
		return mTo;
	}

	public void setFrom(String from) {
		mFrom = from;
	}

	public String getFrom() {
		return mFrom;
	}

	public long getMsgTime() {
		return mMsgTime;
	}

	public void setMsgTime(long time) {
		mMsgTime = time;
	}

	public void setAttribute(String name, String value) {
		mAttributes.put(name, value);
	}

	public String getStringAttribute(String name, String defaultValue) {
		String value = mAttributes.get(name);
		return value == null ? defaultValue : value;
	}
}
