package com.selrerio.fmm.lib.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.elrario.lib.utils.DeviceUUIDFactory;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The SMS-code request: values signed in order with the key after the fourth; later fields unsigned. */
@RunWith(RobolectricTestRunner.class)
public class ParamsUtilTest {

	@Test
	public void mobileYzmIsSignedOverTopParamsAndMobile() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		String machine = new DeviceUUIDFactory(ctx).getUUIDString();
		Map<String, String> p = new ParamsUtil(ctx, "u7").mobileYZM("13800000000").strings;

		String signed = "u7|901|4|0|YOUR_SIGNING_KEY|0|" + machine + "|13800000000";
		assertEquals(StringUtil.md5(signed), p.get("Kstr"));
		assertEquals(32, p.get("Kstr").length());
		assertEquals("13800000000", p.get("mobile"));
		assertEquals(machine, p.get("machine"));
		assertEquals("1", p.get("smstype"));
	}
}
