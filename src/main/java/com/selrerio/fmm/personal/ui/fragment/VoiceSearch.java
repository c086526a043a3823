/*
 * Runs a press-and-hold voice search: pressing the button starts the speech recognizer, releasing
 * it stops the recognizer, and sliding the finger up by at least 50 pixels before release cancels
 * the search. Recognized words build up in voiceText across result callbacks. When a result
 * arrives with arg1 true, after a release that was neither too short nor cancelled, the text is
 * posted to a server for parsing. A server reply with code 100 becomes a ConditionSearchEntity,
 * which is returned to the host activity as its result before that activity finishes. The touch
 * handler sets the shared flags cancelSend, stopSpeak and timeTooShort, and onResult reads them to
 * decide whether to submit.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;
import com.elrario.lib.utils.HJson;
import com.elrario.lib.utils.HLog;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceSearch extends BaseFragment {
	@ViewInject(id = R.id.tv_msg)
	TextView tv_msg;
	@ViewInject(id = R.id.imgv_voice_bg)
	ImageView imgv_voice_bg;
	@ViewInject(id = R.id.btn_option)
	Button btn_option;

	@ViewInject(id = R.id.imgv_loading)
	ImageView imgv_loading;

	@ViewInject(id = R.id.tv_voice_status)
	TextView tv_voice_status;

	final String TAG = "VoiceSearch";
	AnimationDrawable voiceAnimationDrawable = null;
	Animation voiceLoadingAnim = null;

	SpeechRecognizer mIat = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.f_voice_search, null);
		// This binds the @ViewInject fields from the inflated view, so it must run before
		// onActivityCreated touches any of them.
		FinalActivity.initInjectedView(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		voiceAnimationDrawable = (AnimationDrawable) getResources()
				.getDrawable(R.drawable.anim_voice_input);
		voiceLoadingAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.voice_loading);
		// A linear interpolator keeps the loading animation at a constant speed instead of easing
		// in and out.
		voiceLoadingAnim.setInterpolator(new LinearInterpolator());
		// This must come before the touch listener is installed, because ACTION_DOWN calls
		// mIat.startListening.
		initSpeech();
		tv_voice_status.setText("按住按钮\n开始说话");
		btn_option.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beginTime = System.currentTimeMillis();
					voiceY = event.getY();
					// The end Y is seeded with the start Y, so a release with no move event
					// measures a slide of zero and does not cancel.
					voiceYEnd = event.getY();

					cancelSend = false;
					stopSpeak = false;
					// The buffer is reset on every press, so text from an earlier utterance never
					// reaches parse.
					voiceText = new StringBuilder();
					mIat.startListening(recognizerListener);
					showVoiceView();
					break;
				case MotionEvent.ACTION_MOVE:
					voiceYEnd = event.getY();
					break;

				case MotionEvent.ACTION_UP:
					// For example, a press at 1000 ms and a release at 1400 ms gives 400, which is
					// under 500. The recognizer still ran, but timeTooShort stops onResult from
					// submitting.
					if (System.currentTimeMillis() - beginTime < 500) {
						tv_msg.setText("说话时间太短！");
						timeTooShort = true;
					} else {
						timeTooShort = false;
					}

					// sliding up by 50px or more cancels sending
					if (voiceY - voiceYEnd < 50) {
						cancelSend = false;
						if (timeTooShort) {
							btn_option.setText("说出需求");
						} else {
							btn_option.setText("取消搜索");
						}
					} else {
						cancelSend = true;
						tv_msg.setText("已取消！");
					}
					// stopSpeak is true only after release, so results that arrive while the
					// button is held only add to voiceText.
					stopSpeak = true;
					mIat.stopListening();
					dismissVoiceView();
					break;
				default:
					break;
				}
				return true;
			}
		});
		tv_msg.setText("说出您的想法！");
	}

	private void initSpeech() {
		// The recognizer writes the recorded audio to cache.pcm in the upload directory through
		// the asr_audio_path parameter set below.
		speechCache = PathUtil.getPath(PathUtil.PathEnum.UPLOAD) + "cache.pcm";
		mIat = SpeechRecognizer.createRecognizer(getActivity(), null);
		mIat.setParameter("params", null);
		mIat.setParameter("domain", "iat");
		mIat.setParameter("language", "zh_cn");
		mIat.setParameter("accent", "mandarin ");
		mIat.setParameter("asr_audio_path", speechCache);

	}

	@Override
	public void onDestroy() {
		if (mIat != null) {
			// cancel stops any session still running before destroy releases the recognizer.
			mIat.cancel();
			mIat.destroy();
		}
		super.onDestroy();
	}

	long beginTime;
	String speechCache = null;
	/**
	 * stopSpeak starts true, and each ACTION_DOWN resets it to false until release.
	 */
	boolean cancelSend = false, stopSpeak = true, timeTooShort = false;
	StringBuilder voiceText = null;
	float voiceY = 0, voiceYEnd = 0;

	private void showVoiceView() {
		tv_voice_status.setText("向上滑动\n取消发送");
		imgv_voice_bg.setImageDrawable(voiceAnimationDrawable);
		voiceAnimationDrawable.start();
	}

	private void dismissVoiceView() {
		voiceAnimationDrawable.stop();
		imgv_voice_bg.setImageResource(R.drawable.bg_voice_gary);

	}

	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int arg0) {

		}

		@Override
		public void onResult(RecognizerResult result, boolean arg1) {
			// Each result is JSON with a "ws" array of segments, each holding a "cw" array whose
			// "w" strings are all appended. For example, ws [{cw:[{w:"a"}]},{cw:[{w:"b"}]}]
			// appends "ab". Malformed JSON is printed and skipped, which keeps the text gathered
			// so far.
			String resultMsg = result.getResultString();

			if (!TextUtils.isEmpty(resultMsg)) {
				try {
					JSONObject defLoader = new JSONObject(resultMsg);
					JSONArray ja = defLoader.getJSONArray("ws");
					for (int i = 0; i < ja.length(); i++) {
						JSONArray items = ja.getJSONObject(i).getJSONArray(
								"cw");
						for (int j = 0; j < items.length(); j++) {
							voiceText
									.append(items.getJSONObject(j).getString(
											"w"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			HLog.i(TAG, "arg1:" + arg1);
			// Submission needs a released, long-enough, uncancelled press and arg1 true, so
			// results with arg1 false only add text. An empty buffer shows a prompt instead of
			// posting.
			if (!timeTooShort && !cancelSend
					&& stopSpeak && arg1) {
				HLog.i(TAG, voiceText.toString());
				if (voiceText.length() > 0) {
					parse(voiceText.toString());
				} else {
					tv_msg.setText("您没有说话哦！");
				}
				btn_option.setText("说出需求");
			}

		}

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
			HLog.i(TAG, "arg0:" + arg0 + ";arg1" + arg1 + ";arg2" + arg2);
		}

		@Override
		public void onError(SpeechError arg0) {
			HLog.i(TAG, arg0.getMessage());
			// The flags are not reset here; the next ACTION_DOWN resets them.
			tv_msg.setText(arg0.getMessage());
			btn_option.setText("说出需求");
		}

		@Override
		public void onEndOfSpeech() {
			HLog.i(TAG, "end");
		}

		@Override
		public void onBeginOfSpeech() {
			HLog.i(TAG, "begin");
		}
	};

	private void parse(String text) {
		// The loading indicator runs until either HTTP callback clears it.
		imgv_loading.setVisibility(View.VISIBLE);
		imgv_loading.startAnimation(voiceLoadingAnim);
		tv_voice_status.setText("正在识别\n请等待");
		mHttp.post("http://app.example/inte/AppInter.ashx", mParamsUtil.voiceTextParse(text),
				new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// On failure the indicator is hidden and the hold-to-speak prompt comes
						// back, so the user can try again.
						imgv_loading.clearAnimation();
						imgv_loading.setVisibility(View.GONE);
						tv_voice_status.setText("按住按钮\n开始说话");
						tv_msg.setText("提交出错！");

					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						imgv_loading.clearAnimation();
						imgv_loading.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(t)) {
							JSONObject obj;
							try {
								obj = new JSONObject(t);
								// getInt throws if "code" is missing, and the catch below only
								// logs it. Any code other than 100 shows the server's "msg"
								// instead.
								if (obj.getInt("code") == 100) {
									obj = obj.getJSONObject("result");
									// The opt helpers fall back to an empty string or 0, so a
									// missing field in "result" does not abort the search.
									String buildname = HJson.optString(obj,
											"buildname", "");
									int plateid = HJson.optInt(obj, "plateid",
											0);
									int roomcount = HJson.optInt(obj,
											"roomcount", 0);
									int tingcount = HJson.optInt(obj,
											"tingcount", 0);
									String keyword = HJson.optString(obj,
											"keyword", "");
									double lat = HJson.optDouble(obj, "lat", 0);
									double lng = HJson.optDouble(obj, "lng", 0);
									tv_msg.setText(keyword);
									search(buildname, plateid, roomcount,
											tingcount, lat, lng);
								} else {
									String msg = obj.getString("msg");
									tv_msg.setText(msg);
								}
							} catch (JSONException e) {
								HLog.e(TAG, e.getMessage());
							}
						}else{
							tv_msg.setText("提交出错！");
						}
					}
				});
	}

	private void search(String buildname, int plateid, int roomcount,
			int tingcount, double lat, double lng) {
		// The HTTP reply can arrive after the fragment is detached. In that case there is no
		// activity to return a result to, so the method stops here.
		if (getActivity() == null) {
			return;
		}
		MobclickAgent.onEvent(getActivity(), "VoiceSearch");
		ConditionSearchEntity entity = new ConditionSearchEntity();
		// Of the parsed values, only plateid (as the location id) and roomcount go into the
		// entity. The other filters are cleared to empty strings or zero.
		entity.setSearchKey("");
		entity.setLocationId(plateid);
		entity.setRoomcount(roomcount);
		entity.setHirmothid("");
		entity.setFitname("");
		entity.setMinprice(0);
		entity.setMaxprice(0);
		entity.setPrice("");
		Intent _intent = new Intent();
		Bundle _bundle = new Bundle();
		_bundle.putSerializable("data", entity);
		_intent.putExtras(_bundle);
		// isTextSearch false tells the receiver that this result came from voice. The host
		// activity then finishes with RESULT_OK.
		_intent.putExtra("isTextSearch", false);
		getActivity().setResult(Activity.RESULT_OK, _intent);
		getActivity().finish();

	}
}
