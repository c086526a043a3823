/*
 * Shows an array of image URLs as grid cells, loading each one through a FinalBitmap created with
 * the adapter. A cell tap is forwarded to an optional listener together with the cell's position.
 * setData only swaps the array, so the caller must notify the adapter before the grid reflects the
 * change. A null array counts as zero cells, so getView is not called for it.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selrerio.fmm.personal.R;

import net.tsz.afinal.FinalBitmap;

/**
 * @Description:订单图片适配器
 */
public class OrderGridViewAdapter extends BaseAdapter {

    String[] mdata;
    Context mcontext;
    FinalBitmap mfb;
    OnItemImageViewClickListener mitemListener = null;

    public OrderGridViewAdapter(String[] mdata, Context mcontext) {
        this.mdata = mdata;
        this.mcontext = mcontext;
        mfb = FinalBitmap.create(mcontext);
    }
    
    public void setOnItemViewClickListener(OnItemImageViewClickListener listener){
        this.mitemListener = listener;
    }
    
    public void setData(String[] mdata){
        this.mdata = mdata;
    }

    @Override
    public int getCount() {
        // A null array gives a count of 0, which also keeps getView from indexing into it.
        return mdata == null ? 0 : mdata.length;
    }

    @Override
    public Object getItem(int i) {
        return mdata == null ? null : mdata[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_gridview_picture, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_picture);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the image view and read back when it is tapped, so the click
        // reports the position of the current bind.
        holder.iv.setTag(position);
        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int viewposition = (Integer) v.getTag();
                // With no listener registered, the tap is ignored.
                if(mitemListener != null)
                    mitemListener.onItemImageViewClick(v, viewposition);
            }
        });
        // Empty or null entries skip loading and clear whatever image the view already holds.
        if (!TextUtils.isEmpty(mdata[position])) {
            mfb.display(holder.iv, mdata[position]);
        } else {
            holder.iv.setImageDrawable(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv;
    }
    
    public interface OnItemImageViewClickListener{
        public void onItemImageViewClick(View v,int position);
    }

}
