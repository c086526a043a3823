/*
 * Edits a single block of text and either returns it to the caller or, in type 1, posts it to the
 * server as feedback. onCreate reads the type and any starting content from the Intent, sets the
 * title, button and hint for that type, and creates the speech recognizer and its dialog.
 * onStartVoice applies the recognizer settings from shared preferences and then listens either
 * through the dialog or without it. Both listener paths append the recognized text at the cursor's
 * end of et_content. The recognizer is cancelled and destroyed in onDestroy.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.iflytek.util.JsonParser;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HLog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class InputTextAct extends BaseActivity implements View.OnClickListener {

	/**
	 * Only 1 has its own branch (feedback). Every other value takes the default path and returns
	 * the content to the caller.
	 */
	int type = 0;// 修改编辑内容类型 0-描述

	@ViewInject(id = R.id.tv_clear)
	TextView tv_clear;
	@ViewInject(id = R.id.btn_done)
	Button btn_done;

	@ViewInject(id = R.id.et_content)
	EditText et_content;

	private SpeechRecognizer mIat;
	private RecognizerDialog iatDialog;
	private SharedPreferences mSharedPreferences;
	int ret = 0;// 函数调用返回值
	/**
	 * Both the recognizer and the dialog are created with an init callback. This one takes no
	 * action on the code it receives.
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) { }
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_input_text);
		tv_clear.setOnClickListener(this);
		btn_done.setOnClickListener(this);

		// A missing "type" extra falls back to 0, and a null "content" leaves the field empty.
		type = getIntent().getIntExtra("type", 0);
		String content = getIntent().getStringExtra("content");
		String title = "描述";
		if (content != null) {
			et_content.setText(content);
		}

		switch (type) {
		case 1:
			btn_done.setText("提交");
			title = "宝贵意见";
			et_content
					.setHint("有了您们的宝贵意见，小妹一定会更好更出色的为您们服务");
			break;

		default:
			break;
		}

		addTitleBar(this, title);
		mIat = SpeechRecognizer.createRecognizer(this, null);
		// These preferences supply the dialog toggle and every recognizer setting that setParam
		// reads.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting",
				MODE_PRIVATE);
		iatDialog = new RecognizerDialog(this, mInitListener);

	}

	@Override
	protected void onDestroy() {
		// The recognizer is cancelled and then destroyed before super.onDestroy, so an active
		// session ends with the screen.
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The trimmed text is checked before any button is handled. When it is empty, both buttons
		// only show the "内容不能为空！" toast.
		String content = et_content.getText().toString().trim();
		if (content.length() > 0) {
			switch (v.getId()) {
				case R.id.tv_clear:
					et_content.setText("");
					break;
				case R.id.btn_done:
					switch (type) {
					case 1:
						feedback(content);
						break;
					
					default:
						// The content is put back into the Intent that started this screen and
						// returned as the RESULT_OK data under the same "content" key it arrived
						// with.
						Intent intent = getIntent();
						intent.putExtra("content", content);
						setResult(RESULT_OK, intent);
						finish();
						break;
					}
					break;
	
				default:
					break;
			}
		} else {
			HToast.showShortText(this, "内容不能为空！");
		}
	}

	private void feedback(String content) {
		LoadView.show(this);
		// This call uses a new FinalHttp instance rather than inherited client state, with
		// parameters built by mParamsUtil.feedback.
		FinalHttp fh = new FinalHttp();
		fh.post("http://b2b.housing-app.example/inte/AppInter.ashx", mParamsUtil.feedback(content),
				new AjaxCallBack<String>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						LoadView.dismiss();
						HToast.showShortText(InputTextAct.this, "提交失败，请重试！");
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						LoadView.dismiss();
						try {
							if (!TextUtils.isEmpty(t)) {
								JSONObject obj = new JSONObject(t);
								// Success means the "status" field is exactly the string "true",
								// which thanks the user and closes the screen. Any other status
								// text is shown to the user as is.
								if ("true".equals(obj.getString("status"))) {
									HToast.showShortText(InputTextAct.this,
											"谢谢您的反馈！");
									InputTextAct.this.finish();
								} else {
									HToast.showShortText(InputTextAct.this,
											obj.getString("status"));
								}
							} else {
								HToast.showShortText(InputTextAct.this,
										"提交失败，请重试！");
							}
						} catch (JSONException e) {
							// Malformed JSON, or a body without "status", is logged and reported
							// with the same retry toast as a network failure.
							HLog.e("InputTextAct", e.getMessage());
							HToast.showShortText(InputTextAct.this, "提交失败，请重试！");
						}

					}
				});
	}

	/**
	 * 开始语音识别
	 * 
	 * @param v
	 */
	public void onStartVoice(View v) {
		// 设置参数
		setParam();
		// The preference defaults to true, so the dialog is used unless it has been turned off.
		// Without the dialog, startListening's return code is stored in ret.
		boolean isShowDialog = mSharedPreferences.getBoolean(
				getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			// 显示听写对话框
			iatDialog.setListener(recognizerDialogListener);
			iatDialog.show();
		} else {
			// 不显示听写对话框
			ret = mIat.startListening(recognizerListener);
		}
	}

	private void showTip(String str) {
		HToast.showShortText(this, str);
	}

	/**
	 * 识别监听器
	 */
	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Each result chunk is parsed and appended, not used to replace the text, so it adds
			// to whatever the user already typed. The cursor then moves to the end.
			String text = JsonParser.parseIatResult(results.getResultString());

			et_content.append(text);
			et_content.setSelection(et_content.length());
		}

		@Override
		public void onVolumeChanged(int volume) {
			// A toast is shown for every volume update while the user is speaking.
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) { }
	};

	/**
	 * 听写监听器。
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
		// Same append-and-move-cursor behavior as the dialog-less listener. The isLast flag is not
		// consulted.
		public void onResult(RecognizerResult results, boolean isLast) {
			String text = JsonParser.parseIatResult(results.getResultString());

			et_content.append(text);
			et_content.setSelection(et_content.length());
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	/**
	 * 参数设置
	 */
	public void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);

		// A stored value of "en_us" selects English with no accent. Any other value selects
		// Chinese and is passed on as the accent, with the default "mandarin".
		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString(
				"iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString(
				"iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString(
				"iat_punc_preference", "1"));

		// 设置音频保存路径
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,
				Environment.getExternalStorageDirectory()
						+ "/iflytek/wavaudio.pcm");
	}
}
