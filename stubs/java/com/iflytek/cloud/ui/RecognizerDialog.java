// Stand-in for the iFlytek MSC RecognizerDialog: an empty Dialog; show() then closes it on the main
// thread and reports one last result with the text of the system property stub.iflytek.text.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
		super(context);
		if (listener != null) {
			listener.onInit(0);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void show() {
		super.show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				dismiss();
				if (mListener != null) {
					mListener.onResult(RecognizerResult.heard(), true);
				}
			}
		});
	}
}
