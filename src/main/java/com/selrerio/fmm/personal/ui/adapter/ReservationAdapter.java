/*
 * Renders ReservationEntity rows with a building and room title, a price, a district and plate
 * line, and a relative day label. Each row also gets a title-bar color chosen by time and a
 * contact area. context, getItem and the image loader mFB come from FBaseAdapter. When the agent
 * has a phone number the row offers call and chat buttons, and chat starts ChatActivity with the
 * agent's details. Otherwise both buttons are hidden and a tag shows instead.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.lib.interfaces.IChatInfo;
import com.selrerio.fmm.lib.utils.PhoneUtil;
import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.ReservationEntity;
import com.selrerio.fmm.personal.ui.act.ChatActivity;
import com.elrario.lib.utils.HDate;
import com.elrario.lib.utils.HString;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReservationAdapter extends FBaseAdapter implements IChatInfo {

    boolean isHumenControl = true;

    int mflag = 0;

    /**
     * The default head image serves for both loading and failure, so a missing or broken headimg
     * still shows a head.
     */
    public ReservationAdapter(Context context, List datas) {
        super(context, datas);
        mFB.configLoadingImage(R.drawable.img_default_head);
        mFB.configLoadfailImage(R.drawable.img_default_head);
    }

    public void notificationNotHumenControl() {
        isHumenControl = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReservationAdapter.HoldView holdView;
        if (convertView == null) {
            holdView = new ReservationAdapter.HoldView();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation, parent, false);
            holdView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holdView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holdView.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holdView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holdView.tv_call = (TextView) convertView.findViewById(R.id.tv_call);
            holdView.tv_chat = (TextView) convertView.findViewById(R.id.tv_chat);
            holdView.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holdView.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holdView.imgv_head = (ImageView) convertView.findViewById(R.id.imgv_head);
            holdView.view_titlebar = convertView.findViewById(R.id.view_titlebar);
            convertView.setTag(holdView);
        } else {
            holdView = (ReservationAdapter.HoldView) convertView.getTag();
        }

        // The cast assumes the inherited list holds only ReservationEntity objects.
        ReservationEntity data = (ReservationEntity) getItem(position);

        // A parse failure only prints the trace; the remaining fields are still bound.
        try {
            holdView.tv_time.setText(dateFormat(data.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Building name and room count are joined directly, so roomcount 3 gives the name followed
        // by "3室".
        holdView.tv_title.setText(data.getBuildname() + data.getRoomcount() + "室");

        // Flag 2 (a house for sale, as the row's detail opens it) shows a formatted sale price in 万.
        // Any other flag shows monthly rent truncated to an int, so 2500.9 gives "2500元/月".
        if (data.getFlag() == 2)
            holdView.tv_price.setText(StringUtil.formatDoublePrice(data.getTotalprice()) + "万");
        else
            holdView.tv_price.setText((int)data.getTotalprice() + "元/月");

        holdView.tv_address.setText(data.getDistrict() + "-" + data.getPlate());

        // Parsed here as a full date-time, while dateFormat compares whole days. A reservation
        // earlier today is already past here, even though its label still reads 今天.
        long time = HDate.strToDateLong(data.getDate()).getTime();
        long nowTime = System.currentTimeMillis();

        // Only row 0 can be red, and only while its time is ahead. Any other future row is orange
        // and every past row gray; with now at 10:00, row 0 at 15:00 today is red.
        if (position == 0 && time > nowTime) {
            holdView.view_titlebar.setBackgroundResource(R.drawable.bg_reservation_title_red);
        } else if (time > nowTime) {
            holdView.view_titlebar.setBackgroundResource(R.drawable.bg_reservation_title_orange);
        } else {
            holdView.view_titlebar.setBackgroundResource(R.drawable.bg_reservation_title_gray);
        }

        mFB.display(holdView.imgv_head,data.getHeadimg());


        // Visibility is set in both branches so a recycled row never keeps the previous item's
        // buttons.
        if (!TextUtils.isEmpty(data.getWorktel())) {
            holdView.tv_name.setText(data.getWorkname());

            holdView.tv_tag.setVisibility(View.GONE);
            holdView.tv_chat.setVisibility(View.VISIBLE);
            holdView.tv_call.setVisibility(View.VISIBLE);

            // The number travels on the view's tag and the listener is replaced on each bind, so a
            // recycled button acts on the row now shown.
            holdView.tv_call.setTag(data.getWorktel());
            holdView.tv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNum = (String) v.getTag();
                    PhoneUtil.callPhone(context, phoneNum);
                }
            });

            holdView.tv_chat.setTag(data);
            holdView.tv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReservationEntity dataTag = (ReservationEntity) v.getTag();
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("username", dataTag.getWorkname());
                    intent.putExtra("headimg", dataTag.getHeadimg());
                    // The chat target id is the value HString.md5 returns for workid, not workid
                    // itself.
                    intent.putExtra("userId", HString.md5(dataTag.getWorkid()));

                    context.startActivity(intent);
                }
            });
        } else {
            holdView.tv_name.setText("");
            holdView.tv_tag.setVisibility(View.VISIBLE);
            holdView.tv_chat.setVisibility(View.GONE);
            holdView.tv_call.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Both sides are formatted as yyyy-MM-dd strings, so time of day is ignored. A date one day
     * after today becomes "明天", and one three days after stays a plain yyyy-MM-dd string.
     */
    private String dateFormat(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = sdf.format(HDate.StringDate(time));

        if (sdf.format(new Date()).equals(result))
            result = "今天";
        else if (sdf.format(HDate.getAfterDate(new Date(), 1)).equals(result))
            result = "明天";
        else if (sdf.format(HDate.getAfterDate(new Date(), 2)).equals(result))
            result = "后天";

        return result;
    }

    private class HoldView{
        TextView tv_title;

        TextView tv_time;

        TextView tv_call;

        TextView tv_chat;

        TextView tv_name;

        TextView tv_address;

        TextView tv_price;

        TextView tv_tag;

        ImageView imgv_head;

        View view_titlebar;
    }

}
