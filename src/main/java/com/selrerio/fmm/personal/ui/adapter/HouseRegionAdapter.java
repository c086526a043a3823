/*
 * Shows LocationNames titles, one per row, painting the row at the selected position in the main
 * color and the rest black. The selection starts at -1, which matches no row, until
 * setSelectPosition sets it.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.R;

import java.util.List;

/**
 * 区域方向   城市--》区域---》板块
 */
public class HouseRegionAdapter extends FBaseAdapter {

	private int selectPosition = -1;
	
	public HouseRegionAdapter(Context context, List datas) {
		super(context, datas);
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
		
		// The cast means the list given to the constructor must hold only LocationNames.
		LocationNames data = (LocationNames) getItem(position);
		if (position == selectPosition) {
			hold.tv_name.setTextColor(context.getResources().getColor(R.color.main_color));
		}else {
			hold.tv_name.setTextColor(context.getResources().getColor(android.R.color.black));
		}
		hold.tv_name.setText(data.getTitle());
		
		return convertView;
	}
	
	/**
	 * Only stores the index and does not redraw, so the caller must refresh the list for the color
	 * to move.
	 */
	public void setSelectPosition(int position) {
		this.selectPosition = position;
	}

	private class HoldView {
		TextView tv_name;
		View view_line;
	}
}
