/*
 * Acts as a single-line drop-down: setData stores the choices and builds a dialog holding a
 * WheelView of them, and tapping the text opens that dialog. The dialog's confirm button closes
 * it, writes the chosen entry into the text and reports its index to ConfirmListener. Colors are
 * read inside init, so set them before setData. The wheel and dialog exist only after a non-empty
 * setData, and the position-based methods need them.
 */
package com.selrerio.fmm.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selrerio.fmm.lib.view.wheelview.ArrayWheelAdapter;
import com.selrerio.fmm.lib.view.wheelview.WheelView;
import com.cymetra.lib.R;

/**
 * 类似与下拉列表
 * 
 * @category数据类型选择器
 */
public class SelectView extends TextView {

	public SelectView(Context context) {
		super(context);
		this.setSingleLine(true);
	}

	public SelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setSingleLine(true);
	}

	public SelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setSingleLine(true);
	}

	/********** 成员变量 **********/
	String[] data;
	/**
	 * Replaced on each call to init.
	 */
	Dialog dialog;
	WheelView wheelView;
	ArrayWheelAdapter adapter;
	OnClickListener onClickListener;
	int mSelectTextColor = Color.BLUE;
	int mItemtextColor = Color.GRAY;

	/**
	 * Runs only when data is non-empty. An open earlier dialog is dismissed first, so it is not
	 * left showing after its reference is replaced.
	 */
	private void init() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(getContext(), R.style.fxm_dialog);
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.fxm_dialog_wheelview, null);
		wheelView = (WheelView) view
				.findViewById(R.id.fxm_wv_dialog_wheelview);

		TextView mtvParentLocationsave = (TextView) view
				.findViewById(R.id.fxm_tv_dialog_wheelview_save);
		mtvParentLocationsave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				if (data != null && data.length > 0) {
					// The text is looked up by the wheel's current index.
					String text = data[wheelView.getCurrentItem()];
					setText(text);
				}
				if (confirmListener != null) {
					// The listener receives the index after the dialog has closed and the text has
					// been set.
					confirmListener.onClick(wheelView.getCurrentItem());
				}
			}
		});

		// Five rows are visible. Non-cyclic, so scrolling stops at the first and last entries.
		wheelView.setVisibleItems(5);
		wheelView.setCyclic(false);

		// Color setters called after setData take effect only at the next setData.
		wheelView.setSelectItemTextColor(mSelectTextColor);
		wheelView.setItemTextColor(mItemtextColor);

		adapter = new ArrayWheelAdapter<String>(data);
		wheelView.setAdapter(adapter);

		onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.show();
			}
		};

		this.setOnClickListener(onClickListener);

		// Each setData resets the selection and the text to the first entry.
		wheelView.setCurrentItem(0);
		dialog.setContentView(view);
		setText(data[0]);
	}

	public void setData(String[] data) {
		this.data = data;
		if (data != null && data.length > 0) {
			init();
		}
	}
	
	public void setSelectItemTextColor(int color) {
		mSelectTextColor = color;
	}
	
	public void setItemsTextColor(int color) {
		mItemtextColor = color;
	}

	/**
	 * The position must be within data, since data[position] is read without a check.
	 */
	public void setSelectedItemPosition(int position) {
		wheelView.setCurrentItem(position);
		setText(data[position]);
	}

	public void setConfirm() {
	}

	public void setConfirmListener(ConfirmListener listener) {
		confirmListener = listener;
	}

	// 点击完成之后回调
	ConfirmListener confirmListener;

	public static interface ConfirmListener {
		public abstract void onClick(int position);
	}

	public int getSelectedItemPosition() {
		return wheelView.getCurrentItem();
	}

	/**
	 * 设置选择
	 * 
	 * @param position
	 */
	public void setSelect(int position) {
		wheelView.setCurrentItem(position);
		// Only the text lookup is bounded; the wheel still receives the position.
		if (data != null && data.length > position)
			setText(data[position]);
	}

	/**
	 * 显示提示框
	 */
	public void alertShow() {
		// Does nothing before setData, when no dialog exists yet.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 取消提示框
	 */
	public void alertDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
