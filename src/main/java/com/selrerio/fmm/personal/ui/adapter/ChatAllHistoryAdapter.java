/*
 * Builds each row of the chat conversation list from the conversation's last message. The
 * direction of that message picks which extended attributes are read, the name falls back to the
 * account when no nickname is stored, and the unread badge shows only when the count is above
 * zero.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elrario.lib.utils.HDate;
import com.selrerio.fmm.personal.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 会话列表：对方昵称和头像（取自最后一条消息的扩展属性）、最后一条文字、时间、未读数。
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {
	private FinalBitmap mFB;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		mFB = FinalBitmap.create(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_chat_history, parent, false);
		}
		EMConversation conversation = getItem(position);
		EMMessage last = conversation.getLastMessage();
		// A received last message carries the sender's details under from_, and one sent from
		// ChatActivity carries the partner's details under to_, so either way the row shows the
		// partner. With no last message, to_ is chosen but nothing is read.
		String side = last != null && last.direct == EMMessage.Direct.RECEIVE ? "from_" : "to_";
		String nickname = last == null ? "" : last.getStringAttribute(side + "nickname", "");
		((TextView) convertView.findViewById(R.id.name))
				.setText(TextUtils.isEmpty(nickname) ? conversation.getUserName() : nickname);
		String content = "";
		String time = "";
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		// Cleared first, so a recycled row doesn't keep the previous conversation's avatar when
		// this one has none.
		avatar.setImageDrawable(null);
		if (last != null) {
			// A body that isn't text leaves the preview empty.
			if (last.getBody() instanceof TextMessageBody) {
				content = ((TextMessageBody) last.getBody()).getMessage();
			}
			time = HDate.getUserChatShowTime(last.getMsgTime());
			String headimg = last.getStringAttribute(side + "headimg", "");
			if (!TextUtils.isEmpty(headimg)) {
				mFB.display(avatar, headimg);
			}
		}
		((TextView) convertView.findViewById(R.id.message)).setText(content);
		((TextView) convertView.findViewById(R.id.time)).setText(time);
		TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
		int count = conversation.getUnreadMsgCount();
		unread.setText(String.valueOf(count));
		// Hidden at 0 so rows with nothing unread show no badge, although the text is still set.
		unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
