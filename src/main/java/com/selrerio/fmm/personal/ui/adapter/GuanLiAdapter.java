/*
 * Fills a popup menu list from parallel arrays of icon resource ids and label strings, one icon
 * and one label per row. The count comes from the label array, so the icon array must be at least
 * as long. Rows reuse their views through a holder kept in the tag.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

public class GuanLiAdapter extends BaseAdapter {

	int[] mImgResourIds;
	String[] mTextStrings;
	Context mcontext;
	/**
	 * Refers to the holder of the row most recently bound; each getView call reassigns it, so it
	 * only has meaning during that call.
	 */
	MyHolder mholder;

	public GuanLiAdapter(int[] mImgResourIds, String[] mTextStrings,
			Context mcontext) {
		super();
		this.mImgResourIds = mImgResourIds;
		this.mTextStrings = mTextStrings;
		this.mcontext = mcontext;
	}

	@Override
	public int getCount() {
		return mTextStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return mTextStrings[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.pop_guanli_menu_lv_item, null);
			mholder = new MyHolder();
			mholder.miv = (ImageView) convertView.findViewById(R.id.iv_pop_guanli_menu_lv_item);
			mholder.mtv = (TextView) convertView.findViewById(R.id.tv_pop_guanli_menu_lv_item);
			convertView.setTag(mholder);
		} else {
			mholder = (MyHolder) convertView.getTag();
		}
		// The icon is looked up by the same position as the label, which keeps the two arrays
		// paired row by row.
		mholder.miv.setImageResource(mImgResourIds[position]);
		mholder.mtv.setText(mTextStrings[position]);
		return convertView;
	}

	class MyHolder {
		ImageView miv;
		TextView mtv;
	}
}
