/*
 * Shows a fixed array of option labels, each with a checkbox, and tracks which positions are
 * checked. Checked state lives in a map keyed by position rather than in the views, so rows the
 * list recycles are redrawn correctly. The caller flips a position with changeCheckBoxState and
 * reads the final selection with getCheckPosition.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CursomMakeHouseCheckAdapter extends BaseAdapter {
	String[] mdata;
	Context mcontext;
	
	/**
	 * A position is checked exactly when it is a key here; the stored Boolean is never read.
	 */
	HashMap<Integer, Boolean> mRecordCheck;
	
	public CursomMakeHouseCheckAdapter(String[] mdata, Context mcontext) {
		super();
		this.mdata = mdata;
		this.mcontext = mcontext;
		mRecordCheck = new HashMap<Integer, Boolean>();
		
	}

	@Override
	public int getCount() {
		return mdata.length;
	}

	@Override
	public Object getItem(int position) {
		return mdata[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_cursom_make_house_select_characteristic, null);
			holder.mcb = (CheckBox) convertView.findViewById(R.id.cb_check);
			holder.mtvItem = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mtvItem.setText(mdata[position]);
		// The state comes from the map, not from the recycled CheckBox, so scrolling does not
		// carry a check from one label onto another.
		boolean isCheck = mRecordCheck.containsKey(position);
		holder.mcb.setChecked(isCheck);
		return convertView;
	}

	static class ViewHolder {
		 TextView mtvItem;
		 CheckBox mcb;
	}

	/**
	 * 获取选中的答案的position
	 */
	public int[] getCheckPosition() {
		// Walking positions from 0 to length-1 returns checked positions in ascending order,
		// whatever order they were toggled in. For example, toggling 4 and then 1 yields {1, 4},
		// and with nothing checked the result is an empty array.
		List<Integer> checkList = new LinkedList<Integer>();
		for (int i = 0; i < mdata.length; i++) {
			if (mRecordCheck.containsKey(i)) {
				checkList.add(i);
			}
		}
		int[] checkstate = new int[checkList.size()];
		for (int i = 0; i < checkstate.length; i++) {
			checkstate[i] = checkList.get(i);
		}
		return checkstate;
	}
	
	/**
	 * 改变点击的checkbox的状态
	 * @param position
	 */
	public void changeCheckBoxState(int position) {
		// Out-of-range positions return early without changing state or redrawing.
		if (position < 0 || position >= mdata.length) {
			return;
		} else {
			if (mRecordCheck.containsKey(position)) {
				mRecordCheck.remove(position);
			} else {
				mRecordCheck.put(position, true);
			}
		}
		// Redraws so the visible checkbox matches the map after the toggle.
		notifyDataSetChanged();
	}
	

}
