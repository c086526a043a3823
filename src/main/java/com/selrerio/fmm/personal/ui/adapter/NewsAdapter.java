/*
 * Binds news items into item_news rows holding a title, a description and an optional image loaded
 * through mFB, reusing views through a static holder.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.News;

import java.util.List;

/**
 * @Description: 新闻适配器
 */

public class NewsAdapter extends FBaseAdapter {

	public NewsAdapter(Context context, List datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView mHoldView = null;
		if (convertView == null) {
			mHoldView = new HoldView();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
			mHoldView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			mHoldView.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			mHoldView.imgv_content = (ImageView) convertView.findViewById(R.id.imgv_content);
			convertView.setTag(mHoldView);
		} else {
			mHoldView = (HoldView) convertView.getTag();
		}
		News data = (News) getItem(position);
		mHoldView.tv_title.setText(data.getTitle());
		mHoldView.tv_des.setText(data.getNewsInfo());
		// A null or empty URL hides the image. Otherwise the image is made visible again, which a
		// recycled row hidden earlier needs.
		if(TextUtils.isEmpty(data.getImgUrl())){
			mHoldView.imgv_content.setVisibility(View.GONE);
		}else{
			mHoldView.imgv_content.setVisibility(View.VISIBLE);
			mFB.display(mHoldView.imgv_content, data.getImgUrl());
		}
		return convertView;
	}

	private static class HoldView {
		TextView tv_title;
		TextView tv_des;
		ImageView imgv_content;

	}
}
