/*
 * Binds a list of HouseListInfo items to rows of a list, reusing each inflated row through a
 * ViewHolder kept in the row's tag. Each getView call fills a cover image, the price and its unit,
 * room and hall counts, distance, district plus plate, estate name, area, decoration and publish
 * time. The collect icon on each row calls the home object held by MainActivity, adding or
 * cancelling a collection by list position according to the isstow flag read when the row was
 * bound. The hosting context must therefore be a MainActivity.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseListInfo;
import com.selrerio.fmm.personal.ui.act.MainActivity;
import com.elrario.lib.utils.HDate;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 猜你喜欢房屋列表适配器
 */
public class GuessLikeHouseInfoAdapter extends BaseAdapter {
	/**
	 * The list is stored as given and read by index, so changes made to it elsewhere show up once
	 * the adapter is notified.
	 */
	List<HouseListInfo> mdata;
	Context mcontext;
	FinalBitmap mfb;

	public GuessLikeHouseInfoAdapter(List<HouseListInfo> mdata,
			Context mcontext) {
		this.mdata = mdata;
		this.mcontext = mcontext;
		// One FinalBitmap instance is created per adapter and shared by every row to load cover
		// images.
		this.mfb = FinalBitmap.create(mcontext);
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
		// The row id is simply the position passed in.
		return id;
	}

	@Override
	public View getView(final int positon, View convertView, ViewGroup arg2) {
		ViewHolder _holder = null;
		// Rows are inflated and their views looked up only when no recycled row is offered; a
		// recycled row gets back the holder that was stored with setTag.
		if (convertView == null) {
			_holder = new ViewHolder();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_guesslike_house_info, null);
			_holder.miv = (ImageView) convertView.findViewById(R.id.iv);
			_holder.mtvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			_holder.mtvPriceUnit = (TextView) convertView.findViewById(R.id.tv_price_unit);
			_holder.mtvRoomCount = (TextView) convertView.findViewById(R.id.tv_roomcount);
			_holder.mtvLocationDistance = (TextView) convertView
					.findViewById(R.id.tv_location_distance);
			_holder.mtvLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);
			_holder.mtvPlotName = (TextView) convertView.findViewById(R.id.tv_plot_name);
			_holder.mtvArea = (TextView) convertView.findViewById(R.id.tv_area);
			_holder.mtvFit = (TextView) convertView.findViewById(R.id.tv_fit);
			_holder.mtvPubTime = (TextView) convertView.findViewById(R.id.tv_pub_time);
			_holder.mivCollectState = (ImageView) convertView.findViewById(R.id.iv_collect_state);
			convertView.setTag(_holder);
		} else {
			_holder = (ViewHolder) convertView.getTag();
		}

		HouseListInfo _info = mdata.get(positon);
		// 设置图片
		if (_info.getImgurl() != null && _info.getImgurl().length > 0
				&& !_info.getImgurl()[0].isEmpty()) {
			// Only the first URL is shown; a null array, an empty array or an empty first entry
			// falls back to the default drawable.
			mfb.display(_holder.miv, _info.getImgurl()[0]);
		} else {
			_holder.miv.setImageResource(R.drawable.img_house_default);
		}
		
		// 设置价格单位（出租/出售）
		if (_info.getHoustatus() == 1) {
			// A houstatus of 1 labels the price per month, and any other value labels it in units
			// of ten thousand yuan.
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
		_holder.mtvLocationDistance.setText(_info.getDistance());
		// 设置地址
		_holder.mtvLocationName
				.setText(_info.getDistrict() + _info.getPlate());
		// 设置小区名称
		_holder.mtvPlotName.setText(_info.getBuildname());
		// 设置面积
		_holder.mtvArea.setText((int)_info.getHousearea() + "㎡");
		// 设置装修
		_holder.mtvFit.setText(_info.getFit());
		// 设置发布时间
		String _pubtime = _info.getPub_time();
		String _time = HDate.getUShowTime(_pubtime);
		_holder.mtvPubTime.setText(_time);
		// The flag and the position are copied into final locals so the anonymous listener can
		// capture them; a new listener is set on every bind, so a recycled row acts on its current
		// item.
		final int isstow = _info.getIsstow();
		final int position;
		position=positon;
		// 设置是否收藏
		if (isstow == 1) {
			// An isstow of 1 shows the collected icon; every other value shows the uncollected
			// one.
			_holder.mivCollectState.setImageResource(R.drawable.ic_collect);
		} else {
			_holder.mivCollectState.setImageResource(R.drawable.ic_no_collect);
		}
		_holder.mivCollectState.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The action is fixed by isstow as read at bind time, so the icon only switches
				// between add and cancel after this row is bound again.
				if (isstow == 1) {
					((MainActivity) mcontext).home.cancelMapCollection(position);
				} else {
					((MainActivity) mcontext).home.addMapCollection(position);
				}
				
			}
		});
		return convertView;
	}

	// 缓存View
	private static class ViewHolder {
		ImageView miv;
		TextView mtvPrice;
		TextView mtvPriceUnit;
		TextView mtvRoomCount;
		TextView mtvLocationDistance;
		TextView mtvLocationName;
		TextView mtvPlotName;
		TextView mtvArea;
		TextView mtvFit;
		TextView mtvPubTime;
		ImageView mivCollectState;
	}
}
