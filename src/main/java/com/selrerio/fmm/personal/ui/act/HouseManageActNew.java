/*
 * Manages the user's own house posts in two tabs. In sale mode (the "sale" extra) the tabs read 求购
 * and 出售; otherwise they read 求租 and 出租. The field type (1–4) encodes mode and tab, and it selects
 * the list request, the publish-status request and the detail screen opened on tap. loadData
 * replaces the list and adapter on page 1 and appends on later pages. Switching tabs, or an OK
 * result from a detail screen, resets to page 1. updateStatus sends a publish toggle for one row
 * and changes its pubstatus only when the server answers 100.
 */
package com.selrerio.fmm.personal.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.selrerio.fmm.personal.result.HouseResult;
import com.selrerio.fmm.personal.ui.adapter.HouseManageAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.google.gson.Gson;
import com.elrario.lib.ui.widget.HListView;

import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseManageActNew extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		HListView.IHListViewListener {
	@ViewInject(id = R.id.ib_back)
	ImageButton ib_back;
	@ViewInject(id = R.id.tab_main1)
	RadioButton tab_main1;
	@ViewInject(id = R.id.tab_main2)
	RadioButton tab_main2;
	@ViewInject(id = R.id.rg_main)
	RadioGroup rg_main;
	@ViewInject(id = R.id.lv_content)
	HListView lv_content;
	boolean isSale = false;
	/**
	 * 1 and 2 are the two sale-mode tabs, and 3 and 4 the two rent-mode tabs; onCreate starts on 1
	 * or 3, the first tab of each mode.
	 */
	int type = 1;
	ArrayList<HouseInfoEntity> datas;
	HouseManageAdapter adapter;
	final int pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_house_manage_new);
		isSale = getIntent().getBooleanExtra("sale", false);
		if (isSale) {
			type = 1;
			tab_main1.setText("求购");
			tab_main2.setText("出售");
		} else {
			type = 3;
			tab_main1.setText("求租");
			tab_main2.setText("出租");
		}
		initListener();
		loadData();
	}

	private void initListener() {
		lv_content.setPullRefreshEnable(false);
		lv_content.setHListViewListener(this);
		lv_content.setOnItemClickListener(this);
		ib_back.setOnClickListener(this);
		rg_main.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tab_main1) {
			if (isSale) {// 二手房
				type = 1;
			} else {// 租房
				type = 3;
			}
		} else {
			if (isSale) {// 二手房
				type = 2;
			} else {// 租房
				type = 4;
			}
		}
		// Resets paging and disables load-more until the new tab's first page arrives; because
		// mPage is 1, onSuccess then replaces datas and the adapter.
		mPage = 1;
		datas = null;
		lv_content.setPullLoadEnable(false);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		loadData();
	}

	/**
	 * 获取网络数据
	 */
	private void loadData() {
		AjaxParams parmas = null;
		switch (type) {
		case 1:
			// The first argument is 1 in sale mode and 2 in rent mode. The first tab calls
			// qiuGouQiuZhuList and the second calls getGuanLiList. The constant 5 is the same for
			// all four types.
			parmas = mParamsUtil.qiuGouQiuZhuList(1, 5, mPage, pageSize);
			break;
		case 2:
			parmas = mParamsUtil.getGuanLiList(1, 5, mPage, pageSize);
			break;
		case 3:
			parmas = mParamsUtil.qiuGouQiuZhuList(2, 5, mPage, pageSize);
			break;
		case 4:
			parmas = mParamsUtil.getGuanLiList(2, 5, mPage, pageSize);
			break;
		}

		mHttp.post("http://b2b.house-portal.example/inte/AppInter.ashx", parmas, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				lv_content.stopLoadMore();
				// A failed later page rolls back the increment made in onLoadMore, while page 1
				// stays at 1.
				if (mPage > 1) {
					mPage--;
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				lv_content.stopLoadMore();
				Log.i("devuser", "房源：" + t);
				if (!TextUtils.isEmpty(t)) {
					Gson gson = new Gson();
					HouseResult result = gson.fromJson(t, HouseResult.class);
					// The code is read from the parsed HouseResult rather than through
					// ResultUtil.checkInfo, and nothing is shown here for a non-100 answer.
					if (result.getCode() == 100) {
						if (mPage == 1) {
							datas = result.getResult();
							adapter = new HouseManageAdapter(
									HouseManageActNew.this, datas, type);
							lv_content.setAdapter(adapter);
						} else {
							datas.addAll(result.getResult());
							refreshList();
						}
						// Load-more stays on only while pages come back full: 20 items keeps it
						// enabled, and 19 or fewer turns it off.
						if (result.getResult().size() < pageSize) {
							lv_content.setPullLoadEnable(false);
						} else {
							lv_content.setPullLoadEnable(true);
						}
					}
				}
			}
		});
	}

	/**
	 * 改变上下架状态
	 * 
	 * @param position 列表中的位置
	 * @param status true 时上架，false 时下架
	 */
	public void updateStatus(final int position, final boolean status) {
		String publish = null;
		int ispublish = 0;
		// status true sends ispublish 0 and false sends 1; on success the row's pubstatus is set
		// to the matching string "0" or "1".
		if (status) {
			ispublish = 0;
		} else {
			ispublish = 1;
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", datas.get(position).getId());
			obj.put("ispublish", ispublish);
			publish = obj.toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		AjaxParams params = null;
		// Types 1 and 3 share one request and types 2 and 4 another, so the tab, not the sale/rent
		// mode, picks the request method.
		switch (type) {
		case 1:
			params = mParamsUtil.stopPubProxyQiuZhuQiuGou(publish);
			break;
		case 2:
			params = mParamsUtil.stopPubProxyErshouFangChuZhu(publish);
			break;
		case 3:
			params = mParamsUtil.stopPubProxyQiuZhuQiuGou(publish);
			break;
		case 4:
			params = mParamsUtil.stopPubProxyErshouFangChuZhu(publish);
			break;
		}
		LoadView.show(this);
		mHttp.post("http://b2b.house-portal.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				// The list is redrawn on failure too, from data whose pubstatus was left
				// unchanged.
				refreshList();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					String pubstatus = null;
					if (status) {
						pubstatus = "0";
					} else {
						pubstatus = "1";
					}
					datas.get(position).setPubstatus(pubstatus);
				}
				refreshList();
			}

		});
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		adapter.notifyDataSetChanged();
		lv_content.setSelection(lv_content.getSelectedItemPosition());
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		mPage++;
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String houseId = datas.get(position - 1).getId(); // HListView 的第 0 行是下拉头
		Intent intent = new Intent();
		intent.putExtra("id", houseId);
		switch (type) {
		case 1:
			intent.setClass(this, QiuGouInfoAct.class);
			break;
		case 2:
			intent.setClass(this, HouseDetailAct.class);
			intent.putExtra("sourceType", 0);
			intent.putExtra("EditType", 2);
			intent.putExtra("isSelf", true);
			break;
		case 3:
			intent.setClass(this, QiuZhuInfoAct.class);
			break;
		case 4:
			intent.setClass(this, HouseDetailAct.class);
			intent.putExtra("sourceType", 1);
			intent.putExtra("EditType", 2);
			intent.putExtra("isSelf", true);
			break;
		}
		// onActivityResult checks request code 2; an OK result reloads page 1 of the current tab.
		startActivityForResult(intent, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			mPage = 1;
			loadData();
		}
	}
}
