/*
 * Holds chat SDK state: it initializes EMChat once per helper instance, keeps an in-memory contact
 * map keyed by string, and reads the logged-in chat account from EMChatManager.
 */
package com.selrerio.fmm.personal.easemob;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.selrerio.fmm.personal.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信初始化，保存联系人列表；当前聊天账号取自已登录的环信用户。
 */
public class DemoHXSDKHelper {
	private Map<String, User> contactList = new HashMap<String, User>();
	private boolean sdkInited = false;

	/**
	 * Synchronized so concurrent calls cannot initialize twice; it returns true in every case.
	 */
	public synchronized boolean onInit(Context context) {
		if (!sdkInited) {
			EMChat.getInstance().init(context);
			sdkInited = true;
		}
		return true;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	/** 当前登录的环信账号，未登录为 null */
	public String getHXId() {
		return EMChatManager.getInstance().getCurrentUser();
	}
}
