/*
 * Binds order summaries into item_order rows: the order number, building name, a price, area and
 * flags line rendered from HTML, the current phase, the order time formatted by HDate, and a buy
 * or sell badge. A single StringBuilder is shared across all binds and is cleared before each
 * string is built, so each text starts empty. Views are reused through a holder kept in the row's
 * tag.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.OrderListInfoEntity;
import com.elrario.lib.utils.HDate;

import java.util.List;

/**
 * @Description:订单适配器
 */
public class OrderListInfoAdapter extends BaseAdapter {

	List<OrderListInfoEntity> data;
	Context mcontext;
	StringBuilder msb;

	public OrderListInfoAdapter(List<OrderListInfoEntity> data, Context mcontext) {
		this.data = data;
		this.mcontext = mcontext;
		this.msb = new StringBuilder();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_order, null);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tv_order_num);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvCurrentPahse = (TextView) convertView.findViewById(R.id.tv_current_phase);
			holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tvBuy = (TextView) convertView.findViewById(R.id.tv_isbuy);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		OrderListInfoEntity entity = data.get(position);
		// Clearing the shared builder first stops the previous row's text from leaking into this
		// one.
		msb.delete(0, msb.length());
		msb.append("订单号：").append(entity.getOrdernum());
		holder.tvOrderNum.setText(msb.toString());
		holder.tvLocation.setText(entity.getBuildname());
		msb.delete(0, msb.length());
		// Price and area are truncated to whole numbers, and the price is wrapped in a red font
		// tag. A price of 123.8 and an area of 89.5 give "[<font color='red'>123万</font>]"
		// followed by "[89㎡]" and the two flag values in brackets.
		msb.append("[").append("<font color='red'>").append((int) entity.getTrxprice()).append("万</font>")
				.append("]  ");
		msb.append("  [").append((int) entity.getTrxarea()).append("㎡]  ");
		msb.append("[").append(entity.getIsred()).append("]  ");
		msb.append("[").append(entity.getIsfullpay()).append("]  ");
		holder.tvInfo.setText(Html.fromHtml(msb.toString()));
		holder.tvCurrentPahse.setText(entity.getOrderphase());
		holder.tvTime.setText(HDate.getYearMonethData(entity.getOrdertime()));
		// An isbuy value of 1 shows 买 on a green oval. Any other value shows 售 on a red oval.
		if (entity.getIsbuy() == 1) {
			holder.tvBuy.setText("买");
			holder.tvBuy.setBackgroundResource(R.drawable.bg_green_oval);
		} else {
			holder.tvBuy.setText("售");
			holder.tvBuy.setBackgroundResource(R.drawable.bg_red_oval);
		}
		return convertView;
	}

	private static class HolderView {
		TextView tvOrderNum;
		TextView tvInfo;
		TextView tvTime;
		TextView tvLocation;
		TextView tvCurrentPahse;
		TextView tvBuy;
	}

}
