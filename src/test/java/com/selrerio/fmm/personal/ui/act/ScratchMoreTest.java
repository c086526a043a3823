package com.selrerio.fmm.personal.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchMoreTest {
	@Test
	public void screens() throws Exception {
		TestServer.start();
		AppQRCodeAct qr = Robolectric.buildActivity(AppQRCodeAct.class).setup().get();
		qr.findViewById(R.id.ib_option).performClick();
		CalculatorWebViewAct calc = Robolectric.buildActivity(CalculatorWebViewAct.class).setup().get();
		assertEquals("http://calc.example/", shadowOf(calc.mWebView).getLastLoadedUrl());
		AboutAct about = Robolectric.buildActivity(AboutAct.class).setup().get();
		assertEquals("当前版本：1.0 for Android", about.tv_version.getText().toString());
		about.ib_sina_weibo.performClick();
		Intent weibo = shadowOf(about).getNextStartedActivity();
		assertEquals("http://weibo.com/exampleaccount", weibo.getDataString());
		InputTextAct input = Robolectric.buildActivity(InputTextAct.class, new Intent().putExtra("type", 1)).setup().get();
		input.btn_done.performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		System.setProperty("stub.iflytek.text", "希望多些房源");
		input.onStartVoice(null);
		waitFor(() -> input.et_content.length() > 0);
		assertEquals("希望多些房源", input.et_content.getText().toString());
		input.btn_done.performClick();
		waitFor(() -> input.isFinishing());
		assertEquals("谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
