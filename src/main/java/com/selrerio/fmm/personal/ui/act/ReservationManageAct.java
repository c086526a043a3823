/*
 * Shows the user's viewing reservations as a paged list that loads more as the user scrolls, 20
 * per page, from the page counter mPage in BaseActivity. onLoadMore advances mPage and calls
 * loadData. Page 1 builds the list and adapter; later pages append to it. A short page turns
 * loading off. Tapping an item opens the house detail.
 */
package com.selrerio.fmm.personal.ui.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.ReservationEntity;
import com.selrerio.fmm.personal.result.ReservationResult;
import com.selrerio.fmm.personal.ui.adapter.ReservationAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.ui.widget.HListView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * 预约管理界面
 */
public class ReservationManageAct extends BaseActivity implements AdapterView.OnItemClickListener,HListView.IHListViewListener {

	@ViewInject(id=R.id.lv_content)
	HListView lv_content;
	
	ReservationAdapter adapter;
	ArrayList<ReservationEntity> datas;
	
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_list);
		addTitleBar(this, "预约看房");
		lv_content.setDivider(null);
		lv_content.setDividerHeight(0);
		initListener();
		loadData();
	}
	
	private void initListener(){
		lv_content.setOnItemClickListener(this);
		// Only load-more is enabled, which is why onRefresh is empty.
		lv_content.setPullRefreshEnable(false);
		lv_content.setPullLoadEnable(true);
		lv_content.setHListViewListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReservationEntity data = (ReservationEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, HouseDetailAct.class);
		
		int sourceType = 1;
		// Flag 2 opens the detail with sourceType 0; any other flag uses 1.
		if(data.getFlag() == 2){
			sourceType = 0 ;
		}
		intent.putExtra("id", data.getHouseid());
		intent.putExtra("sourceType", sourceType);
		startActivity(intent);
	}
	
	private void loadData(){
		// Page size is 20, and the same 20 is the last-page threshold below.
		AjaxParams params = mParamsUtil.getReservations(mPage, 20) ;
		mHttp.post("http://server.example/inte/AppInter.ashx", params,new AjaxCallBack<String>(){
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				lv_content.stopLoadMore();
				int code = ResultUtil.checkInfo(t, true, getApplicationContext());
				switch (code) {
				case 100:
					ReservationResult result = mGson.fromJson(t, ReservationResult.class);
					// Page 1 replaces the list and its adapter. Later pages append to datas, the
					// list handed to the adapter, and then notify it.
					if(mPage ==1){
						datas = result.getResult();
						adapter = new ReservationAdapter(ReservationManageAct.this, datas);
						lv_content.setAdapter(adapter);
					}else{
						datas.addAll(result.getResult());
						adapter.notifyDataSetChanged();
						lv_content.setSelection(lv_content.getSelectedItemPosition());
					}
					// Example: 45 reservations arrive as pages of 20, 20 and 5, and the page of 5
					// switches load-more off.
					if(result.getResult().size()<20){
						lv_content.setPullLoadEnable(false) ;
					}
					break;
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				lv_content.stopLoadMore();
				// Undo the increment from onLoadMore so the next load-more asks for the same page
				// again; page 1 is never decremented.
				if(mPage > 1){
					mPage-- ;
				}
				// With nothing loaded, load-more is switched off, so an empty list offers no
				// further loading.
				if(datas == null || datas.size() ==0){
					lv_content.setPullLoadEnable(false) ;
				}
			}
			
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		mPage++ ;
		loadData();
	}

}
