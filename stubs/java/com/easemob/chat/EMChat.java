// Stand-in for the Easemob SDK's EMChat: nothing to start; init and setAppInited only mark it.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();
	private boolean mInited;

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
	}

	public void setAppInited() {
		mInited = true;
	}

	public boolean isAppInited() {
		return mInited;
	}
}
