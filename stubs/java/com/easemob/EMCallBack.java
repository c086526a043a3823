// Stand-in for the Easemob SDK's EMCallBack: the result of login or sending a message.
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
