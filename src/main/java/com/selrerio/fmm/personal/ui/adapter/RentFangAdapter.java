/*
 * Supplies a menu of title strings as centered TextViews built in code. The entry at
 * selectPosition gets the selected background and the main color, and every other entry gets the
 * normal look. A null title array yields an empty list.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;

public class RentFangAdapter extends BaseAdapter {
    private Context context;
    private String[] titles = null;


    /**
     * 被选中的菜单索引
     */
    private int selectPosition;

    public RentFangAdapter(Context context, String[]titles, int selectPosition) {
        this.context = context;
        this.titles=titles;
        this.selectPosition=selectPosition;
    }

    @Override
    public int getCount() {
        return titles!=null?titles.length:0;
    }

    @Override
    public Object getItem(int i) {
        return titles!=null?titles[i]:null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final TextView tv_title;
        if(view==null){
            // With no layout file the row is the TextView itself, so a recycled view is cast
            // straight back.
            tv_title=new TextView(context);
            tv_title.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is applied in px to avoid scaling
            // it twice.
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.font_rent_menu));
            view=tv_title;
        }else {
            tv_title=(TextView)view;
        }


        if(i==selectPosition){
            tv_title.setBackgroundResource(R.drawable.bg_region_selected);
            tv_title.setTextColor(context.getResources().getColor(R.color.main_color));
        }else {
            tv_title.setBackgroundResource(R.drawable.bg_region_normal);
            tv_title.setTextColor(context.getResources().getColor(R.color.gray));
        }

        tv_title.setText(titles[i]);

        return view;

    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for rows to repaint.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
