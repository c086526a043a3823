/*
 * One-to-one chat screen backed by an EMConversation for mToUserId. The adapter reads the
 * conversation's message list on every call instead of keeping its own copy, so refresh only marks
 * messages read, notifies the adapter and scrolls to the last row. The event listener is
 * registered only between onResume and onPause. SDK callbacks that may arrive off the main thread
 * go through refreshOnUiThread. Outgoing text messages carry nickname and head-image attributes
 * for both sides, which the conversation list reads later.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elrario.lib.ui.view.HToast;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 单聊：与 userId 的环信会话。extras：userId（环信账号）、username（昵称）、headimg（头像）、content（预填文字）
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {

	@ViewInject(id = R.id.list)
	ListView mlvMessage;
	@ViewInject(id = R.id.et_sendmessage)
	EditText metContent;
	@ViewInject(id = R.id.btn_send)
	Button mbtSend;

	String mToUserId;
	String mToName;
	String mToHeadImg;
	EMConversation mConversation;
	MessageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chat);
		mToUserId = getIntent().getStringExtra("userId");
		mToName = getIntent().getStringExtra("username");
		mToHeadImg = getIntent().getStringExtra("headimg");
		// Falls back to the raw account when no nickname was passed.
		addTitleBar(this, TextUtils.isEmpty(mToName) ? mToUserId : mToName);
		String content = getIntent().getStringExtra("content");
		if (content != null) {
			metContent.setText(content);
		}
		mConversation = EMChatManager.getInstance().getConversation(mToUserId);
		// Clears the unread count as soon as the screen opens.
		mConversation.markAllMessagesAsRead();
		mAdapter = new MessageAdapter();
		mlvMessage.setAdapter(mAdapter);
		mlvMessage.setSelection(mAdapter.getCount() - 1);
		mbtSend.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the listener is registered here and removed in onPause, new-message events
		// refresh this screen only while it is in the foreground; the refresh below picks up
		// anything that arrived while it was paused.
		EMChatManager.getInstance().registerEventListener(this);
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	public void onClick(View v) {
		String content = metContent.getText().toString().trim();
		// Input made only of whitespace trims to empty and is rejected with a toast.
		if (content.length() == 0) {
			HToast.showShortText(this, "不能发送空消息");
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(mToUserId);
		// Null extras are stored as empty strings. ChatAllHistoryAdapter reads either the to_ or
		// the from_ attributes, depending on the direction of the last message.
		message.setAttribute("to_nickname", mToName == null ? "" : mToName);
		message.setAttribute("to_headimg", mToHeadImg == null ? "" : mToHeadImg);
		// With no cached user, the from_ attributes are left off, so the receiver's conversation
		// list falls back to the account name.
		if (MainApplication.user != null) {
			message.setAttribute("from_nickname", MainApplication.user.getNickname());
			message.setAttribute("from_headimg", MainApplication.user.getHeadUrl());
		}
		metContent.setText("");
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// This callback may run off the main thread, so the refresh is posted to it.
				refreshOnUiThread();
			}

			@Override
			public void onError(int code, final String msg) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						HToast.showShortText(ChatActivity.this, "发送失败：" + msg);
						refresh();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// Refreshes right away, so the list redraws without waiting for onSuccess.
		refresh();
	}

	/** 收到新消息 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		refreshOnUiThread();
	}

	private void refreshOnUiThread() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	private void refresh() {
		// Does nothing while the adapter isn't built yet or while activityIsClose is set.
		if (mAdapter != null && !activityIsClose) {
			mConversation.markAllMessagesAsRead();
			mAdapter.notifyDataSetChanged();
			mlvMessage.setSelection(mAdapter.getCount() - 1);
		}
	}

	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mConversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return mConversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types stop sent and received rows from being recycled into each other's
			// layout; without them, a row inflated from row_sent_message could be reused for a
			// received message.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return getItem(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			boolean send = message.direct == EMMessage.Direct.SEND;
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(
						send ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
			}
			TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			ImageView ivHead = (ImageView) convertView.findViewById(R.id.iv_userhead);
			// Casts every body to TextMessageBody, which matches the text-only messages this
			// screen sends.
			tvContent.setText(((TextMessageBody) message.getBody()).getMessage());
			// Sent rows use the logged-in user's head URL and received rows use the one passed in
			// the intent. An empty address leaves whatever image the recycled view already shows.
			String head = send ? (MainApplication.user != null ? MainApplication.user.getHeadUrl() : "") : mToHeadImg;
			if (!TextUtils.isEmpty(head)) {
				mFB.display(ivHead, head);
			}
			return convertView;
		}
	}
}
