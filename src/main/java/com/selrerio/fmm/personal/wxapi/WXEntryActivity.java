/*
 * Empty subclass; all its behaviour comes from the inherited WXCallbackActivity.
 */
package com.selrerio.fmm.personal.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
