// Stand-in for the Easemob SDK's EMConnectionListener (-1014: signed in elsewhere, -1023: removed).
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
