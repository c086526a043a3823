/*
 * Phone-and-password login screen. login checks the input and posts the phone with an MD5 of the
 * password. On code 100 it saves the member, the account type 1 and the phone, and then loginChat
 * signs in to the chat SDK. Only when that sign-in succeeds does loginSuccess return RESULT_OK and
 * finish. The register and forgot-password buttons open RegisterAct for a result, and result code
 * 1 from it goes straight to loginChat.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.SPMember;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.result.MemberInfoResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HLog;
import com.elrario.lib.utils.HString;
import com.elrario.lib.utils.MD5;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 个人用户登录界面：手机号 + 密码
 */
public class LoginAct extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for RegisterAct, matched in onActivityResult.
	 */
	static final int REQUEST_REGISTER = 1;

	@ViewInject(id = R.id.ib_act_membe_login_back)
	ImageButton mibBack;
	// 手机号
	@ViewInject(id = R.id.et_act_memberlogin_inputnumber)
	EditText metPhone;
	// 密码
	@ViewInject(id = R.id.et_act_memberlogin_inputyzm)
	EditText metPassword;
	@ViewInject(id = R.id.bt_act_memberlogin_load)
	Button mbtLoad;
	@ViewInject(id = R.id.bt_act_memberlogin_forget_password)
	Button mbtForgetPassword;
	@ViewInject(id = R.id.bt_act_memberlogin_goto_register)
	Button mbtRegister;

	// 登录成功后是否重新打开主界面（Me 收到 RESULT_OK 会关闭旧的主界面）
	boolean misGotoMain = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_memberlogin);
		// When the extra is absent it defaults to true, so a fresh MainActivity is opened after
		// login.
		misGotoMain = getIntent().getBooleanExtra("isgotomain", true);
		mibBack.setOnClickListener(this);
		mbtLoad.setOnClickListener(this);
		mbtForgetPassword.setOnClickListener(this);
		mbtRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_act_membe_login_back:
			finish();
			break;
		case R.id.bt_act_memberlogin_load:
			login();
			break;
		case R.id.bt_act_memberlogin_forget_password:
			// Both buttons open RegisterAct; type tells it which flow to run, with 0 meaning
			// registration.
			gotoRegister(RegisterAct.FORGET_PASSWORD);
			break;
		case R.id.bt_act_memberlogin_goto_register:
			gotoRegister(0);
			break;
		default:
			break;
		}
	}

	private void gotoRegister(int type) {
		Intent intent = new Intent(this, RegisterAct.class);
		intent.putExtra("type", type);
		startActivityForResult(intent, REQUEST_REGISTER);
	}

	/** 手机号密码登录 */
	private void login() {
		final String phone = metPhone.getText().toString().trim();
		// The password isn't trimmed, so leading or trailing spaces become part of what gets
		// hashed.
		String password = metPassword.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			HToast.showShortText(this, "请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			HToast.showShortText(this, "请输入密码");
			return;
		}
		// Only the MD5 of the password goes into the request. The 1 matches utype 1, the
		// phone-password account type.
		AjaxParams params = mParamsUtil.memberLogin(phone, MD5.md5(password), 1, phone, "", "");
		LoadView.show(this);
		mHttp.post("http://server.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					MemberInfoResult result = mGson.fromJson(t, MemberInfoResult.class);
					SPUserInfo.set(getApplicationContext(), result.getResult());
					// These are saved before the chat login. If that login fails, loginChat passes
					// null to SPUserInfo.set but leaves the type and phone set here as they are.
					SPMember.setType(LoginAct.this, 1);
					SPMember.setPhone(LoginAct.this, phone);
					loginChat();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				HToast.showLongText(LoginAct.this, "无法连接网络，请重试");
			}
		});
	}

	/** 环信登录，与 MainActivity 相同的账号 */
	private void loginChat() {
		// Reads MainApplication.user, not the parsed result, so it depends on that field already
		// holding the member. The chat account is the MD5 of the member id, and the password is
		// the MD5 of one fixed string used for every account.
		String account = HString.md5(String.valueOf(MainApplication.user.getId()));
		String password = HString.md5("EASEMOB_PASSWORD");
		EMChatManager.getInstance().login(account, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// SDK callbacks may arrive off the main thread, so the UI work is posted.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loginSuccess();
					}
				});
			}

			@Override
			public void onProgress(int arg0, String arg1) {
			}

			@Override
			public void onError(int arg0, final String arg1) {
				// Logs the error code and message on the callback thread before it posts the UI
				// reset.
				HLog.e(LoginAct.class.getName(), arg0 + " arg1:" + arg1);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SPUserInfo.set(getApplicationContext(), null);
						HToast.showShortText(LoginAct.this, "登录失败，请重试");
					}
				});
			}
		});
	}

	private void loginSuccess() {
		HToast.showShortText(this, "登录成功");
		// Opens MainActivity only when asked to. Either way, RESULT_OK tells the caller that login
		// succeeded.
		if (misGotoMain) {
			startActivity(new Intent(this, MainActivity.class));
		}
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册或找回密码成功后 RegisterAct 已保存用户
		if (requestCode == REQUEST_REGISTER && resultCode == 1 && MainApplication.user != null) {
			loginChat();
		}
	}
}
