/*
 * Lists house records in one row layout and builds the title, price and detail text in one of two
 * formats picked by sourceType. A sourceType of 1 or 2 selects the format. With any other value,
 * the title and detail lines come out empty and the price is left untouched. setSourceType swaps
 * the format at runtime and invalidates the list so that every row is rebuilt. Images are loaded
 * through a FinalBitmap created once in the constructor.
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

import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.elrario.lib.utils.HDate;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WuYeFangInfoAdapter extends BaseAdapter {
    FinalBitmap fb;
    List<HouseInfoEntity> datas;
    Context context;
    int sourceType = 0;//操作的是我要求购还是我要出租  1.我要求购 2.我要出租  默认 0

    public WuYeFangInfoAdapter(Context context, List<HouseInfoEntity> datas, int sourceType) {
        this.context = context;
        this.datas = datas;
        fb = FinalBitmap.create(context);
        // The constructor stores any value, unlike setSourceType, which accepts only 1 or 2.
        this.sourceType = sourceType;
    }

    /**
     * 设置数据的类型
     *
     * @param sourcetype 1 或 2，其他值忽略
     */
    public void setSourceType(int sourcetype) {
        // Values other than 1 or 2 are dropped without notifying, so the current format stays.
        if (sourcetype == 1 || sourcetype == 2) {
            this.sourceType = sourcetype;
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private static class HoldView {
        ImageView imgv_content;
        TextView tv_title, tv_des, tv_price, tv_type;//tv_des为标题也就是副标题
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        HoldView holdView = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the row's layout params
            // from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fang_info, viewgroup, false);
            holdView = new HoldView();

            holdView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holdView.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            holdView.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holdView.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holdView.imgv_content = (ImageView) convertView.findViewById(R.id.imgv_content);

            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }

        HouseInfoEntity item = datas.get(position);

        // The default drawable is set explicitly because a recycled row would otherwise keep the
        // previous item's bitmap.
        if (!TextUtils.isEmpty(item.getImgurl())) {
            fb.display(holdView.imgv_content, item.getImgurl());
        } else {
            holdView.imgv_content.setImageResource(R.drawable.img_house_default);
        }

        StringBuffer title = new StringBuffer();//标题
        StringBuffer type = new StringBuffer();//格式介绍

        // Outside 1 and 2, neither case runs: the title and type buffers stay empty, and tv_price
        // keeps whatever text the layout or the recycled row already had.
        switch (sourceType) {
            case 1:
                // The area is cast to int, which truncates: plate "A", building "B", 3 rooms and
                // area 89.6 give "A B 3室  89㎡".
                title.append(item.getPlate() + " " + item.getBuildname() + " " + item.getRoomcount() + "室  " + (int) item.getHousearea() + "㎡");//标题

                holdView.tv_price.setText(StringUtil.formatDoublePrice(item.getTotalprice()) + "万");

                // Builds two lines: the attribute summary, then the publish time formatted by
                // HDate.getUShowTime.
                type.append(//格式
                        item.getFit() + "  " + item.getOrientation() + "  " + item.getCurrfloor()
                                + "/" + item.getTotalfloor() + "层  " + item.getBuilduse() + " " + item.getBuildtype())
                        .append("\n").append(HDate.getUShowTime(item.getPub_time()));

                break;
            case 2:
                title.append(item.getPlate() + " " + item.getBuildname() + " " + item.getRoomcount() + "室  " + (int) item.getHousearea() + "㎡");//标题

                // The price is truncated to an int, so 2500.9 shows as "2500元/月".
                holdView.tv_price.setText((int) item.getTotalprice() + "元/月");

                type.append(//格式
                        item.getHiremethod() + "  " + item.getOrientation() + "  " + item.getFit() + "  " + item.getCurrfloor() + "/"
                                + item.getTotalfloor() + "层  " + item.getBuildtype()).append("\n").append(HDate.getUShowTime(item.getPub_time()));

                break;
        }

        holdView.tv_title.setText(title.toString());
        holdView.tv_des.setText(item.getTitle());
        holdView.tv_type.setText(type.toString());

        return convertView;
    }
}
