// Stand-in for the Umeng WeChat callback activity: a plain Activity (no WeChat answers arrive).
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
