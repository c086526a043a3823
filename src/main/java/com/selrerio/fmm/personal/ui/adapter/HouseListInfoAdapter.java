/*
 * Backs the main house list. Each row shows a swipeable picture pager, an optional video play
 * button, the price and its unit, the layout, distance, location, estate name, area, decoration,
 * publish time and a collect icon. A header view appears on the first row only while isShowHead is
 * true. Clicks go back to the hosting context, which must be a BaseHouseListAct. Pager taps call
 * clickItem with the position read from the tapped view's tag, and collect taps call addCollection
 * or cancelCollection with the house id and position. The play button starts an ACTION_VIEW intent
 * for the video URL.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseListInfo;
import com.selrerio.fmm.personal.ui.base.act.BaseHouseListAct;
import com.selrerio.fmm.personal.ui.view.ListViewItemScorllPage;
import com.elrario.lib.utils.HDate;

import java.util.List;

/**
 * 房屋列表适配器
 */
public class HouseListInfoAdapter extends BaseAdapter {
    /**
     * The list is stored as given and read by index on every call.
     */
    List<HouseListInfo> mlistdata;
    Context mcontext;
    /**
     * Defaults to true, so the header is shown on the first row until it is turned off.
     */
    private boolean isShowHead = true;

    public HouseListInfoAdapter(Context context, List<HouseListInfo> datas) {
        this.mcontext = context;
        this.mlistdata = datas;
    }

    /**
     * 是否显示headview
     *
     * @param isShow
     */
    public void setShowHeadView(boolean isShow) {
        this.isShowHead = isShow;
        // Notifying forces the visible rows to bind again, so the header visibility changes at
        // once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlistdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mlistdata.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is the position itself.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        HouseListViewHolder _holder = null;
        // Placeholder images and the pager click listener do not depend on the item, so they are
        // set once per inflated row, while item data is set on every bind below.
        if (convertView == null) {
            _holder = new HouseListViewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_house_info, null);
            _holder.mhead = convertView.findViewById(R.id.view_head);
            _holder.msp = (ListViewItemScorllPage) convertView.findViewById(R.id.viewpager_pic);
            _holder.mibPlay = (ImageView) convertView.findViewById(R.id.iv_play_video);
            _holder.mtvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            _holder.mtvPriceUnit = (TextView) convertView.findViewById(R.id.tv_price_unit);
            _holder.mtvRoomCount = (TextView) convertView.findViewById(R.id.tv_roomcount);
            _holder.mtvDistance = (TextView) convertView.findViewById(R.id.tv_location_distance);
            _holder.mtvLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);
            _holder.mtvPlotName = (TextView) convertView.findViewById(R.id.tv_plot_name);
            _holder.mtvArea = (TextView) convertView.findViewById(R.id.tv_area);
            _holder.mtvFit = (TextView) convertView.findViewById(R.id.tv_fit);
            _holder.mtvPubTime = (TextView) convertView.findViewById(R.id.tv_pub_time);
            _holder.mibCollectStatue = (ImageView) convertView
                    .findViewById(R.id.iv_collect_state);
            // 设置加载图片和点击监听
            _holder.msp.configLoadFailmages(R.drawable.img_house_default);
            _holder.msp.configLoadingImages(R.drawable.img_house_default);
            // Each row gets its own ItemClickListener, which reads the position from the clicked
            // view's tag rather than storing one.
            _holder.msp.setViewPagersItemClickListener(new ItemClickListener());

