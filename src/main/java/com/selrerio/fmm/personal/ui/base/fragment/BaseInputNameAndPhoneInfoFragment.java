/*
 * Drives a form for a name, a phone number and, when needed, an SMS verification code.
 * onActivityCreated first finds the views, then fills the fields from MainApplication and builds
 * the phone watcher and the handler, then registers listeners; subclass overrides keep this order
 * by calling super first. The code row is shown only while the typed number is empty or differs
 * from the stored mobile, and checkDataIsOk then requires a correct code. releaseResult handles
 * the submit reply: a first-time user is saved, logged into the chat SDK and shown the success
 * dialog once the login reports back, while an existing user sees the dialog at once; the dialog
 * finishes the activity with RESULT_OK.
 */
package com.selrerio.fmm.personal.ui.base.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.selrerio.fmm.lib.utils.GetYzmUtil;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.lib.utils.PhoneUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.result.JsonResult;
import com.selrerio.fmm.personal.result.MemberInfoResult;
import com.selrerio.fmm.personal.ui.fragment.BaseFragment;
import com.elrario.lib.utils.HString;

public class BaseInputNameAndPhoneInfoFragment extends BaseFragment implements View.OnClickListener{

	protected TextWatcher mInputPhoneTW = null;
	protected TextWatcher mInputHouseInfo = null;
	
	protected EditText metInputPhone, metInputName;
	protected EditText metInputYZM;
	protected TextView mtvClickYZM;
	protected boolean misShouldInputYzm = false;
	protected View mViewDiver;
	protected View mLayYZM;
	protected String moldPhoneNumber = "";
	protected String moldName = "";
	
	protected GetYzmUtil mGetYzmUtil;

