/*
 * Interface fields are implicitly public static final, so these four message kinds are
 * compile-time int constants from 0 to 3.
 */
package com.selrerio.fmm.personal.interfaces;

public interface ITeamMessageType {
	/** 消息类型：接受文字消息 */
	int MESSAGE_TYPE_RECV_TXT = 0;
	/** 消息类型：发送文字消息 */
	int MESSAGE_TYPE_SENT_TXT = 1;
	/** 消息类型：发送语音消息 */
	int MESSAGE_TYPE_SENT_VOICE = 2;
	/** 消息类型：接受图片消息 */
	int MESSAGE_TYPE_RECV_IMGAGETXTE = 3;
}
