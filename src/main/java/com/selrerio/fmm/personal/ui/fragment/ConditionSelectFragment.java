/*
 * Edits the conditions for a listing search and hands them back to the host activity as a result.
 * The host sets a source type that decides which sections and price list appear, and may fill the
 * widgets from a saved entity through setData. The search button builds a new entity from the
 * widgets with getData and finishes the activity with it. Views are injected in onCreateView, so
 * setSourceType and setData only work after that has run.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.lib.view.LocationSelectView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;
import com.selrerio.fmm.personal.ui.widget.SelectView;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class ConditionSelectFragment extends Fragment implements
		View.OnClickListener {

	@ViewInject(id = R.id.et_search_keycontent)
	EditText metSearch;
	
	@ViewInject(id = R.id.lsv_quyu)
	LocationSelectView mlsv;

	@ViewInject(id = R.id.rg_roomcount)
	RadioGroup mrgRoomCount;

	@ViewInject(id = R.id.rb_roomcount_nolimit)
	RadioButton mrbRoomNoLimit;
	@ViewInject(id = R.id.rb_roomcount_1)
	RadioButton mrbRoomCount1;
	@ViewInject(id = R.id.rb_roomcount_2)
	RadioButton mrbRoomCount2;
	@ViewInject(id = R.id.rb_roomcount_3)
	RadioButton mrbRoomCount3;
	@ViewInject(id = R.id.rb_roomcount_4)
	RadioButton mrbRoomCount4;

	@ViewInject(id = R.id.rb_hirom_nolimit)
	RadioButton mrbHiromnthNoLimit;
	@ViewInject(id = R.id.rb_hiromzz)
	RadioButton mrbZZ;
	@ViewInject(id = R.id.rb_hiromhz)
	RadioButton mrbHZ;

	@ViewInject(id = R.id.rg_fit)
	RadioGroup mrgFit;
	@ViewInject(id = R.id.rb_fw_nolimit)
	RadioButton mrbFWNoLimit;
	@ViewInject(id = R.id.rb_fwmp)
	RadioButton mrbFWmp;
	@ViewInject(id = R.id.rb_fwjzx)
	RadioButton mrbFWjzx;
	@ViewInject(id = R.id.rb_fwzz)
	RadioButton mrbFWzz;
	@ViewInject(id = R.id.rb_fwjz)
	RadioButton mrbFWjz;

	@ViewInject(id = R.id.rg_video)
	RadioGroup mrgVideo;

	@ViewInject(id = R.id.rb_video_nolimit)
	RadioButton mrbVideoNoLimit;
	@ViewInject(id = R.id.rb_video_yes)
	RadioButton mrbVideoYes;
	@ViewInject(id = R.id.rb_video_no)
	RadioButton mrbVideoNo;

	@ViewInject(id = R.id.sv_price)
	SelectView msvPrice;

	@ViewInject(id = R.id.btn_search)
	Button mbtSearch;
	
	@ViewInject(id = R.id.lay_price)
	View mViewPrice;
	
	@ViewInject(id = R.id.in_video)
	View mViewVideo;
	
	@ViewInject(id = R.id.view_rent_type)
	View view_rent_type;

	View mview;
	
	String[] mstrPrice = null;
	/**
	 * Source type 1 and 2 select the two price lists, and 3 hides the rent type, price and video
	 * sections. 0 and any other value leave the layout as inflated.
	 */
	int msourceType = 0;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mview = inflater.inflate(R.layout.f_condition, container, false);
		FinalActivity.initInjectedView(ConditionSelectFragment.this, mview);
		initVirable();
		initListener();
		return mview;
	}
	
	/**
	 * Stores the type and applies it at once, so it needs the injected views from onCreateView.
	 */
	public void setSourceType(int _isRent){
		msourceType = _isRent;
		chageSource();
	}
	
	public void chageSource(){
		// Type 2 hides the rent-type row and loads the select_price_buy array into the price
		// selector. Type 1 shows the row and loads select_price. Type 3 only hides sections, so it
		// leaves mstrPrice null.
		if(msourceType == 2){
			view_rent_type.setVisibility(View.GONE);
			mstrPrice = getResources().getStringArray(R.array.select_price_buy);
			msvPrice.setData(mstrPrice);
		}else if(msourceType == 1){
			view_rent_type.setVisibility(View.VISIBLE);
			mstrPrice = getResources().getStringArray(R.array.select_price);
			msvPrice.setData(mstrPrice);
		}else if(msourceType == 3){
			view_rent_type.setVisibility(View.GONE);
			mViewPrice.setVisibility(View.GONE);
			mViewVideo.setVisibility(View.GONE);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	private void initVirable() {
		mlsv.setData(MainApplication.CITY_ID);
	}
	
	/**
	 * 设置查询数据
	 * @param entity
	 */
	public void setData(ConditionSearchEntity entity){
		metSearch.setText(entity.getSearchKey());
		mlsv.setText(entity.getLocationName());
		// Restores the location, and the price only when the entity has non-empty price text; an
		// empty price keeps whatever the selector already shows.
		mlsv.setSelectedItemPositionId(entity.getLocationId());
		if(!TextUtils.isEmpty(entity.getPrice()))
		{
			msvPrice.setText(entity.getPrice());
		}
		
		int _roomcount = entity.getRoomcount();
		// Room counts 0 to 4 each check one button, with 0 meaning no limit; any other count
		// leaves the group's current choice.
		switch(_roomcount){
		case 0:
			mrbRoomNoLimit.setChecked(true);
			break;
		case 1:
			mrbRoomCount1.setChecked(true);
			break;
		case 2:
			mrbRoomCount2.setChecked(true);
			break;
		case 3:
			mrbRoomCount3.setChecked(true);
			break;
		case 4:
			mrbRoomCount4.setChecked(true);
			break;
		}
		
		String _hrimoth = entity.getHirmothid();
		// Empty or "不限" both select no limit, and any string other than the three known ones
		// leaves the group unchanged; the fit group below follows the same pattern.
		if(TextUtils.isEmpty(_hrimoth)){
			mrbHiromnthNoLimit.setChecked(true);
		}
		else{
			if(_hrimoth.equals("不限")){
				mrbHiromnthNoLimit.setChecked(true);
			}
			else if(_hrimoth.equals("整租")){
				mrbZZ.setChecked(true);
			}else if(_hrimoth.equals("合租")){
				mrbHZ.setChecked(true);
			}
		}
		
		String _fit = entity.getFitname();
		if(TextUtils.isEmpty(_fit)){
			 mrbFWNoLimit.setChecked(true);
		}else{
			if(_fit.equals("不限")){
				mrbFWNoLimit.setChecked(true);
			}
			else if(_fit.equals("毛坯")){
				mrbFWmp.setChecked(true);
			}
			else if(_fit.equals("简装")){
				mrbFWjzx.setChecked(true);
			}
			else if(_fit.equals("中装")){
				mrbFWzz.setChecked(true);
			}
			else if(_fit.equals("精装")){
				mrbFWjz.setChecked(true);
			}
		}
		
		// The video section is hidden for source type 3, so its value is not restored there.
		if(msourceType != 3)
		{
		int _videoid = entity.getIsvideo();
		switch(_videoid)
		{
		case 0:
			mrbVideoNoLimit.setChecked(true);
			break;
		case 1:
			mrbVideoYes.setChecked(true);
			break;
		case 2:
			mrbVideoNo.setChecked(true);
			break;
		}
		}
	}
	
	private ConditionSearchEntity getData() {
		ConditionSearchEntity _entity = new ConditionSearchEntity();
		_entity.setSearchKey(metSearch.getText().toString());
		_entity.setLocationId(mlsv.getSelectedItemPositionId());
		_entity.setLocationName(mlsv.getText().toString());
		// The room count comes from the checked button's tag parsed as an integer. It expects the
		// group to have a checked button with a numeric tag, the same values that setData maps
		// back onto the buttons.
		int _roomcount = Integer.valueOf((String) ((RadioButton) mview
				.findViewById(mrgRoomCount.getCheckedRadioButtonId())).getTag());
		_entity.setRoomcount(_roomcount);

		// The no-limit choice is stored as an empty string. setData also accepts "不限" for it, so
		// both forms map to the same button.
		String _hirmoth = "";
		if (mrbHiromnthNoLimit.isChecked()) {
			_hirmoth = "";
		} else {
			if (mrbHZ.isChecked()) {
				_hirmoth = "合租";
			} else if (mrbZZ.isChecked()) {
				_hirmoth = "整租";
			}
		}
		_entity.setHirmothid(_hirmoth);

		// The fit is stored twice: its visible label as the name, which setData later matches
		// against, and its tag as the id.
		String _fit = ((RadioButton) mview.findViewById(mrgFit
				.getCheckedRadioButtonId())).getText().toString();
		_entity.setFitname(_fit);
		String _fitid = ((RadioButton) mview.findViewById(mrgFit
				.getCheckedRadioButtonId())).getTag().toString();
		_entity.setFitid(_fitid);

		// The price text is parsed into integers and the first two are taken as minimum and
		// maximum. The raw text is also kept so that setData can restore it.
		int[] _price = StringUtil.getIntegersFromString(msvPrice.getText().toString());
		_entity.setMinprice(_price[0]);
		_entity.setMaxprice(_price[1]);
		_entity.setPrice(msvPrice.getText().toString());

		// For source type 3 the video value is skipped and stays at whatever a new entity holds by
		// default.
		if (msourceType != 3) {
			String _videostrid = ((RadioButton) mview
					.findViewById(mrgVideo.getCheckedRadioButtonId())).getTag()
					.toString();
			int _videoid = Integer.valueOf(_videostrid);
			_entity.setIsvideo(_videoid);
		}

		return _entity;
	}

	private void initListener() {
		mbtSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Records a TextSearch analytics event for every tap on the search button.
		MobclickAgent.onEvent(getActivity(), "TextSearch");
		
		Intent _intent = new Intent();
		Bundle _bundle = new Bundle();
		// The entity travels as a Serializable under "data" with isTextSearch set to true, and the
		// host activity finishes right after setting RESULT_OK.
		_bundle.putSerializable("data", getData());
		_intent.putExtras(_bundle);
		_intent.putExtra("isTextSearch", true);
		getActivity().setResult(BaseFragmentActivity.RESULT_OK, _intent);
		getActivity().finish();
	}
}
