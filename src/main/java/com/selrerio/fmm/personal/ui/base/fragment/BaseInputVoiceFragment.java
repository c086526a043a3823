/*
 * Adds push-to-talk voice recording to the name and phone form, using an iFlytek SpeechRecognizer
 * that saves raw audio to a cache.pcm file. Pressing tv_voice starts listening and shows a volume
 * popup; releasing stops it, and the hold time and the upward slide decide whether the take is
 * kept, rejected as too short, or cancelled. When the recognizer delivers its last result for a
 * kept take, VoiceUtil converts the cache into voicePath, which the play and delete buttons then
 * use. onDestroy deletes both files and releases the recognizer.
 */
package com.selrerio.fmm.personal.ui.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouEntity;
import com.selrerio.fmm.personal.interfaces.IPlayAudio;
import com.selrerio.fmm.personal.util.AudioUtil;
import com.selrerio.fmm.personal.util.VoiceUtil;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.DisplayUtil;
import com.elrario.lib.utils.HFile;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class BaseInputVoiceFragment extends BaseInputNameAndPhoneInfoFragment {
	protected TextView tv_voice_des;
	protected HouseQiuZhuQiuGouEntity mEntity;
	protected ImageView imgv_mic;
	private ImageView imgv_play_mic;
	private View view_play_voice;
	protected AnimationDrawable voiceDrawable;
	private TextView tv_voice;
	protected ImageButton ib_play_voice, ib_del_voice;
	protected PopupWindow popVoice;
	protected float voiceY = 0;
	protected float voiceYEnd = 0;
	protected int[] micImgs = null;
	protected String voicePath;
	
	protected void initBaseView(){
		// super runs first so the base form views exist; the variable and listener overrides
		// follow the same order.
		super.initBaseView();
		
		imgv_play_mic = (ImageView) getView().findViewById(R.id.imgv_play_mic);
		tv_voice = (TextView) getView().findViewById(R.id.tv_voice);
		view_play_voice = getView().findViewById(R.id.view_play_voice);
		ib_play_voice = (ImageButton) getView().findViewById(R.id.ib_play_voice);
		ib_del_voice = (ImageButton) getView().findViewById(R.id.ib_del_voice);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	protected void initBaseVirable(){
		super.initBaseVirable();
		voiceDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_voice_left_gray);
		// Indexed by volume / 3 in onVolumeChanged, so each image covers three volume steps.
		micImgs = new int[]{
				R.drawable.ic_mic_org_volume01,
				R.drawable.ic_mic_org_volume01,
				R.drawable.ic_mic_org_volume02,
				R.drawable.ic_mic_org_volume03,
				R.drawable.ic_mic_org_volume04,
				R.drawable.ic_mic_org_volume05,
				R.drawable.ic_mic_org_volume06,
				R.drawable.ic_mic_org_volume07,
				R.drawable.ic_mic_org_volume08,
				R.drawable.ic_mic_org_volume08,
				R.drawable.ic_mic_org_volume10,
				};
		initSpeech();
	}
	
	protected SpeechRecognizer  mIat = null;
	private void initSpeech() {
		// A fixed file name in the voice directory, so every recording uses the same cache path.
		speechCache = PathUtil.getPath(PathUtil.PathEnum.VOICE) + "cache.pcm";
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(getActivity(), null);
		// 清空参数
		mIat.setParameter("params", null);
		// 设置听写领域
		mIat.setParameter("domain", "iat");
		// 设置语言
		mIat.setParameter("language", "zh_cn");
		// 设置语言区域
		mIat.setParameter("accent", "mandarin ");
		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		 mIat.setParameter("asr_audio_path", speechCache);
	}
	
	public void setEntity(HouseQiuZhuQiuGouEntity mEntity) {

	}
	
	protected void initBaseListener() {
		super.initBaseListener();
		ib_play_voice.setOnClickListener(this);
		imgv_play_mic.setOnClickListener(this);
		ib_del_voice.setOnClickListener(this);

		// 说话的触摸监听 手指向上滑动撤销录音
		tv_voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Press records the start time and the baseline y for the slide-to-cancel
					// check; the move and up cases compare against these.
					beginTime = System.currentTimeMillis();
					tv_voice.setBackgroundResource(R.drawable.bg_btn_voice_input);
					voiceY = event.getY();
					voiceYEnd = event.getY();
					startVoiceListening();
					break;

				case MotionEvent.ACTION_MOVE:
					voiceYEnd = event.getY();

					break;
				case MotionEvent.ACTION_UP:
					tv_voice.setBackgroundResource(R.drawable.btn_release_voice_normal);
					// E.g. a release 320 ms after the press counts as too short, so neither the
					// play-row branch nor the cancel branch runs, and onResult will not convert
					// the audio.
					if (System.currentTimeMillis() - beginTime < 500) {
						HToast.showShortText(getActivity(), "说话时间太短！");
						timeTooShort = true;
					}else timeTooShort = false;
					
					if (!timeTooShort) {
						// Y grows downward, so this is the upward slide in pixels: down at 300 and
						// up at 220 gives 80, which cancels; down at 300 and up at 270 gives 30,
						// which keeps the take.
						if (voiceY - voiceYEnd < 50) {
							view_play_voice.setVisibility(View.VISIBLE);
							cancelSpreak = false;
						} else {
							cancelSpreak = true;
							delVoice();
							HToast.showShortText(getActivity(), "语音已取消！");
						}
					}
					// The flags are set before stopping so that the final onResult already sees
					// them.
					stopVoiceListening();

					break;
				}
				// Returning true consumes the gesture, so MOVE and UP keep arriving at this
				// listener.
				return true;
			}
		});
	}
	
	protected void startVoiceListening() {
		mIat.startListening(recognizerListener);
		showVoiceInputView();
	}

	protected void stopVoiceListening() {
		mIat.stopListening();
		dismissVoiceInputDialog();
	}

	protected void dismissVoiceInputDialog() {
		// popVoice exists here because ACTION_DOWN creates it through startVoiceListening before
		// ACTION_UP arrives.
		popVoice.dismiss();
	}

	private void showVoiceInputView() {
		// The popup is built once and reused for later presses.
		if (popVoice == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_release_voice, null);

			int width = DisplayUtil.dip2px(getActivity(), 94);
			int height = DisplayUtil.dip2px(getActivity(), 90);
			popVoice = new PopupWindow(view, width, height, false);
			imgv_mic = (ImageView) view.findViewById(R.id.imgv_mic);
			tv_voice_des = (TextView) view.findViewById(R.id.tv_voice_des);
			popVoice.setBackgroundDrawable(new BitmapDrawable());
		}
		// showAsDropDown anchors below tv_voice, so moving up by the button's height and the
		// popup's height puts the popup just above the button; e.g. a 180 px popup over a 100 px
		// button gives a y offset of -280.
		popVoice.showAsDropDown(tv_voice, 0, -popVoice.getHeight() - tv_voice.getHeight());
	}

	protected void delVoice() {
		view_play_voice.setVisibility(View.GONE);
		// Files are deleted only when a converted recording exists; voicePath is cleared either
		// way, which turns playback off.
		if (voicePath != null) {
			try {
				HFile.deleteFile(speechCache);
				HFile.deleteFile(voicePath);
			} catch (Exception e) {
			}
		}
		voicePath = null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.ib_play_voice:
			playVoice(voicePath);
			break;
		case R.id.ib_del_voice:
			delVoice();
			break;

		default:
			break;
		}
	}

	protected void playVoice(String voiceurl) {
		if (!TextUtils.isEmpty(voicePath)) {
			// The button tag tracks playback: "0" means idle and "1" means playing.
			String isRunning = ib_play_voice.getTag().toString();
			if ("0".equals(isRunning)) {
				// The completion callback resets the tag and the icon; tapping again while playing
				// stops playback and resets them at once.
				AudioUtil.playAudio(voicePath, 0, new IPlayAudio() {

					@Override
					public void done(int index, String voiceUrl) {
						ib_play_voice.setTag("0");
						voiceDrawable.stop();
						imgv_play_mic.setImageResource(R.drawable.ic_voice_left_gray04);
					}
				});
				ib_play_voice.setTag("1");
				imgv_play_mic.setImageDrawable(voiceDrawable);
				voiceDrawable.start();
			} else {
				AudioUtil.stopPlayAudio();
				ib_play_voice.setTag("0");
				voiceDrawable.stop();
				imgv_play_mic.setImageResource(R.drawable.ic_voice_left_gray04);
			}
		}
	}
	
	protected boolean cancelSpreak = false;
	protected String speechCache = null;
	protected RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
			
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			// Only the final result of a kept take converts the cache; too-short or cancelled
			// recordings leave voicePath unchanged.
			if (!timeTooShort && isLast && !cancelSpreak) {
				voicePath = VoiceUtil.changeVoice(speechCache);
			}
		}

		@Override
		public void onVolumeChanged(int volume) {
			// E.g. a volume of 14 gives index 4, the image ic_mic_org_volume04.
			int id = micImgs[volume / 3];
			imgv_mic.setImageResource(id);
		}

		@Override
		public void onBeginOfSpeech() {
			
		}

		@Override
		public void onEndOfSpeech() {
			
		}

		@Override
		public void onError(SpeechError arg0) {
			HToast.showShortText(getActivity(), arg0.getPlainDescription(true));
		}
	};
	long beginTime = 0;
	/**
	 * Starts as true, so a result that arrives before any finger release is ignored.
	 */
	boolean timeTooShort = true;
	@Override
	public void onDestroy() {
		// Removes the recording files and releases the recognizer before the fragment goes away.
		delVoice();
		if (mIat != null) {
			mIat.destroy();
		}
		super.onDestroy();
	}
}
