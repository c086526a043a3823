package com.selrerio.fmm.personal.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.entity.MemberInfo;

import java.util.concurrent.Callable;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 60, 62, 65, 67: screens nothing opens, started by intent as the host would. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

	@Before
	public void startServer() {
		TestServer.start();
	}

	@Test
	public void myMessagesListTheUsersAndCommonMessages() throws Exception {
		SPUserInfo.set(RuntimeEnvironment.getApplication(), new Gson().fromJson(TeamMessageTest.USER, MemberInfo.class));
		MessageAct act = Robolectric.buildActivity(MessageAct.class).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		assertEquals("我的消息", title(act));
		assertEquals("订单进度", row(lv, 2, R.id.tv_title));
		assertEquals("您的订单已完成交房。", row(lv, 2, R.id.tv_des));
		assertEquals("2024-04-20", row(lv, 2, R.id.tv_time));
	}

	@Test
	public void clientTailListsTheTraceOfARequest() throws Exception {
		SPUserInfo.set(RuntimeEnvironment.getApplication(), new Gson().fromJson(TeamMessageTest.USER, MemberInfo.class));
		String[] id = new String[1];
		JSONObject info = new JSONObject().put("ownername", "张三").put("ownerphone", "13800000000").put("plateid", 4403041);
		new FinalHttp().post("http://api.example/inte/AppInter.ashx",
				new ParamsUtil(RuntimeEnvironment.getApplication(), "10001").pubHouseQiuGouInfo(info.toString()),
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						id[0] = t;
					}
				});
		waitFor(() -> id[0] != null);
		String postId = new JSONObject(id[0]).getJSONObject("result").getString("id");

		ClientTailAct act = Robolectric.buildActivity(ClientTailAct.class, new Intent().putExtra("id", postId)).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		assertEquals("发布求购", row(lv, 1, R.id.tv_title));
	}

	@Test
	public void settingAndAccountExitScreensOpen() {
		SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
		assertEquals("设置", title(setting));
		assertTrue(Robolectric.buildActivity(EasemobAccountExitAct.class).setup().get().getWindow() != null);
	}

	static String title(android.app.Activity act) {
		return ((TextView) act.findViewById(R.id.tv_title)).getText().toString();
	}

	static String row(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
