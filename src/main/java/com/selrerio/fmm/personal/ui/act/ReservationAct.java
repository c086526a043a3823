/*
 * Books a house viewing for the house id passed in the intent. A logged-in user
 * (MainApplication.user set) gets name and phone prefilled and no code row. A guest must enter an
 * SMS code, which the BaseGetYZMAct helper sends and checks. submit validates the form, posts it
 * as one JSON string and, on code 100, opens ReservationSuccess. When that screen returns, this
 * one closes with RESULT_OK. selectDate and delDate set and clear the date fields that submit
 * sends.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.selrerio.fmm.lib.utils.PhoneUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.result.MemberInfoResult;
import com.selrerio.fmm.personal.ui.base.act.BaseGetYZMAct;
import com.selrerio.fmm.personal.ui.view.DateWeekDialog;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HLog;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 预约看房界面
 */
public class ReservationAct extends BaseGetYZMAct implements View.OnClickListener {

	@ViewInject(id = R.id.ib_del_date)
	ImageButton ib_del_date;
	@ViewInject(id = R.id.et_name)
	EditText et_name;
	@ViewInject(id = R.id.et_phone)
	EditText et_phone;
	@ViewInject(id = R.id.et_check_code)
	EditText et_check_code;
	@ViewInject(id = R.id.cb_discuss_time)
	CheckBox cb_discuss_time;
	@ViewInject(id = R.id.tv_date)
	TextView tv_date;
	@ViewInject(id = R.id.btn_getcode)
	Button btn_getcode;
	@ViewInject(id = R.id.view_code)
	View view_code;
	@ViewInject(id = R.id.view_line)
	View view_line;
	int houseId = 0;
	int dateTag;
	String dateStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reservation);
		btn_getcode.setOnClickListener(this);
		addTitleBar(this, "预约看房");
		houseId = getIntent().getIntExtra("houseId", 0);
		// A non-null MainApplication.user counts as logged in, and submit skips the code check for
		// the same reason.
		if (null != MainApplication.user) {
			et_name.setText(MainApplication.user.getNickname());
			et_phone.setText(MainApplication.user.getMobile());
			view_line.setVisibility(View.GONE);
			view_code.setVisibility(View.GONE);
		} else {
			view_line.setVisibility(View.VISIBLE);
			view_code.setVisibility(View.VISIBLE);
		}
	}

	public void submit(View v) {
		String username = et_name.getText().toString().trim();
		// Length is counted in chars after trimming, so a name of 2, 3 or 4 chars passes and one
		// of 1 or 5 fails.
		if(username.length()<2 || username.length()>4){
			et_name.setError("请输入正确的姓名！");
		}else{
			String mobile = et_phone.getText().toString().trim();
			if(!PhoneUtil.isPhoneNumberValid(mobile)){
				et_phone.setError("请输入正确的手机号码！");
			}else if(MainApplication.user == null && !mGetYzmUtil.checkYZMCodeisRight()){
				et_check_code.setError("请输入正常的验证码！");
			}else{
				String info = "";
				try {
					// date and phase come from selectDate, or are empty and 0 when no date was
					// picked or it was cleared; funid is the houseId extra, 0 if absent.
					JSONObject obj = new JSONObject() ;
					obj.put("username", username);
					obj.put("mobile", mobile);
					obj.put("date", dateStr);
					obj.put("phase", dateTag);
					if (cb_discuss_time.isChecked()) {
						obj.put("iscom",1);
					} else {
						obj.put("iscom",0);
					}
					obj.put("funid", houseId);
					info = obj.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				AjaxParams params = mParamsUtil.releaseReservations(info);
				LoadView.show(this);
				mHttp.post("http://server.example/inte/AppInter.ashx",params, new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Failure only hides the loader, and the form stays filled for another
						// try.
						LoadView.dismiss();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						LoadView.dismiss();
						int code = ResultUtil.checkInfo(t, true,getApplicationContext());
						switch (code) {
						case 100:
							// For a guest, the reply carries member data. It is stored and made
							// the current user, and chat is marked initialised, so later screens
							// see a logged-in user.
							if (null == MainApplication.user) {
								// 获取reslut数据块
								MemberInfoResult result = mGson.fromJson(t, MemberInfoResult.class);
								// 保存登录数据
								SPUserInfo.set(ReservationAct.this, result.getResult());
								MainApplication.user = result.getResult();

								HLog.i(MainActivity.class.getPackage().getName(), "环信登录成功");
								EMChat.getInstance().setAppInited();
							}
							Intent intent = new Intent(
									ReservationAct.this,
									ReservationSuccess.class);
							// Request code 1; onActivityResult closes this screen whatever the
							// success screen returns.
							startActivityForResult(intent, 1);
							break;
						}
					}
				});
			}
		}
	}

	public void delDate(View v) {
		tv_date.setText("");
		dateStr = "";
		dateTag = 0;
		ib_del_date.setVisibility(View.GONE);
	}

	public void selectDate(View v) {
		DateWeekDialog dialog = new DateWeekDialog(this, R.style.dialog);
		dialog.setConfirmListener(new DateWeekDialog.ConfirmListener() {

			@Override
			public void onClick(int position, String date, int positionTag,
					String tag) {
				// positionTag is what submit sends as phase; the label shows the date, a space,
				// then the tag text.
				dateStr = date;
				dateTag = positionTag;
				tv_date.setText(date + " " + tag);
				ib_del_date.setVisibility(View.VISIBLE);
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request or result code, including a cancel, finishes this screen with RESULT_OK and
		// its launch intent.
		setResult(RESULT_OK, getIntent());
		finish();
	}
	
	
	/**
	 * 发送短信验证码
	 */
	public void sendMessageCode() {
		String phoneStr = et_phone.getText().toString() ;
		// Only a valid phone triggers the SMS request; guests need the code because submit checks
		// it when no user is set.
		if (!PhoneUtil.isPhoneNumberValid(phoneStr)) {
			HToast.showShortText(this, "请输入正确的手机号！");
		} else {
			mGetYzmUtil.getSmsYZM();
		}
	}


	@Override
	protected void initBaseActView() {
		metPhone = et_phone;
		mtvClickYZM = btn_getcode;
		metInputYZM = et_check_code; 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getcode:
			sendMessageCode();
			break;

		default:
			break;
		}
		
	}


}
