/*
 * Full-screen web page inside the app with a back button and a title bar that tracks the page. The
 * page to load comes from the url intent extra, and the calculator page from WebURl is used when
 * that extra is missing or empty. JavaScript is turned on and the viewport is fitted to the
 * screen. Every link followed is loaded back into the same WebView. The page title, once received,
 * replaces the text in the title view.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.WebURl;
import com.selrerio.fmm.personal.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CalculatorWebViewAct extends FinalActivity implements
		View.OnClickListener {
	@ViewInject(id = R.id.web)
	WebView mWebView;
	@ViewInject(id = R.id.tv_title)
	TextView mtvTitle;
	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;
	WebListener mlistener;
	String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// FinalActivity binds the @ViewInject fields when setContentView runs, so that call has to
		// come before anything that touches mWebView or mtvTitle.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		// Fills url before loadUrl at the end of onCreate; a null or empty extra falls back to
		// WebURl.CalueWebURL.
		getIntentInfo();
		initView();
		initListener();

		mWebView.loadUrl(url);
	}

	private void getIntentInfo() {
		url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			url = WebURl.CalueWebURL;
		} else {
			// An explicit url clears any layout title; onReceivedTitle fills it in once the page
			// reports its own title.
			mtvTitle.setText("");
		}
	}

	private void initView() {
		WebSettings _setting = mWebView.getSettings();
		_setting.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode makes the page lay out at its declared width
		// and then zoom out to fit the screen.
		_setting.setUseWideViewPort(true);
		_setting.setLoadWithOverviewMode(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// initView must run before initListener, because initListener installs mlistener as the
		// WebViewClient; in the reverse order a null client would be set.
		mlistener = new WebListener();
	}

	private void initListener() {
		mibBack.setOnClickListener(this);
		mWebView.setWebViewClient(mlistener);
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				mtvTitle.setText(title);
			}
		};
		mWebView.setWebChromeClient(wvcc);
	}

	/**
	 * Only mibBack registers this listener, so every click ends the activity.
	 */
	@Override
	public void onClick(View arg0) {
		// 返回
		finish();

	}

	/**
	 * Keeps navigation inside this screen: each requested URL is loaded into mWebView, and
	 * returning true tells the WebView the load was handled here rather than handed to another
	 * app.
	 */
	class WebListener extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			mWebView.loadUrl(url);
			return true;
		}
	}

}
