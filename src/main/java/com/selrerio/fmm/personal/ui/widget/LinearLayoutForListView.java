/*
 * Shows every item of a SamePlatAdapter as a row of a plain LinearLayout; tapping a row opens
 * HouseDetailAct with that item's id.
 */
package com.selrerio.fmm.personal.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.SamePlatHouse;
import com.selrerio.fmm.personal.ui.act.HouseDetailAct;
import com.selrerio.fmm.personal.ui.adapter.SamePlatAdapter;
import com.elrario.lib.utils.HLog;

/**
 * One child view is added per adapter item, with no recycling. Calling setAdapter again replaces
 * the old rows with the new ones.
 */
public class LinearLayoutForListView extends LinearLayout {

	private SamePlatAdapter madapter = null;

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SamePlatAdapter getAdapter() {
		return madapter;
	}

	public void setAdapter(SamePlatAdapter adapter) {
		this.madapter = adapter;
		bindData();
	}

	private void bindData() {
		// Old rows are removed first, so a repeat setAdapter replaces them rather than appending.
		// A null adapter leaves the layout empty.
		removeAllViews();
		if (madapter != null) {
			int _count = madapter.getCount();
			for (int i = 0; i < _count; i++) {
				// A null convertView and a null parent make the adapter build a fresh view for
				// each item.
				View _v = madapter.getView(i, null, null);
				_v.setBackgroundResource(R.drawable.mylv__bg);
				addView(_v, i);
				// Each listener captures its item when the rows are bound, so changes to the
				// adapter show only after setAdapter is called again.
				_v.setOnClickListener(new ItemOnClickListener(madapter.getItem(i)));
			}
		}
	}
	
	class ItemOnClickListener implements OnClickListener{
		Object mdata;
		public ItemOnClickListener(Object data){
			mdata=data;
		}
		@Override
		public void onClick(View view) {
			Intent _intent=new Intent(getContext(),HouseDetailAct.class);
			// The cast requires every adapter item to be a SamePlatHouse.
			_intent.putExtra("id", ((SamePlatHouse)mdata).getId());
			HLog.i("devtag", "传入的ID："+((SamePlatHouse)mdata).getId());
			getContext().startActivity(_intent);
		}
	}
}
