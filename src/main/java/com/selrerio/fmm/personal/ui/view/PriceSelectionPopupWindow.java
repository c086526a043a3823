/*
 * Shows a drop-down grid popup under a TextView for choosing a price range. The grid labels come
 * from select_price when the source type is 1 and from select_price_buy for any other type. A
 * chosen position becomes a {min, max} pair stored as the tag, where 0 means no bound. The setTag
 * overloads chain label to index to int pair, and the boolean variants decide whether the listener
 * is told. A grid click writes the label to the anchor's text and view tag, stores the pair with
 * notification and dismisses.
 */
package com.selrerio.fmm.personal.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.interfaces.OnNotifactionDataChangeListener;
import com.selrerio.fmm.personal.ui.adapter.TypeSelectGridViewAdapter;
import com.elrario.lib.utils.HLog;

/**
 * 使用方法：setTag(price)设置数据，setTag(price,true)会通知数据刷新
 * 
 * 默认情况下，选出的费用统一调用getTag()得到，并自动setText()由mview显示之
 * 方法setTag(string)会自动转换成setTag(int[])，必须有数据才能生效
 * 
 * 代码执行顺序为先设置type，之后才可以调用setTag()
 */
public class PriceSelectionPopupWindow extends PopupWindow implements
		OnItemClickListener {

	Context mcontext;
	TextView mview;

	/**
	 * Current {min, max}; {0, 0} means unrestricted.
	 */
	int[] mpriceCode = new int[] { 0, 0 };

	/**
	 * 1为出租,2为收购
	 */
	int msourcetype = 1;
	/**
	 * Read by grid position for source type 2: {0, 0} is unrestricted and {1000, 0} has no upper
	 * bound.
	 */
	int[][] mbuyPriceCode = new int[][] { { 0, 0 }, { 0, 100 }, { 100, 150 },
			{ 150, 200 }, { 200, 300 }, { 300, 500 }, { 500, 1000 },
			{ 1000, 0 } };
	GridView mgv;
	String[] mdata;
	TypeSelectGridViewAdapter madapter;

	public PriceSelectionPopupWindow(Context context, TextView view,
			int sourcetype) {

		mcontext = context;
		mview = view;
		msourcetype = sourcetype;

		initPop();
	}

	private void initVirable() {

		// The labels are picked once at construction, so they follow the source type passed to the
		// constructor.
		if (msourcetype == 1) {
			mdata = mcontext.getResources().getStringArray(
					R.array.select_price);
		} else {
			mdata = mcontext.getResources().getStringArray(
					R.array.select_price_buy);
		}
	}

	private View initPopView() {
		View _view = LayoutInflater.from(mcontext).inflate(
				R.layout.pop_select_type, null);

		mgv = (GridView) _view.findViewById(R.id.gv);
		madapter = new TypeSelectGridViewAdapter(mcontext, mdata);
		mgv.setAdapter(madapter);
		mgv.setOnItemClickListener(this);

		return _view;

	}

	private void initPop() {
		initVirable();

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setBackgroundDrawable(new BitmapDrawable(mcontext.getResources(),
				(Bitmap) null));
		setContentView(initPopView());
	}

	public void show() {
		showAsDropDown(mview);
	}

	public void setTag(int[] code) {
		mpriceCode = code;

		if (mlistener != null) {
			mlistener.notificationDataChange();
		}
	}

	public void setTag(int[] code, boolean isNotification) {
		if (isNotification) {
			setTag(code);
		} else {
			mpriceCode = code;
		}
	}

	/**
	 * 传入data中的item名称，则将对应的价格区间写入tag中
	 * 
	 * @param pricecode
	 */
	public void setTag(String pricecode) {
		// Needs an exact label match; with no match, or no labels, the tag and listener are left
		// untouched.
		if (mdata != null) {
			for (int i = 0; i < mdata.length; i++) {
				if (pricecode.equals(mdata[i])) {
					setTag(i);
					return;
				}
			}
		}
	}

	public void setTag(String priceCode, boolean isNotification) {
		if (mdata != null) {
			for (int i = 0; i < mdata.length; i++) {
				if (priceCode.equals(mdata[i])) {
					setTag(i, isNotification);
					return;
				}
			}
		}

	}

	OnNotifactionDataChangeListener mlistener;

	public void setOnNotificationDataChangedListener(
			OnNotifactionDataChangeListener listener) {
		mlistener = listener;
	}

	public int[] getTag() {
		return mpriceCode;
	}

	/**
	 * For type 1, position 0 gives {0, 0}, the last row takes its number from the label and leaves
	 * max 0, and a middle label such as "500-800" splits into {500, 800}. Type 2 copies the
	 * mbuyPriceCode row, and any other type stores nothing.
	 */
	public void setTag(int position) {
		if (mdata != null) {
			String _array[];
			switch (msourcetype) {
			case 1:// 租房

				if (position == 0) { // 不限
					setTag(new int[] { 0, 0 });
				} else if (position == mdata.length - 1) {
					setTag(new int[] {
							Integer.valueOf(StringUtil.getIntegerFormString(mdata[mdata.length - 1])),
							0 });
				} else {
					_array = mdata[position].split("-");
					String _min = _array[0];
					String _max = _array[1];
					setTag(new int[] { Integer.valueOf(_min),
							Integer.valueOf(_max) });
				}

				break;

			case 2:// 求购
				setTag(mbuyPriceCode[position]);
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Same mapping as setTag(int), with the flag passed on so the caller decides about
	 * notification.
	 */
	public void setTag(int position, boolean isNotification) {
		if (mdata != null) {
			String _array[];
			switch (msourcetype) {
			case 1:// 租房

				if (position == 0) { // 不限
					setTag(new int[] { 0, 0 }, isNotification);
				} else if (position == mdata.length - 1) {
					setTag(
							new int[] {
									Integer.valueOf(StringUtil.getIntegerFormString(mdata[mdata.length - 1])),
									0 }, isNotification);
				} else {
					_array = mdata[position].split("-");
					String _min = _array[0];
					String _max = _array[1];
					setTag(
							new int[] { Integer.valueOf(_min),
									Integer.valueOf(_max) }, isNotification);
				}

				break;

			case 2:// 求购
				setTag(mbuyPriceCode[position], isNotification);
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Text and view tag are set before setTag(position) notifies the listener, so the callback
		// sees the updated view.
		mview.setText(mdata[position]);
		mview.setTag(mdata[position]);
		setTag(position);

		HLog.i("AppLog", "price tag: " + mpriceCode[0] + "-" + mpriceCode[1]);

		dismiss();
	}

}
