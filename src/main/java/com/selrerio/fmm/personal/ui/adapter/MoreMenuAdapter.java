/*
 * Binds two parallel arrays, texts and icon resource ids, into item_more rows, reusing views
 * through a holder. The row count comes from the text array alone, so mids needs at least as many
 * entries as mstr. Two divider views alternate by row parity, and the last row drops its line.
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

/**
 * @Description:对应更多页面的适配器
 */
public class MoreMenuAdapter extends BaseAdapter {
	
	String[] mstr;
	int[] mids;
	Context mcontext;
	
	public MoreMenuAdapter(String[] mstr,int[] mids,Context mcontext) {
		this.mstr = mstr;
		this.mids = mids;
		this.mcontext = mcontext;
	}

	@Override
	public int getCount() {
		return mstr.length;
	}

	@Override
	public Object getItem(int position) {
		return mstr[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreViewHolder holder = null;
		if(convertView == null){
			holder = new MoreViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_more, parent,false);
			holder.miv = (ImageView) convertView.findViewById(R.id.iv_ic);
			holder.mtv = (TextView) convertView.findViewById(R.id.tv_text);
			holder.mline = convertView.findViewById(R.id.view_line);
			holder.mpice = convertView.findViewById(R.id.view_pice);
			convertView.setTag(holder);
		}else{
			holder = (MoreViewHolder) convertView.getTag();
		}
		//互斥控制
		if(position%2 == 0){
		    // Even rows show the line and hide the piece view, odd rows do the reverse, so a row
		    // never shows both.
		    holder.mline.setVisibility(View.VISIBLE);
		    holder.mpice.setVisibility(View.GONE);
		}else{
		    holder.mline.setVisibility(View.GONE);
            holder.mpice.setVisibility(View.VISIBLE);
		}
		// This check runs after the parity choice. With five entries, row 4 is even but its line
		// is hidden, leaving both views gone.
		if(position == mstr.length - 1)
		    holder.mline.setVisibility(View.GONE);
		holder.miv.setImageResource(mids[position]);
		holder.mtv.setText(mstr[position]);
		return convertView;
	}
	
	class MoreViewHolder
	{
		TextView mtv;
		ImageView miv;
		View mline;
		View mpice;
	}

}
