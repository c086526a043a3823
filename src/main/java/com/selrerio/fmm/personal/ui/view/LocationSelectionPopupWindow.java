/*
 * Shows a two-column drop-down popup under a TextView for picking a location filter. The left list
 * holds "不限", "附近" and the child locations of MainApplication.CITY_ID read from LocationDB.
 * Choosing any left row but the first fills the right list, either with five distance bands or
 * with the chosen city's child regions. A right-list click, or "不限" on the left, stores a
 * three-int tag, writes the choice's text onto the anchor view and dismisses. mleftposition ties
 * the two lists together, because the meaning of a right-list position depends on which left row
 * was picked.
 */
package com.selrerio.fmm.personal.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.interfaces.OnNotifactionDataChangeListener;
import com.selrerio.fmm.personal.ui.adapter.LocationSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

import com.selrerio.fmm.personal.data.db.LocationDB;

/**
 * item被点击则setText()，选择结果便显示在对应view上，同时setTag(int[])保存选择结果
 *
 */
public class LocationSelectionPopupWindow extends PopupWindow implements
		OnItemClickListener {

	TextView mview;
	Context mcontext;

	ListView mlistviewLeft;
	ListView mlistviewRight;

	/**
	 * Matched by index to the five distance labels, so right row 2 ("3000米以内") gives distance code
	 * 3.
	 */
	int[] mDistanceCode = new int[] { 1, 2, 3, 4, 5 };

	LocationSelectionAdapter madapterLeft;
	LocationSelectionAdapter madapterRight;

	List<String> mlistStringLeft;
	List<String> mlistStringRight;
	List<String> mlistStringRightDistance;// 距离的地段

	List<LocationNames> mregionDatas = null;
	List<LocationNames> mcitysDatas = null;

	int mleftposition = 0;
	/**
	 * True when the right list shows real regions; false when it shows only the placeholder row,
	 * so a right click then selects the city itself.
	 */
	boolean mishasRightData = false;

	/**
	 * Holds {kind, distance code, id} as described at setTag(int[]).
	 */
	int[] mlocationTag = new int[] { 0, 0, 0 };

	/**
	 * Id of the city whose regions were loaded last; it becomes the result when that city has no
	 * regions.
	 */
	int mleftLocationid = 0;

	String mtext = "";

	public LocationSelectionPopupWindow(Context context, TextView view) {

		mcontext = context;
		mview = view;

		initPop();
	}

	private void initVirable() {

		//如果未初始化则进行初始化
		if (mcitysDatas == null && mregionDatas == null) {
			mregionDatas = new ArrayList<LocationNames>();
			mcitysDatas = new LocationDB(mcontext).getChildentByParentIdSortBySortId(MainApplication.CITY_ID);
		}
		
		mlistStringLeft = new ArrayList<String>();
		mlistStringRight = new ArrayList<String>();

		mlistStringRightDistance = new ArrayList<String>();

		// These two fixed rows come before the cities, so a city's index in mcitysDatas is its
		// left position minus 2.
		mlistStringLeft.add("不限");
		mlistStringLeft.add("附近");
		if (mcitysDatas != null) {
			for (LocationNames x : mcitysDatas) {
				mlistStringLeft.add(x.getTitle());
			}
		}

		mlistStringRightDistance.add("1000米以内");
		mlistStringRightDistance.add("2000米以内");
		mlistStringRightDistance.add("3000米以内");
		mlistStringRightDistance.add("4000米以内");
		mlistStringRightDistance.add("5000米以内");

		madapterLeft = new LocationSelectionAdapter(mlistStringLeft, mcontext);
		// The adapter wraps mlistStringRight itself, so later clear/addAll plus
		// notifyDataSetChanged refreshes it; assigning a new list object would leave the adapter
		// on the old one.
		madapterRight = new LocationSelectionAdapter(mlistStringRight, mcontext);

	}

	/**
	 * Position 0 never reaches here because onItemClick handles it; position 1 shows distances,
	 * and for example position 3 loads the regions of mcitysDatas.get(1).
	 */
	private void showRightData(int position) {
		switch (position) {
		case 1:
			mlistStringRight.clear();
			mlistStringRight.addAll(mlistStringRightDistance);
			madapterRight.notifyDataSetChanged();
			break;

		default:
			// 要跟mcitysdatas 联动，因此取数据的index是postion-2
			loadLocationData(mcitysDatas.get(position - 2).getId());
			break;
		}
	}

	/**
	 * Replaces the region list with id's children in sort-id order; a null query result counts as
	 * no regions.
	 */
	private void loadLocationData(int id) {
		mleftLocationid = id;
		mregionDatas.clear();
		List<LocationNames> _regions = new LocationDB(mcontext).getChildentByParentIdSortBySortId(id);
		if (_regions != null) {
			mregionDatas.addAll(_regions);
		}

		mlistStringRight.clear();

		for (LocationNames x : mregionDatas) {
			mlistStringRight.add(x.getTitle());
		}

		mishasRightData = true;

		// An empty result gets one placeholder row, and clearing the flag makes a click on that
		// row select the city id kept in mleftLocationid.
		if (mlistStringRight.size() == 0) {
			mlistStringRight.add("暂无数据,点击确认选择该区域");
			mishasRightData = false;
		}

		madapterRight.notifyDataSetChanged();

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

	private View initPopView() {

		View _view = LayoutInflater.from(mcontext).inflate(
				R.layout.pop_select_house, null);

		mlistviewLeft = (ListView) _view.findViewById(R.id.lv_left);
		mlistviewRight = (ListView) _view.findViewById(R.id.lv_right);

		// The adapters must already exist here, which is why initPop calls initVirable before
		// initPopView.
		mlistviewLeft.setAdapter(madapterLeft);
		mlistviewRight.setAdapter(madapterRight);

		mlistviewLeft.setOnItemClickListener(this);
		mlistviewRight.setOnItemClickListener(this);

		return _view;

	}

	public void show() {
		showAsDropDown(mview);
	}

	OnNotifactionDataChangeListener mlistener;

	/**
	 * 监听数据设置的监听事件，若有监听则有tag的变化就会被通知
	 * 
	 * @param listener
	 */
	public void setOnNotificationDataChangedListener(
			OnNotifactionDataChangeListener listener) {
		mlistener = listener;
	}

	/**
	 * 
	 * @param id
	 *            [0]:0不限,1附近,2区域；[1]:距离编码；[2]:城市或区域id
	 */
	public void setTag(int[] id) {
		// Stores the caller's array reference, then notifies, so getTag() inside the callback
		// already returns the new value.
		mlocationTag = id;
		if (mlistener != null) {
			mlistener.notificationDataChange();
		}
	}

	/**
	 * With false, the value is stored without notifying the listener.
	 */
	public void setTag(int[] id, boolean isNotificationDataChanged) {
		if (isNotificationDataChanged) {
			setTag(id);
		} else {
			mlocationTag = id;
		}
	}

	public int[] getTag() {
		return mlocationTag;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {

		// Both lists share this listener, so the ListView id tells them apart.
		int _id = adapterview.getId();

		switch (_id) {
		case R.id.lv_left:
			switch (position) {
			case 0:// 不限
				setTag(new int[] { 0, 0, MainApplication.CITY_ID });
				setViewText("不限");
				break;

			default: // 显示右边数据
				showRightData(position);
				mleftposition = position;
				break;
			}
			break;

		case R.id.lv_right: // 右边选择，选择结果赋值给mview，并根据选择的结果进行回调
							// 附近：setTag(1，距离编码，城市id)
							// 区域：setTag(2，0，locationid)
			switch (mleftposition) {
			// Left row 1 means distances; for example right position 0 gives {1, 1, CITY_ID} and
			// the text "1000米以内".
			case 1:
				setTag(new int[] { 1, mDistanceCode[position],
						MainApplication.CITY_ID });
				setViewText(mlistStringRightDistance.get(position));
				break;

			default:

				// With regions, the clicked region's id and title are used; otherwise the
				// placeholder row was clicked and the left city's own id and title are used.
				if (mishasRightData) {
					setTag(new int[] { 2, 0,
							mregionDatas.get(position).getId() });
					setViewText(mregionDatas.get(position).getTitle());
				} else {// 点击确认
					setTag(new int[] { 2, 0, mleftLocationid });
					setViewText(mcitysDatas.get(mleftposition - 2).getTitle());
				}
				break;
			}

			dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * 将选择结果显示在mview上，并作为mview的tag保存
	 * @param text
	 */
	private void setViewText(String text) {
		// Empty text keeps the current display but is still stored as the view tag before
		// dismissing.
		if (!TextUtils.isEmpty(text)) {
			mview.setText(text);
		}
		
		mview.setTag(text);
		
		dismiss();
	}


}
