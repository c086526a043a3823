/*
 * Activity-side twin of the fragment base: it creates the same helpers in onCreate, then clears
 * them and marks the page closed in onDestroy. It also adds a login check. Subclasses read the
 * protected fields between those two callbacks and can page with mPage and the fixed mPageSize of
 * 20.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.act.LoginAct;
import com.google.gson.Gson;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class BaseFragmentActivity extends FragmentActivity{
	/**
	 * 访问网络对象
	 */
	protected FinalHttp mHttp;	
	/**
	 * 当前页面
	 */
	protected int mPage = 1;
	/**
	 * 每页个数
	 */
	protected final int mPageSize = 20;
	/**
	 * 图像加载缓存
	 */
	protected FinalBitmap mFB = null;
	/**
	 * 对象解析
	 */
	protected Gson mGson = null;
	
	protected ParamsUtil mParamsUtil = null;
	
	protected boolean mPageColsed = false;

	/**
	 * Returns true when a user is logged in. Otherwise it opens the login screen and returns
	 * false, leaving the caller to stop its own action.
	 */
	protected boolean checkLogin() {
		if (MainApplication.user == null) {
			Intent _intent = new Intent(BaseFragmentActivity.this, LoginAct.class);
			startActivity(_intent);
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		mPageColsed = false;
		mPage = 1;
		mFB = FinalBitmap.create(this);
		mGson = new Gson();
		// The user id is captured once at creation, so a later login is not reflected here until
		// the activity is recreated.
		mParamsUtil = new ParamsUtil(this, MainApplication.getUserId_2());
		mHttp = new FinalHttp();
	}
	
	private void destroyAll(){
		mFB = null;
		mGson = null;
		mParamsUtil = null;
		mPageColsed = true;
		mHttp = null;
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyAll();
	}
}
