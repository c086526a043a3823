/*
 * Shows a fixed string array as a single-choice list, painting the row at selectPosition in the
 * main color and the others black. The starting selection comes from the constructor and can be
 * changed with setSelectPosition. A null array gives a count of 0, so nothing is drawn.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

public class HouseSiftAdapter extends BaseAdapter {
	
	private String[] datas;
	private int selectPosition = -1;
	private Context context;
	
	/**
	 * A selectPosition of -1, or any index past the end, highlights no row.
	 */
	public HouseSiftAdapter(Context context,String[] datas,int selectPosition){
		this.context = context;
		this.datas = datas;
		this.selectPosition = selectPosition;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView hold = null;
		if(convertView == null){
			hold = new HoldView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_house_region, parent, false);
			hold.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			hold.view_line = convertView.findViewById(R.id.tv_name);
			convertView.setTag(hold);
		}else{
			hold = (HoldView) convertView.getTag();
		}
		
		// getItem returns "" for a null array, but getCount is 0 then, so rows are only bound from
		// a real array.
		String name = (String) getItem(position);
		if (position == selectPosition) {
			hold.tv_name.setTextColor(context.getResources().getColor(R.color.main_color));
		}else {
			hold.tv_name.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		hold.tv_name.setText(name);
		
		return convertView;
	}
	
	/**
	 * Stores the index only; the list must be refreshed for the highlight to move.
	 */
	public void setSelectPosition(int position) {
		this.selectPosition = position;
	}

	@Override
	public int getCount() {
		
		return datas != null ? datas.length:0;
	}

	@Override
	public Object getItem(int position) {
		
		return datas == null?"":datas[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	private class HoldView {
		TextView tv_name;
		View view_line;
	}
}
