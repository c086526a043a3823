/*
 * Supplies wheel items from a list of strings and remembers which TextView currently shows each
 * index, so that setItemTextColorBlack can recolor the views on screen. getItem records each bound
 * view under its index, and setItemTextColorBlack later walks that record. The selected index gets
 * the main color and the rest get black.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

import java.util.List;

/**
 * @Description:自定义wheelview适配器,可改变选中项字体颜色
 */
public class MyWheelViewTextAdapter extends AbstractWheelTextAdapter {
	
	TextView[] mviews = null;
	List<String> mlist;
	int mtextcolor = 0;
	Context mcontext;
	boolean isFirstInit = true;
	int mTextSelectedColor = 0;

	protected MyWheelViewTextAdapter(Context context) {
		super(context);
	}
	
	public MyWheelViewTextAdapter(Context context,List<String> list){
		super(context);
		this.mlist = list;
		this.mcontext = context;
		// The array is sized from the list once, here, so the list must not grow later or
		// mviews[index] goes out of range.
		mviews = new TextView[list.size()];
		mtextcolor = context.getResources().getColor(android.R.color.black);
		mTextSelectedColor = context.getResources().getColor(R.color.main_color);
	};

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.dialog_wheelview_content, parent,false);
		}
		((TextView) convertView).setText(mlist.get(index));
		// A recycled view may still be recorded under an older index. Clearing that slot keeps
		// each view recorded under only its latest index, so recoloring never touches a view that
		// now shows another item.
		for (int i = 0; i < mviews.length; i++) {
			if (mviews[i] == convertView) {
				mviews[i] = null;
			}
		}
		mviews[index] = (TextView) convertView;
		// Only the first bind of index 1 gets the selected color. Apart from that, getItem sets no
		// color, so a view keeps its last color until setItemTextColorBlack runs.
		if(index == 1 && isFirstInit){
		    ((TextView) convertView).setTextColor(context.getResources().getColor(R.color.main_color));
		    isFirstInit = false;
		}
		return convertView;
	}

	@Override
	public int getItemsCount() {
		return mlist.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return mlist.get(index);
	}

	/**
	 * The given index gets mTextSelectedColor and every other bound index gets black. Slots
	 * without a live view are skipped.
	 */
	public void setItemTextColorBlack(int index) {
	    for(int i = 0; i < mviews.length; i++){
	        if(mviews[i] != null){
    			if (i == index) {
    				mviews[i].setTextColor(mTextSelectedColor);
    			} else {
    				mviews[i].setTextColor(mtextcolor);
    			}
	        }
		}
	}

}
