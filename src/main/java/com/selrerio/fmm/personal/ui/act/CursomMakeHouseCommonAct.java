/*
 * A picker for one condition of a custom housing request. The "select_type" extra chooses which
 * condition, and "state" chooses renting or second-hand. Characteristic mode is multi-select and
 * returns the checked positions through the OK button. Room count and price return as soon as a
 * row is tapped. Location has two levels, both read from the local FinalDb: the regions of
 * MainApplication.CITY_ID, then the districts of a tapped region. isRegionData and districtid
 * record which level is shown and which id to return. Every result is returned with
 * setResult(RESULT_OK) followed by finish.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.adapter.CursomMakeHouseCheckAdapter;
import com.selrerio.fmm.personal.ui.adapter.CursomMakeHouseCommonAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

public class CursomMakeHouseCommonAct extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * These are the select_type values a caller sends; CursomMakeHouseInfoAct maps its rows 0 to 3
	 * onto them.
	 */
	public static final int SELECT_CHARACTERISTIC = 1;
	public static final int SELECT_LOCATION = 2;
	public static final int SELECT_ROOMCOUNT = 3;
	public static final int SELECT_PRICE = 4;
	@ViewInject(id = R.id.tv_title)
	TextView mtvTitle;
	@ViewInject(id = R.id.lv_content)
	ListView mlv;
	@ViewInject(id = R.id.tv_cancel)
	TextView mtvCancel;
	@ViewInject(id = R.id.tv_ok)
	TextView mtvOk;
	FinalDb mdb;
	CursomMakeHouseCommonAdapter mCommonAdapter;
	CursomMakeHouseCheckAdapter mCheckAdapter;

	int mselectType = SELECT_ROOMCOUNT;
	int mstate = STATE_RENTING;
	/**
	 * Holds the id of the parent whose children are listed: the city id at region level and the
	 * region id at district level. A "不限" tap returns this id.
	 */
	int districtid = 0;

	// 定制选项数据
	String mCommonData[];
	// 地段数据
	List<LocationNames> mDistrictListData;

	// 区域数据
	List<LocationNames> mRegionListData;
	// 地段、区域标记
	boolean isRegionData = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cursom_make_house_common);
		getIntentInfo();
		initVirable();
		initListener();
	}

	/**
	 * 得到页面上传递的参数
	 */
	private void getIntentInfo() {
		// With no extras, state is STATE_RENTING and the mode is SELECT_CHARACTERISTIC, replacing the
		// SELECT_ROOMCOUNT initial value.
		mstate = getIntent().getIntExtra("state", STATE_RENTING);
		mselectType = getIntent().getIntExtra("select_type",
				SELECT_CHARACTERISTIC);
	}

	/**
	 * 界面初始化
	 */
	private void initVirable() {
		mdb = FinalDb.create(this);
		switch (mselectType) {
		case SELECT_CHARACTERISTIC:
			// A state other than STATE_RENTING or STATE_SECOND_HOUSE leaves mCommonData null.
			switch (mstate) {
			case STATE_RENTING:
				mCommonData = getResources().getStringArray(
						R.array.fxm_renting_characteristic);
				break;
			case STATE_SECOND_HOUSE:
				mCommonData = getResources().getStringArray(
						R.array.fxm_second_house_characteristic);
				// Index 1 of the second-hand characteristic list is replaced at runtime by
				// MainApplication.FULL_YEAR.
				mCommonData[1] = MainApplication.FULL_YEAR;
				break;
			}
			mtvTitle.setText("特色");
			// The OK button is shown only in this multi-select mode; the other modes finish on a
			// single tap.
			mtvOk.setVisibility(View.VISIBLE);
			mCheckAdapter = new CursomMakeHouseCheckAdapter(mCommonData, this);
			mlv.setAdapter(mCheckAdapter);

			break;

		case SELECT_PRICE:
			switch (mstate) {
			case STATE_RENTING:
				mCommonData = getResources().getStringArray(
						R.array.fxm_rent_price);

				break;
			case STATE_SECOND_HOUSE:
				mCommonData = getResources().getStringArray(
						R.array.fxm_sale_price);
				break;
			}
			mCommonAdapter = new CursomMakeHouseCommonAdapter(mCommonData, this);
			mlv.setAdapter(mCommonAdapter);
			mtvTitle.setText("价格");
			break;
		case SELECT_LOCATION:
			// Location selection always starts at the region level of the current city.
			getRegionData(MainApplication.CITY_ID);
			mtvTitle.setText("地段");
			break;
		case SELECT_ROOMCOUNT:
			mCommonData = getResources().getStringArray(R.array.fxm_roomcount);
			mCommonAdapter = new CursomMakeHouseCommonAdapter(mCommonData, this);
			mlv.setAdapter(mCommonAdapter);
			mtvTitle.setText("户型");
			break;

		}

	}

	/**
	 * 各控件监听初始化
	 */
	private void initListener() {
		mtvCancel.setOnClickListener(this);
		mtvOk.setOnClickListener(this);
		mlv.setOnItemClickListener(this);

	}

	/**
	 * 本地获取区域数据
	 * 
	 * @param rid
	 *            城市id
	 */
	private void getRegionData(int rid) {
		// The where clause is built by appending rid to the text, matching rows whose parentid is
		// that id.
		mRegionListData = mdb.findAllByWhere(LocationNames.class,
				" parentid =  " + rid);
		String[] RegionData;
		String[] data = chagedLocationNameData(mRegionListData);
		// Example: 3 regions give 4 rows, with "不限" at 0 and the regions at 1 to 3, so row p maps
		// to mRegionListData.get(p - 1).
		RegionData = new String[data.length + 1];
		RegionData[0] = "不限";
		for (int i = 0; i < data.length; i++) {
			RegionData[i + 1] = data[i];
		}
		mCommonAdapter = new CursomMakeHouseCommonAdapter(RegionData, this);
		mlv.setAdapter(mCommonAdapter);
		isRegionData = true;
		districtid = rid;
	}

	/**
	 * 本地获取地段数据
	 * 
	 * @param rid
	 *            区域id
	 */

	private void getDistrictData(int rid) {
		mDistrictListData = mdb.findAllByWhere(LocationNames.class,
				" parentid =  " + rid);
		String[] DistrictData;
		String[] data = chagedLocationNameData(mDistrictListData);
		// Example: 5 districts give 7 rows, with the back row at 0, "不限" at 1 and the districts at
		// 2 to 6, so row p maps to mDistrictListData.get(p - 2).
		DistrictData = new String[data.length + 2];
		DistrictData[0] = "返回上一级";
		DistrictData[1] = "不限";
		for (int i = 0; i < data.length; i++) {
			DistrictData[i + 2] = data[i];
		}
		mCommonAdapter = new CursomMakeHouseCommonAdapter(DistrictData, this);
		mlv.setAdapter(mCommonAdapter);
		isRegionData = false;
		districtid = rid;
	}

	/**
	 * 将数据库数据转换为String[]数据
	 * 
	 * @param data
	 *            数据库数据源
	 * 
	 * @return 地段名称列表
	 */
	public String[] chagedLocationNameData(List<LocationNames> data) {
		// A null list gives null and an empty list an empty array; titles keep the list order, so
		// each index still matches its entity.
		String[] strdata = null;
		if (data != null) {
			strdata = new String[data.size()];
			for (int i = 0; i < data.size(); i++) {
				strdata[i] = data.get(i).getTitle();
			}
		}
		return strdata;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			// mCheckAdapter is only created in characteristic mode, the only mode that shows OK.
			// The checked positions are sent as strings, and CursomMakeHouseInfoAct turns them
			// back into indexes into its characteristic array.
			int[] check = mCheckAdapter.getCheckPosition();
			String[] characteristic = new String[check.length];
			for (int i = 0; i < check.length; i++) {
				characteristic[i] = String.valueOf(check[i]);
			}
			Intent intent = new Intent();
			intent.putExtra("character_data", characteristic);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_cancel:
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (mselectType) {
		case SELECT_CHARACTERISTIC:
			mCheckAdapter.changeCheckBoxState(position);
			break;

		case SELECT_LOCATION:
			if (isRegionData) {
				switch (position) {
				case 0:// 不限
					Intent intent = new Intent();
					// At region level districtid is the city id, so "不限" here means the whole
					// city.
					intent.putExtra("location_id_data", districtid);
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					// Any other region row replaces the list with that region's districts and
					// switches to district level.
					getDistrictData(mRegionListData.get(position - 1).getId());
					break;
				}
			} else {
				switch (position) {
				case 0:
					// The back row reloads the region list of the city.
					getRegionData(MainApplication.CITY_ID);
					break;
				case 1:
					Intent district = new Intent();
					// At district level "不限" returns the region id, meaning the whole region.
					district.putExtra("location_id_data", districtid);
					setResult(RESULT_OK, district);
					finish();
					break;
				default:
					Intent intent2 = new Intent();
					// A district tap returns that district's own id.
					districtid = mDistrictListData.get(position - 2).getId();
					intent2.putExtra("location_id_data", districtid);
					setResult(RESULT_OK, intent2);
					finish();
					break;
				}
			}

			break;

		case SELECT_ROOMCOUNT:
			Intent i = new Intent();
			// The returned room count is the row position itself; for example, row 2 returns 2,
			// which the caller shows as "2室".
			i.putExtra("room_count_data", (position));
			setResult(RESULT_OK, i);
			finish();
			break;

		case SELECT_PRICE:
			Intent m = new Intent();
			String str = mCommonData[position];
			// The numbers in the tapped price label are returned as an int array, and the caller
			// reads elements 0 and 1 as the minimum and maximum price.
			int p[] = StringUtil.getIntegersFromString(str);
			m.putExtra("price_data", p);
			setResult(RESULT_OK, m);
			finish();
			break;
		}
	}
}