            convertView.setTag(_holder);
        } else {
            _holder = (HouseListViewHolder) convertView.getTag();
        }

        // Every path hides the header on a recycled row, except when isShowHead is true and the
        // position is 0. The visibility is checked first so it is only changed when it differs.
        if (isShowHead) {
            if (position == 0) {
                if (_holder.mhead.getVisibility() == View.GONE) {
                    _holder.mhead.setVisibility(View.VISIBLE);
                }
            } else {
                if (_holder.mhead.getVisibility() == View.VISIBLE) {
                    _holder.mhead.setVisibility(View.GONE);
                }
            }
        } else {
            if (_holder.mhead.getVisibility() == View.VISIBLE) {
                _holder.mhead.setVisibility(View.GONE);
            }
        }
        HouseListInfo _info = mlistdata.get(position);
        // 设置点击位置
        _holder.msp.setItemPosition(position);
        // 设置图片
        if (_info.getImgurl() != null && _info.getImgurl().length > 0) {
            // Images take precedence. If there are none, the video cover is used as a one-element
            // array, and if there is no cover either, the default drawable is shown.
            _holder.msp.setData(_info.getImgurl());
        } else if (!TextUtils.isEmpty(_info.getVideopic())) {
            _holder.msp.setData(new String[] {
                _info.getVideopic()
            });
        } else {
            _holder.msp.setData(R.drawable.img_house_default);
        }
        // 设置价格单位（出租/出售）
        if (_info.getHoustatus() == 1) {
            // As in the other list, a houstatus of 1 means a monthly price and any other value
            // means units of ten thousand yuan.
            _holder.mtvPriceUnit.setText("元/月");
        } else {
            _holder.mtvPriceUnit.setText("万元");
        }
        // 设置价格
        _holder.mtvPrice.setText(String.valueOf((int) _info.getTotalprice()));
        // 设置室/厅
        _holder.mtvRoomCount.setText(_info.getRoomcount() + "室"
                + _info.getHallcount() + "厅");
        // 设置距离
        _holder.mtvDistance.setText(_info.getDistance());
        // 设置地址
        _holder.mtvLocationName.setText(_info.getDistrict() + _info.getPlate());
        // 设置小区名称
        _holder.mtvPlotName.setText(_info.getBuildname());
        // 设置面积
        _holder.mtvArea.setText((int) _info.getHousearea() + "㎡");
        // 设置装修
        _holder.mtvFit.setText(_info.getFit());
        // 设置发布时间
        String _pubtime = _info.getPub_time();
        String _time = HDate.getUShowTime(_pubtime);
        _holder.mtvPubTime.setText(_time);

        // 设置是否收藏
        if (_info.getIsstow() == 1) {
            _holder.mibCollectStatue.setImageResource(R.drawable.ic_collect);
        } else {
            _holder.mibCollectStatue.setImageResource(R.drawable.ic_no_collect);
        }

        // The listener captures the id, position and isstow at bind time. In its click handler, a
        // state of 0 adds a collection and any other value cancels one.
        _holder.mibCollectStatue.setOnClickListener(new CollectionOnClickListener(_info.getId(),
                position, _info.getIsstow()));

        // 设置点击播放
        String _url = _info.getVideoaddr();
        // The button is made visible and given a listener only when a video address exists;
        // otherwise it is hidden, so a recycled row's old listener cannot be reached.
        if (!TextUtils.isEmpty(_url)) {
            _holder.mibPlay.setOnClickListener(new ImageButtonOnClickListener(
                    _url));
            _holder.mibPlay.setVisibility(View.VISIBLE);
        } else {
            _holder.mibPlay.setVisibility(View.GONE);
        }

        return convertView;
    }

    // 播放视频按鈕監聽器
    class ImageButtonOnClickListener implements View.OnClickListener {
        /**
         * The video address captured when the row was bound.
         */
        String murl;

        public ImageButtonOnClickListener(String url) {
            this.murl = url;
        }

        @Override
        public void onClick(View arg0) {
            if (!TextUtils.isEmpty(murl)) {
                // The MIME type comes from the URL's extension. For example, ".../a.mp4" gives
                // "mp4" and then "video/mp4"; an unknown extension yields a null type, leaving the
                // intent with only the URI.
                String extension = MimeTypeMap.getFileExtensionFromUrl(murl);
                String mimetype = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension);
                Intent _mediaIntent = new Intent(Intent.ACTION_VIEW);
                _mediaIntent.setDataAndType(Uri.parse(murl), mimetype);
                // If no installed app can handle the URI and type, startActivity throws
                // ActivityNotFoundException, which is not caught here.
                mcontext.startActivity(_mediaIntent);
            }
        }
    }

    // 缓存View
    private static class HouseListViewHolder {
        ImageView mibPlay;
        View mhead;
        ListViewItemScorllPage msp;
        TextView mtvPrice;
        TextView mtvPriceUnit;
        TextView mtvRoomCount;
        TextView mtvDistance;
        TextView mtvLocationName;
        TextView mtvPlotName;
        TextView mtvArea;
        TextView mtvFit;
        TextView mtvPubTime;
        ImageView mibCollectStatue;
    }

    // viewpager item监听器
    class ItemClickListener implements View.OnClickListener {
        /**
         * item点击事件
         */
        @Override
        public void onClick(View arg0) {
            // The tag is unboxed from an Integer, so the pager must tag its page views with the
            // row position before they can be clicked.
            int position = (Integer) arg0.getTag();
            ((BaseHouseListAct) mcontext).clickItem(position);
        }
    }

    /**
     * Holds the id, position and collect state of the item that was bound, so a click acts on that
     * item even if it comes later.
     */
    class CollectionOnClickListener implements View.OnClickListener {
        String id;
        int position;
        int state;

        public CollectionOnClickListener(String _id, int position, int state) {
            this.id = _id;
            this.position = position;
            this.state = state;
        }

        @Override
        public void onClick(View arg0) {
            // A state of 0 means the item is not yet collected, so the click adds it; every other
            // state cancels the collection.
            if (state == 0) {
                ((BaseHouseListAct) mcontext).addCollection(id, position);
            } else {
                ((BaseHouseListAct) mcontext).cancelCollection(id, position);
            }

        }

    }
}
