/*
 * Binds a list of house entries into reusable rows, keeping each row's child views in a holder
 * stored in the row's tag. Each row shows the room and hall counts, the hire method with area and
 * fit, a price whose format and unit depend on the status value, the distance, the publish time,
 * the first image loaded through mFB, and a collect icon. A tap on that icon casts the adapter's
 * context to HouseAct, so this adapter works only when that activity is its context. The tap then
 * asks the activity to add or cancel the collection for the item's id and position.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseMapEntity;
import com.selrerio.fmm.personal.ui.act.HouseAct;
import com.elrario.lib.utils.HDate;

import java.util.List;

/**
 * @Description:地图找房子列表适配器
 */
public class MapHouseAdapter extends FBaseAdapter {

    public MapHouseAdapter(Context context, List datas) {
        super(context, datas);
    }

    boolean isHumenControl = true;
    public void notificationNotHumenControl() {
        isHumenControl = false;
    }

    int mflag = 0;

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldView mHoldView = null;
        // A null convertView means a new row: it is inflated against the parent without attaching,
        // and its children are looked up once. A recycled row takes its holder from the tag
        // instead, so every field below must be set again on each bind.
        if (convertView == null) {
            mHoldView = new HoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_map_house, parent, false);

            mHoldView.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
            mHoldView.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
            mHoldView.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            mHoldView.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            mHoldView.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            mHoldView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            mHoldView.imgv_content = (ImageView) convertView.findViewById(R.id.imgv_content);
            mHoldView.imgv_collect = (ImageView) convertView.findViewById(R.id.imgv_collect);
            convertView.setTag(mHoldView);
        } else {
            mHoldView = (HoldView) convertView.getTag();
        }
        HouseMapEntity data = (HouseMapEntity) getItem(position);

        mHoldView.tv_room.setText(data.getRoomcount() + "室" + data.getHallcount() + "厅");
        mHoldView.tv_des.setText(data.getHiremethod() + " " + StringUtil.formatDoublePrice(data.getHousearea()) + context.getResources().getString(R.string.centiare) + " " + data.getFit());
        // A status of 1 shows a monthly rent truncated to a whole number, so a total price of
        // 2500.7 shows as "2500" with 元/月. Any other status shows the formatted price with 万元.
        // Both branches set the unit, so a recycled row never keeps the previous row's unit.
        if(data.getHoustatus() == 1){
            mHoldView.tv_unit.setText("元/月");
            mHoldView.tv_price.setText(String.valueOf((int) data.getTotalprice()));
        }else{
            mHoldView.tv_price.setText(StringUtil.formatDoublePrice(data.getTotalprice()));
            mHoldView.tv_unit.setText("万元");
        }
        mHoldView.tv_distance.setText(data.getDistance());
        mHoldView.tv_time.setText(HDate.getUShowTime(data.getPub_time()));
        mFB.display(mHoldView.imgv_content, data.getFirstimg());
        // The icon is set in both branches because a recycled row still shows the previous item's
        // collect state.
        if(((HouseMapEntity)getItem(position)).getIsstow() == 1){
            mHoldView.imgv_collect.setImageResource(R.drawable.ic_collect);
        }else{
            mHoldView.imgv_collect.setImageResource(R.drawable.ic_no_collect);
        }
        // A new listener is attached on each bind, so a recycled icon acts for the current row. It
        // captures the stow state at bind time, so a second tap calls the same action again until
        // the list is rebound.
        mHoldView.imgv_collect.setOnClickListener(new CollectionOnClickListener(data.getId(), position, data.getIsstow()));

        return convertView;
    }

    private class HoldView {
        TextView tv_room;
        TextView tv_des;
        TextView tv_price;
        TextView tv_unit;
        TextView tv_distance;
        TextView tv_time;
        ImageView imgv_content;
        ImageView imgv_collect;
    }

    /**
     * Carries the id, position and stow state of one row from getView to the click.
     */
    class CollectionOnClickListener implements View.OnClickListener{
        String id;
        int position;
        int state;//1表示已收藏
        public CollectionOnClickListener(String id,int position,int state) {
            super();
            this.id = id;
            this.position = position;
            this.state = state;
        }

        @Override
        public void onClick(View v) {
            // Only a state of 0 adds a collection. Any other value cancels it.
            if(state == 0){
                ((HouseAct)context).addMapCollection(id,position);
            }else{
                ((HouseAct)context).cancelMapCollection(id,position);
            }
        }
    }
}
