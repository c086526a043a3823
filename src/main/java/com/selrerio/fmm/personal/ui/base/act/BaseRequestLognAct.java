package com.selrerio.fmm.personal.ui.base.act;

import com.selrerio.fmm.lib.utils.ShowMessageUtil;

/**
 * 需要向服务器请求列表数据的页面基类：子类在 {@link #getData()} 中发请求，请求失败时提示网络错误。
 */
public abstract class BaseRequestLognAct extends BaseActivity {

	/**
	 * 请求（或重新请求）页面数据
	 */
	protected abstract void getData();

	/**
	 * 提示网络连接失败
	 */
	protected void showNetErrorToastMessage() {
		ShowMessageUtil.showFailNetError(this);
	}
}
