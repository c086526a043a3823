/*
 * Single-column text adapter over a fixed string array, used for the option lists of the custom
 * house search. Each row shows one string, and its position doubles as its id.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

/**
 * 定制找房里单选的文字列表（户型、价格、区域、板块）。
 */
public class CursomMakeHouseCommonAdapter extends BaseAdapter {
	private String[] mdata;
	private Context mcontext;

	public CursomMakeHouseCommonAdapter(String[] data, Context context) {
		// Keeps the caller's array itself, not a copy; a null array makes getCount throw.
		mdata = data;
		mcontext = context;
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
		// Reuses the recycled row and only replaces its text.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_cursom_make_house_common, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_cursonm_common_item)).setText(mdata[position]);
		return convertView;
	}
}
