/*
 * Serves both member registration and password reset on one form, built on BaseGetYZMAct for the
 * SMS code. The type extra picks the title and button text. Both buttons run checkInputInfo first:
 * the get-code button then asks mGetYzmUtil for an SMS, and the submit button also requires the
 * entered code to check out before it posts either the registration or the reset. Both requests
 * send the phone and an MD5 hash of the password. On success they store the returned user info and
 * close with result code 1.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selrerio.fmm.lib.utils.PhoneUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.data.sp.SPMember;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.result.ForgetPasswordResult;
import com.selrerio.fmm.personal.result.MemberInfoResult;
import com.selrerio.fmm.personal.ui.base.act.BaseGetYZMAct;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.MD5;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 个人用户注册界面
 */
public class RegisterAct extends BaseGetYZMAct implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_member_register);
		getIntentInfo();
		initVirable();
		initListener();
	}
	
	/**
	 * 获取传递过来的值
	 */
	private void getIntentInfo(){
		Intent intent = getIntent();
		// 0 when the extra is absent; 1 (FORGET_PASSWORD) relabels the screen in initVirable.
		mtype = intent.getIntExtra("type", 0);
	}
	

	@Override
	protected void initBaseActView() {
		// Points the base class's phone, get-code and code-input fields at this layout's views, so
		// the base class works on this screen.
		metPhone = metRegisterInputPhoneNumber;
		mtvClickYZM = mtvGetYZM;
		metInputYZM = metRegisterInputYZM;
	}
	
	@ViewInject(id=R.id.tv_getcode)
	TextView mtvGetYZM;
	// 手机号输入框
	@ViewInject(id = R.id.et_phone)
	EditText metRegisterInputPhoneNumber;
	// 输入验证码
	@ViewInject(id = R.id.et_code)
	EditText metRegisterInputYZM;
	// 密码
	@ViewInject(id = R.id.et_password)
	EditText metPassword;
	// 再次输入密码
	@ViewInject(id = R.id.et_password_again)
	EditText metPasswordAgain;
	// 注册注册
	@ViewInject(id = R.id.bt_act_memberlogin_register)
	Button mbtRegister;
	// 上下文
	Context mcontext;

	Handler mhandler;
	
	
	@ViewInject(id=R.id.ib_act_membe_register_back)
	ImageButton mibBack;
	
	public static int FORGET_PASSWORD = 1;
	public static int REGISTER =2;
	
	//忘记密码还是注册
	int mtype = 0;
	
	@ViewInject(id=R.id.tv_act_membe_register_title)
	TextView mtvTitle;

	/**
	 * 初始化变量
	 */
	private void initVirable() {
		if(mtype == FORGET_PASSWORD){
			mtvTitle.setText("忘记密码");
			mbtRegister.setText("提   交");
		}
		mcontext = this;
		mhandler = new Handler();
	}

	/**
	 * 初始化注册按钮监听
	 */
	private void initListener() {
		mbtRegister.setOnClickListener(this);
		mtvGetYZM.setOnClickListener(this);
		mibBack.setOnClickListener(this);
	}

	
	/**
	 * 判断密码是否正确
	 * true为正确
	 */
	private boolean passwordIsOk(){
		// True only when both fields are non-empty and equal exactly as typed; no length rule
		// applies and spaces count.
		return !TextUtils.isEmpty(metPassword.getText().toString())
				 && !TextUtils.isEmpty(metPasswordAgain.getText().toString())
				 && metPassword.getText().toString().equals(metPasswordAgain.getText().toString());
	}
	
	/**
	 * 进行注册操作
	 */
	private void postRegister(){
		// The password goes out only as its MD5 hash; the phone is read through metPhone, which
		// initBaseActView set to this screen's phone field.
		AjaxParams params = mParamsUtil.registerMember(
				metPhone.getText()
				.toString(), MD5.md5(metPassword.getText()
						.toString()));
		LoadView.show(mcontext);
		mHttp.post("http://server.example/inte/AppInter.ashx",params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				Log.i("devlog", "注册信息："+t);
				// checkInfo turns the response into a status code; only 100 is handled, so any
				// other code leaves the screen open with the loader dismissed.
				int code = ResultUtil.checkInfo(t, true,getApplicationContext());
				switch (code) {
				case 100: // 表示注册成功
					// 获取reslut数据块
					MemberInfoResult result = mGson.fromJson(t, MemberInfoResult.class);
					//保存登录数据
					SPUserInfo.set(getApplicationContext(), result.getResult());
					//修改登录类型
					SPMember.setType(mcontext, 1);
					Toast.makeText(mcontext,
							"注册成功，即将返回", Toast.LENGTH_LONG)
							.show();

					// 延迟返回
					mhandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent registerResultIntent = new Intent();
							setResult(1, registerResultIntent);
							finish();
						}
					}, 1000);
					break;
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				Toast.makeText(RegisterAct.this, "无法连接网络，请重试", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * 忘记密码
	 */
	private void forgetPassword(){
		AjaxParams params = mParamsUtil.forgetPassword(metPhone.getText().toString(), MD5.md5(metPassword.getText().toString()),1);
		LoadView.show(mcontext);
		mHttp.post("http://server.example/inte/AppInter.ashx",params,new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LoadView.dismiss();
				try {
					// Parsed directly rather than through ResultUtil: a code other than 100 does
					// nothing visible, while a response that fails to parse lands in the catch and
					// shows the failure toast.
					ForgetPasswordResult result = mGson.fromJson(t,ForgetPasswordResult.class);
					if(100 == result.getCode()){
						// 保存登录数据
						SPUserInfo.set(getApplicationContext(), result.getResult());
						HToast.showShortText(getApplicationContext(), "修改成功，将返回登陆界面");
						//返回登陆界面
						setResult(1);
						finish();
					}
				} catch (Exception e) {
					HToast.showLongText(mcontext, "修改失败，请重试");
					
				}
			}
			
			public void onFailure(Throwable t, int errorNo,
					String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				HToast.showLongText(mcontext, "连接错误！");
			};
		});
	}
	
	/**
	 * 请清空密码
	 */
	private void clearPassword(){
		metPassword.setText("");
		metPasswordAgain.setText("");
		HToast.showLongText(this, "两次密码输入不正确，请重新输入");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_getcode:
			// Fetching a code also needs matching passwords, because checkInputInfo checks them
			// too.
			if(checkInputInfo()){
				//获取验证码验证码
				mGetYzmUtil.getSmsYZM();
			}
			break;
			
		case R.id.bt_act_memberlogin_register:
			if(checkInputInfo()){
				// 判断验证码是否正确
				if (mGetYzmUtil.checkYZMCodeisRight()) {
					// Type 0 posts a registration; any other type value posts the password reset.
					if(mtype == 0){
						// 注册网络操作
						postRegister();
					}else{
						forgetPassword();
					}
				} else {
					Toast.makeText(
							mcontext,
							"验证码不对，请重新输入",Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.ib_act_membe_register_back:
			finish();
		default:
			break;
		}
	}

	/**
	 * 检查输入数据，返回true为输入正确
	 * @return
	 */
	public boolean checkInputInfo() {
		// On a bad phone the field is cleared and false is returned without looking at the
		// passwords. On mismatched passwords both fields are cleared and two toasts appear, a long
		// one from clearPassword and a short one here. Example: a valid phone with passwords "abc"
		// and "abd" returns false and leaves both password fields empty.
		if ("".equals(metRegisterInputPhoneNumber.getText().toString())
				|| !PhoneUtil.isPhoneNumberValid(metRegisterInputPhoneNumber.getText()
						.toString())) {
			Toast.makeText(mcontext, "请输入正确手机号码", Toast.LENGTH_SHORT)
					.show();
			metRegisterInputPhoneNumber.setText("");
		}else if(!passwordIsOk()){
			clearPassword();
			Toast.makeText(mcontext, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT)
			.show();
		}else{
			return true;
		}
		return false;
	}
}
