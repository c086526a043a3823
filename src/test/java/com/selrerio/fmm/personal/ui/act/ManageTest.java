/*
 * Tests the screens where a signed-in user manages their own requests and listings, and the agent
 * page reached from a request. Each test opens main, logs in a fresh user, publishes what it needs
 * through the PublishRequestTest and PublishHouseTest helpers, then opens the screen with an
 * explicit intent. Results are checked on the screen and also on the server through direct api
 * calls. With one item published, that item sits at list position 1, which is why rows are taken
 * at index 1.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.api;
import static com.selrerio.fmm.personal.Screens.app;
import static com.selrerio.fmm.personal.Screens.freshInstall;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.loginNew;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.open;
import static com.selrerio.fmm.personal.Screens.openMain;
import static com.selrerio.fmm.personal.Screens.params;
import static com.selrerio.fmm.personal.Screens.settle;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.texts;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Managing my listings and requests, the agent's page. */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {

	/** Leaves no user and no cached preference file to the next test. */
	@After
	public void tearDown() {
		freshInstall();
	}

	/** HouseManageActNew as the host starts it: 求购 (459) and 出售 (450) lists, off the shelf with the switch (470, 451), rows open their screens. */
	@Test
	public void manageMyListingsAndRequests() throws Exception {
		openMain();
		loginNew("陈先生");
		// Both helpers return the server id of what they published, used below to check the ids
		// that rows pass on; the sale is priced at 180.
		String post = PublishRequestTest.publishWantBuy(4403052);
		String house = PublishHouseTest.publishSale("科苑小区", 4403052, 180);
		HouseManageActNew manage = open(new Intent(app(), HouseManageActNew.class).putExtra("sale", true));
		assertEquals("求购", text(manage.findViewById(R.id.tab_main1)));
		final ListView rows = (ListView) manage.findViewById(R.id.lv_content);
		// The request row's price range shows once the 求购 list has loaded.
		assertTrue(idleUntil(() -> texts(manage).contains("150-200")));
		assertTrue(texts(manage).contains("万"));
		// The row's switch takes the request off the shelf, after which its hint reads 滑动可以发布.
		rows.getChildAt(1).findViewById(R.id.cb_switch).performClick();
		assertTrue(idleUntil(() -> texts(manage).contains("滑动可以发布")));
		// The first entry of the user's request list on the server must now have pubstatus "0", so
		// the change was sent and not only drawn.
		JsonObject request = api(params().qiuGouQiuZhuList(1, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("0", request.get("pubstatus").getAsString());
		shadowOf(rows).performItemClick(1);
		Intent open = shadowOf(manage).getNextStartedActivity();
		assertEquals(QiuGouInfoAct.class.getName(), open.getComponent().getClassName());
		assertEquals(post, open.getStringExtra("id"));

		manage.findViewById(R.id.tab_main2).performClick();
		// The 出售 tab loads the listings; the sale's price of 180 shows once its rows arrive.
		assertTrue(idleUntil(() -> texts(manage).contains("180")));
		assertEquals("出售", text(manage.findViewById(R.id.tab_main2)));
		assertTrue(texts(manage).contains("滑动可以下架"));
		View row = rows.getChildAt(1);
		row.findViewById(R.id.cb_switch).performClick();
		assertTrue(idleUntil(() -> texts(manage).contains("滑动可以发布")));
		JsonObject mine = api(params().getGuanLiList(1, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("0", mine.get("pubstatus").getAsString());

		shadowOf(rows).performItemClick(1);
		open = shadowOf(manage).getNextStartedActivity();
		assertEquals(HouseDetailAct.class.getName(), open.getComponent().getClassName());
		assertEquals(house, open.getStringExtra("id"));
		// EditType 2 and isSelf true are what a listing opened from one's own management list
		// carries.
		assertEquals(2, open.getIntExtra("EditType", 0));
		assertTrue(open.getBooleanExtra("isSelf", false));
	}

	/** 求购 holds a full page; switching to 出售 and pulling for more before its first page comes keeps the screen and shows 出售. */
	@Test
	public void switchingTabsWhileMoreIsPulledShowsTheNewTab() throws Exception {
		openMain();
		loginNew("吴先生");
		// Twenty requests fill exactly one page of 20 on the 求购 tab, so its footer can ask for
		// more.
		for (int i = 0; i < 20; i++) {
			PublishRequestTest.publishWantBuy(4403042);
		}
		PublishHouseTest.publishSale("科苑小区", 4403052, 180);
		HouseManageActNew manage = open(new Intent(app(), HouseManageActNew.class).putExtra("sale", true));
		final ListView rows = (ListView) manage.findViewById(R.id.lv_content);
		assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 20));
		// Switching tabs and then pulling the footer at once, before 出售's first page arrives; the
		// test passes only if the 出售 row still shows afterwards.
		manage.findViewById(R.id.tab_main2).performClick();
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.xlistview_footer_content).performClick();
		assertTrue(idleUntil(() -> texts(manage).contains("180")));
	}

	/** From my request's agent card to the agent's page (460): head, name, houses; call, chat, the rent tab. */
	@Test
	public void agentPage() throws Exception {
		openMain();
		loginNew("林女士");
		String id = PublishRequestTest.publishWantBuy(4403041);
		QiuGouInfoAct info = open(new Intent(app(), QiuGouInfoAct.class).putExtra("id", id));
		// The agent card becomes visible only after the request's details load.
		assertTrue(idleUntil(() -> info.findViewById(R.id.in_weichat).getVisibility() == View.VISIBLE));
		info.findViewById(R.id.in_weichat).performClick();
		ClientInfoAct agent = next(ClientInfoAct.class);
		assertTrue(idleUntil(() -> text(agent.findViewById(R.id.tv_name)).length() > 0));
		assertEquals("香蜜物业", text(agent.findViewById(R.id.tv_name)));
		assertEquals("lijl", text(agent.findViewById(R.id.tv_account)));
		ListView houses = (ListView) agent.findViewById(R.id.lv_fanginfo);
		assertTrue(houses.getCount() > 0);
		assertTrue(texts(agent).contains("香蜜花园"));

		agent.findViewById(R.id.ib_call).performClick();
		Intent call = shadowOf(agent).getNextStartedActivity();
		// The call button dials straight away with a CALL action on the agent's number.
		assertEquals("android.intent.action.CALL", call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		agent.findViewById(R.id.ib_chat).performClick();
		Intent chat = shadowOf(agent).getNextStartedActivity();
		// The chat partner's id is the md5 of the agent id 9001, the same hashing the main screen
		// uses for chat users.
		assertEquals(HString.md5("9001"), chat.getStringExtra("userId"));
		assertEquals("香蜜物业", chat.getStringExtra("username"));

		shadowOf(houses).performItemClick(0);
		Intent detail = shadowOf(agent).getNextStartedActivity();
		// A house from the agent's default tab opens as a sale, sourceType 0.
		assertEquals(0, detail.getIntExtra("sourceType", -1));
		agent.findViewById(R.id.rb_chuzhu).performClick();
		// The rent tab either has no rows or no longer shows the sale house.
		assertTrue(idleUntil(() -> houses.getCount() == 0 || !texts(agent).contains("香蜜花园")));
	}

	/** My request lists over BaseManageListAct / BaseRequestLognAct (459): rows open the request; none shows the add button. */
	@Test
	public void myRequestLists() throws Exception {
		openMain();
		loginNew("黄先生");
		String id = PublishRequestTest.publishWantBuy(4403042);
		IWangQiuGouHouseListAct buy = open(new Intent(app(), IWangQiuGouHouseListAct.class));
		assertTrue(idleUntil(() -> texts(buy).contains("梅林")));
		assertEquals("我要求购", text(buy.findViewById(R.id.tv_title)));
		assertTrue(texts(buy).contains("2室0厅0卫"));
		ListView rows = (ListView) buy.findViewById(R.id.rlv);
		// Position 1 is the one published request.
		shadowOf(rows).performItemClick(1);
		Intent open = shadowOf(buy).getNextStartedActivity();
		assertEquals(QiuGouInfoAct.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getStringExtra("id"));

		IWangQiuZhuHouseListAct rent = open(new Intent(app(), IWangQiuZhuHouseListAct.class));
		// Only a buy request was published, so the rent list is empty and shows its no-result
		// image.
		assertTrue(idleUntil(() -> rent.findViewById(R.id.iv_no_result).getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, rent.findViewById(R.id.ib_add).getVisibility());
		rent.findViewById(R.id.ib_add).performClick();
		Intent add = shadowOf(rent).getNextStartedActivity();
		assertEquals(QiuZhuInfoEditAct.class.getName(), add.getComponent().getClassName());
		// The add button opens the rent request editor with status 2.
		assertEquals(2, add.getIntExtra("status", 0));
	}

	/** My request list's switches (470 through BaseManageListAct): pausing the publish asks, the server flips it, the reloaded list shows it paused. */
	@Test
	public void pauseMyRequestFromItsList() throws Exception {
		openMain();
		loginNew("周女士");
		PublishRequestTest.publishWantBuy(4403042);
		IWangQiuGouHouseListAct buy = open(new Intent(app(), IWangQiuGouHouseListAct.class));
		assertTrue(idleUntil(() -> texts(buy).contains("梅林")));
		buy.findViewById(R.id.ib_more_menu).performClick();
		View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
		// Item 1 of the manage menu switches the list into the 暂停发布 mode, with a publish switch on
		// each row.
		shadowOf((ListView) menu.findViewById(R.id.lv_pop_guanli)).performItemClick(1);
		settle();
		assertEquals("暂停发布", text(buy.findViewById(R.id.tv_title)));
		ListView rows = (ListView) buy.findViewById(R.id.rlv);
		CompoundButton pub = (CompoundButton) rows.getChildAt(1).findViewById(R.id.view_pub);
		// A request just published starts with its switch on.
		assertTrue(pub.isChecked());

		pub.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Confirming the question is what sends the change; until then nothing is sent.
		ask.findViewById(R.id.bt_stop_pub_yes).performClick();
		// the question closes, the switch is sent, then the list reloads (each behind the loading dialog)
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != ask && !ShadowDialog.getLatestDialog().isShowing()));
		JsonObject request = api(params().qiuGouQiuZhuList(1, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		// The server's ispublish is "0" once the change is applied.
		assertEquals("0", request.get("ispublish").getAsString());
		// The row is looked up again because the list reloads after the change.
		assertFalse(((CompoundButton) rows.getChildAt(1).findViewById(R.id.view_pub)).isChecked());
	}
}
