/*
 * Shows a fixed set of ten household facilities as check boxes. Each box is checked and drawn in
 * red when its name appears anywhere in configStr, and unchecked and gray otherwise.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.selrerio.fmm.personal.R;

/**
 * 房屋设置适配器
 *
 */
public class HouseDetailConfigAdapter extends BaseAdapter {
    Context context;
    /**
     * The row count, the row order and the getItem result all come from this array.
     */
    String[] titles = {"床", "电视", "厨具", "家具", "洗衣机", "冰箱", "油烟机", "微波炉", "热水器",
            "空调"};
    /**
     * Matching is a plain substring test, so any separator works as long as the names appear
     * verbatim. For example, "床,空调" checks 床 and 空调 and leaves the rest unchecked.
     */
    String configStr;

    public HouseDetailConfigAdapter(Context context, String configStr) {
        this.context = context;
        this.configStr = configStr;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView holdView = null;
        if (convertView == null) {
            holdView = new HoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_house_detail_config,
                    null);
            holdView.cb_content = (CheckBox) convertView.findViewById(R.id.cb_content);
            // The holder is stored under the key R.id.view, so getTag must use the same key to
            // read it back.
            convertView.setTag(R.id.view, holdView);
        } else {
            holdView = (HoldView) convertView.getTag(R.id.view);
        }
        String title = titles[position];
        holdView.cb_content.setText(title);
        // Both branches set the checked state and the colour, so a recycled row never keeps the
        // previous row's state; a null or empty configStr leaves every box unchecked.
        if(!TextUtils.isEmpty(configStr) && configStr.contains(title)){
        	holdView.cb_content.setChecked(true);
        	holdView.cb_content.setTextColor(context.getResources().getColor(android.R.color.holo_red_light));
        	
        }
        else{
        	holdView.cb_content.setChecked(false);
        	holdView.cb_content.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
        }
        return convertView;
    }

    private static class HoldView {
        CheckBox cb_content;

    }
}
