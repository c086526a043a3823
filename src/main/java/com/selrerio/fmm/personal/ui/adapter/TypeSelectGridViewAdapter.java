/*
 * Shows an array of strings as single-text grid cells, one cell per element, and reuses cells
 * through a holder kept in the view tag.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

public class TypeSelectGridViewAdapter extends BaseAdapter {
	Context mcontext;

	String[] mdata;

	public TypeSelectGridViewAdapter(Context mcontext, String[] data) {
		this.mcontext = mcontext;
		this.mdata = data;
	}

	@Override
	public int getCount() {
		// A null array counts as zero cells, so the list never calls getView and the direct
		// mdata[i] read there is never reached with null.
		return mdata != null ? mdata.length : 0;
	}

	@Override
	public Object getItem(int i) {
		return mdata != null ? mdata[i] : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder _holder;
		if (view == null) {
			_holder = new ViewHolder();

			view = LayoutInflater.from(mcontext).inflate(R.layout.gridview_item_text, null);

			_holder.mtv = (TextView) view.findViewById(R.id.gridview_item_tv);

			view.setTag(_holder);

		} else {
			_holder = (ViewHolder) view.getTag();
		}

		_holder.mtv.setText(mdata[i]);

		return view;
	}

	class ViewHolder {
		TextView mtv;
	}

}
