// Stand-in for the Umeng share SinaSsoHandler (Sina Weibo sign-on; request code 5668 as the SDK).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	@Override
	public int getRequestCode() {
		return 5668;
	}
}
