/*
 * Renders HouseHistoryEntity rows with a cover image, a title line, a price and a details line,
 * choosing the text layout by trade status. Rows whose tradestatus equals "ztcs" show a formatted
 * total price followed by 万. All other rows show a whole-number monthly price. A single
 * StringBuilder owned by the adapter is cleared and reused for every text line, which relies on
 * getView calls not overlapping.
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
import com.selrerio.fmm.personal.entity.HouseHistoryEntity;
import com.elrario.lib.utils.HDate;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class HouseHistoryAdapter extends BaseAdapter {
	ArrayList<HouseHistoryEntity> datas;
	Context context;
	FinalBitmap fb;
	StringBuilder msb;

	public HouseHistoryAdapter(Context context, ArrayList<HouseHistoryEntity> datas) {
		this.datas = datas;
		this.context = context;
		fb = FinalBitmap.create(context);
		// Both the loading and the failure placeholders are the default house image, so a row
		// shows it while a download runs and if the download fails.
		fb.configLoadfailImage(R.drawable.img_house_default);
		fb.configLoadingImage(R.drawable.img_house_default);
		// This builder is shared across all rows and is cleared before each line is built.
		msb = new StringBuilder();
	}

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
		// 如果缓存convertView为空，则需要创建View
		HoldView holdView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fang_info, null);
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
		// 根据position获得对应的数据
		HouseHistoryEntity data = datas.get(position);

		// A null or empty first image URL skips loading and shows the default drawable directly.
		if (!TextUtils.isEmpty(data.getFirstimg())) {
			fb.display(holdView.imgv_content, data.getFirstimg());
		} else {
			holdView.imgv_content.setImageResource(R.drawable.img_house_default);
		}

		// The builder is cleared here so no text left over from the previous row leaks into this
		// one.
		msb.delete(0, msb.length());

		// 设置发布时间
		String _time = HDate.getUShowTime(data.getCreatetime());

		// Because equals is called on the literal, a null tradestatus takes the rental branch
		// instead of throwing.
		if ("ztcs".equals(data.getTradestatus())) {
			msb.append(data.getPlate()).append(" ").append(data.getBuildname()).append(" ")
					.append(data.getRoomcount()).append("室").append("  ")
					.append((int) data.getHousearea()).append("㎡");
			// The title joins plate, estate name, rooms and area, with the area truncated to an
			// int. For example, plate "A", estate "B", 2 rooms and 89.6 give "A B 2室  89㎡".
			holdView.tv_title.setText(msb.toString());
			// 设置价格
			holdView.tv_price.setText(StringUtil.formatDoublePrice(data.getTotalprice()) + "万");

			// The builder is cleared again before the details line reuses it.
			msb.delete(0, msb.length());

			// The details line lists decoration, orientation, floor over total floors, use and
			// building type, then a newline and the relative time, so tv_type shows two lines.
			msb.append(
					data.getFit() + "  " + data.getOrientation() + "  " + data.getCurrfloor() + "/"
							+ data.getTotalfloor() + "层" + "  " + data.getBuilduse() + " "
							+ data.getBuildtype()).append("\n").append(_time);
			holdView.tv_type.setText(msb.toString());
		} else {
			msb.delete(0, msb.length());

			msb.append(data.getPlate()).append(" ").append(data.getBuildname()).append(" ")
					.append(data.getRoomcount()).append("室").append("  ")
					.append((int) data.getHousearea()).append("㎡");
			holdView.tv_title.setText(msb.toString());

			// The rent is truncated rather than rounded. For example, 2500.9 shows as "2500元/月".
			holdView.tv_price.setText((int) data.getTotalprice() + "元/月");

			msb.delete(0, msb.length());

			// The rental details use a different order: hire method, orientation, decoration,
			// floor over total floors and building type, then the time on a second line.
			msb.append(data.getHiremethod()).append("  ").append(data.getOrientation()).append("  ")
					.append(data.getFit()).append("  ").append(data.getCurrfloor()).append("/")
					.append(data.getTotalfloor()).append("层").append("  ")
					.append(data.getBuildtype()).append("\n").append(_time);
			holdView.tv_type.setText(msb.toString());
		}

		// 设置描述
		holdView.tv_des.setText(data.getTitle());
		return convertView;
	}

	/**
	 * 存放控件 的ViewHolder
	 */
	private static class HoldView {
		TextView tv_title;
		TextView tv_des;
		TextView tv_type;
		TextView tv_price;
		ImageView imgv_content;
	}
}
