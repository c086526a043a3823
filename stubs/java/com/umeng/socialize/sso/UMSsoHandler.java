// Stand-in for the Umeng share UMSsoHandler: single sign-on with a platform's own app (none here).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract int getRequestCode();

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
