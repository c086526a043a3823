/*
 * Builds a list of icon-and-text rows from two parallel arrays, one image resource and one string
 * per position. When a click listener is supplied, each row carries its position as a keyed tag,
 * and every row shares that one listener. Without a listener, the row background is cleared
 * instead.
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

public class XiaoMeiJieMianAdapter extends BaseAdapter {
	Context mcontext;

	String[] mTextstrs;
	View.OnClickListener itemClick;

	int[] mImgResourIds;

	public XiaoMeiJieMianAdapter(int[] mImgResourIds, String[] mTextstrs, Context mcontext, View.OnClickListener itemClick) {
		this.mImgResourIds = mImgResourIds;
		this.mTextstrs = mTextstrs;
		this.mcontext = mcontext;
		this.itemClick = itemClick;
	}

	@Override
	public int getCount() {
		// The count comes from the image array, so the text array must be at least as long, or
		// getView and getItem throw ArrayIndexOutOfBoundsException.
		return mImgResourIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mTextstrs[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	class MyJieMianViewHolder {
		ImageView miv;
		TextView mtv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MyJieMianViewHolder _holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.listview_item_xiaomei_jiemian, null);
			_holder = new MyJieMianViewHolder();
			_holder.miv = (ImageView) convertView.findViewById(R.id.iv_listview_item_xiaomei_jiemian_ic);

			_holder.mtv = (TextView) convertView.findViewById(R.id.tv_listview_item_xiaomei_jiemian_text);

			// The holder is stored under the R.id.view key rather than the plain tag, so it can
			// sit beside the position tag set below.
			convertView.setTag(R.id.view,_holder);
		} else {
			_holder = (MyJieMianViewHolder) convertView.getTag(R.id.view);
		}

		_holder.miv.setImageResource(mImgResourIds[position]);
		_holder.mtv.setText(mTextstrs[position]);
		if (itemClick != null) {
			// The shared listener can read the clicked row's index through getTag(R.id.position);
			// the tag is rewritten on each bind, so a recycled row reports its current position.
			convertView.setTag(R.id.position,position);
			convertView.setOnClickListener(itemClick);
		}else
		{
			convertView.setBackgroundResource(android.R.color.transparent);
		}

		return convertView;
	}

}
