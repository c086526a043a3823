/*
 * Adapter for a fixed list of eleven order progress steps. The row count comes from the icon
 * array, and each position picks its numbered icon, a title and a content string from resources.
 * Rows are recycled through a HolderView kept in the view's tag. Only the last row shows the
 * pack-up button and the extra description, and tapping that button calls packup on the context,
 * which must be an OrderDetailAct.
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
import com.selrerio.fmm.personal.ui.act.OrderDetailAct;

public class OrderProgressDesAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * The list holds eleven icons, and the position is used directly as the index. The array
	 * length also sets getCount and marks which row is last.
	 */
	private int[] imgIndexRess = null;
	
	/**
	 * This context is also cast to OrderDetailAct when the pack-up button is tapped.
	 */
	Context context;
	
	public OrderProgressDesAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context=context;
		imgIndexRess = new int[] { R.drawable.ic_orange_1,
				R.drawable.ic_orange_2, R.drawable.ic_orange_3,
				R.drawable.ic_orange_4, R.drawable.ic_orange_5,
				R.drawable.ic_orange_6, R.drawable.ic_orange_7,
				R.drawable.ic_orange_8, R.drawable.ic_orange_9,
				R.drawable.ic_orange_10, R.drawable.ic_orange_11 };
	}

	@Override
	public int getCount() {
		return imgIndexRess.length;
	}

	@Override
	public Object getItem(int position) {
		// There is no data model behind the rows, so every item is null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holderView = null;

		// A new row is inflated only when none is being recycled. Its holder is stored in the tag
		// so a recycled row skips the findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_progress_des,
					parent, false);

			holderView = new HolderView();

			holderView.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holderView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holderView.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holderView.imgv_index = (ImageView) convertView
					.findViewById(R.id.imgv_index);

			holderView.imgv_pack_up = (ImageView) convertView
					.findViewById(R.id.imgv_pack_up);

			// The listener is attached once for each inflated row. If the adapter was built with
			// any context other than an OrderDetailAct, the cast throws a ClassCastException on
			// tap.
			holderView.imgv_pack_up.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					((OrderDetailAct)context).packup();
				}
			});
			convertView.setTag(holderView);

		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// The position always stays within 0 to 10 here, because getCount returns the length of
		// this same array.
		holderView.imgv_index.setImageResource(imgIndexRess[position]);

		switch (position) {
		case 0:
			
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_1_title));
			// The first step lists buyer text and seller text in one block, each under its own
			// label and split by line breaks.
			holderView.tv_content.setText("买方："+"\n"+context.getResources().getString(R.string.order_flow_1_text_buyer)+"\n"+"卖方："+"\n"+context.getResources().getString(R.string.order_flow_1_text_saler));
			
			break;
			
		case 1:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_2_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_2_text)));
			break;
			
		case 2:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_3_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_3_text)));
			break;
			
		case 3:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_4_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_4_text)));
			break;
			
		case 4:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_5_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_5_text)));
			break;
			
		case 5:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_6_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_6_text)));
			break;
			
		case 6:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_7_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_7_text)));
			break;
			
		case 7:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_8_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_8_text)));
			break;
			
		case 8:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_9_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_9_text)));
			break;
			
		case 9:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_10_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_10_text)));
			break;
			
		case 10:
			holderView.tv_title.setText(context.getResources().getString(R.string.order_flow_11_title));
			holderView.tv_content.setText((context.getResources().getString(R.string.order_flow_11_text)));
			break;

		// A position with no case leaves the title and content from a recycled row, so adding an
		// icon also needs a matching case.
		default:
			break;
		}
		
		//最后一项显示收起按钮和说明
		if (position == imgIndexRess.length - 1) {
			holderView.imgv_pack_up.setVisibility(View.VISIBLE);
			holderView.tv_des.setVisibility(View.VISIBLE);
		} else {
			holderView.imgv_pack_up.setVisibility(View.GONE);
			holderView.tv_des.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class HolderView {
		ImageView imgv_index;
		ImageView imgv_pack_up;
		TextView tv_content;
		TextView tv_title;
		TextView tv_des;
		
	}
}
