package com.selrerio.fmm.personal.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selrerio.fmm.personal.R;
import com.elrario.lib.ui.view.HToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 底部分享弹框：微信好友、朋友圈、新浪微博、QQ空间、短信（经友盟分享）和复制链接。
 */
public class SharePopWindowView implements View.OnClickListener {
	private UMSocialService mController;
	private Context mcontext;
	private View mparent;
	private PopupWindow mpop;
	private String mcontent = "";
	private String murl = "";

	public SharePopWindowView(UMSocialService controller, Context context, View parent) {
		mController = controller;
		mcontext = context;
		mparent = parent;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
		int[] ids = { R.id.tv_pop_share_weixinchat, R.id.tv_pop_share_weixinfriend, R.id.tv_pop_share_sina,
				R.id.tv_pop_share_qzone, R.id.tv_pop_share_sms, R.id.tv_pop_share_copy, R.id.bt_pop_share };
		for (int id : ids) {
			view.findViewById(id).setOnClickListener(this);
		}
		mpop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mpop.setBackgroundDrawable(new ColorDrawable(0));
		mpop.setOutsideTouchable(true);
		mpop.setFocusable(true);
	}

	/** 分享的文字 */
	public void setSahreContent(String content) {
		mcontent = content == null ? "" : content;
	}

	/** 分享的链接 */
	public void setSahreUrl(String url) {
		murl = url == null ? "" : url;
	}

	public void show() {
		mpop.showAtLocation(mparent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		mpop.dismiss();
		int id = v.getId();
		if (id == R.id.tv_pop_share_weixinchat) {
			share(SHARE_MEDIA.WEIXIN);
		} else if (id == R.id.tv_pop_share_weixinfriend) {
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else if (id == R.id.tv_pop_share_sina) {
			share(SHARE_MEDIA.SINA);
		} else if (id == R.id.tv_pop_share_qzone) {
			share(SHARE_MEDIA.QZONE);
		} else if (id == R.id.tv_pop_share_sms) {
			share(SHARE_MEDIA.SMS);
		} else if (id == R.id.tv_pop_share_copy) {
			ClipboardManager cm = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setPrimaryClip(ClipData.newPlainText("url", murl));
			HToast.showShortText(mcontext, "链接已复制");
		}
	}

	private void share(SHARE_MEDIA platform) {
		mController.setShareContent(mcontent + " " + murl);
		mController.postShare(mcontext, platform, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
				HToast.showShortText(mcontext, code == StatusCode.ST_CODE_SUCCESSED ? "分享成功" : "分享失败");
			}
		});
	}
}
