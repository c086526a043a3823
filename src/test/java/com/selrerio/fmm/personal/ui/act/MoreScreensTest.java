/*
 * Builds the screens the More tab opens directly with Robolectric and checks them through their
 * fields: feedback input with its empty check and dictated text, QR-code sharing, the calculator
 * web view with its default and passed page, and the about screen. Only the feedback test starts
 * the server, since it is the only one that submits. The dictated text comes from a system
 * property that clearVoice removes after each test.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens the More tab opens, with the extras it passes. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	@After
	public void clearVoice() {
		System.clearProperty("stub.iflytek.text");
	}

	@Test
	public void feedbackIsDictatedAndSentButNotWhenEmpty() throws Exception {
		TestServer.start();
		// Type 1 makes the input screen the feedback form, with a 提交 button.
		InputTextAct input = Robolectric.buildActivity(InputTextAct.class, new Intent().putExtra("type", 1)).setup().get();
		assertEquals("提交", input.btn_done.getText().toString());
		// Empty content is stopped before any request, with this toast.
		input.btn_done.performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

		// The stubbed speech recogniser returns this property's text.
		System.setProperty("stub.iflytek.text", "希望多些房源");
		input.onStartVoice(null);
		idleUntil(() -> input.et_content.length() > 0);
		assertEquals("希望多些房源", input.et_content.getText().toString());
		input.btn_done.performClick();
		// The screen finishes after the server accepts the feedback, then shows the thank-you
		// toast.
		idleUntil(() -> input.isFinishing());
		assertEquals("谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qrCodeSharesTheDownloadLinkCalculatorAndAbout() throws Exception {
		AppQRCodeAct qr = Robolectric.buildActivity(AppQRCodeAct.class).setup().get();
		qr.findViewById(R.id.ib_option).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.tv_pop_share_sina).performClick();
		// The share step is asynchronous, so the test waits for its toast before reading the
		// shared text.
		idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("示例房产app下载地址 http://b2b.estate.example/inte/geren/appdown.aspx",
				qr.mController.getEntity().getShareContent());

		CalculatorWebViewAct calc = Robolectric.buildActivity(CalculatorWebViewAct.class).setup().get();
		// With no url extra the calculator loads its default page; with one, it loads the page
		// passed.
		assertEquals("http://calc.example/", shadowOf(calc.mWebView).getLastLoadedUrl());
		CalculatorWebViewAct link = Robolectric.buildActivity(CalculatorWebViewAct.class,
				new Intent().putExtra("url", "http://calc.house-app.example/loan")).setup().get();
		assertEquals("http://calc.house-app.example/loan", shadowOf(link.mWebView).getLastLoadedUrl());

		AboutAct about = Robolectric.buildActivity(AboutAct.class).setup().get();
		// The version label is built from the app's version name 1.0.
		assertEquals("当前版本：1.0 for Android", about.tv_version.getText().toString());
		about.ib_tencent_weibo.performClick();
		Intent weibo = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, weibo.getAction());
		assertEquals("http://t.qq.com/examplecompany", weibo.getDataString());
	}
}
