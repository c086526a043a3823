/*
 * Lets the user publish a new rental listing or edit an existing one, using input fields,
 * selectors and state from BaseRelaseHouseFragment. onCreateView binds the annotated views, and
 * the base init hooks fill the hire-month selector, set the entry date and register the click
 * handlers. The release button checks the input, shows a progress dialog and starts the upload;
 * release then posts the listing as JSON. Calling setHouseInfo switches to edit mode: it fills
 * every field from an entity and keeps that entity so release can send an update for its id.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ShowMessageUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.selrerio.fmm.personal.ui.base.fragment.BaseRelaseHouseFragment;
import com.selrerio.fmm.personal.ui.widget.SelectView;
import com.elrario.lib.ui.view.HProgress;
import com.elrario.lib.utils.HDate;
import com.elrario.lib.utils.HString;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelaseHouseRentFragment extends BaseRelaseHouseFragment {

	/**
	 * 根布局
	 */
	View mrootView;
	/**
	 * The checked button's tag, not its label, is sent as hiremethodid.
	 */
	@ViewInject(id = R.id.rg_hiremethod)
	RadioGroup rg_hiremethod;
	@ViewInject(id = R.id.sv_hiremonth)
	SelectView sv_hiremonth;
	@ViewInject(id = R.id.tv_join_time)
	TextView tv_join_time;
	@ViewInject(id = R.id.tv_room_config)
	TextView tv_room_config;
	@ViewInject(id = R.id.btn_release)
	Button mbtRelase;

	// 正在编辑中的帖子详细信息
	HouseInfoEntity editHouseInfo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mrootView = inflater.inflate(R.layout.f_pub_rent, container, false);
		// Fills the @ViewInject fields from mrootView; until this runs they are null, so no hook
		// or setHouseInfo may touch them earlier.
		FinalActivity.initInjectedView(this, mrootView);
		
		return mrootView;
	}

	@Override
	protected void initBaseView() {
		super.initBaseView();
	}

	@Override
	protected void initBaseVirable() {
		super.initBaseVirable();
		String[] _datas = getResources().getStringArray(
				R.array.spinner_hiremonth_name);
		// A position chosen here later indexes spinner_hiremonth_id, so the name and id arrays
		// must have the same order and length.
		sv_hiremonth.setData(_datas);
		// 初始化入住时间
		initEnterTime(tv_join_time);
	}

	@Override
	protected void initBaseListener() {
		super.initBaseListener();

		tv_join_time.setOnClickListener(this);
		tv_room_config.setOnClickListener(this);
		mbtRelase.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int _id = view.getId();
		switch (_id) {
		// The progress dialog is closed only by the network callbacks in release, so it stays open
		// until the post finishes.
		case R.id.btn_release:
			if (checkDataIsOk()) {
				HProgress.show(getActivity(), "正在发布中");
				startUpload();
			}
			break;
		case R.id.tv_join_time:
			// datePickerDialog comes from the base class; setHouseInfo moves it to the stored
			// entry date.
			datePickerDialog.show();
			break;
		case R.id.tv_room_config:
			selectRoomConfig(mrootView, tv_room_config);
			break;
		}
	}

	@Override
	protected void release(String videoPathStr, JSONArray huxingtu,
			JSONArray fangwutu) throws JSONException {
		AjaxParams params;
		// isEdit is set only by setHouseInfo. The edit path sends just the entity id and the
		// listing JSON, while a new listing also sends the phone number and the building JSON.
		if (isEdit) {
			params = mParamsUtil.updateRentHouseInfo(editHouseInfo.getId(),
					getRentHouseJson(videoPathStr, huxingtu, fangwutu));
		} else {
			params = mParamsUtil.userReleaseRentHouse(metInputPhone.getText().toString(),
					getBuildInfo(),
					getRentHouseJson(videoPathStr, huxingtu, fangwutu));

		}

		// Both callbacks close the progress dialog shown in onClick. Only the response text is
		// passed to releaseResult.
		mhttp.post("http://b2b.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				HProgress.dismiss();
				releaseResult(t);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				HProgress.dismiss();
				ShowMessageUtil.showFailNetError(getActivity());
			}
		});
	}

	/**
	 * 获取发布租房的信息 JSON对象String化
	 * 
	 * @param videoPathStr
	 * @return String
	 */
	private String getRentHouseJson(String videoPathStr, JSONArray huxingtu,
			JSONArray fangwutu) {
		JSONObject _obj = new JSONObject();
		try {
			String roomcountStr = et_roomcount.getText().toString().trim();
			String hallcountStr = et_hallcount.getText().toString().trim();
			String toiletcountStr = et_toiletcount.getText().toString().trim();
			String totalfloorStr = et_totalfloor.getText().toString().trim();
			String currfloorStr = et_currfloor.getText().toString().trim();
			String houseareaStr = et_housearea.getText().toString().trim();
			String totalpriceStr = et_totalprice.getText().toString().trim();
			String describeStr = tv_describe.getText().toString();

			// Integer.valueOf throws on an empty or non-numeric field. The catch-all below then
			// ends the build, and the returned JSON holds only the keys put before the failure.
			_obj.put("roomcount", Integer.valueOf(roomcountStr));
			_obj.put("hallcount", Integer.valueOf(hallcountStr));
			_obj.put("toiletcount", Integer.valueOf(toiletcountStr));
			_obj.put("totalfloor", Integer.valueOf(totalfloorStr));
			_obj.put("currfloor", Integer.valueOf(currfloorStr));
			_obj.put("housearea", Double.valueOf(houseareaStr));
			_obj.put("totalprice", Double.valueOf(totalpriceStr));

			// 找到装修类型选中
			String[] tagArray = { "fwmp", "fwqs", "fwjzx", "fwzz", "fwjz",
					"fwhz" };
			// The selector position indexes this fixed six-entry array, so the order of its items
			// must match these tags. A position outside 0..5 throws and is swallowed like a parse
			// error.
			_obj.put("fitid", tagArray[sv_fit.getSelectedItemPosition()]);
			// 获取建筑类型
			tagArray = new String[] { "wyspf", "wylzf", "wyfgf", "wyjzf",
					"wybs", "wyqt" };
			_obj.put("buildtypeid",
					tagArray[sv_buildtype.getSelectedItemPosition()]);

			_obj.put("describe", describeStr);
			// A null video path is sent as an empty string, so the key is always present once this
			// step is reached.
			if (videoPathStr != null) {
				_obj.put("videoaddr", videoPathStr);
			} else {
				_obj.put("videoaddr", "");
			}

			// 获取朝向
			tagArray = getResources().getStringArray(R.array.orient_id);
			_obj.put("orientid", tagArray[sv_orient.getSelectedItemPosition()]);

			// 业主姓名、电话、isvideo、地铁线、title、图片
			_obj.put("ownername", metInputName.getText().toString());
			_obj.put("ownerphone", metInputPhone.getText().toString());

			_obj.put("isditie", "");
			_obj.put("isvideo", "");
			_obj.put("title", "");
			_obj.put("huxingtu", huxingtu);
			_obj.put("fangwutu", fangwutu);

			_obj.put("resourceid", "wtfb");
			_obj.put("propcert", 0);

			// The tag comes from the view whose id the group reports as checked. If that lookup
			// gives no view, the exception ends the JSON build here.
			String hiremethod = getView()
					.findViewById(rg_hiremethod.getCheckedRadioButtonId())
					.getTag().toString();
			_obj.put("hiremethodid", hiremethod);

			tagArray = getResources().getStringArray(R.array.spinner_hiremonth_id);
			_obj.put("hiremonthid", tagArray[sv_hiremonth.getSelectedItemPosition()]);

			String enterdate = tv_join_time.getText().toString();
			_obj.put("enterdate", enterdate);

			// Each key of roomConfigSelect is a position into both room_config_id and
			// room_config_title; the Boolean values are not read. For keys 0 and 2 the result is
			// "ids[0];ids[2]" and "titles[0];titles[2]".
			if (roomConfigSelect.size() > 0) {
				Iterator<Map.Entry<Integer, Boolean>> iterator = roomConfigSelect
						.entrySet().iterator();
				String[] ids = getResources().getStringArray(
						R.array.room_config_id);
				String[] titles = getResources().getStringArray(
						R.array.room_config_title);

				StringBuffer tagId = new StringBuffer();
				StringBuffer tagname = new StringBuffer();
				while (iterator.hasNext()) {
					Map.Entry<Integer, Boolean> entry = iterator.next();
					tagId.append(ids[entry.getKey()] + ";");
					tagname.append(titles[entry.getKey()] + ";");
				}
				// Cutting the last character removes the trailing ";". The size check above
				// guarantees at least one entry was appended, so the length is never zero here.
				_obj.put("houseconfigid",
						tagId.substring(0, tagId.length() - 1));
				_obj.put("houseconfig",
						tagname.substring(0, tagname.length() - 1));
			}else{
				_obj.put("houseconfigid","");
				_obj.put("houseconfig","");
			}
		} catch (Exception e) {
		}
		// On any exception this returns whatever was put before it, with no error passed to the
		// caller.
		return _obj.toString();
	}

	/**
	 * 获取小区信息
	 * 
	 * @return
	 */
	private String getBuildInfo() {
		JSONObject _obj = new JSONObject();
		try {
			String buildnameStr = et_buildname.getText().toString().trim();

			// buildid and plateid are base-class state; the district is always the application's
			// current CITY_ID.
			_obj.put("buildid", buildid);
			_obj.put("buildname", buildnameStr);
			_obj.put("buildabrr", "");
			_obj.put("districtid", MainApplication.CITY_ID);
			_obj.put("plateid", plateid);
			_obj.put("plate", tv_district.getText().toString());

		} catch (Exception e) {
		}
		return _obj.toString();
	}

	/**
	 * 设置数据到页面
	 * 
	 * @param info
	 */
	public void setHouseInfo(HouseInfoEntity info) {
		// Needs injected views and a non-null getView(), so it must run after onCreateView. It
		// also sets isEdit and editHouseInfo, which release uses for the update call.
		mbtRelase.setText("保存");
		editHouseInfo = info;
		isEdit = true;
		plateid = info.getPlateid();
		// 基本信息
		et_buildname.setAutoInputStatus(true);
		et_buildname.setText(info.getBuildname());
		et_buildname.setAutoInputStatus(false);

		tv_district.setText(info.getDistrict());
		et_roomcount.setText(String.valueOf(info.getRoomcount()));
		et_hallcount.setText(String.valueOf(info.getHallcount()));
		et_toiletcount.setText(String.valueOf(info.getToiletcount()));
		et_currfloor.setText(String.valueOf(info.getCurrfloor()));
		et_totalfloor.setText(String.valueOf(info.getTotalfloor()));
		// Area and price keep their fractions: 89.5 shows as "89.5" and 3000.0 as "3000".
		et_housearea.setText(BigDecimal.valueOf(info.getHousearea()).stripTrailingZeros().toPlainString());
		et_totalprice.setText(BigDecimal.valueOf(info.getTotalprice()).stripTrailingZeros().toPlainString());
		tv_describe.setText(info.getFunddesc());

		// 朝向位置
		String[] tagArray = getResources().getStringArray(
				R.array.spinner_orient);
		// The text is shown even when the value isn't in the list; the selected position changes
		// only on a match, since a miss gives a negative result.
		sv_orient.setText(info.getOrientation());
		int position = HString.atArrayPosition(tagArray, info.getOrientation());
		if (position >= 0) {
			sv_orient.setSelect(position);
		}
		// 设置装修类型
		tagArray = getResources().getStringArray(R.array.spinner_fit_name);
		position = HString.atArrayPosition(tagArray, info.getFit());
		sv_fit.setText(info.getFit());
		if (position >= 0) {
			sv_fit.setSelect(position);
		}

		// 设置建筑类型
		tagArray = getResources().getStringArray(R.array.spinner_buildtype);
		// Unlike orientation and fit, build type only changes the selection and leaves the shown
		// text unchanged.
		position = HString.atArrayPosition(tagArray, info.getBuildtype());
		if (position >= 0) {
			sv_buildtype.setSelect(position);
		}

		// 设置手机号码和姓名
		metInputPhone.setText(info.getOwnerphone());
		metInputName.setText(info.getOwnername());
		// Keeps the phone number the listing was loaded with, before the user can change the
		// field.
		moldPhoneNumber = info.getOwnerphone();
		noShowInputYZMView();

		// images
		if (info.getHuxingtu() != null && info.getHuxingtu().length > 0) {
			// Only the first floor-plan image is kept.
			houseImage = info.getHuxingtu()[0];
			imgv_hose_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			reloadHuxingTuImage();
		}

		if (info.getFangwutu() != null && info.getFangwutu().length > 0) {
			for (String str : info.getFangwutu()) {
				// Images are appended to the existing list, which is not cleared first.
				images.add(str);
			}
			reloadHouseImage();
		}

		// 设置视频图片
		if (!TextUtils.isEmpty(info.getVideopic())) {
			imgv_video.setScaleType(ImageView.ScaleType.CENTER_CROP);
			fb.display(imgv_video, info.getVideopic());
			// The video address is taken only when a video picture exists, so a listing with an
			// address but no picture keeps no video path.
			videoFilePath = info.getVideoaddr();
		}

		// 租房的设置
		if ("整租".equals(info.getHiremethod())) {
			((RadioButton) getView().findViewById(R.id.hiremethod1)).setChecked(true);
		} else if ("合租".equals(info.getHiremethod())) {
			((RadioButton) getView().findViewById(R.id.hiremethod2)).setChecked(true);
		}

		// Hire month follows the same rule as orientation: the text is always set, and the
		// selection only on a match.
		tagArray = getResources().getStringArray(R.array.spinner_hiremonth_name);
		position = HString.atArrayPosition(tagArray, info.getHiremonth());
		sv_hiremonth.setText(info.getHiremonth());
		if (position >= 0) {
			sv_hiremonth.setSelect(position);
		}

		String strTag = info.getHouseconfig();
		if (!TextUtils.isEmpty(strTag)) {
			// Splits on ";", the separator getRentHouseJson uses, and maps each title back to its
			// position. Titles missing from room_config_title are dropped.
			String[] array = strTag.split(";");
			tagArray = getResources().getStringArray(R.array.room_config_title);
			for (int i = 0; i < array.length; i++) {
				int positionTag = HString.atArrayPosition(tagArray, array[i]);
				if (positionTag != -1) {
					roomConfigSelect.put(positionTag, true);
				}
			}
			setRoomConfigName(tv_room_config);
		}

		String strTag1 = info.getEnterdate(); // need format
		if (!TextUtils.isEmpty(strTag1)) {
			Date date = null;
			try {
				// If parsing fails, date stays null, the field keeps the text set by
				// initEnterTime, and the dialog is not moved. Calendar.MONTH is zero-based, which
				// is what updateDate expects.
				date = HDate.StringDate(strTag1);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				tv_join_time.setText(sdf.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (date != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				datePickerDialog.updateDate(calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
			}
		}
	}
}
