/*
 * Binds a list of SellHouseInfo entries to rows with a title, description, detail line, price and
 * an image. Each row reuses its views through a static holder kept in the view tag. getView builds
 * the text from the entry's fields and passes the image URL to the FinalBitmap instance created in
 * the constructor.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.SellHouseInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class HouseRentAdapter extends BaseAdapter {

	Context context;
	ArrayList<SellHouseInfo> datas;
	FinalBitmap fb;
	public HouseRentAdapter(Context context,ArrayList<SellHouseInfo> datas){
		this.context = context;
		this.datas = datas;
		// One FinalBitmap is created per adapter and reused for every row's image.
		fb = FinalBitmap.create(context);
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_fang_info, null);
			holdView=new HoldView();
			holdView.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			holdView.tv_des=(TextView) convertView.findViewById(R.id.tv_des);
			holdView.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
			holdView.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			holdView.imgv_content=(ImageView) convertView.findViewById(R.id.imgv_content);
			convertView.setTag(holdView);
		}else{
			holdView=(HoldView) convertView.getTag();
		}
		
		SellHouseInfo data=datas.get(position);
		
		// Area is cast to int and so truncated: a house of 89.7 shows as 89㎡ after the plate,
		// building name and room count.
		holdView.tv_title.setText(data.getPlate()+" "+data.getBuildname()+" "+data.getRoomcount()+"室  "+(int)data.getHousearea()+"㎡");
		holdView.tv_des.setText(data.getTitle());
		// Total price is truncated the same way, so 85.6 shows as 85万.
		holdView.tv_price.setText((int)data.getTotalprice()+"万");
		holdView.tv_type.setText(data.getHiremethod()+"  "+data.getFit()+"  "+data.getCurrfloor()+"/"+data.getTotalfloor()+"层"+"  "+data.getBuilduse());
		// Called on every bind, reused rows included, so each row asks for the image of its
		// current entry.
		fb.display(holdView.imgv_content, data.getImgurl());
		return convertView;
	}
	
	
	
	private static class HoldView{
		TextView tv_title,tv_des,tv_type,tv_price;
		ImageView imgv_content;
	}

}