	private static final int LOGIN_EASE_SUCCESS = 0x01;
	private static final int LOGIN_EASE_ERROR = 0x02;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initBaseView();
		initBaseVirable();
		// Listeners go last because mInputPhoneTW is built in initBaseVirable and the views are
		// found in initBaseView.
		initBaseListener();
	}
	
	protected void initBaseVirable(){
		moldPhoneNumber = MainApplication.getMobile();
		// Set before the watcher is added in initBaseListener, so filling in the stored number
		// does not fire onTextChanged.
		metInputPhone.setText(moldPhoneNumber);
		
		moldName = MainApplication.getUsername();
		if (!TextUtils.isEmpty(moldName)) metInputName.setText(moldName);
		
		// With no stored mobile the code row stays visible, since there is no known number to
		// match against.
		if (TextUtils.isEmpty(moldPhoneNumber)) showInputYZMView();
		else noShowInputYZMView();
		
		mGetYzmUtil = new GetYzmUtil(metInputPhone, metInputYZM, mtvClickYZM, getActivity(), new ParamsUtil(getActivity(), MainApplication.getUserId_2()));
		
		mInputPhoneTW = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// E.g. with stored "13800000000", typing any other string shows the code row and
				// retyping the same number hides it; with an empty stored number the row always
				// shows.
				if (s.toString().equals(moldPhoneNumber) && !TextUtils.isEmpty(moldPhoneNumber)) {
					noShowInputYZMView();//与之前的手机号码相同 不需要弹出验证码控件
				}else showInputYZMView();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		// Created during onActivityCreated, so the LOGIN_EASE_* messages posted from the
		// chat-login callbacks are handled on that thread. Both outcomes show the same success
		// dialog; only success also sets the nickname and marks the chat app as inited.
		mhandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case LOGIN_EASE_SUCCESS:
					EMChatManager.getInstance().updateCurrentUserNick(MainApplication.user.getNickname());
					EMChat.getInstance().setAppInited();
					// The fragment may have been detached while the login ran, and the dialog
					// needs its activity.
					if (getActivity() != null) showPubOKDialog(mmsg);
					break;
				case LOGIN_EASE_ERROR:
					if (getActivity() != null) showPubOKDialog(mmsg);
	
					break;
				}
			}
	
		};

	}
	
	protected void initBaseListener(){
		metInputPhone.addTextChangedListener(mInputPhoneTW);
		mtvClickYZM.setOnClickListener(this);
	}
	
	protected void initBaseView(){
		metInputPhone = (EditText) getView().findViewById(R.id.et_phone);
		metInputName = (EditText) getView().findViewById(R.id.et_name);
		metInputYZM = (EditText) getView().findViewById(R.id.et_code);
		mtvClickYZM = (TextView) getView().findViewById(R.id.bt_get_yzm);
		mViewDiver = getView().findViewById(R.id.v_yzm_divier);
		mLayYZM = getView().findViewById(R.id.lay_yzm);
	}
	
	protected void showInputYZMView(){
		mViewDiver.setVisibility(View.VISIBLE);
		mLayYZM.setVisibility(View.VISIBLE);
		misShouldInputYzm = true;
	}
	
	protected void noShowInputYZMView(){
		mViewDiver.setVisibility(View.GONE);
		mLayYZM.setVisibility(View.GONE);
		misShouldInputYzm = false;
	}
	

	
	protected boolean checkDataIsOk(){
		boolean isOk = false;
		// Checks stop at the first bad field, so only one error shows at a time, in the order
		// name, phone, code.
		if (TextUtils.isEmpty(metInputName.getText().toString())) metInputName.setError("姓名不能为空！");
		else if (TextUtils.isEmpty(metInputPhone.getText().toString()) || !PhoneUtil.isPhoneNumberValid(metInputPhone.getText().toString())) {
			metInputPhone.setError("手机号码不正确！");
		}else if (misShouldInputYzm && mGetYzmUtil.checkYZMCodeisRight() != true) metInputYZM.setError("验证码有误！");
		else isOk = true;
		return isOk;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bt_get_yzm:
			mGetYzmUtil.getSmsYZM();
			break;

		default:
			break;
		}

	}
	
	protected void releaseResult(String result){
		// Only a check result of 100 is handled; any other result leaves the form as it is.
		if (ResultUtil.checkInfo(result, true, getActivity()) == 100) {
			if (MainApplication.user == null) {	
				// With no user in MainApplication, the reply carries the member record, which is
				// saved and becomes the current user before the chat login.
				MemberInfoResult modInfoResult = mGson.fromJson(result, MemberInfoResult.class);
				SPUserInfo.set(getActivity(), modInfoResult.getResult());
				MainApplication.user = modInfoResult.getResult();
				loginEase(MainApplication.user.getId() + "");
				// No dialog is shown on this branch; the handler shows it with mmsg after the
				// login callback arrives.
				mmsg = modInfoResult.getMsg();
			}else{
				JsonResult submitResult = mGson.fromJson(result, JsonResult.class);
				mmsg = submitResult.getMsg();
				showPubOKDialog(mmsg);
			}
		}
	}

	private void loginEase(final String nameid) {
		if (!TextUtils.isEmpty(nameid)) {
			// Every account uses the same fixed password, the MD5 of a constant, while the login
			// name is the MD5 of the member id.
			String password = HString.md5("EASEMOB_PASSWORD");
			EMChatManager.getInstance().login(HString.md5(nameid), password, new EMCallBack() {

				@Override
				public void onSuccess() {
					mhandler.sendEmptyMessage(LOGIN_EASE_SUCCESS);
				}

				@Override
				public void onProgress(int arg0, String arg1) {
					
				}

				@Override
				public void onError(int arg0, String arg1) {
					mhandler.sendEmptyMessage(LOGIN_EASE_ERROR);
					
				}
			});
		}
	}

	
	String mmsg = "";
	private void showPubOKDialog(String msg){
		new AlertDialog.Builder(getActivity()).setTitle("发布成功！")
		.setCancelable(false)
		.setMessage(msg)
		.setPositiveButton("好的，知道了！", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Returns RESULT_OK to the caller and closes the screen, for new and existing
				// users alike.
				getActivity().setResult(getActivity().RESULT_OK);
				getActivity().finish();
			}
		}).show();
	}
	Handler mhandler;
}
