/*
 * Text adapter for both columns of the area filter popup. Each row shows one string from the list,
 * and its position is its id.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

import java.util.List;

/**
 * 区域筛选弹框左右两列的文字列表。
 */
public class LocationSelectionAdapter extends BaseAdapter {
	private List<String> mdata;
	private Context mcontext;

	public LocationSelectionAdapter(List<String> data, Context context) {
		// Holds the caller's list itself, so changes made to that list show up once
		// notifyDataSetChanged is called; a null list makes getCount throw.
		mdata = data;
		mcontext = context;
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row and only resets its text.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.listview_item_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.listview_text)).setText(mdata.get(position));
		return convertView;
	}
}
