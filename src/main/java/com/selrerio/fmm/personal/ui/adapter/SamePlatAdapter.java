/*
 * Lists SamePlatHouse rental entries. Each row shows a title line built from plate, building, room
 * count and area, plus a description and a monthly price. Below these come a detail line of rent
 * method, fit, floors and use, and an image loaded through FinalBitmap. Rows are recycled through
 * HoldView, and the adapter owns one FinalBitmap that the constructor configures once.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.SamePlatHouse;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SamePlatAdapter extends BaseAdapter {
    Context context;
    List<SamePlatHouse> datas;
    FinalBitmap fb;

    public SamePlatAdapter(Context context, List<SamePlatHouse> datas) {
        this.context = context;
        this.datas = datas;
        // Each adapter builds its own loader with three loading threads, the house placeholder for
        // both loading and failure, and a disk cache under PathUtil's CACHE path.
        fb = FinalBitmap.create(context);
        fb.configBitmapLoadThreadSize(3);//总线程数
        fb.configLoadingImage(R.drawable.img_house_default);
        fb.configLoadfailImage(R.drawable.img_house_default);
        fb.configDiskCachePath(PathUtil.getPath(PathUtil.PathEnum.CACHE));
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final HoldView holdView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_fang_info, viewGroup, false);
            holdView = new HoldView();
            holdView.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holdView.tv_des = (TextView) view.findViewById(R.id.tv_des);
            holdView.tv_type = (TextView) view.findViewById(R.id.tv_type);
            holdView.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holdView.imgv_content = (ImageView) view.findViewById(R.id.imgv_content);
            view.setTag(holdView);
        } else {
            holdView = (HoldView) view.getTag();
        }

        final SamePlatHouse data = datas.get(i);

        // Area is cut to an int, not rounded, so 89.7 gives "89㎡" after the room count and 室.
        holdView.tv_title.setText(data.getPlate() + " " + data.getBuildname() + " "
                + data.getRoomcount() + "室" + "  " + (int) data.getHousearea() + "㎡");

        holdView.tv_des.setText(data.getTitle());

        // Price is truncated the same way, so 3200.5 shows as "3200 元/月".
        holdView.tv_price.setText((int) data.getTotalprice() + " 元/月");

        // Floors read as current/total, so currfloor 5 and totalfloor 18 give "5/18层".
        holdView.tv_type.setText( data.getHiremethod()+"  "+
                data.getFit() + "  " + data.getCurrfloor() + "/" + data.getTotalfloor() + "层"
                + "  " + data.getBuilduse());

        // Loading runs asynchronously with the configured loading image in place, which also
        // covers a recycled row's old picture.
        fb.display(holdView.imgv_content, data.getImgurl());

        return view;
    }

    /**
     * Static holder, one per inflated row, kept in that row's tag.
     */
    private static class HoldView {
        TextView tv_title;

        TextView tv_des;

        TextView tv_price;

        TextView tv_type;

        ImageView imgv_content;
    }
}
