/*
 * Starts screens and views that no other screen in the app opens: by building them with an intent
 * as the host would, or by constructing a view directly as a layout would. Each test runs against
 * the test server started before it. Tests that need a user sign in first.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.api;
import static com.selrerio.fmm.personal.Screens.app;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.params;
import static com.selrerio.fmm.personal.Screens.row;
import static com.selrerio.fmm.personal.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.entity.SamePlatHouse;
import com.selrerio.fmm.personal.ui.adapter.SamePlatAdapter;
import com.selrerio.fmm.personal.ui.widget.LinearLayoutForListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Screens and views nothing opens, started by intent as the host would or built as a layout would. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

	@Before
	public void startServer() {
		TestServer.start();
	}

	@Test
	public void myMessagesListTheUsersAndCommonMessages() throws Exception {
		login();
		MessageAct act = Robolectric.buildActivity(MessageAct.class).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		// Waits for more than two rows because row 2 is the one checked.
		idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		// The shared title bar reads the screen's own title.
		assertEquals("我的消息", text(act.findViewById(R.id.tv_title)));
		assertEquals("订单进度", row(lv, 2, R.id.tv_title));
		assertEquals("您的订单已完成交房。", row(lv, 2, R.id.tv_des));
		assertEquals("2024-04-20", row(lv, 2, R.id.tv_time));
	}

	@Test
	public void clientTailListsTheTraceOfARequest() throws Exception {
		login();
		// Purchase request fields: owner name, owner phone and a plate id.
		JSONObject info = new JSONObject().put("ownername", "张三").put("ownerphone", "13800000000").put("plateid", 4403041);
		// The request is published straight through the API so the trace screen has a real id to
		// load.
		String postId = api(params().pubHouseQiuGouInfo(info.toString())).getAsJsonObject("result").get("id").getAsString();

		// The id extra names the request whose trace is listed.
		ClientTailAct act = Robolectric.buildActivity(ClientTailAct.class, new Intent().putExtra("id", postId)).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		// Row 1 of the trace is the publish step of that request.
		assertEquals("发布求购", row(lv, 1, R.id.tv_title));
	}

	@Test
	public void settingAndAccountExitScreensOpen() {
		SettingAct setting = Robolectric.buildActivity(SettingAct.class).setup().get();
		assertEquals("设置", text(setting.findViewById(R.id.tv_title)));
		// The account-exit screen is only checked to build and get a window.
		assertTrue(Robolectric.buildActivity(EasemobAccountExitAct.class).setup().get().getWindow() != null);
	}

	@Test
	public void samePlateRowsSetAgainReplaceTheOldRows() {
		// Built in code with the application context, as inflating a layout would.
		LinearLayoutForListView rows = new LinearLayoutForListView(app());
		List<SamePlatHouse> houses = new ArrayList<SamePlatHouse>(Arrays.asList(new SamePlatHouse(), new SamePlatHouse()));
		rows.setAdapter(new SamePlatAdapter(app(), houses));
		// The second adapter gets the same list after its first entry is removed, so it holds one
		// house.
		houses.remove(0);
		rows.setAdapter(new SamePlatAdapter(app(), houses));
		// One child, not three: setting an adapter again drops the rows of the previous one.
		assertEquals(1, rows.getChildCount());
	}
}
