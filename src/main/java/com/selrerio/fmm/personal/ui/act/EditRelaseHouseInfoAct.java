/*
 * Opens an edit screen for one house listing. It reads the listing id and source type from the
 * launching Intent, then places either the second-hand sale form fragment (type 0) or the rental
 * form fragment (any other type) into R.id.content. It then posts a detail request and hands the
 * parsed HouseInfoEntity to whichever fragment was created. onCreate must call getIntentInfo
 * before initFragment and getHouseInfoData, because both branch on sourceType. Pressing back shows
 * an exit-edit dialog, while the title-bar back button finishes directly.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.selrerio.fmm.personal.result.HouseDetailResult;
import com.selrerio.fmm.personal.ui.fragment.BaseFragmentActivity;
import com.selrerio.fmm.personal.ui.fragment.RelaseHouseRentFragment;
import com.selrerio.fmm.personal.ui.fragment.RelaseSecondHouseSaleFragment;
import com.google.gson.Gson;
import com.elrario.lib.ui.view.HToast;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 编辑房源信息（二手房 / 租房）
 */
public class EditRelaseHouseInfoAct extends BaseFragmentActivity implements View.OnClickListener{
	@ViewInject(id=R.id.ib_back)
	ImageButton mibBack;
	String id;
	/**
	 * Defaults to 0, so a launch without the extra opens the second-hand sale form.
	 */
	int sourceType=0;
	HouseInfoEntity mentity;
	/**
	 * Only one of these two fragments is created per launch, chosen by sourceType; the other stays
	 * null.
	 */
	RelaseSecondHouseSaleFragment mSaleFragment;
	RelaseHouseRentFragment mRentFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_house_info);
		FinalActivity.initInjectedView(this);
		initListener();
		getIntentInfo();
		initFragment();
		getHouseInfoData(id, sourceType);
	}
	private void initListener(){
		mibBack.setOnClickListener(this);
	}
	private void initFragment(){
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(sourceType==0){
			mSaleFragment=new RelaseSecondHouseSaleFragment();
			transaction.replace(R.id.content, mSaleFragment);
		}else{
			mRentFragment=new RelaseHouseRentFragment();
			transaction.replace(R.id.content, mRentFragment);
		}
		transaction.commit();
	}
	private void getIntentInfo(){
		id=getIntent().getStringExtra("id");
		// The extra key is "sourseType"; a caller that puts the value under any other key leaves
		// sourceType at 0.
		sourceType=getIntent().getIntExtra("sourseType", 0);
	}
	/**
	 * 获取后台信息
	 * @param id
	 * @param type
	 */
	private void getHouseInfoData(String id,int type) {
		AjaxParams params = null;
		// Type 1 requests the rental detail; every other value, including the default 0, requests
		// the second-hand detail.
		if(type==1){//租房
			params = mParamsUtil.fangRentDetail(id);
		}else{//二手房
			params = mParamsUtil.fangBuyDetail(id);
		}
		LoadView.show(this);
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post("http://b2b.house-portal.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				HToast.showLongText(getApplicationContext(), "无法获取到数据");
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Gson gson=new Gson();
				LoadView.dismiss();
				// The entity reaches a fragment only when checkInfo returns 100 and the result is
				// non-null. The matching fragment field was assigned in initFragment before this
				// request was sent.
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					HouseDetailResult result=gson.fromJson(t, HouseDetailResult.class);
					mentity=result.getResult();
					if(mentity!=null){
						if(sourceType==0){
							mSaleFragment.setHouseInfo(mentity);
						}else{
							mRentFragment.setHouseInfo(mentity);
						}
					}
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		DialogUtils.showExitEditDialog(this);
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		default:
			break;
		}
	}
}
