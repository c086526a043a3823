/*
 * Gives subclass fragments a shared set of helpers for network calls, image loading, JSON parsing
 * and request parameters. They are built in onCreate and dropped in onDestroy, so subclasses may
 * use them only between those two callbacks.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.application.MainApplication;
import com.google.gson.Gson;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class BaseFragment extends Fragment{
	/**
	 * 访问网络对象
	 */
	protected FinalHttp mHttp;
	
	/**
	 * 当前页面
	 */
	protected int mPage = 1;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		mPageColsed = false;
		mPage = 1;
		mFB = FinalBitmap.create(getActivity());
		mGson = new Gson();
		// The user id is read once here, so these parameters keep the id from creation time until
		// the fragment is created again.
		mParamsUtil = new ParamsUtil(getActivity(), MainApplication.getUserId_2());	
		mHttp = new FinalHttp();
	}
	
	private void destroyAll(){
		mFB = null;
		mGson = null;
		mParamsUtil = null;
		// Set to true after teardown so subclass code can tell that the page is gone.
		mPageColsed = true;
		mHttp = null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyAll();
	}
}
