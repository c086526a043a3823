// Stand-in for the Easemob SDK's EMChatManager: no chat server. Any non-empty account and password
// sign in; each account's conversations are kept in memory. login/sendMessage answer their
// callback on a background thread, as the SDK does. receiveMessage and disconnect are the
// stand-in's ways for a test to make a message arrive or the connection drop.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private final Map<String, Hashtable<String, EMConversation>> mAccounts = new HashMap<String, Hashtable<String, EMConversation>>();
	private final List<EMEventListener> mEventListeners = new CopyOnWriteArrayList<EMEventListener>();
	private final List<EMConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private volatile String mCurrentUser;
	private volatile String mCurrentUserNick;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public void login(final String user, String password, final EMCallBack callBack) {
		final boolean ok = !TextUtils.isEmpty(user) && !TextUtils.isEmpty(password);
		if (ok) {
			mCurrentUser = user;
		}
		new Thread() {
			@Override
			public void run() {
				if (ok) {
					callBack.onSuccess();
					for (EMConnectionListener listener : mConnectionListeners) {
						listener.onConnected();
					}
				} else {
					callBack.onError(-1005, "invalid user or password");
				}
			}
		}.start();
	}

	public void logout() {
		mCurrentUser = null;
		mCurrentUserNick = null;
	}

	public String getCurrentUser() {
		return mCurrentUser;
	}

	public boolean updateCurrentUserNick(String nick) {
		if (mCurrentUser == null) {
			return false;
		}
		// Only keeps the nickname here for getCurrentUserNick; the Easemob SDK sends it to the
		// server so that push notifications can show it.
		mCurrentUserNick = nick;
		return true;
	}

	/** For tests: the nickname last set for the signed-in account. */
	public String getCurrentUserNick() {
		return mCurrentUserNick;
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		if (mCurrentUser == null) {
			return new Hashtable<String, EMConversation>();
		}
		Hashtable<String, EMConversation> conversations = mAccounts.get(mCurrentUser);
		if (conversations == null) {
			conversations = new Hashtable<String, EMConversation>();
			mAccounts.put(mCurrentUser, conversations);
		}
		return conversations;
	}

	public synchronized EMConversation getConversation(String userName) {
		Hashtable<String, EMConversation> conversations = getAllConversations();
		EMConversation conversation = conversations.get(userName);
		if (conversation == null) {
			conversation = new EMConversation(userName);
			conversations.put(userName, conversation);
		}
		return conversation;
	}

	public int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : new ArrayList<EMConversation>(getAllConversations().values())) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	public void sendMessage(final EMMessage message, final EMCallBack callBack) {
		final boolean ok = mCurrentUser != null;
		if (ok) {
			message.setFrom(mCurrentUser);
			message.direct = EMMessage.Direct.SEND;
			message.status = EMMessage.Status.SUCCESS;
			getConversation(message.getTo()).addMessage(message);
		} else {
			message.status = EMMessage.Status.FAIL;
		}
		new Thread() {
			@Override
			public void run() {
				if (ok) {
					callBack.onSuccess();
				} else {
					callBack.onError(-1001, "not logged in");
				}
			}
		}.start();
	}

	/** Stand-in only: a message from another user arrives for the signed-in user. */
	public void receiveMessage(EMMessage message) {
		message.direct = EMMessage.Direct.RECEIVE;
		message.setReceipt(mCurrentUser);
		message.status = EMMessage.Status.SUCCESS;
		message.unread = true;
		getConversation(message.getFrom()).addMessage(message);
		EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
		for (EMEventListener listener : mEventListeners) {
			listener.onEvent(event);
		}
	}

	/** Stand-in only: the connection drops with the given error (-1014, -1023, ...). */
	public void disconnect(int error) {
		for (EMConnectionListener listener : mConnectionListeners) {
			listener.onDisconnected(error);
		}
	}

	public void registerEventListener(EMEventListener listener) {
		mEventListeners.add(listener);
	}

	public void unregisterEventListener(EMEventListener listener) {
		mEventListeners.remove(listener);
	}

	public void addConnectionListener(EMConnectionListener listener) {
		mConnectionListeners.add(listener);
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		mConnectionListeners.remove(listener);
	}
}
