/*
 * Lets the user edit extra search filters and returns them to the caller: region, type, price,
 * source, room count, rent method, fit, sort and area. onCreate reads sourceType and priceType
 * first, because initVirable and showView both branch on them. initVirable loads parallel label
 * and code arrays into the selectors, and getIntentInfo preselects each selector by matching the
 * incoming code against its code array. Save turns the selected positions back into codes and
 * returns them with RESULT_OK.
 */
package com.selrerio.fmm.personal.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.widget.LocationSelectMoreView;
import com.selrerio.fmm.personal.ui.widget.SelectView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 更多条件选择
 */
public class SelectMoreConditionAct extends FinalActivity implements
		View.OnClickListener {

	public static final int SELECT_MORE_CONDITION = 5;

	@ViewInject(id = R.id.bt_save)
	Button mtvSave;

	@ViewInject(id = R.id.lay_area)
	View mLayarea;
	@ViewInject(id = R.id.lay_hirmothid)
	View mLayHirmothid;
	@ViewInject(id = R.id.line_area)
	View mLineArea;
	@ViewInject(id = R.id.line_hirmothid)
	View mLineHirmothid;

	@ViewInject(id = R.id.et_min_area)
	EditText metMinarea;
	@ViewInject(id = R.id.et_max_area)
	EditText metMaxarea;

	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;

	@ViewInject(id = R.id.lsv_quyu)
	LocationSelectMoreView mlsvQuyu;
	String[] mQuyu = null;
	int[] mQuyuCode = new int[] { 0, 0, 0 };

	@ViewInject(id = R.id.sv_type)
	SelectView msvType;
	String[] mType = null;
	String[] mTypeCode = null;

	@ViewInject(id = R.id.sv_price)
	SelectView msvPrice;
	String[] mPrice = null;

	@ViewInject(id = R.id.sv_source)
	SelectView msvSource;
	String[] mSource = null;
	String[] mSourceCode = null;

	@ViewInject(id = R.id.sv_house)
	SelectView msvHouse;
	String[] mHouseType = null;
	/**
	 * Filled as 0 to 6 in initVirable, so position i stands for room count code i.
	 */
	int[] mHouseTypeCode = null;

	@ViewInject(id = R.id.sv_zu)
	SelectView msvHiremeth;
	String[] mHiremeth = null;
	String[] mHiremethCode = null;

	@ViewInject(id = R.id.sv_fit)
	SelectView msvFit;
	String[] mFit = null;
	String[] mFitCode = null;

	@ViewInject(id = R.id.sv_sort)
	SelectView msvSort;
	String[] mSort = null;
	String[] mSortCode = null;

	/**
	 * 来源类型 1 出租 2二手房
	 */
	int msourceType = 1;
	/**
	 * 价格选择 1出租 其它出售
	 */
	int mpriceType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_seletc_more);

		Intent _resuouceIntent = getIntent();
		// Both default to 1 when absent, which selects the rent layout and rent price list.
		msourceType = _resuouceIntent.getIntExtra("sourceType", 1);
		mpriceType = _resuouceIntent.getIntExtra("priceType", 1);
		// Order matters: getIntentInfo searches the code arrays and sets selector positions, so
		// the arrays and selector data must be loaded first.
		this.initVirable();
		this.initListener();
		this.getIntentInfo();
		showView();
	}

	private void getIntentInfo() {
		Intent _resuouceIntent = getIntent();
		String _quyu = _resuouceIntent.getStringExtra("quyu");
		int[] _quyuCode = _resuouceIntent.getIntArrayExtra("quyuCode");

		String _typeCode = _resuouceIntent.getStringExtra("typeCode");

		String _sourceCode = _resuouceIntent.getStringExtra("sourceCode");
		int _roomCountCode = _resuouceIntent.getIntExtra("roomCountCode", 0);
		String _fitCode = _resuouceIntent.getStringExtra("fitCode");
		String _sortCode = _resuouceIntent.getStringExtra("sortCode");

		// Expects the "quyu" and "price" extras and the string code extras to be present, since
		// each is dereferenced directly; the placeholder 区域 is shown as 不限.
		if (_quyu.equals("区域")) {
			_quyu = "不限";
		}
		mlsvQuyu.setText(_quyu);
		mlsvQuyu.setSelectedItemPositionCode(_quyuCode);

		// Selects the first index whose code equals the incoming one; e.g. a typeCode equal to
		// mTypeCode[2] selects position 2, and no match leaves the selector's default.
		int i = 0;
		for (i = 0; i < mTypeCode.length; i++) {
			if (_typeCode.equals(mTypeCode[i])) {
				msvType.setCodeItemPosition(i);
				break;
			}
		}

		String _price = _resuouceIntent.getStringExtra("price");
		if (_price.equals("价格")) {
			_price = "不限";
		}
		msvPrice.setText(_price);

		for (i = 0; i < mSourceCode.length; i++) {
			if (_sourceCode.equals(mSourceCode[i])) {
				msvSource.setCodeItemPosition(i);
				break;
			}
		}

		// Compared as int; because the codes are 0 to 6, roomCountCode 3 selects position 3 and
		// any value outside that range leaves the default.
		for (i = 0; i < mHouseTypeCode.length; i++) {
			if (_roomCountCode == mHouseTypeCode[i]) {
				msvHouse.setCodeItemPosition(i);
				break;
			}
		}
		for (i = 0; i < mFitCode.length; i++) {
			if (_fitCode.equals(mFitCode[i])) {
				msvFit.setCodeItemPosition(i);
				break;
			}
		}
		for (i = 0; i < mSortCode.length; i++) {
			if (_sortCode.equals(mSortCode[i])) {
				msvSort.setCodeItemPosition(i);
				break;
			}
		}

		// Only source type 1 restores the rent method and only type 2 restores the area; type 3
		// restores neither.
		switch (msourceType) {
		case 1:
			String _hiremethodCode = _resuouceIntent
					.getStringExtra("hiremethodCode");
			for (i = 0; i < mHiremethCode.length; i++) {
				if (_hiremethodCode.equals(mHiremethCode[i])) {
					msvHiremeth.setCodeItemPosition(i);
					break;
				}
			}
			break;
		case 2:
			Double _minarea = _resuouceIntent.getDoubleExtra("minarea", 0);
			// A missing extra yields 0.0, so the field shows "0.0" rather than staying empty.
			metMinarea.setText(String.valueOf(_minarea));
			Double _maxarea = _resuouceIntent.getDoubleExtra("maxarea", 0);
			metMaxarea.setText(String.valueOf(_maxarea));
			break;
		default:
			break;
		}
	}

	private void initVirable() {
		Resources _res = getResources();
		mType = _res.getStringArray(R.array.select_type);
		mTypeCode = _res.getStringArray(R.array.select_type_code);

		mSource = _res.getStringArray(R.array.select_source);
		mSourceCode = _res.getStringArray(R.array.select_source_code);
		mHouseType = _res.getStringArray(R.array.select_house_type);
		mHouseTypeCode = new int[] { 0, 1, 2, 3, 4, 5, 6, };

		mFit = _res.getStringArray(R.array.spinner_fit);
		mFitCode = _res.getStringArray(R.array.spinner_fit_code);
		mSort = _res.getStringArray(R.array.select_sort);
		mSortCode = _res.getStringArray(R.array.select_sort_code);

		// The price list depends on the source type, and for type 3 priceType 1 picks the rent
		// list. Rent-method arrays are loaded only for type 1, and they are read only in type 1
		// branches.
		switch (msourceType) {
		case 1:
			mPrice = _res.getStringArray(R.array.select_price);

			mHiremeth = _res.getStringArray(R.array.select_hiremethod);
			mHiremethCode = _res.getStringArray(R.array.select_hiremethod_code);
			msvHiremeth.setData(mHiremeth);
			break;
		case 2:
			mPrice = _res.getStringArray(R.array.select_price_buy);
			break;
		case 3:
			if (mpriceType == 1) {
				mPrice = _res.getStringArray(R.array.select_price);
			} else {
				mPrice = _res.getStringArray(R.array.select_price_buy);
			}
			break;
		default:
			break;
		}
		msvType.setData(mType);
		msvPrice.setData(mPrice);
		msvSource.setData(mSource);
		msvHouse.setData(mHouseType);
		msvFit.setData(mFit);
		msvSort.setData(mSort);
	}

	private void initListener() {
		mibBack.setOnClickListener(this);
		mtvSave.setOnClickListener(this);
	}

	/**
	 * Type 1 shows the rent-method row and hides the area row, type 2 does the reverse, type 3
	 * hides both, and other values keep the layout's defaults.
	 */
	private void showView() {
		switch (msourceType) {
		case 1:
			mLineArea.setVisibility(View.GONE);
			mLayarea.setVisibility(View.GONE);
			mLineHirmothid.setVisibility(View.VISIBLE);
			mLayHirmothid.setVisibility(View.VISIBLE);
			break;
		case 2:
			mLineArea.setVisibility(View.VISIBLE);
			mLayarea.setVisibility(View.VISIBLE);
			mLineHirmothid.setVisibility(View.GONE);
			mLayHirmothid.setVisibility(View.GONE);
			break;
		case 3:
			mLineArea.setVisibility(View.GONE);
			mLayarea.setVisibility(View.GONE);
			mLineHirmothid.setVisibility(View.GONE);
			mLayHirmothid.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		int _id = view.getId();
		switch (_id) {
		case R.id.ib_back:
			this.finish();
			break;
		case R.id.bt_save:
			Intent _resultdata = new Intent();
			// Each code is found by indexing the code array with the selector position, so each
			// code array must be in the same order as its label array.
			_resultdata.putExtra("quyu", mlsvQuyu.getText().toString());
			_resultdata.putExtra("quyuCode", mlsvQuyu.getSelectedItemPositionCode());

			//type传输中文
			_resultdata.putExtra("typeCode", mTypeCode[msvType.getSelectedItemPosition()]);
			_resultdata.putExtra("type", msvType.getText());
			_resultdata.putExtra("price", msvPrice.getText());

			_resultdata.putExtra("sourceCode", mSourceCode[msvSource.getSelectedItemPosition()]);
			// Sent as an int, matching the int read in getIntentInfo.
			_resultdata.putExtra("roomCountCode", mHouseTypeCode[msvHouse.getSelectedItemPosition()]);
			_resultdata.putExtra("fitCode", mFitCode[msvFit.getSelectedItemPosition()]);
			_resultdata.putExtra("sortCode", mSortCode[msvSort.getSelectedItemPosition()]);

			switch (msourceType) {
			case 1:
				_resultdata.putExtra("hiremethodCode", mHiremethCode[msvHiremeth
						.getSelectedItemPosition()]);// 出租方式
				break;
			case 2:
				String _minareastr = metMinarea.getText().toString();
				String _maxareastr = metMaxarea.getText().toString();
				double _minarea = 0;
				double _maxarea = 0;
				// Empty or unparsable text leaves the value at 0; e.g. "" gives 0.0 and "80" gives
				// 80.0.
				try {
					_minarea = Double.valueOf(_minareastr);
				} catch (Exception e) {

				}
				try {
					_maxarea = Double.valueOf(_maxareastr);

				} catch (Exception e) {

				}
				_resultdata.putExtra("minarea", _minarea);
				_resultdata.putExtra("maxarea", _maxarea);
				break;
			default:
				break;
			}
			// Only save sets RESULT_OK; back just finishes, so the caller gets the default
			// canceled result.
			setResult(Activity.RESULT_OK, _resultdata);
			this.finish();
			break;
		}
	}
}
