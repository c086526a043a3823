/*
 * Renders house listing rows from a List of FangInfoEntity, formatting the text according to a
 * sourceType fixed at construction. Type 0 shows a sale price in 万 with decoration and
 * building-use details. Type 1 shows a monthly rent in 元/月 with the hire method. Type 2 is a video
 * list whose price unit is switched later through setVideoType. Each row's image goes through a
 * FinalBitmap loader with a default house drawable, and the 个人 label shows only when the resource
 * field equals that text. Recycled rows keep their views in a HoldView tag.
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
import com.selrerio.fmm.personal.entity.FangInfoEntity;
import com.elrario.lib.utils.HDate;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class FangInfoAdapter extends BaseAdapter {

    Context context;
    List<FangInfoEntity> datas;
    FinalBitmap fb;

    /**
     * Read in getView: 0, 1 and 2 each have a branch, and any other value falls to default with no
     * formatting.
     */
    int sourceType = 0;
    /**
     * Read only when sourceType is 2: a value of 1 formats the price as 元/月, and 2 formats it as
     * 万.
     */
    int VideoTradType = 1;

    public FangInfoAdapter(Context context, List<FangInfoEntity> datas, int sourceType) {
        super();
        this.context = context;
        this.datas = datas;
        fb = FinalBitmap.create(context);
        fb.configLoadingImage(R.drawable.img_house_default);
        fb.configLoadfailImage(R.drawable.img_house_default);
        this.sourceType = sourceType;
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

    /**
     * Values other than 1 or 2 keep the current type but still trigger a redraw.
     */
    public void setVideoType(int Type) {
        if (Type == 1) {
            VideoTradType = 1;
        } else if (Type == 2) {
            VideoTradType = 2;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        HoldView holdView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_fang_info, null);
            holdView = new HoldView();
            holdView.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holdView.tv_des = (TextView) view.findViewById(R.id.tv_des);
            holdView.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holdView.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holdView.imgv_content = (ImageView) view
                    .findViewById(R.id.imgv_content);
            holdView.tv_person = (TextView) view.findViewById(R.id.tv_person);
            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }
        FangInfoEntity data = datas.get(i);
        // A null or empty URL sets the default drawable directly instead of calling the loader, so
        // a recycled row does not keep the previous row's picture.
        if (!TextUtils.isEmpty(data.getImgurl())) {
            fb.display(holdView.imgv_content, data.getImgurl());
        } else {
            holdView.imgv_content.setImageResource(R.drawable.img_house_default);
        }

        if ("个人".equals(data.getResource())) {
            holdView.tv_person.setVisibility(View.VISIBLE);
        } else {
            holdView.tv_person.setVisibility(View.GONE);
        }

        // Both buffers start empty for each row, so a sourceType outside 0 to 2 gives empty title
        // and type text.
        StringBuffer content = new StringBuffer();
        StringBuffer type = new StringBuffer();
        switch (sourceType) {
            case 0:
                // The area is cast to int, which truncates: an area of 89.7 shows as 89㎡ after the
                // plate, building name and room count.
                content.append(data.getPlate() + " " + data.getBuildname() + " "
                        + data.getRoomcount() + "室  "
                        + (int) data.getHousearea() + "㎡");
                holdView.tv_price.setText(StringUtil.formatDoublePrice(data
                        .getTotalprice()) + "万");
                // The second line of the type text is the publish time from HDate.getUShowTime,
                // appended after a newline.
                type.append(data.getFit() + "  " + data.getOrientation()
                        + "  " + data.getCurrfloor() + "/"
                        + data.getTotalfloor() + "层  " + data.getBuilduse()
                        + " " + data.getBuildtype())
                        .append("\n")
                        .append(HDate.getUShowTime(data.getPub_time()));
                break;
            case 1:
                content.append(data.getPlate() + " " + data.getBuildname() + " "
                        + data.getRoomcount() + "室  "
                        + (int) data.getHousearea() + "㎡");
                // The rent is cast to int, dropping any fraction: 2500.8 shows as 2500元/月.
                holdView.tv_price
                        .setText((int) data.getTotalprice() + "元/月");
                type.append(data.getHiremethod() + "  " + data.getOrientation()
                        + "  " + data.getFit() + "  " + data.getCurrfloor()
                        + "/" + data.getTotalfloor() + "层  " + data.getBuildtype())
                        .append("\n")
                        .append(HDate.getUShowTime(data.getPub_time()));
                break;
            case 2:// 视频列表
                content.append(data.getPlate() + " " + data.getBuildname() + " "
                        + data.getRoomcount() + "室  "
                        + (int) data.getHousearea() + "㎡");
                // Both units use the same truncating int cast, so 120.5 shows as 120万 here,
                // whereas case 0 formats the sale price through StringUtil.formatDoublePrice.
                if (VideoTradType == 1) {
                    holdView.tv_price.setText((int) data.getTotalprice()
                            + "元/月");
                } else if (VideoTradType == 2) {
                    holdView.tv_price
                            .setText((int) data.getTotalprice() + "万");
                }

                type.append(data.getOrientation() + "  " + data.getFit()
                        + "  " + data.getCurrfloor() + "/"
                        + data.getTotalfloor() + "层  " + data.getBuildtype())
                        .append("\n")
                        .append(HDate.getUShowTime(data.getPub_time()));
                break;
            default:
                break;
        }
        holdView.tv_title.setText(content.toString());
        holdView.tv_des.setText(data.getTitle());
        holdView.tv_type.setText(type.toString());

        return view;
    }

    private static class HoldView {

        // 标题
        TextView tv_title;
        // 描述
        TextView tv_des;
        // 房型(***/**/**)
        TextView tv_type;
        // 价格
        TextView tv_price;
        // 图片
        ImageView imgv_content;
        // 个人
        TextView tv_person;

    }
}
