/*
 * Binds FlowEntity nodes to rows that draw a progress track, with a node name, a point image, a
 * left and a right connecting line, and a date once the node is done. getView recycles rows
 * through OrderHolderView and stores the current holder in mholder. The private helpers all write
 * to that shared holder, so they must run only after getView has set it for the same row. A node
 * is complete when its status is 1, and each line's color depends on whether the neighbouring node
 * is complete too.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.DataUtils;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.FlowEntity;

import java.util.List;

/**
 * 订单流程数据适配器
 *
 */
public class OrderProgressAdapter extends BaseAdapter {
    List<FlowEntity> mdata;
    Context mcontext;
    /**
     * Holder of the row being bound; getView overwrites it on every call and the helpers act on
     * whatever it holds.
     */
    OrderHolderView mholder;
    /**
     * ARGB colors set in the constructor: yesColor for completed text and lines, noColor for
     * pending lines.
     */
    int yesColor = 0,noColor = 0;
    public OrderProgressAdapter(List<FlowEntity> data,Context context){
        mdata = data;
        mcontext = context;
        yesColor = 0xffe88e19;
        noColor = 0xffe8e8e8;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the layout is inflated once and its child views are cached in a holder on
        // the view's tag, so recycled rows skip findViewById.
        if (convertView == null){
            mholder = new OrderHolderView();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.fxm_item_order_progress,null);
            mholder.mtvTime = (TextView)convertView.findViewById(R.id.tv_time);
            mholder.mtvText = (TextView)convertView.findViewById(R.id.tv_text);
            mholder.mlineLeft = convertView.findViewById(R.id.line_left);
            mholder.mlineRight = convertView.findViewById(R.id.line_right);
            mholder.miv = (ImageView)convertView.findViewById(R.id.iv_porint);

            convertView.setTag(mholder);
        }else{
            mholder = (OrderHolderView)convertView.getTag();
        }
       mholder.mtvText.setText(mdata.get(position).getNodename());
        // Both styles reset the time text, text color and point image, so a recycled row never
        // keeps the previous node's look.
        if (isComplete(position))
            showCompleteView(position);
        else
            showUncompleteView();

        showOrHideLine(position);
        return convertView;
    }

    /**
     * 显示或隐藏线条
     * @param position
     */
    private void showOrHideLine(int position) {
        // The first row has nothing to its left and the last nothing to its right; with a single
        // row the first branch wins.
        if (position == 0) {
            mholder.mlineLeft.setVisibility(View.INVISIBLE);
            mholder.mlineRight.setVisibility(View.VISIBLE);
        } else if (position == mdata.size() - 1) {
            mholder.mlineLeft.setVisibility(View.VISIBLE);
            mholder.mlineRight.setVisibility(View.INVISIBLE);
        } else{
            mholder.mlineLeft.setVisibility(View.VISIBLE);
            mholder.mlineRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断该点是否已完成
     * @param position  点
     * @return
     */
    private boolean isComplete(int position){
        // Out-of-range positions count as pending, so a single-row list can ask about position + 1
        // safely.
        if (position >= 0 && position < mdata.size()) {
            return mdata.get(position).getStatus() == 1;
        }
        return false;

    }

    /**
     * 点亮该视图的点
     */
    private void showCompleteView(int position){
       String time = mdata.get(position).getNodetime();
        String _time = "";
        if (!TextUtils.isEmpty(time)){
            _time = DataUtils.getYearMonthDayStringByStr(mdata.get(position).getNodetime());
        }


        mholder.mtvTime.setText(_time);
        mholder.mtvText.setTextColor(yesColor);
        mholder.miv.setBackgroundResource(R.drawable.fxm_ic_point_orange);

        // A line takes yesColor only when both nodes it joins are complete. With statuses 1, 1, 0,
        // row 1 gets a yesColor left line and a noColor right line. At either end only the visible
        // side is colored.
        if (position == 0){
            if (isComplete(position + 1))
                mholder.mlineRight.setBackgroundColor(yesColor);
            else
                mholder.mlineRight.setBackgroundColor(noColor);
        }else if(position == mdata.size() -1){
            if (isComplete(position -1))
                mholder.mlineLeft.setBackgroundColor(yesColor);
            else
                mholder.mlineLeft.setBackgroundColor(noColor);
        }else{
            if (isComplete(position -1))
                mholder.mlineLeft.setBackgroundColor(yesColor);
            else
                mholder.mlineLeft.setBackgroundColor(noColor);
            if (isComplete(position+1))
                mholder.mlineRight.setBackgroundColor(yesColor);
            else
                mholder.mlineRight.setBackgroundColor(noColor);

        }

    }

    /**不同状态显示不同样式**/
    private void showUncompleteView(){
        // A pending node lights neither line, whatever its neighbours' status.
        mholder.mtvTime.setText("");
        mholder.miv.setBackgroundResource(R.drawable.fxm_ic_point_gray);
        mholder.mtvText.setTextColor(0xFF000000);

        mholder. mlineLeft.setBackgroundColor(noColor);
        mholder. mlineRight.setBackgroundColor(noColor);
    }

    private static class OrderHolderView{
        TextView mtvText,mtvTime;
        ImageView miv;
        View mlineLeft,mlineRight;
    }


}
