/*
 * Runs a house valuation form. Typing a plot name searches the server and fills a drop-down, and
 * picking an entry records the plate id, plot id and plate name that submission later sends. The
 * submit button packs the plot fields and the house fields into two JSON objects and posts them.
 * When the reply code is 100, a logged-in user sees a confirm dialog that closes the screen.
 * Anyone else sees a dialog that can post a name and phone linked to the valuation. Plate id, plot
 * id and plate name are shared fields, written by the plot pick and the location view and read at
 * submit.
 */
package com.selrerio.fmm.personal.ui.act;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.selrerio.fmm.lib.utils.PhoneUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.db.LocationDB;
import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.entity.PlotData;
import com.selrerio.fmm.personal.interfaces.OnChoseLocationSelectViewListener;
import com.selrerio.fmm.personal.result.JsonResult;
import com.selrerio.fmm.personal.result.PlotDataResult;
import com.selrerio.fmm.personal.ui.adapter.PlotDataAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.selrerio.fmm.personal.ui.widget.LocationSelectView;
import com.selrerio.fmm.personal.ui.widget.SelectView;
import com.selrerio.fmm.personal.util.FirstLetterUtil;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HLog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/** 实时估价，100代表请求成功 */
public class AssessAct extends BaseActivity implements View.OnClickListener,
		OnChoseLocationSelectViewListener, CompoundButton.OnCheckedChangeListener {
	public static final String TAG = "assessdev";

	/** 实时估价的填充地点选择LocationSelectView */
	@ViewInject(id = R.id.lsv)
	LocationSelectView mlsv;

	/** 室数对应的EditText */
	EditText metRoomCount;
	/** 厅数对应的EditText */
	EditText metHallCount;
	/** 卫生间数对应的EditText */
	EditText metToiletCount;
	/** 面积的EditText */
	EditText metArea;
	/** 价格对应的EditText */
	EditText metPrice;
	/** 满五年对应的 是 RadioButton */
	RadioButton mrbFullFiveYes;
	/** 满五年对应的 否 RadioButton */
	RadioButton mrbFullFiveNo;
	/** 双证对应的 是 RadioButton */
	RadioButton mrbCertificateYes;
	/** 双证对应的 否 RadioButton */
	RadioButton mrbCertificateNo;
	/** 是否学位房对应的 是 RadioButton */
	RadioButton mrbDergreeRoomYes;
	/** 是否学位房对应的 否 RadioButton */
	RadioButton mrbDergreeRoomNo;
	/** 是否有车位对应的 是 RadioButton */
	RadioButton mrbParkYes;
	/** 是否有车位对应的 否 RadioButton */
	RadioButton mrbParkNo;
	/** 提交估价对应的Button */
	Button mbtpinggupost;
	/** 未登录弹窗中的确定Button */
	Button mbtpost;

	/** 小区名称对应的AutoCompleteTextView */
	AutoCompleteTextView matvPlotName;
	/** 小区数据对应的adapter */
	PlotDataAdapter mPlotAdapter;
	/** 小区数据对应的 List */
	List<PlotData> mlistPlotData;
	List<LocationNames> mlistLocationNamesData;
	
	/** 栋对应的EditText*/
	@ViewInject(id=R.id.et_act_assess_baseinfo_dong)
	EditText metDong;
	/** 单元对应的EditText*/
	@ViewInject(id=R.id.et_act_assess_baseinfo_danyuan)
	EditText metDanYuan;
	/** 室号对应的EditText*/
	@ViewInject(id=R.id.et_act_assess_baseinfo_shi)
	EditText metShi;
	
	/** 已登录时提交成功后的弹窗 */
	Dialog mDialogLoginPostInfo;
	/** 未登录时提交成功后的弹窗 */
	Dialog mDialogNoLoginPostInfo;
	/** 数据库操作类 */
	LocationDB mLocationDB;

	/**
	 * Sent as the house id when the no-login dialog posts name and phone; nothing shown here
	 * assigns it, so it stays 0.
	 */
	int mhouseId = 0;
	int loadCityType = 1;

	/**
	 * Option lists shown by the three SelectViews, loaded from string arrays in initVirable.
	 */
	String[] mstrsFit = null;
	String[] mstrsOrientation = null;
	String[] mstrsType = null;

	/**
	 * Plate id starts as the city id and is replaced by a picked plot's plate or by the location
	 * view callback, whichever happens last.
	 */
	int mplateid = MainApplication.CITY_ID;
	/**
	 * Sent as "districtid" in the plot JSON.
	 */
	int mcity_id = MainApplication.CITY_ID;
	/**
	 * Id of the picked plot, sent as "buildid"; it stays 0 if no drop-down entry was picked.
	 */
	int mplotid = 0;

	/**
	 * Empty means no plot was picked; postPinguInfo then fills it with the city name before
	 * sending.
	 */
	String mPlateNameStr = "";

	boolean misInputPhoneAndName = true;

	/**
	 * initView must run before initVirable and initListener, since both use the views it looks up;
	 * mlsv, metDong, metDanYuan and metShi are not looked up there but carry ViewInject ids.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.act_assess);
		addTitleBar( this, "实时估价");
		initView();
		initVirable();
		initListener();
	}

	private void initView() {
		matvPlotName = (AutoCompleteTextView) findViewById( R.id.atv_act_assess_baseinfo_plot_name);
		metRoomCount = (EditText) findViewById( R.id.et_act_assess_baseinfo_roomcount);
		metHallCount = (EditText) findViewById( R.id.et_act_assess_baseinfo_hallcount);
		metToiletCount = (EditText) findViewById( R.id.et_act_assess_baseinfo_toiletcount);
		metArea = (EditText) findViewById( R.id.et_act_assess_baseinfo_area);
		msvHouseOrientation = (SelectView) findViewById( R.id.sv_act_assess_baseinfo_orientation);
		metPrice = (EditText) findViewById( R.id.et_act_assess_baseinfo_price);
		msvHouseType = (SelectView) findViewById( R.id.sv_act_assess_baseinfo_housetype);
		msvHouseFit = (SelectView) findViewById( R.id.sv_act_assess_baseinfo_housefit);
		mrbFullFiveYes = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_full_five_yes);
		mrbFullFiveNo = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_full_five_no);
		mrbDergreeRoomYes = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_dergree_room_yes);
		mrbDergreeRoomNo = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_dergree_room_no);
		mrbCertificateYes = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_certificate_yes);
		mrbCertificateNo = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_certificate_no);
		mrbParkYes = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_park_yes);
		mrbParkNo = (RadioButton) findViewById( R.id.rb_act_assess_baseinfo_park_no);
		mbtpinggupost = (Button) findViewById( R.id.bt_act_assess_pingu);
	}

	private void initVirable() {
		mlsv.setData( MainApplication.CITY_ID);
		mlistPlotData = new ArrayList<PlotData>();
		mPlotAdapter = new PlotDataAdapter( mlistPlotData, this);
		mLocationDB = new LocationDB( this);

		// The four yes/no pairs start on "no", so an untouched form sends "0" for each flag.
		mrbCertificateNo.setChecked( true);
		mrbDergreeRoomNo.setChecked( true);
		mrbFullFiveNo.setChecked( true);
		mrbParkNo.setChecked( true);

		// 装修选项去掉第一项
		String[] _fitall = getResources().getStringArray( R.array.spinner_fit);
		// Copies the array without its first entry, e.g. a length 4 array gives 3 items from
		// indices 1 to 3; the array must have at least one entry, or the size would be negative.
		String[] _fit = new String[_fitall.length - 1];
		for (int i = 1; i < _fitall.length; i++) {
			_fit[i - 1] = _fitall[i];
		}
		mstrsFit = _fit;
		mstrsType = getResources().getStringArray(
				R.array.spinner_buildtype);
		mstrsOrientation = getResources().getStringArray( R.array.spinner_orient);
 
		msvHouseOrientation.setData( mstrsOrientation);
		msvHouseFit.setData( mstrsFit);
		msvHouseType.setData( mstrsType);
	}

	private void initListener() {
		mlsv.setOnChoseLocationSelectViewListener( this);
		mbtpinggupost.setOnClickListener( this);

		matvPlotName.addTextChangedListener( new TextWatcher() {
			@Override
			public void onTextChanged( CharSequence s, int start, int before,
					int count) {
				// Each text change sends a new search with the whole current text, so the
				// drop-down shows whichever reply arrived last.
				getPlotData( s + "");

			}

			@Override
			public void beforeTextChanged( CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged( Editable s) {
			}
		});

		matvPlotName.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> parent, View view,
					int position, long id) {
				// Copies the picked plot's plate into the location view and stores plate id, plot
				// id and plate name for postPinguInfo.
				mlsv.setText( mlistPlotData.get( position).getPlate());
				mplateid = mlistPlotData.get( position).getPlateid();
				mplotid = mlistPlotData.get( position).getId();
				mPlateNameStr = mlistPlotData.get( position).getPlate();
			}
		});

		// 输入一位数字后自动跳到下一个输入框
		mtw = new TextWatcher() {
			@Override
			public void onTextChanged( CharSequence s, int start, int before,
					int count) {
				// Focus moves only when a field holds exactly one character: typing "3" in rooms
				// jumps to halls, then to toilets, then to area.
				if (s.toString().length() == 1) {
					if (metRoomCount.isFocused()) {
						metHallCount.requestFocus();
					} else if (metHallCount.isFocused()) {
						metToiletCount.requestFocus();
					} else if (metToiletCount.isFocused()) {
						metArea.requestFocus();
					}
				}
			}

			@Override
			public void beforeTextChanged( CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged( Editable s) {

			}
		};

		// One watcher serves all three count fields and finds the active field through isFocused.
		metRoomCount.addTextChangedListener( mtw);
		metHallCount.addTextChangedListener( mtw);
		metToiletCount.addTextChangedListener( mtw);

	}

	TextWatcher mtw;

	/**
	 * Built once on first use and reused; a tap anywhere on its content closes it, sets RESULT_OK
	 * and finishes the activity.
	 */
	private void showLoginPingguPostDialog() { // 只能点击确定 返回上级
		if (mDialogLoginPostInfo == null) {
			mDialogLoginPostInfo = new Dialog( this, R.style.dialog);
			mDialogLoginPostInfo.setCanceledOnTouchOutside( false);
			View _view = LayoutInflater.from( this).inflate(
					R.layout.dialog_pinggu_result_no_post, null);
			_view.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick( View v) {
					mDialogLoginPostInfo.dismiss();
					setResult( RESULT_OK);
					finish();
				}
			});
			mDialogLoginPostInfo.setContentView( _view);
		}
		mDialogLoginPostInfo.show();
	}

	/**
	 * Built once; it binds the dialog's button, radios and text fields into the activity's fields,
	 * so onClick and updateResultLinkInfo can use them only after this has run.
	 */
	private void showNoLoginPingguPostDialog() { // 点击确定去关联经纪人，或者不去
													// 返回上级
		if (mDialogNoLoginPostInfo == null) {

			mDialogNoLoginPostInfo = new Dialog( this, R.style.dialog);
			mDialogNoLoginPostInfo.setCanceledOnTouchOutside( false);
			View _view = LayoutInflater.from( this).inflate(
					R.layout.dialog_assess_post_result, null);
			mbtpost = (Button) _view.findViewById( R.id.bt_post_result);
			mrbUpdateLink = (RadioButton) _view.findViewById( R.id.rb_update_link);
			mrbNoUpdateLink = (RadioButton) _view.findViewById( R.id.rb_no_update);
			metName = (EditText) _view.findViewById( R.id.et_name);
			metPhone = (EditText) _view.findViewById( R.id.et_phone);

			// The activity hears both radios so onCheckedChanged can keep them exclusive, and it
			// handles the confirm button in onClick.
			mrbUpdateLink.setOnCheckedChangeListener( this);
			mrbNoUpdateLink.setOnCheckedChangeListener( this);

			mbtpost.setOnClickListener( this);
			mDialogNoLoginPostInfo.setContentView( _view);
		}
		mDialogNoLoginPostInfo.show();
	}

	EditText metName;
	EditText metPhone;
	RadioButton mrbUpdateLink;
	RadioButton mrbNoUpdateLink;

	SelectView msvHouseFit;
	SelectView msvHouseOrientation;
	SelectView msvHouseType;

	/**
	 * 上传"我要关联经纪人"的方法，“是”实现上传信息，“否” 返回上级Act
	 */
	private void updateResultLinkInfo() {
		// Checks run in order: empty name, then phone empty or rejected by PhoneUtil; the first
		// failure shows a toast and nothing is posted.
		String _name = metName.getText().toString();
		String _phone = metPhone.getText().toString();
		HLog.i( "assessdev", "号码：" + _phone);
		if (TextUtils.isEmpty( _name)) {
			HToast.showLongText( getApplicationContext(), "请输入姓名");
		} else if (TextUtils.isEmpty( _phone)
				|| !PhoneUtil.isPhoneNumberValid( _phone)) {
			HToast.showLongText( getApplicationContext(), "请输入有效的电话号码");
		} else {
			AjaxParams _params = mParamsUtil.updateConnection( mhouseId,
					_name, _phone);
			LoadView.show( this);
			mHttp.post( "https://service.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
				@Override
				public void onSuccess( String t) {
					super.onSuccess( t);
					LoadView.dismiss();
					try { 
						JsonResult _result = mGson.fromJson( t, JsonResult.class);
						// Code 100 closes the dialog and finishes; any other code, or a reply Gson
						// cannot parse, leaves the dialog open for another try.
						if (_result.getCode() == 100) {
							mDialogNoLoginPostInfo.dismiss();
							HToast.showLongText( getApplicationContext(), "修改完毕");
							finish();
						} else {
							HToast.showLongText( getApplicationContext(), "提交失败,请重试");
						}
					} catch (Exception e) {
						HToast.showLongText( getApplicationContext(), "提交失败,请重试");
					}
				}

				@Override
				public void onFailure( Throwable t, int errorNo, String strMsg) {
					super.onFailure( t, errorNo, strMsg);
					LoadView.dismiss();
					HToast.showLongText( getApplicationContext(), "网络连接失败,请重试");
				}
			});
		}
	}

	private void getPlotData( String keyword ) {
		// Searches by keyword inside the current city, passing 1 and 5 as the two numeric
		// arguments.
		AjaxParams _param = mParamsUtil.plotData( keyword,
				MainApplication.CITY_ID, 1, 5);
		mHttp.post( "http://service.example/inte/AppInter.ashx", _param, new AjaxCallBack<String>() {
			@Override
			public void onFailure( Throwable t, int errorNo, String strMsg) {
				super.onFailure( t, errorNo, strMsg);
			}

			@Override
			public void onSuccess( String t) {
				super.onSuccess( t);
				// The request is ignored unless ResultUtil reports code 100; a network failure
				// changes nothing.
				if (ResultUtil.checkInfo( t, true, getApplicationContext()) == 100) {
					PlotDataResult _result = mGson.fromJson( t,
							PlotDataResult.class);
					// Removing the list from itself empties it, so the new results replace the old
					// ones and do not pile up.
					mlistPlotData.removeAll( mlistPlotData);
					mlistPlotData.addAll( _result.getResult());
					mPlotAdapter.notifyDataSetChanged();
					// The adapter is set again after each reply; it wraps the same list object, so
					// positions in onItemClick index into the latest results.
					matvPlotName.setAdapter( mPlotAdapter);
				}
			}
		});
	}

	/**
	 * 拼接小区和房屋信息并提交估价
	 * **/
	private void postPinguInfo() {
		JSONObject _houseinfo = new JSONObject();
		JSONObject _buildinfo = new JSONObject();
		// Any failure in this block, such as Integer.valueOf("") on an empty room count, lands in
		// the catch, shows a toast and returns before a request is sent.
		try {
			_buildinfo.put( "buildid", mplotid);
			_buildinfo.put( "buildname", matvPlotName.getText().toString());
			_buildinfo.put( "buildabrr", FirstLetterUtil
					.getFirstLetter( matvPlotName.getText().toString()));
			_buildinfo.put( "districtid", mcity_id);
			_buildinfo.put( "district", MainApplication.CITY_NAME);
			// With no plot picked, the plate name becomes the city name and stays that way for
			// later submits.
			if (TextUtils.isEmpty( mPlateNameStr)) {
				mPlateNameStr = MainApplication.CITY_NAME;
			}
			_buildinfo.put( "plateid", mplateid);
			_buildinfo.put( "plate", mPlateNameStr);

			_houseinfo.put( "roomcount", Integer.valueOf( metRoomCount.getText()
					.toString()));
			_houseinfo.put( "hallcount", Integer.valueOf( metHallCount.getText()
					.toString()));
			_houseinfo.put( "toiletcount", Integer.valueOf( metToiletCount
					.getText().toString()));

			// Floor numbers are always sent as 0; this form does not ask for them.
			_houseinfo.put( "currfloor", 0);
			_houseinfo.put( "totalfloor", 0);
			
			// Building, unit and room number are sent as raw text, so empty fields go out as empty
			// strings and are not rejected.
			_houseinfo.put("dong", metDong.getText().toString());
			_houseinfo.put("danyuan", metDanYuan.getText().toString());
			_houseinfo.put("roomid", metShi.getText().toString());

			// Area and price are parsed as doubles, e.g. "89.5" becomes 89.5; empty or non-numeric
			// text goes to the catch.
			_houseinfo.put( "housearea", Double.valueOf( metArea.getText()
					.toString()));
			_houseinfo.put( "totalprice", Double.valueOf( metPrice.getText()
					.toString()));

			// Each code joins a fixed prefix with whatever FirstLetterUtil returns for the chosen
			// text; fit and building type are lowercased, orientation is used as returned.
			_houseinfo.put( "fitid", "fw"
					+ FirstLetterUtil.getFirstLetter(
							msvHouseFit.getText().toString()).toLowerCase());
			_houseinfo.put( "fit", msvHouseFit.getText().toString());
			_houseinfo
					.put( "buildtypeid", "wy"
							+ FirstLetterUtil.getFirstLetter(
									msvHouseType.getText().toString())
									.toLowerCase());
			_houseinfo.put( "buildtype", msvHouseType.getText().toString());
			_houseinfo.put( "orientid", "fw"
					+ FirstLetterUtil.getFirstLetter(
							msvHouseOrientation.getText().toString()));
			_houseinfo
					.put( "orientation", msvHouseOrientation.getText().toString());

			// Each yes/no pair becomes "1" when its yes button is checked and "0" otherwise.
			String _isfiveyerat;
			if (mrbFullFiveYes.isChecked()) {
				_isfiveyerat = "1";
			} else {
				_isfiveyerat = "0";
			}
			_houseinfo.put( "isfiveyear", _isfiveyerat);
			String _twocert;
			if (mrbCertificateYes.isChecked()) {
				_twocert = "1";
			} else {
				_twocert = "0";
			}
			_houseinfo.put( "istwocert", _twocert);
			String _isdegree;
			if (mrbDergreeRoomYes.isChecked()) {
				_isdegree = "1";
			} else {
				_isdegree = "0";
			}
			_houseinfo.put( "isdegree", _isdegree);
			_houseinfo.put( "iscarpos", mrbParkYes.isChecked() ? "1" : "0");
			// 未登录时不带业主姓名和电话
			if (MainApplication.user != null) {
				_houseinfo.put( "ownername", MainApplication.user.getUsername());
				_houseinfo.put( "ownerphone", MainApplication.user.getMobile());
			}
			HLog.i( "assessdev", "ＪＳＯＮ：" + _houseinfo.toString());
		} catch (Exception e) {
			Toast.makeText( this, "还有参数没填写，请正确填写", Toast.LENGTH_LONG).show();
			return;
		}

		// Both objects go out as JSON strings inside the form parameters.
		AjaxParams _params = mParamsUtil.pingguHouse( _buildinfo.toString(),
				_houseinfo.toString());
		LoadView.show( this);
		mHttp.post( "http://service.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
			@Override
			public void onFailure( Throwable t, int errorNo, String strMsg) {
				super.onFailure( t, errorNo, strMsg);
				LoadView.dismiss();
				Toast.makeText( AssessAct.this, "网络原因，无法提交",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess( String t) { 
				super.onSuccess( t);
				LoadView.dismiss();
				// RESULT_OK is set as soon as the server reports 100, so the caller gets OK
				// whichever dialog follows and however it is closed.
				if (ResultUtil.checkInfo( t, false, AssessAct.this) == 100) {
					setResult( RESULT_OK);
					if (MainApplication.user != null) {
						showLoginPingguPostDialog();
					} else { // 弹出城市管家 联络 用户
						showNoLoginPingguPostDialog();
					}
				} else {
					Toast.makeText( AssessAct.this, "未发布成功",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onClick( View v) {
		// Handles the submit button and the no-login dialog's confirm button, which is wired only
		// after that dialog is first shown.
		int _id = v.getId();
		switch (_id)
		{
		case R.id.bt_act_assess_pingu: // 提交估价信息
			postPinguInfo();
			break;
		case R.id.bt_post_result:
			// With "link" chosen, the info is posted and the screen closes only when the post
			// succeeds; otherwise the dialog closes and the screen finishes at once.
			if (mrbUpdateLink.isChecked()) {
				updateResultLinkInfo();
			} else {
				mDialogNoLoginPostInfo.dismiss();
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnGetLocationId( int id ) {
		// A choice in the location view overrides any plate id set by an earlier plot pick.
		mplateid = id;
	}

	@Override
	public void onCheckedChanged( CompoundButton v, boolean ischeck ) {
		// Keeps the two radios opposite: checking one unchecks the other, and unchecking one
		// checks the other. The setChecked call fires this method again for the other button, but
		// that nested call only sets an already-set state, so CompoundButton sends no further
		// event.
		if (mrbUpdateLink == v) {
			if (ischeck) {
				mrbNoUpdateLink.setChecked( false);
			} else {
				mrbNoUpdateLink.setChecked( true);
			}
		} else if (mrbNoUpdateLink == v) {
			if (ischeck) {
				mrbUpdateLink.setChecked( false);
			} else {
				mrbUpdateLink.setChecked( true);
			}
		}
	}
}
