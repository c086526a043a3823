/*
 * Feeds a chat-style message list, turning each TeamMessageEntity into one of four row layouts
 * chosen by the entity's type value (0 to 3). The constructor and refreshHeadImg read the current
 * user's head URL from MainApplication.user. getView uses it for the head image on the type 1 and
 * type 2 rows. For every row, getView compares the entity's show time with the previous entity's
 * show time to decide whether a timestamp appears. Images are loaded through a FinalBitmap
 * instance created once per adapter, and each layout keeps its looked-up child views in a holder
 * stored as the view tag.
 */
package com.selrerio.fmm.personal.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.TeamMessageEntity;
import com.selrerio.fmm.personal.interfaces.ITeamMessageType;
import com.selrerio.fmm.personal.util.TeamMessageVoicePlayClickListener;
import com.elrario.lib.utils.HDate;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TeamMessageAdapter extends BaseAdapter implements ITeamMessageType {

	List<TeamMessageEntity> data;
	Context mcontext;

	FinalBitmap mfb;

	/**
	 * Set only when the user has a non-empty head URL; nothing in this class sets it back to
	 * false, so once true the last read URL keeps being shown.
	 */
	boolean misNeedHedaimg = false;
	String userHeadImg = "";

	/**
	 * 60 * 1000 * 10 = 600,000 milliseconds.
	 */
	long mShowTimeLength = 60 * 1000 * 10;// 两条消息间隔超过10分钟才显示时间
	/**
	 * mNowtime, mLasttime and misNeedShowTime are scratch state rewritten at the start of every
	 * getView call; they carry nothing from one row to the next.
	 */
	long mNowtime = 0;
	long mLasttime = 0;
	boolean misNeedShowTime = true;

	public TeamMessageAdapter(List<TeamMessageEntity> data, Context mcontext) {
		super();
		this.data = data;
		this.mcontext = mcontext;
		mfb = FinalBitmap.create(mcontext);

		if (MainApplication.user != null && !MainApplication.user.getHeadUrl().isEmpty()) {
			misNeedHedaimg = true;
			userHeadImg = MainApplication.user.getHeadUrl();
		}
	}

	/**
	 * 刷新下自己的头像
	 */
	public void refreshHeadImg() {
		// With no user or an empty URL this returns without changing state or notifying, so the
		// earlier head image stays in use.
		if (MainApplication.user != null && !MainApplication.user.getHeadUrl().isEmpty()) {
			misNeedHedaimg = true;
			userHeadImg = MainApplication.user.getHeadUrl();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {
		// Types must lie in 0 to 3 because getViewTypeCount reports 4; the list keeps recycled
		// views per type index.
		return data.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Works in two phases: first it decides whether this row shows a timestamp, then it
		// inflates or reuses the layout for the row's type and fills it.
		int type = getItemViewType(i);
		TeamMessageEntity entity = data.get(i);
		mNowtime = entity.getShowtime();

		if (i > 0)// 与上一条消息的时间比较
		{
			mLasttime = data.get(i - 1).getShowtime();
		} else {
			// The first row compares against 0, so its gap is its whole show time and the
			// timestamp appears whenever that time is over 600,000.
			mLasttime = 0;
		}
		String datetime = "";
		// Strictly greater: previous at 1,000,000 and current at 1,700,000 gives 700,000 >
		// 600,000, so the time shows; a gap of exactly 600,000 hides it.
		if ((mNowtime - mLasttime) > mShowTimeLength) {
			datetime = HDate.getUserChatShowTime(mNowtime);
			misNeedShowTime = true;
		} else {
			misNeedShowTime = false;
		}

		if (type == 1) {
			SendTextViewHolder sendTextViewHolder = null;
			if (view == null) {
				sendTextViewHolder = new SendTextViewHolder();
				view = LayoutInflater.from(mcontext).inflate(R.layout.item_user_message_text, null);
				sendTextViewHolder.mtvSendText = (TextView) view.findViewById(R.id.tv_user_text_content);
				sendTextViewHolder.mtvTime = (TextView) view.findViewById(R.id.tv_time);
				sendTextViewHolder.mivSendText = (ImageView) view.findViewById(R.id.iv_user_img);
				view.setTag(sendTextViewHolder);
			} else {
				// The list only passes back a view that was created for the same view type, so the
				// tag is the holder this branch stored.
				sendTextViewHolder = (SendTextViewHolder) view.getTag();
			}
			sendTextViewHolder.mtvSendText.setText(entity.getMsg());
			/**
			 * 显示头像的位置,用户的头像
			 */
			if (misNeedHedaimg) {
				mfb.display(sendTextViewHolder.mivSendText, userHeadImg);
			}
			/**
			 * 显示时间
			 */
			if (misNeedShowTime) {
				sendTextViewHolder.mtvTime.setVisibility(View.VISIBLE);
				sendTextViewHolder.mtvTime.setText(datetime);
			} else {
				// GONE is set explicitly because a recycled row may still show the timestamp of an
				// earlier item.
				sendTextViewHolder.mtvTime.setVisibility(View.GONE);
			}
		} else if (type == 0) {
			ReceiveTextViewHolder receiveTextHolder = null;

			if (view == null) {
				receiveTextHolder = new ReceiveTextViewHolder();
				view = LayoutInflater.from(mcontext).inflate(R.layout.item_team_message_text, null);
				receiveTextHolder.mtvReceiveText = (TextView) view.findViewById(R.id.tv_team_message_text_content);
				view.setTag(receiveTextHolder);
			} else {
				receiveTextHolder = (ReceiveTextViewHolder) view.getTag();
			}
			receiveTextHolder.mtvReceiveText.setText(entity.getMsg());
		} else if (type == 2) {
			SendVoiceViewHolder sendVoiceHolder = null;
			if (view == null) {
				sendVoiceHolder = new SendVoiceViewHolder();
				view = LayoutInflater.from(mcontext).inflate(R.layout.item_user_message_voice, null);
				sendVoiceHolder.mivSendVoicePlay = (ImageView) view.findViewById(R.id.iv_sendvoice_play_video);
				sendVoiceHolder.mivSendVoiceHeadImg = (ImageView) view.findViewById(R.id.iv_sendvoice_headimg);
				sendVoiceHolder.mtvTime = (TextView) view.findViewById(R.id.tv_time);
				view.setTag(sendVoiceHolder);
			} else {
				sendVoiceHolder = (SendVoiceViewHolder) view.getTag();
			}

			/**
			 * 显示头像
			 */
			if (misNeedHedaimg) {
				mfb.display(sendVoiceHolder.mivSendVoiceHeadImg, userHeadImg);
			}
			/**
			 * 显示时间
			 */
			if (misNeedShowTime) {
				sendVoiceHolder.mtvTime.setVisibility(View.VISIBLE);
				sendVoiceHolder.mtvTime.setText(datetime);
			} else {
				sendVoiceHolder.mtvTime.setVisibility(View.GONE);
			}

			// A new listener is attached on each bind, replacing the one left from the row's
			// earlier item; mcontext must be an Activity, or the cast throws ClassCastException.
			sendVoiceHolder.mivSendVoicePlay.setOnClickListener(new TeamMessageVoicePlayClickListener(entity.getMsg(),
					sendVoiceHolder.mivSendVoicePlay, this, (Activity) mcontext));
		} else if (type == 3) {
			ReceiveImgTextViewHolder receiveImgHolder = null;
			if (view == null) {
				receiveImgHolder = new ReceiveImgTextViewHolder();
				view = LayoutInflater.from(mcontext).inflate(R.layout.item_web_url_content, null);
				receiveImgHolder.mivImgContent = (ImageView) view.findViewById(R.id.iv_content);
				receiveImgHolder.mtvTitle = (TextView) view.findViewById(R.id.tv_title);
				receiveImgHolder.mtvContent = (TextView) view.findViewById(R.id.tv_content);
				receiveImgHolder.mtvTime = (TextView) view.findViewById(R.id.tv_time);
				receiveImgHolder.mtvGoToLook = (TextView) view.findViewById(R.id.tv_gotolook);
				view.setTag(receiveImgHolder);

			} else {
				receiveImgHolder = (ReceiveImgTextViewHolder) view.getTag();
			}

			/**
			 * 将数据填入
			 */
			receiveImgHolder.mtvTitle.setText(entity.getTitle());
			/**
			 * 兼容高版本多本版都支持html格式化
			 */
			CharSequence charSequence;
			// getMsg is parsed as HTML here, while the text rows show it as plain text.
			charSequence = Html.fromHtml(entity.getMsg());
			receiveImgHolder.mtvContent.setText(charSequence);
			/**
			 * 显示时间
			 */
			if (misNeedShowTime) {
				receiveImgHolder.mtvTime.setVisibility(View.VISIBLE);
				receiveImgHolder.mtvTime.setText(datetime);
			} else {
				receiveImgHolder.mtvTime.setVisibility(View.GONE);
			}
			// 如果有替换文字	必须这样实现 不然取不到连接

			receiveImgHolder
					.mtvContent.setMovementMethod(LinkMovementMethod.getInstance());
			// Hiding the view when there is no URL also hides a bitmap left over from a recycled
			// row; getImgurl must not return null, since isEmpty is called on it.
			if (!entity.getImgurl().isEmpty())// 有图片地址时才显示图片
			{
				receiveImgHolder.mivImgContent.setVisibility(View.VISIBLE);
				/**
				 * 显示图片
				 */
				mfb.display(receiveImgHolder.mivImgContent, entity.getImgurl());
			} else {
				receiveImgHolder.mivImgContent.setVisibility(View.GONE);
			}

		}

		// A type outside 0 to 3 matches no branch, and the incoming view is returned as it came.
		return view;
	}

	private static class ReceiveTextViewHolder {
		TextView mtvReceiveText;
	}

	private static class ReceiveImgTextViewHolder {
		TextView mtvTitle;
		TextView mtvContent;
		ImageView mivImgContent;
		TextView mtvGoToLook;
		TextView mtvTime;
	}

	private static class SendTextViewHolder {
		TextView mtvSendText;
		TextView mtvTime;
		ImageView mivSendText;
	}

	private static class SendVoiceViewHolder {
		ImageView mivSendVoicePlay;
		ImageView mivSendVoiceHeadImg;
		TextView mtvTime;
	}

}
