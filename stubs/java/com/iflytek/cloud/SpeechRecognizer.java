// Stand-in for the iFlytek MSC SpeechRecognizer: records nothing. stopListening writes 0.5 s of
// silent 16 kHz 16-bit mono PCM to the asr_audio_path parameter (when set) and reports, on the
// main thread, the end of speech and one last result with the text of the system property
// stub.iflytek.text (empty by default). After cancel or destroy, stopListening reports nothing.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> mParams = new HashMap<String, String>();
	private RecognizerListener mListener;

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onInit(0);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			mParams.clear();
		} else {
			mParams.put(key, value);
		}
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		mListener = listener;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBeginOfSpeech();
			}
		});
		return 0;
	}

	public void stopListening() {
		final RecognizerListener listener = mListener;
		mListener = null;
		if (listener == null) {
			return;
		}
		String path = mParams.get(SpeechConstant.ASR_AUDIO_PATH);
		final SpeechError error = path == null ? null : writeSilence(path);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onEndOfSpeech();
				if (error != null) {
					listener.onError(error);
				} else {
					listener.onResult(RecognizerResult.heard(), true);
				}
			}
		});
	}

	public void cancel() {
		mListener = null;
	}

	public void destroy() {
		mListener = null;
	}

	private static SpeechError writeSilence(String path) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[16000]);
			return null;
		} catch (IOException e) {
			return new SpeechError(20010, "音频保存失败");
		}
	}
}
