/*
 * Lists fixed type labels from a String array, each paired with a chosen-value text taken from a
 * parallel List at the same index. The row count follows the array, so the list must have at least
 * as many entries. Views are recycled through a holder kept in the tag.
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

public class CursomMakeHouseInfoAdapter extends BaseAdapter {
	Context mcontext;
	String[] mdata;
	List<String> mtipdata;
	
	public CursomMakeHouseInfoAdapter(Context mcontext, String[] mdata, List<String> mtipdata) {
		super();
		this.mcontext = mcontext;
		this.mdata = mdata;
		this.mtipdata = mtipdata;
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
		AdapterViewHolder holder = null;
		if (convertView == null) {
			holder = new AdapterViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_cursom_make_house_info, null);
			holder.mtvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.mtvChoseType = (TextView) convertView.findViewById(R.id.tv_chose_type);
			convertView.setTag(holder);
		} else {
			holder = (AdapterViewHolder) convertView.getTag();
		}
		holder.mtvType.setText(mdata[position]);
		// Reads the list at the same position as the label. The list is held by reference, so
		// edits made by the caller show up after notifyDataSetChanged.
		holder.mtvChoseType.setText(mtipdata.get(position));
		
		return convertView;
	}

	static class AdapterViewHolder {
	 TextView mtvType;
	 TextView mtvChoseType;
}
}
