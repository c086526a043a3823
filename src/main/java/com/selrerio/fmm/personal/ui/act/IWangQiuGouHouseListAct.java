/*
 * Shows the user's own "我要求购" entries in a paged list that the app server returns for list type 1,
 * the current city id and pages of 20. onCreate builds the adapter over mlistdata, wires listeners
 * and loads the first page. Each getData response is appended to mlistdata, which the adapter
 * reads directly, and the empty-state views are then updated. The more menu switches the adapter
 * between a pause-publishing mode and the normal mode, and the dialog buttons send the inherited
 * mid to stopProxy or stopPub. Coming back from the add or detail screens with RESULT_OK loads the
 * data again.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouListEntity;
import com.selrerio.fmm.personal.result.HouseQiuZhuQiuGouListResult;
import com.selrerio.fmm.personal.ui.adapter.IWangQiuGouListAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseManageListAct;
import com.elrario.lib.ui.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class IWangQiuGouHouseListAct extends BaseManageListAct {

	Context mcontext;// 上下文
	List mlistdata;// 数据源
	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;// 返回
	@ViewInject(id = R.id.ib_more_menu)
	View mibMoreMenu;// 更多按钮
	@ViewInject(id = R.id.rlv)
	HListView mrlv;// 列表
	@ViewInject(id = R.id.tv_title)
	TextView mtvTitle;// 标题

	@ViewInject(id = R.id.bt_stop_pub_ok)
	Button mbtStopPubOK;// 暂停发布 完成按钮

	@ViewInject(id = R.id.iv_no_result)
	ImageView mivNoResult;// 没有结果

	@ViewInject(id = R.id.iv_no_result_bg)
	ImageView mivNoResultbg;// 没有结果

	@ViewInject(id = R.id.ib_add)
	ImageButton mibAdd;// 添加

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_guanli_my_list);
		initVirable();
		initListener();
		getData();
	}

	private void initListener() {
		mibMoreMenu.setOnClickListener(this);
		mibBack.setOnClickListener(this);
		mrlv.setOnItemClickListener(this);
		mrlv.setHListViewListener(this);

		// Pull-to-refresh stays off. Load-more starts on and is switched off once a page comes
		// back short or the list is empty.
		mrlv.setPullRefreshEnable(false);
		mrlv.setPullLoadEnable(true);

		mbtStopPubOK.setOnClickListener(this);
		mibAdd.setOnClickListener(this);
	}

	protected void initVirable() {
		mcontext = this;

		// The adapter reads this same list object, so rows only appear after entries are added to
		// it and notifyDataSetChanged is called.
		mlistdata = new ArrayList<HouseQiuZhuQiuGouListEntity>();
		mManageAdapter = new IWangQiuGouListAdapter(mlistdata, this);
		mrlv.setAdapter(mManageAdapter);

		mtvTitle.setText("我要求购");

		// This runs only after mManageAdapter is assigned, because showProxyView sets the
		// adapter's mode.
		showProxyView();
	}

	/**
	 * The size is the total number of loaded rows, not the size of the last page. Zero shows the
	 * no-result images and the add button, hides the more menu and stops load-more. Any positive
	 * size reverses those views.
	 */
	private void isHasResult(int size) {

		if (size == 0) {
			mibMoreMenu.setVisibility(View.GONE);
			mivNoResult.setVisibility(View.VISIBLE);
			mivNoResultbg.setVisibility(View.VISIBLE);
			mibAdd.setVisibility(View.VISIBLE);

			mrlv.setPullLoadEnable(false);

		}
		else if (size > 0) {
			mibMoreMenu.setVisibility(View.VISIBLE);
			mivNoResult.setVisibility(View.GONE);
			mivNoResultbg.setVisibility(View.GONE);
			mibAdd.setVisibility(View.GONE);

			// With pages of 20, a total below 20 means the first page was already short. For
			// example, 12 rows turn load-more off, while 20 rows leave it on.
			if (size < 20) {
				mrlv.setPullLoadEnable(false);

			}
		}
	}

	@Override
	protected void getData() {
		// A pending clear restarts paging, so the request asks for page 1 again.
		if (misClearOldData)
			mLoadPage = 1;
		// The first argument 1 selects this list's type (the sibling screen passes 2). The last
		// argument is the page size of 20 that the short-page checks compare against.
		AjaxParams _params = mParamsUtil.qiuGouQiuZhuList(1, MainApplication.CITY_ID, mLoadPage, 20);
		LoadView.show(this);
		mHttp.post("http://b2b.housing-app.example/inte/AppInter.ashx", _params,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						LoadView.dismiss();
						// The load-more footer is stopped before parsing, so it resets even when
						// the body fails to parse.
						mrlv.stopLoadMore();

						try {
							HouseQiuZhuQiuGouListResult _qiuZhuResult = mGson.fromJson(t, HouseQiuZhuQiuGouListResult.class);
							// Only a response whose code equals 100 changes the list. Any other
							// code leaves the rows as they are.
							if (100 == _qiuZhuResult.getCode()) {
								// Old rows are cleared only when the new page has arrived, so the
								// list never shows empty while a request is still in flight. The
								// flag is then reset so later pages append.
								if (misClearOldData) {
									mlistdata.clear();
									misClearOldData = false;
								}
								mlistdata.addAll(_qiuZhuResult.getResult());
								mManageAdapter.notifyDataSetChanged();
								isHasResult(mlistdata.size());
								// The check uses the size of this page. If 20 rows are loaded and
								// the next page returns 7, the total of 27 passes isHasResult, but
								// this check still turns load-more off.
								if (_qiuZhuResult.getResult().size() < 20) {
									mrlv.setPullLoadEnable(false);
								}
							}

						} catch (Exception e) {
							// A body that is not valid JSON, or a null result list, ends up here
							// and goes to resetData.
							resetData();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						LoadView.dismiss();
						mrlv.stopLoadMore();
						// Lowers the page number by one, never below 1, so the failed page is not
						// counted as loaded.
						if (mLoadPage > 1) {
							mLoadPage--;
						}
						showNetErrorToastMessage();

						resetData();
					}
				});
	}

	private void showPubView() {
		mbtStopPubOK.setVisibility(View.VISIBLE);
		mibMoreMenu.setVisibility(View.GONE);
		mtvTitle.setText("暂停发布");

		mManageAdapter.setPubOrProxyStatus(1);
	}

	private void showProxyView() {
		mbtStopPubOK.setVisibility(View.GONE);
		mibMoreMenu.setVisibility(View.VISIBLE);
		mManageAdapter.setPubOrProxyStatus(2);
		mtvTitle.setText("我要求购");
	}

	@Override
	public void onClick(View view) {
		int _id = view.getId();

		switch (_id) {
		case R.id.ib_back:// 返回
			finish();
			break;
		case R.id.ib_more_menu:// 更多
			showPopView(view);
			break;

		case R.id.bt_stop_pub_ok:// 暂停发布完成
			showProxyView();
			break;

		// Opens the same edit screen as the first popup item, with status 2, under request code 2.
		case R.id.ib_add:
			Intent _PubQiuZhuIntent = new Intent(this, QiuGouInfoEditAct.class);
			_PubQiuZhuIntent.putExtra("status", 2);
			startActivityForResult(_PubQiuZhuIntent, 2);
			break;
		/********************* 确定暂停代办 ***********************/
		case R.id.bt_stop_proxy_yes:
			// The confirm and cancel buttons of both pause dialogs come through this listener.
			// Confirm passes the inherited mid to stopProxy or stopPub, and cancel dismisses the
			// dialog and calls resetData.
			stopProxy(mid);
			break;
		case R.id.bt_stop_proxy_no:
			mDialogStopProxy.dismiss();

			resetData();
			break;
		/********************* 确定暂停发布 ****************************/
		case R.id.bt_stop_pub_yes:

			stopPub(mid);
			break;
		case R.id.bt_stop_pub_no:
			mDialogStopPub.dismiss();

			resetData();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both the popup menu list and the main list share this listener, so the parent decides
		// which one was tapped.
		if (parent == mlistpop) {

			if (position == 0) {

				Intent _PubQiuZhuIntent = new Intent(this, QiuGouInfoEditAct.class);
				_PubQiuZhuIntent.putExtra("status", 2);
				startActivityForResult(_PubQiuZhuIntent, 2);
			}
			else if ((position == 1)) {
				showPubView();

			}
			mpop.dismiss();
		}
		else if (parent == mrlv) {

			Intent _IWantQiuGouIntent = new Intent(this, QiuGouInfoAct.class);
			// Row positions are shifted by one from mlistdata indices. Position 1 reads entry 0,
			// and the entry's id is passed to the detail screen.
			_IWantQiuGouIntent.putExtra(
					"id",
					((HouseQiuZhuQiuGouListEntity) mlistdata.get(position - 1)).getId());
			startActivityForResult(_IWantQiuGouIntent, 2);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 covers both the edit screen and the detail screen, so a RESULT_OK from
		// either one triggers a reload.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK)
				getData();
		}
	}

}
