/*
 * Binds contact entries for an order into item_order_linkman rows, showing each contact's user
 * name and, after it, the mobile number in parentheses. Only the first row shows the manager
 * label. Views are reused through a holder kept in the row's tag.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.KeyInfoEntity;

import java.util.List;

/**
 * @Description:订单详情中联系人适配器
 */
public class OrderInfoLinkmanlAdapter extends BaseAdapter {

    List<KeyInfoEntity> mdata;
    Context mcontext;

    public OrderInfoLinkmanlAdapter(Context context, List<KeyInfoEntity> data) {
        this.mcontext = context;
        this.mdata = data;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mcontext).inflate(R.layout.item_order_linkman, null);
            holder = new ViewHolder();
            holder.tvManager = (TextView) view.findViewById(R.id.tv_manager);
            holder.tvName = (TextView) view.findViewById(R.id.tv_linkman_name);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_linkman_phone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        KeyInfoEntity data = mdata.get(i);
        // The label is made INVISIBLE rather than GONE on the other rows, so it still takes up
        // space and the names line up with row 0. Both branches run because rows are recycled.
        if(i == 0){
            holder.tvManager.setVisibility(View.VISIBLE);
        }else{
            holder.tvManager.setVisibility(View.INVISIBLE);
        }
        holder.tvName.setText(data.getUsername());
        holder.tvPhone.setText("(" + data.getMobile() + ")");
        return view;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvManager;
    }
}
