/*
 * Shows a dialog holding a WheelView inflated from dialog_wheelview and a confirm TextView.
 * Callers attach a MyWheelViewTextAdapter and a ConfirmListener; tapping the confirm text passes
 * the wheel's current index to the listener and then dismisses.
 */
package com.selrerio.fmm.personal.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.adapter.MyWheelViewTextAdapter;

public class SelectDialog extends Dialog {
	WheelView wheelView;

	ConfirmListener confirmListener;

	public SelectDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	protected SelectDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public SelectDialog(Context context) {
		super(context);
		init();
	}

	private void init() {

		View _view = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_wheelview, null);

		wheelView = (WheelView) _view.findViewById(R.id.wv_dialog_wheelview);

		TextView mtvParentLocationsave = (TextView) _view
				.findViewById(R.id.tv_dialog_wheelview);
		mtvParentLocationsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (confirmListener != null) {
					// Without a listener the tap does nothing, and the dialog stays open.
					confirmListener.onClick(wheelView.getCurrentItem());
					dismiss();
				}
			}
		});

		// Three visible rows with index 1 preselected, set before any adapter is attached.
		wheelView.setVisibleItems(3);
		wheelView.setCurrentItem(1);

		setContentView(_view);

	}

	public void setAdapter(MyWheelViewTextAdapter adatper) {
		wheelView.setViewAdapter(adatper);
	}

	public void setConfirmListener(ConfirmListener listener) {
		confirmListener = listener;

	}

	public interface ConfirmListener {
		void onClick(int position);
	}
}
