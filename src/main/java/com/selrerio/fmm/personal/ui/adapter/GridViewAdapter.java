/*
 * Builds grid cells from parallel arrays of label strings and drawable resource ids, placing each
 * drawable above its label. The item count comes from the label array, so the id array must be at
 * least as long. Cells reuse their views through a holder kept in the tag.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

public class GridViewAdapter extends BaseAdapter {

	String[] mtextstrs;
	int[] mids;
	Context mcontext;

	public GridViewAdapter(Context mcontext, String[] textstrs, int[] ids) {
		super();
		mtextstrs = textstrs;
		mids = ids;
		this.mcontext = mcontext;
	}

	@Override
	public int getCount() {
		return mtextstrs.length;
	}

	@Override
	public Object getItem(int position) {
		return mtextstrs[position];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradViewHolder _holder = null;
		if (convertView == null) {
			_holder = new GradViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.gridview_item, null);
			_holder.tv = (TextView) convertView.findViewById(R.id.tv_grid_item);
			_holder.diver = (ImageView) convertView.findViewById(R.id.iv_diver_grid_item);
			convertView.setTag(_holder);
		} else {
			_holder = (GradViewHolder ) convertView.getTag();
		}
	     _holder.tv.setText(mtextstrs[position]);
	     Drawable _topdrawable = mcontext.getResources().getDrawable(mids[position]);
	     // setCompoundDrawables draws a drawable within the bounds it already has, so the bounds
	     // are set to its minimum size first; without them the icon would have no size and would
	     // not appear.
	     _topdrawable.setBounds(0, 0, _topdrawable.getMinimumWidth(), _topdrawable.getMinimumHeight());
	     _holder.tv.setCompoundDrawables(null, _topdrawable, null, null);
	     
	     // The divider is hidden only on the last index of the id array; with 4 ids that is
	     // position 3. INVISIBLE keeps the divider's space so cells stay aligned, and the else
	     // branch turns it back on for recycled cells.
	     if (position == (mids.length - 1)) {
	    	_holder.diver.setVisibility(View.INVISIBLE);
	     } else {
	    	_holder.diver.setVisibility(View.VISIBLE);
	     }
	    return convertView;
	}

	
	class GradViewHolder {
		TextView tv;
		ImageView diver;
	}
	
}
