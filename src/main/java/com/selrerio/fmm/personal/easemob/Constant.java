/*
 * String constants: an account-removed key, item names for new friends and groups, and message
 * attribute keys for video and voice calls.
 */
package com.selrerio.fmm.personal.easemob;

public class Constant {
	public static final String ACCOUNT_REMOVED = "account_removed";
	
	// 新的朋友
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	// 群聊
	public static final String GROUP_USERNAME = "item_groups";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	
}
