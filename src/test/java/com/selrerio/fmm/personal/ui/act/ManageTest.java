package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.ui.act.Jobs11.api;
import static com.selrerio.fmm.personal.ui.act.Jobs11.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.elrario.lib.utils.HString;
import com.google.gson.JsonObject;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 39, 42 and 63: managing my listings and requests, the agent's page. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {

	/** Leaves no user and no cached preference file to the next test. */
	@After
	public void tearDown() {
		Jobs11.freshInstall();
	}

	/** Job 39: HouseManageActNew as the host starts it: 求购 (459) and 出售 (450) lists, off the shelf with the switch (470, 451), rows open their screens. */
	@Test
	public void manageMyListingsAndRequests() throws Exception {
		Jobs11.openMain();
		Jobs11.login("陈先生");
		String post = PublishRequestTest.publishWantBuy(4403052);
		String house = PublishHouseTest.publishSale("科苑小区", 4403052, 180);
		HouseManageActNew manage = (HouseManageActNew) Jobs11.open(
				new Intent(Jobs11.app(), HouseManageActNew.class).putExtra("sale", true));
		assertEquals("求购", text(manage.findViewById(R.id.tab_main1)));
		final ListView rows = (ListView) manage.findViewById(R.id.lv_content);
		assertTrue(Screens.idleUntil(() -> Jobs11.texts(manage).contains("150-200")));
		assertTrue(Jobs11.texts(manage).contains("万"));
		rows.getChildAt(1).findViewById(R.id.cb_switch).performClick();
		assertTrue(Screens.idleUntil(() -> Jobs11.texts(manage).contains("滑动可以发布")));
		JsonObject request = api(Jobs11.params().qiuGouQiuZhuList(1, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("0", request.get("pubstatus").getAsString());
		shadowOf(rows).performItemClick(1);
		Intent open = shadowOf(manage).getNextStartedActivity();
		assertEquals(QiuGouInfoAct.class.getName(), open.getComponent().getClassName());
		assertEquals(post, open.getStringExtra("id"));

		manage.findViewById(R.id.tab_main2).performClick();
		assertTrue(Screens.idleUntil(() -> Jobs11.texts(manage).contains("180")));
		assertEquals("出售", text(manage.findViewById(R.id.tab_main2)));
		assertTrue(Jobs11.texts(manage).contains("滑动可以下架"));
		View row = rows.getChildAt(1);
		row.findViewById(R.id.cb_switch).performClick();
		assertTrue(Screens.idleUntil(() -> Jobs11.texts(manage).contains("滑动可以发布")));
		JsonObject mine = api(Jobs11.params().getGuanLiList(1, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("0", mine.get("pubstatus").getAsString());

		shadowOf(rows).performItemClick(1);
		open = shadowOf(manage).getNextStartedActivity();
		assertEquals(HouseDetailAct.class.getName(), open.getComponent().getClassName());
		assertEquals(house, open.getStringExtra("id"));
		assertEquals(2, open.getIntExtra("EditType", 0));
		assertTrue(open.getBooleanExtra("isSelf", false));
	}

	/** Job 42: from my request's agent card to the agent's page (460): head, name, houses; call, chat, the rent tab. */
	@Test
	public void agentPage() throws Exception {
		Jobs11.openMain();
		Jobs11.login("林女士");
		String id = PublishRequestTest.publishWantBuy(4403041);
		QiuGouInfoAct info = (QiuGouInfoAct) Jobs11.open(new Intent(Jobs11.app(), QiuGouInfoAct.class).putExtra("id", id));
		assertTrue(Screens.idleUntil(() -> info.findViewById(R.id.in_weichat).getVisibility() == View.VISIBLE));
		info.findViewById(R.id.in_weichat).performClick();
		ClientInfoAct agent = (ClientInfoAct) Jobs11.follow();
		assertTrue(Screens.idleUntil(() -> text(agent.findViewById(R.id.tv_name)).length() > 0));
		assertEquals("香蜜物业", text(agent.findViewById(R.id.tv_name)));
		assertEquals("lijl", text(agent.findViewById(R.id.tv_account)));
		ListView houses = (ListView) agent.findViewById(R.id.lv_fanginfo);
		assertTrue(houses.getCount() > 0);
		assertTrue(Jobs11.texts(agent).toString().contains("香蜜花园"));

		agent.findViewById(R.id.ib_call).performClick();
		Intent call = shadowOf(agent).getNextStartedActivity();
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		agent.findViewById(R.id.ib_chat).performClick();
		Intent chat = shadowOf(agent).getNextStartedActivity();
		assertEquals(HString.md5("9001"), chat.getStringExtra("userId"));
		assertEquals("香蜜物业", chat.getStringExtra("username"));

		shadowOf(houses).performItemClick(0);
		Intent detail = shadowOf(agent).getNextStartedActivity();
		assertEquals(0, detail.getIntExtra("sourceType", -1));
		agent.findViewById(R.id.rb_chuzhu).performClick();
		assertTrue(Screens.idleUntil(() -> houses.getCount() == 0 || !Jobs11.texts(agent).toString().contains("香蜜花园")));
	}

	/** Job 63: my request lists over BaseManageListAct / BaseRequestLognAct (459): rows open the request; none shows the add button. */
	@Test
	public void myRequestLists() throws Exception {
		Jobs11.openMain();
		Jobs11.login("黄先生");
		String id = PublishRequestTest.publishWantBuy(4403042);
		IWangQiuGouHouseListAct buy = (IWangQiuGouHouseListAct) Jobs11.open(new Intent(Jobs11.app(), IWangQiuGouHouseListAct.class));
		assertTrue(Screens.idleUntil(() -> Jobs11.texts(buy).contains("梅林")));
		assertEquals("我要求购", text(buy.findViewById(R.id.tv_title)));
		assertTrue(Jobs11.texts(buy).toString().contains("2室0厅0卫"));
		ListView rows = (ListView) buy.findViewById(R.id.rlv);
		shadowOf(rows).performItemClick(1);
		Intent open = shadowOf(buy).getNextStartedActivity();
		assertEquals(QiuGouInfoAct.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getStringExtra("id"));

		IWangQiuZhuHouseListAct rent = (IWangQiuZhuHouseListAct) Jobs11.open(new Intent(Jobs11.app(), IWangQiuZhuHouseListAct.class));
		assertTrue(Screens.idleUntil(() -> rent.findViewById(R.id.iv_no_result).getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, rent.findViewById(R.id.ib_add).getVisibility());
		rent.findViewById(R.id.ib_add).performClick();
		Intent add = shadowOf(rent).getNextStartedActivity();
		assertEquals(QiuZhuInfoEditAct.class.getName(), add.getComponent().getClassName());
		assertEquals(2, add.getIntExtra("status", 0));
	}

	/** My request list's switches (470 through BaseManageListAct): pausing the publish asks, the server flips it, the reloaded list shows it paused. */
	@Test
	public void pauseMyRequestFromItsList() throws Exception {
		Jobs11.openMain();
		Jobs11.login("周女士");
		PublishRequestTest.publishWantBuy(4403042);
		IWangQiuGouHouseListAct buy = (IWangQiuGouHouseListAct) Jobs11.open(new Intent(Jobs11.app(), IWangQiuGouHouseListAct.class));
		assertTrue(Screens.idleUntil(() -> Jobs11.texts(buy).contains("梅林")));
		buy.findViewById(R.id.ib_more_menu).performClick();
		View menu = shadowOf(Jobs11.app()).getLatestPopupWindow().getContentView();
		shadowOf((ListView) menu.findViewById(R.id.lv_pop_guanli)).performItemClick(1);
		Screens.settle();
		assertEquals("暂停发布", text(buy.findViewById(R.id.tv_title)));
		ListView rows = (ListView) buy.findViewById(R.id.rlv);
		CompoundButton pub = (CompoundButton) rows.getChildAt(1).findViewById(R.id.view_pub);
		assertTrue(pub.isChecked());

		pub.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.bt_stop_pub_yes).performClick();
		// the question closes, the switch is sent, then the list reloads (each behind the loading dialog)
		assertTrue(Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != ask && !ShadowDialog.getLatestDialog().isShowing()));
		JsonObject request = api(Jobs11.params().qiuGouQiuZhuList(1, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("0", request.get("ispublish").getAsString());
		assertFalse(((CompoundButton) rows.getChildAt(1).findViewById(R.id.view_pub)).isChecked());
	}
}
