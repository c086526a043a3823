/*
 * getSmsYZM validates the phone field, locks the button under a countdown, then posts the request.
 * A reply with code 100 stores the returned code together with the number it was sent to.
 * checkYZMCodeisRight later compares the typed code and the current number against those stored
 * values. Every failure path calls stopCountDown so that the button can be used again.
 */
package com.selrerio.fmm.lib.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elrario.lib.ui.view.HToast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码：向服务器要码（type 901），按钮倒计时 60 秒，收到的码记在本地，提交前比对输入。
 */
public class GetYzmUtil {
	private static final String URL = "http://api.example/inte/AppInter.ashx";
	private static final int WAIT_SECONDS = 60;

	private EditText metPhone, metYzm;
	private TextView mtvGetYzm;
	private Context mContext;
	private ParamsUtil mParamsUtil;
	private FinalHttp mHttp = new FinalHttp();
	private CountDownTimer mTimer;
	/** 收到的验证码和它所发往的手机号 */
	private String mYzm, mYzmMobile;

	public GetYzmUtil(EditText phone, EditText yzm, TextView getYzm, Context context, ParamsUtil paramsUtil) {
		metPhone = phone;
		metYzm = yzm;
		mtvGetYzm = getYzm;
		mContext = context;
		mParamsUtil = paramsUtil;
	}

	public void getSmsYZM() {
		final String mobile = metPhone.getText().toString().trim();
		if (!PhoneUtil.isPhoneNumberValid(mobile)) {
			metPhone.setError("手机号码不正确！");
			return;
		}
		// Started before the request, so the button cannot be tapped again while the request is
		// pending.
		startCountDown();
		mHttp.post(URL, mParamsUtil.mobileYZM(mobile), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if (ResultUtil.checkInfo(t, true, mContext) == 100) {
					try {
						// A reply without result or yzm throws and is reported as a system error.
						mYzm = new JSONObject(t).getJSONObject("result").getString("yzm");
						mYzmMobile = mobile;
						HToast.showShortText(mContext, "验证码已发送");
					} catch (JSONException e) {
						HToast.showShortText(mContext, "系统出错！");
						stopCountDown();
					}
				} else {
					// Codes other than 100 unlock the button at once, and any earlier stored code
					// is kept.
					stopCountDown();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ShowMessageUtil.showFailNetError(mContext);
				stopCountDown();
			}
		});
	}

	/** 输入的码与收到的码相同，且手机号仍是收码的号码 */
	public boolean checkYZMCodeisRight() {
		String input = metYzm.getText().toString().trim();
		// Changing the phone number after the code was received makes the check fail.
		return !TextUtils.isEmpty(mYzm) && mYzm.equals(input)
				&& metPhone.getText().toString().trim().equals(mYzmMobile);
	}

	private void startCountDown() {
		mtvGetYzm.setEnabled(false);
		mTimer = new CountDownTimer(WAIT_SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Rounds the remaining time up: 59500 ms shows 60.
				mtvGetYzm.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				// When time runs out, the button resets the same way as after a failure.
				stopCountDown();
			}
		}.start();
	}

	private void stopCountDown() {
		// Guards against a timer that was never created.
		if (mTimer != null) mTimer.cancel();
		mtvGetYzm.setEnabled(true);
		mtvGetYzm.setText("获取验证码");
	}
}
