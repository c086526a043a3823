/*
 * Shows a paged list of houses related to one house, and the source type passed in the intent
 * picks which query feeds it. onCreate reads the intent extras into fields, sets the title and
 * points the inherited list and header at this screen's views. It then calls getData, which builds
 * the request params for the source type and posts them. The callback appends each page of up to
 * 20 to the inherited list data and turns pull-to-load off once a short or empty page arrives;
 * tapping a row opens HouseDetailAct for that house.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.result.HouseListResult;
import com.selrerio.fmm.personal.ui.base.act.BaseHouseListAct;
import com.elrario.lib.ui.widget.HListView;
import com.elrario.lib.utils.HLog;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class OtherHouseListAct extends BaseHouseListAct implements
		AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.lv_content)
	HListView mlv;

	private String mid = "";
	private String mbuildid = "";
	private int mplateid = 0;
	private double mlat = 0;
	private double mlon = 0;
	private double mPrice = 0;

	private int msourceType = 0;
	private int madapterType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_look_other_house);
		// getIntentInfo must run before setTitleName and getData, which both read msourceType;
		// setTitleName also runs before initView, which reads titleBar.
		getIntentInfo();
		setTitleName(msourceType);
		initView();
		initVirable();
		initListener();
		getData();
	}

	/**
	 * Any source type outside 1 to 4 leaves the title empty.
	 */
	private void setTitleName(int sourceType) {
		String _title = "";
		switch (sourceType) {
		case 1:
			_title = "更多出租";
			break;
		case 2:
			_title = "同小区出售房源";
			break;
		case 3:
			_title = "同价位房源";
			break;
		case 4:
			_title = "其他人看过的房源";
			break;
		}
		addTitleBar(this, _title);
	}

	private void getIntentInfo() {
		Intent _intent = getIntent();
		mid = _intent.getStringExtra("id");
		// Missing extras fall back to source type 1, plate id -1, adapter type 0, and zero for the
		// coordinates and price.
		msourceType = _intent.getIntExtra("sourceType", 1);
		mbuildid = _intent.getStringExtra("buildid");
		mplateid = _intent.getIntExtra("plateid", -1);
		madapterType = _intent.getIntExtra("adapterType", 0);
		mlat = _intent.getDoubleExtra("lat", 0);
		mlon = _intent.getDoubleExtra("lon", 0);
		mPrice = _intent.getDoubleExtra("price", 0);
	}

	@Override
	protected void initVirable() {
		super.initVirable();
		madapter.setShowHeadView(false);
	}

	protected void initListener() {
		super.initListener();
		mlv.setOnItemClickListener(this);
	}

	@Override
	protected void getData() {
		AjaxParams params = null;
		switch (msourceType) {
		// Source types 1 and 2 share samePlotHouse and pass the type on as its second argument;
		// they use the application-wide coordinates, not the lat and lon extras.
		case 1:
			params = mParamsUtil.samePlotHouse(this.mid,
					1, mbuildid, mPage,
					20, MainApplication.latitude,
					MainApplication.longitude, null);
			break;
		case 2:
			params = mParamsUtil.samePlotHouse(this.mid,
					2, mbuildid, mPage,
					20, MainApplication.latitude,
					MainApplication.longitude, null);
			break;
		case 3:
			// Adapter type 0 maps to query type 2 and adapter type 1 to query type 1; any other
			// value keeps 0. Case 4 repeats the same mapping.
			int _querytype = 0;
			if (madapterType == 0) {
				_querytype = 2;
			} else if (madapterType == 1) {
				_querytype = 1;
			}
			// This query uses the plate id, price and coordinates taken from the intent, unlike
			// cases 1 and 2.
			params = mParamsUtil.aroundHouse(this.mid, _querytype, mplateid,
					mPrice, mlat, mlon, mPage, 20);
			break;
		case 4:
			int _queryType = 0;
			if (madapterType == 0) {
				_queryType = 2;
			} else if (madapterType == 1) {
				_queryType = 1;
			}
			params = mParamsUtil.lookOtherHouse(mid, _queryType,
					MainApplication.CITY_ID, mPage, 20,
					MainApplication.latitude, MainApplication.longitude);
			break;
		default:
			break;
		}

		mHttp.post("http://service.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				mlv.stopLoadMore();
				Log.i("houselist", "result:" + t);
				try {
					HouseListResult _result = mGson.fromJson(t,
							HouseListResult.class);
					// A page is appended only when the code is 100 and it holds at least one item;
					// the 20 tested below matches the page size sent in every request.
					if (100 == _result.getCode()
							&& _result.getResult().size() > 0) {
						mlistdata.addAll(_result.getResult());
						madapter.notifyDataSetChanged();
						mlv.setSelection(mlv.getSelectedItemPosition());
						// A page shorter than the requested 20 is treated as the last one. For
						// example, 13 items turn pull-to-load off, while exactly 20 leave it on.
						if (_result.getResult().size() < 20) {
							mlv.setPullLoadEnable(false);
						} else {
							mlv.setPullLoadEnable(true);
						}
					}
					// An empty page turns loading off whatever the code was.
					if (_result.getResult().size() == 0) {
						mlv.setPullLoadEnable(false);
					}
				} catch (Exception e) {
					// Parse errors are only logged, so the list keeps what it already shows.
					HLog.i("houselist", "错误：" + e.toString());
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Load-more is stopped on both outcomes, so each request ends it.
				mlv.stopLoadMore();
				Toast.makeText(getApplicationContext(), "无法获取数据",
						Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent _intent = new Intent(this, HouseDetailAct.class);
		// The list position counts header rows, so they are subtracted before indexing mlistdata.
		_intent.putExtra("id", mlistdata.get(position - mlv.getHeaderViewsCount()).getId());
		// The detail screen gets the adapter type as its sourceType, not this screen's source
		// type.
		_intent.putExtra("sourceType", this.madapterType);
		this.startActivity(_intent);
	}

	protected void initView() {
		// Points the inherited lv and mviewHead at this screen's list and title bar.
		lv = mlv;
		mviewHead = titleBar;
	}
}
