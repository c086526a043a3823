/*
 * Shows one news item, fetched by the id the list screen passes, with its HTML body in a WebView
 * and a share popup in the title bar. onCreate reads the id, builds the popup with a share URL
 * made from it, then starts the request. On success the callback fills the title, time and source
 * views and sets the share text to the title. A Sina SSO handler is registered, and
 * onActivityResult hands results to the matching handler so a login through another app can
 * finish.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ConfigUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.News;
import com.selrerio.fmm.personal.result.NewsResult;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.selrerio.fmm.personal.ui.widget.SharePopWindowView;
import com.google.gson.Gson;
import com.elrario.lib.ui.view.HProgress;
import com.elrario.lib.utils.HDate;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 资讯详情
 * 
 */
public class NewsDetailAct extends BaseActivity implements View.OnClickListener {
	@ViewInject(id = R.id.layout_root)
	View layout_root;
	@ViewInject(id = R.id.tv_title)
	TextView tv_title;
	@ViewInject(id = R.id.tv_time)
	TextView tv_time;
	@ViewInject(id = R.id.tv_source)
	TextView tv_source;

	@ViewInject(id = R.id.wb_content)
	WebView wb_content;
	/**
	 * Id from the "id" extra, used for both the share URL and the request; null when the extra is
	 * missing.
	 */
	String mid;

	SharePopWindowView mSharePop;
	/**
	 * Social service shared by the share popup and the SSO callbacks in onActivityResult.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		// The lookup gives null for request codes that are not SSO logins, and those are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news_detail);
		mid = getIntent().getStringExtra("id");
		addTitleBarOption(this, "资讯详情", R.drawable.ic_share_white_normal, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoShare();
			}
		});
		// Must run after mid is read, because the share URL is built from it.
		initVirable();
		loadNews(mid);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	/**
	 * 初始化控制器
	 */
	private void initVirable() {
		mSharePop = new SharePopWindowView(mController, this, layout_root);
		mSharePop.setSahreUrl(ConfigUtil.getShareNewsUrl(mid));
	}

	/**
	 * 加载详情
	 */
	private void loadNews(String id) {
		HProgress.show(this, null);
		// Category 0, page 1 and page size 1 with the item id, so the response holds this single
		// item.
		AjaxParams params = mParamsUtil.news(0, MainApplication.CITY_ID, 1, 1, id);
		mHttp.post("http://shop.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				HProgress.dismiss();
				if (ResultUtil.checkInfo(t, true, getApplicationContext()) == 100) {
					Gson gson = new Gson();
					NewsResult newsResult = gson.fromJson(t, NewsResult.class);
					// An empty or missing result leaves the screen blank; only the first element
					// is shown.
					if (newsResult.getResult() != null && newsResult.getResult().size() > 0) {
						News news = newsResult.getResult().get(0);
						tv_title.setText(news.getTitle());
						tv_time.setText(HDate.getYearMonethData(news.getAddTime()));
						tv_source.setText(news.getSource());
                        mSharePop.setSahreContent(news.getTitle());
						// With a null base URL the HTML is loaded as given, decoded as UTF-8.
						wb_content.loadDataWithBaseURL(null, news.getNewsContent(), "text/html", "utf-8", null);
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				HProgress.dismiss();
			}
		});

	}

	private void gotoShare() {
		mSharePop.show();
	}

	@Override
	public void onClick(View view) {
		// A click on btn_option opens the news list; other view ids do nothing.
		switch (view.getId()) {
		case R.id.btn_option:
			startAct(this, NewsAct.class);
			break;

		}
	}

}
