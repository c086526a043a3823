/*
 * Covers the custom requirement. From home, the requirement form is filled row by row through
 * picker screens and sent. The house list then opens with the chosen condition held in static
 * fields of MainApplication, and home's recommended list changes to follow it. The second test
 * checks the location picker's back row and a signed-out form that opens the list at once. setUp
 * saves a district and two plates inside it as region names, and pick plays the round trip between
 * the form and a picker, handing results back by hand.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.saveRegion;
import static com.selrerio.fmm.personal.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The custom requirement, picked row by row, sent (413) and handed to the house list. */
@RunWith(RobolectricTestRunner.class)
public class CustomRequirementTest {

	@Before
	public void setUp() {
		TestServer.start();
		// The static user is cleared so only the first test, which calls login, runs signed in.
		MainApplication.user = null;
		// the region names StartAct keeps from the server (101): a district and its plates
		saveRegion(440304, "福田区", 440300);
		saveRegion(4403041, "香蜜湖", 440304);
		saveRegion(4403042, "梅林", 440304);
	}

	/** Opens the picker for a row of the form, clicks the given positions in it and hands its answer back. */
	private static void pick(CursomMakeHouseInfoAct info, int row, int... positions) {
		ListView rows = (ListView) info.findViewById(R.id.lv);
		// Clicking a row of the form's list starts that row's picker for a result, taken from the
		// shadow just after.
		rows.performItemClick(rows.getChildAt(row), row, row);
		ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
		CursomMakeHouseCommonAct picker = Robolectric.buildActivity(CursomMakeHouseCommonAct.class, started.intent).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lv_content);
		for (int p : positions) {
			// Each position is clicked in order with a null view; for the location row, 1 then 2
			// opens the district and then picks a plate in it.
			list.performItemClick(null, p, p);
		}
		// Some pickers finish on the click itself, so OK is pressed only while the picker is still
		// open, letting one helper serve both kinds.
		if (!picker.isFinishing()) {
			picker.findViewById(R.id.tv_ok).performClick();
		}
		// The picker's result code and intent go back to the form, and the main looper is idled so
		// the form shows the answer before its texts are read.
		shadowOf(info).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void requirementFromHomeIsSentAndHomeListFollowsIt() {
		login();
		MainActivity main = main();
		ListView guess = (ListView) main.findViewById(R.id.lv);
		// Waits for home's default recommendation so the change after sending can be told from it.
		assertTrue(idleUntil(() -> texts(guess).contains("海湾公寓")));
		main.findViewById(R.id.tv_curstom_make_house).performClick();
		ShadowActivity.IntentForResult toMade = shadowOf(main).getNextStartedActivityForResult();
		CursomMadeHouseAct made = Robolectric.buildActivity(CursomMadeHouseAct.class, toMade.intent).setup().get();
		made.findViewById(R.id.rb_chose_buy).performClick();
		CursomMakeHouseInfoAct info = next(CursomMakeHouseInfoAct.class);
		pick(info, 0, 3); // 户型: 3室
		pick(info, 1, 1, 2); // 地段: 福田区, then 香蜜湖
		pick(info, 2, 6); // 价格: 500-1000万
		pick(info, 3, 1, 2); // 特色: 满五年, 学位房
		String shown = texts(info);
		assertTrue(shown, shown.contains("3室") && shown.contains("香蜜湖") && shown.contains("500-1000万") && shown.contains("满五年、学位房"));

		info.findViewById(R.id.bt_ok).performClick();
		// Sending waits on the server, so the form's finishing is polled.
		assertTrue(idleUntil(() -> info.isFinishing()));
		Intent list = shadowOf(info).getNextStartedActivity();
		assertEquals(HouseAct.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("iscust", 0));
		// The list gets iscust 1 and state 81; in the signed-out test the state is the 80 given to
		// the form.
		assertEquals(81, list.getIntExtra("state", 0));
		ConditionSearchEntity c = MainApplication.CONDITION_SEARCHENTITY;
		assertEquals(3, c.getRoomcount());
		// The location id is the plate 4403041 picked second, not the district 440304 picked
		// first.
		assertEquals(4403041, c.getLocationId());
		// The price row 500-1000万 is kept as a minimum of 500 and a maximum of 1000.
		assertEquals(500, (int) c.getMinprice());
		assertEquals(1000, (int) c.getMaxprice());
		// A signed-in send leaves the flag at 2; the signed-out test expects 1.
		assertEquals(2, MainApplication.MAKE_HOUSE_FLAG);

		// back on Home, the recommended houses follow the requirement
		shadowOf(made).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
		// The form's result goes to the first requirement screen, which must finish too, and that
		// screen's result is then handed to home.
		assertTrue(made.isFinishing());
		shadowOf(main).receiveResult(toMade.intent, shadowOf(made).getResultCode(), null);
		// Home is polled until the default row is gone, then the plate's building must be listed.
		assertTrue(idleUntil(() -> !texts(guess).contains("海湾公寓")));
		assertTrue(texts(guess), texts(guess).contains("香蜜花园"));
	}

	@Test
	public void districtBackRowAndSignedOutOpenTheListWithoutSaving() {
		// Opens the location picker directly with state 80 and SELECT_LOCATION, with no form in
		// front.
		Intent toPicker = new Intent().putExtra("state", 80).putExtra("select_type", CursomMakeHouseCommonAct.SELECT_LOCATION);
		CursomMakeHouseCommonAct picker = Robolectric.buildActivity(CursomMakeHouseCommonAct.class, toPicker).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lv_content);
		list.performItemClick(null, 1, 1); // 福田区
		// Opening the district at position 1 turns row 0 into the back row; clicking it brings
		// back the district list with the district again at position 1.
		assertEquals("返回上一级", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		assertEquals("福田区", list.getAdapter().getItem(1));

		// signed out: nothing is sent, the list opens at once with the condition
		CursomMakeHouseInfoAct info = Robolectric.buildActivity(CursomMakeHouseInfoAct.class, new Intent().putExtra("state", 80)).setup().get();
		// Position 1 of the room row gives a room count of 1, as checked below.
		pick(info, 0, 1);
		info.findViewById(R.id.bt_ok).performClick();
		// Signed out, the list is started at once, so nothing is polled.
		Intent houses = shadowOf(info).getNextStartedActivity();
		assertEquals(HouseAct.class.getName(), houses.getComponent().getClassName());
		assertEquals(80, houses.getIntExtra("state", 0));
		assertEquals(1, MainApplication.MAKE_HOUSE_FLAG);
		assertEquals(1, MainApplication.CONDITION_SEARCHENTITY.getRoomcount());
	}
}
