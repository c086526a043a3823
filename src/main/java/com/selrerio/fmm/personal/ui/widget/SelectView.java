/*
 * A TextView that picks one string from an array through a wheel shown in a dialog. setData loads
 * the array into the wheel and shows its first entry, and tapping the view opens the dialog. Its
 * confirm button writes the wheel's entry as the text and passes the wheel position to the
 * optional ConfirmListener. The overridden setText keeps the wheel on the entry that matches the
 * text.
 */
package com.selrerio.fmm.personal.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.adapter.MyWheelViewTextAdapter;
import com.selrerio.fmm.personal.ui.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectView extends TextView {

	String[] data;
	WheelView wheelView;
	MyWheelViewTextAdapter adapter;

	ConfirmListener confirmListener;

	Dialog dialog;

	public SelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectView(Context context) {
		super(context);
		init();
	}

	private void init() {
		dialog = new Dialog(getContext(), R.style.dialog);
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wheelview, null);
		wheelView = (WheelView) view.findViewById(R.id.wv_dialog_wheelview);
		TextView mtvParentLocationsave = (TextView) view.findViewById(R.id.tv_dialog_wheelview);
		mtvParentLocationsave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (data != null && data.length > 0) {
					String text = data[wheelView.getCurrentItem()];
					setText(text);
				}
				if (confirmListener != null) {
					confirmListener.onClick(wheelView.getCurrentItem());
				}
			}
		});
		wheelView.setVisibleItems(3);
		dialog.setContentView(view);
		// onClickListener is a field initializer, already set when init runs after the superclass
		// constructor.
		setOnClickListener(onClickListener);
	}

	public void setData(String[] data) {
		this.data = data;
		if (data != null && data.length > 0) {
			List<String> list = new ArrayList<String>();
			for (String item : data) {
				list.add(item);
			}
			adapter = new MyWheelViewTextAdapter(getContext(), list);
			wheelView.setViewAdapter(adapter);
			// The wheel ends at position 0. It is set to 1 here, then setText(data[0]) goes
			// through the override and moves it to 0.
			wheelView.setCurrentItem(1);
			String text = data[0];
			setText(text);
		}
	}

	public void setSelect(int position) {
		wheelView.setCurrentItem(position);
		// The text changes only when position lies within data; the wheel moves either way.
		if (data != null && data.length > position) {
			setText(data[position]);
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);

		// data is still null while the TextView constructor calls setText before init, so the null
		// wheel is not touched then. If entries repeat, the last match wins.
		if (data != null && text != null) {
			for (int i = 0; i < data.length; i++) {
				if (text.equals(data[i])) {
					setSelectedItemPosition(i);
				}
			}
		}
	}

	OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.show();
		}
	};

	public void setConfirm() {

	}

	public void setSelectedItemPosition(int position) {
		wheelView.setCurrentItem(position);
	}

	public void setCodeItemPosition(int position) {
		wheelView.setCurrentItem(position);
		if (data != null) {
			setText(data[position]);
		}
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.confirmListener = listener;
	}

	public interface ConfirmListener {
		public void onClick(int position);
	}

	/**
	 * 获取选择了的位置;
	 */
	public int getSelectedItemPosition() {
		return wheelView.getCurrentItem();
	}

	public int getDataCount() {
		// A null array counts as zero entries.
		return data != null ? data.length : 0;
	}
}
