/*
 * Lists the logged-in user's orders and opens one's details. onCreate posts a list request for
 * page mpage with the user's mobile and a size argument, and the response fills the adapter. On
 * page 1 a loading view is shown and the list is replaced; later pages append. Tapping a row
 * starts OrderDetailAct with that order's id.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.OrderListInfoEntity;
import com.selrerio.fmm.personal.result.OrderListInfoResult;
import com.selrerio.fmm.personal.ui.adapter.OrderListInfoAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 用户订单列表界面
 *
 */
public class OrderListAct extends BaseActivity implements AdapterView.OnItemClickListener{
	@ViewInject(id =R.id.lv_content)
	ListView mlv;
	List<OrderListInfoEntity> mdata;
	OrderListInfoAdapter madpater;
	FinalHttp mhttp;
	Gson mgson;
	
	/**
	 * Page number; 1 shows the loading view and replaces the list, larger values append without
	 * it.
	 */
	int mpage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_order);
		addTitleBar(this, "我的订单");
		initVirable();
		initListener();
		getData();
	}

	/**
	 * 初始化变量
	 */
	private void initVirable() {
		mhttp = new FinalHttp();
		mgson = new Gson();
		mdata = new ArrayList<>();
		madpater = new OrderListInfoAdapter(mdata, this);
		mlv.setAdapter(madpater);
	}
	
	private void initListener(){
		mlv.setOnItemClickListener(this);
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
		// Requires MainApplication.user to be set, since its mobile is read unconditionally.
		AjaxParams _params = mParamsUtil.getOrderListInfo(1, MainApplication.user.getMobile(), mpage, 20);
		if( mpage == 1 ){
			LoadView.show(this);
		}
		mhttp.post("http://b2b.shop.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(mpage == 1  ){
					LoadView.dismiss();
				}
				// Only a checkInfo result of 100 updates the list.
				if( ResultUtil.checkInfo(t, true, getApplicationContext()) == 100 ){
					OrderListInfoResult _result = mgson.fromJson(t, OrderListInfoResult.class);
					if( mpage == 1 ){//第一页
						mdata.clear();
						mdata.addAll(_result.getResult());
						madpater.notifyDataSetChanged();
					}else{
						mdata.addAll(_result.getResult());
						madpater.notifyDataSetChanged();
						// Restores the selected position after appending so the view doesn't jump.
						mlv.setSelection(mlv.getSelectedItemPosition());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if( mpage == 1 ){
					LoadView.dismiss();
				}
				ShowMessageUtil.showFailNetError(getApplicationContext());
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
		Intent _intent = new Intent(this, OrderDetailAct.class);
		// OrderDetailAct reads this "id" extra in its onCreate.
		_intent.putExtra("id", mdata.get(position).getId());
		startActivity(_intent);
	}
}
