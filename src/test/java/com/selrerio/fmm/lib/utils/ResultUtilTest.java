package com.selrerio.fmm.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Every screen decides success by checkInfo: 100 passes silently, other codes toast msg, bad text gives -1. */
@RunWith(RobolectricTestRunner.class)
public class ResultUtilTest {

	@Test
	public void successErrorAndMalformedAnswers() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertEquals(100, ResultUtil.checkInfo("{\"code\":100,\"msg\":\"ok\",\"result\":[]}", true, ctx));
		assertNull(ShadowToast.getTextOfLatestToast());

		assertEquals(101, ResultUtil.checkInfo("{\"code\":101,\"msg\":\"该手机号已注册\"}", true, ctx));
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

		assertEquals(-1, ResultUtil.checkInfo("<html>502</html>", true, ctx));
		assertEquals("系统出错！", ShadowToast.getTextOfLatestToast());
	}
}
