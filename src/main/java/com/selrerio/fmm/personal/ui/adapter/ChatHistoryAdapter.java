/*
 * Feeds chat conversation rows from a caller-owned ArrayList of ChatHistoryEntity into an Android
 * list view. The constructor sets up one FinalBitmap loader for avatars. getView reuses recycled
 * rows through a ViewHolder stored as the view tag, then fills in the name, content, formatted
 * time, avatar and unread badge for that row's entry. The list is kept by reference, so a caller
 * that changes it must call notifyDataSetChanged for the list to redraw.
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
import com.selrerio.fmm.personal.entity.ChatHistoryEntity;
import com.elrario.lib.utils.HDate;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 聊天记录
 */
public class ChatHistoryAdapter extends BaseAdapter {
	FinalBitmap fb = null;
	Context context;
	ArrayList<ChatHistoryEntity> messages = null;

	public ChatHistoryAdapter(Context context,
			ArrayList<ChatHistoryEntity> messages) {
		super();
		this.context = context;
		// The loading image and the failed-load image are the same default drawable, so a row
		// shows that picture until its photo arrives, or for good if the load fails.
		fb = FinalBitmap.create(context);
		fb.configLoadfailImage(R.drawable.img_house_default);
		fb.configLoadingImage(R.drawable.img_house_default);
		this.messages = messages;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of throwing, so the adapter can be attached before
		// any data exists.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages != null ? messages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the findViewById lookups run only for new rows; recycled rows get their
		// holder back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_history, null);
			holder.imgv_photo = (ImageView) convertView
					.findViewById(R.id.imgv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_unread_num = (TextView) convertView
					.findViewById(R.id.tv_unread_num);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatHistoryEntity message = messages.get(position);
		holder.tv_name.setText(message.getNickname());
		holder.tv_content.setText(message.getContent());
		holder.tv_time.setText(HDate.getUShowTime(message.getTime()));
		fb.display(holder.imgv_photo, message.getPhoto());
		// The badge shows only for a positive count: 3 shows "3", while 0 or a negative value
		// hides it. Setting GONE explicitly is needed because a recycled row may still show the
		// previous row's badge.
		if (message.getUnreadNum() > 0) {
			holder.tv_unread_num.setText(String.valueOf(message.getUnreadNum()));
			holder.tv_unread_num.setVisibility(View.VISIBLE);
		} else {
			holder.tv_unread_num.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView imgv_photo;
		TextView tv_name;// 昵称
		TextView tv_content;// 内容
		TextView tv_unread_num;// 未读消息
		TextView tv_time;// 时间
	}
}
