/*
 * Lists the user's favourites (sourceType 1) or browsing history (sourceType 2) in a load-more
 * list of 20 items per page. loadData posts the inherited page counter mPage with the city id and
 * appends each successful page to datas. It disables load-more once a page comes back short.
 * onLoadMore bumps mPage and calls loadData again. Tapping a row opens HouseDetailAct with the
 * house id and a source type derived from the row's trade status.
 */
package com.selrerio.fmm.personal.ui.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.HouseHistoryEntity;
import com.selrerio.fmm.personal.result.HouseHistoryResult;
import com.selrerio.fmm.personal.ui.adapter.HouseHistoryAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.ui.widget.HListView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 收藏、浏览记录
 * 
 */
public class HouseHistoryAct extends BaseActivity implements
		AdapterView.OnItemClickListener,HListView.IHListViewListener{
	@ViewInject(id = R.id.lv_content)
	HListView lv_content;
	HouseHistoryAdapter adapter;
	ArrayList<HouseHistoryEntity> datas;
	/**
	 * 1：收藏 2：浏览记录
	 */
	int sourceType=0;
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_house_history);
		sourceType=getIntent().getIntExtra("sourceType", 0);
		switch (sourceType){
		case 1:
			addTitleBar(this, "我的收藏");
			break;
		case 2:
			addTitleBar(this, "我的浏览记录");
			break;
		}
		initVirable();
		initListener();
		loadData();
	}

	private void initVirable() {
		datas=new ArrayList<HouseHistoryEntity>();
		adapter=new HouseHistoryAdapter(getApplicationContext(), datas);
		lv_content.setAdapter(adapter);
	}

	private void initListener() {
		lv_content.setOnItemClickListener(this);
		// Only load-more paging is enabled, which is why onRefresh is left empty.
		lv_content.setPullRefreshEnable(false);
		lv_content.setPullLoadEnable(true);
		lv_content.setHListViewListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		// Row positions count the list's header views, so they are shifted to index into datas;
		// with one header, tapped position 3 maps to datas.get(2).
		position -= lv_content.getHeaderViewsCount();
		switch(parent.getId()){
		case R.id.lv_content:
			intent=new Intent(this, HouseDetailAct.class);
			intent.putExtra("id", datas.get(position).getHouseid());
			// A trade status of "ztcs" opens the detail as sourceType 0; any other status,
			// including null, opens it as 1.
			if("ztcs".equals(datas.get(position).getTradestatus())){
				intent.putExtra("sourceType", 0);
			}else{
				intent.putExtra("sourceType", 1);
			}
			startActivity(intent);
			break;
		}
	}
	/**
	 * 获取网络数据
	 */
	private void loadData() {
		AjaxParams params=mParamsUtil.collect(sourceType, MainApplication.CITY_ID, mPage, 20,"");
		// The blocking loading view appears only for the first page; later pages rely on the
		// list's load-more footer.
		if(mPage==1){
			LoadView.show(this);
		}
		mHttp.post("http://b2b.house-portal.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				lv_content.stopLoadMore();
				if(mPage==1){
					LoadView.dismiss();
				}
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					try {
						HouseHistoryResult houseResult = mGson.fromJson(t, HouseHistoryResult.class);
						datas.addAll(houseResult.getResult());
						adapter.notifyDataSetChanged();
						lv_content.setSelection(lv_content.getSelectedItemPosition());
						// A page with fewer than 20 items is taken as the last; for example, 13
						// items on page 3 disables further loading.
						if(houseResult.getResult().size()<20){
							lv_content.setPullLoadEnable(false);
						}
					} catch (Exception e) {
					}  
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(mPage==1){
					LoadView.dismiss();
				}else{
					// Rolls back the increment made in onLoadMore so the next load-more retries
					// the same page; page 1 is never decremented.
					mPage--;
				}
				lv_content.stopLoadMore();
				if(datas.size()==0){
					lv_content.setPullLoadEnable(false);
				}
				
			}

		});
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		mPage++;
		loadData();
	}

}
