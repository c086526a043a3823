// Stand-in for the Umeng share SHARE_MEDIA: the platforms one can share to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, SMS
}
