/*
 * Exercises the sale and rent house lists against the test server: opening from Home, the region,
 * price and room filters, the distance shown per row, a saved custom requirement, map mode with
 * its markers, and the condition search's result. Tests wait for rows from the asynchronous load,
 * change a filter, then wait until a known house leaves or comes back. Filter pop-ups are read as
 * the latest PopupWindow Robolectric recorded, so each filter checkbox is checked before popupList
 * is called. Each test runs start before it and freshInstall after it.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.clickRow;
import static com.selrerio.fmm.personal.Screens.freshInstall;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.rows;
import static com.selrerio.fmm.personal.Screens.start;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.type;
import static com.selrerio.fmm.personal.Screens.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The house lists for sale and for rent with their filters, the map mode and the condition search. */
@RunWith(RobolectricTestRunner.class)
public class HouseListTest {

	@Before
	public void setUp() {
		start();
	}

	@After
	public void tearDown() {
		freshInstall();
	}

	/** As Home's entries open it: 二手房 (tv_func_01, state 81) or 租房 (tv_func_02, state 80). */
	private static HouseAct open(int state) {
		MainActivity main = main();
		// State 81 selects the sale entry and any other value the rent entry.
		main.findViewById(state == 81 ? R.id.tv_func_01 : R.id.tv_func_02).performClick();
		HouseAct act = next(HouseAct.class);
		// Both entries start HouseAct; only the state extra tells sale from rent.
		assertEquals(state, act.getIntent().getIntExtra("state", 0));
		return act;
	}

	private static ListView popupList(int id) {
		// Checking a filter box is what shows its pop-up, so the latest one recorded on the
		// application is the one just opened.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails early if the pop-up was never shown or was already dismissed.
		assertTrue(pop.isShowing());
		return (ListView) pop.getContentView().findViewById(id);
	}

	/** Sale list; the region pop-up's plate narrows it; a row opens the sale detail. */
	@Test
	public void saleListFilteredByRegionOpensDetail() {
		HouseAct act = open(81);
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitRows(lv, "海湾公寓");
		assertTrue(rows(lv).contains("香蜜花园"));
		assertTrue(rows(lv).contains("万元"));

		((CheckBox) act.findViewById(R.id.cb_sift_region)).setChecked(true);
		// The region pop-up has two columns: districts on the left and their plates on the right;
		// choosing the plate applies the filter.
		clickRow(popupList(R.id.lv_sift_left), "南山区");
		clickRow(popupList(R.id.lv_sift_right), "蛇口");
		// 香蜜花园 falls outside the 蛇口 plate while 海湾公寓 stays, so waiting for the first to vanish
		// shows the filter reached the server and back.
		assertTrue(idleUntil(() -> !rows(lv).contains("香蜜花园")));
		assertTrue(rows(lv).contains("海湾公寓"));

		clickRow(lv, "海湾公寓");
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(HouseDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("id"));
		// Sale rows open the detail with sourceType 0, rent rows with 1.
		assertEquals(0, detail.getIntExtra("sourceType", -1));
	}

	/** Rent list in 元/月; a row opens the rent detail. */
	@Test
	public void rentListOpensRentDetail() {
		HouseAct act = open(80);
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitRows(lv, "科苑小区");
		assertTrue(rows(lv).contains("元/月"));
		// 香蜜花园 appears only in the sale list, so its absence shows the rent query was used.
		assertFalse(rows(lv).contains("香蜜花园"));
		clickRow(lv, "科苑小区");
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals("1004", detail.getStringExtra("id"));
		assertEquals(1, detail.getIntExtra("sourceType", -1));
	}

	/** With the location at 0.01° of longitude west of 科苑小区, its row shows the distance the server works out from that point. */
	@Test
	public void rentListRowsShowTheirDistanceFromTheUser() {
		// The stub.location properties set the position the app reads. A degree of longitude at
		// about 22.54° spans roughly 111.32 × cos 22.54° ≈ 102.8 km, so 0.01° is about 1.03 km,
		// printed as 1.0km.
		System.setProperty("stub.location.lat", "22.54");
		System.setProperty("stub.location.lon", "113.94");
		try {
			ListView lv = (ListView) open(80).findViewById(R.id.lv);
			waitRows(lv, "科苑小区");
			// (?s) lets .* run over line breaks, while [^\n]* keeps the distance on the same line
			// as the name so another row's distance cannot match; the row text is the failure
			// message.
			assertTrue(rows(lv), rows(lv).matches("(?s).*科苑小区[^\\n]*1\\.0km.*"));
		} finally {
			System.clearProperty("stub.location.lat");
			System.clearProperty("stub.location.lon");
			// The position also lands in MainApplication's static fields, which outlive the
			// activity, so they are reset to keep later tests from seeing it.
			MainApplication.latitude = MainApplication.longitude = 0;
		}
	}

	/** With a saved custom requirement (iscust 1) the list is the recommended one (190) under that condition. */
	@Test
	public void customRequirementListUsesTheSavedCondition() {
		ConditionSearchEntity condition = new ConditionSearchEntity();
		// Only the room count is set: three rooms.
		condition.setRoomcount(3);
		MainApplication.setSearchConditionEntity(condition);
		// Built directly so the intent can carry iscust 1, which makes the list use the condition
		// saved in MainApplication.
		HouseAct act = Robolectric.buildActivity(HouseAct.class,
				new Intent().putExtra("state", 80).putExtra("iscust", 1)).setup().get();
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitRows(lv, "科苑小区");
		// 海湾公寓, listed in the plain rent list, is dropped under the three-room condition.
		assertFalse(rows(lv).contains("海湾公寓"));
	}

	/** The one-column pop-ups: a price range, the same range again to clear it, then a room count. */
	@Test
	public void priceAndRoomPopupsFilterTheList() {
		HouseAct act = open(80);
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitRows(lv, "科苑小区");

		((CheckBox) act.findViewById(R.id.cb_sift_price)).setChecked(true);
		// The price and room pop-ups share one single-column list; 3000-5000元 drops 科苑小区 and keeps
		// 海湾公寓, a 4500元/月 house.
		clickRow(popupList(R.id.lv_sift_single), "3000-5000元");
		assertTrue(idleUntil(() -> !rows(lv).contains("科苑小区")));
		assertTrue(rows(lv).contains("海湾公寓"));

		((CheckBox) act.findViewById(R.id.cb_sift_price)).setChecked(true);
		// Choosing the range already in force clears the price filter, so 科苑小区 returns.
		clickRow(popupList(R.id.lv_sift_single), "3000-5000元");
		waitRows(lv, "科苑小区");

		((CheckBox) act.findViewById(R.id.cb_sift_model)).setChecked(true);
		// 3室 keeps 科苑小区 and drops 海湾公寓, a 1室 house.
		clickRow(popupList(R.id.lv_sift_single), "3室");
		assertTrue(idleUntil(() -> !rows(lv).contains("海湾公寓")));
		assertTrue(rows(lv).contains("科苑小区"));
	}

	/** The chosen room count tapped again clears the room filter. */
	@Test
	public void roomCountTappedAgainClearsTheFilter() {
		HouseAct act = open(80);
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitRows(lv, "海湾公寓");
		((CheckBox) act.findViewById(R.id.cb_sift_model)).setChecked(true);
		clickRow(popupList(R.id.lv_sift_single), "3室");
		assertTrue(idleUntil(() -> !rows(lv).contains("海湾公寓")));

		((CheckBox) act.findViewById(R.id.cb_sift_model)).setChecked(true);
		// Tapping the chosen room count again clears the filter, the same toggle rule the price
		// pop-up follows.
		clickRow(popupList(R.id.lv_sift_single), "3室");
		waitRows(lv, "海湾公寓");
	}

	/** Map mode; a district bubble (南山区, the southern one) zooms in, a building marker lists its houses (204) below the map. */
	@Test
	public void mapMarkersListTheBuildingsHouses() {
		HouseAct act = open(81);
		// rb_left switches the screen from the list to the map.
		act.findViewById(R.id.rb_left).performClick();
		MapView map = (MapView) act.findViewById(R.id.mapview);
		assertEquals(View.VISIBLE, map.getVisibility());
		BaiduMap baidu = map.getMap();
		// At the starting zoom the test server's data gives two district bubbles.
		assertTrue(idleUntil(() -> baidu.getMarkers().size() == 2));

		// The marker list has no order the test relies on, so the bubble with the lowest latitude
		// is taken.
		Marker nanshan = baidu.getMarkers().get(0);
		for (Marker m : baidu.getMarkers()) {
			if (m.getPosition().latitude < nanshan.getPosition().latitude) {
				nanshan = m;
			}
		}
		baidu.clickMarker(nanshan);
		// After zooming to at least 14 the district bubbles give way to building markers, one of
		// them here.
		assertTrue(idleUntil(() -> baidu.getMapStatus().zoom >= 14 && baidu.getMarkers().size() == 1));

		baidu.clickMarker(baidu.getMarkers().get(0));
		ListView lvMap = (ListView) act.findViewById(R.id.lv_map);
		waitRows(lvMap, "2室1厅");
		// The heading holds the building name and house count with the mixed full-width and ASCII
		// brackets as the screen prints them.
		assertTrue(idleUntil(() -> text(act.findViewById(R.id.tv_map_name)).contains("海湾公寓共（1套)")));
		assertTrue(rows(lvMap).contains("万元"));
		// Catches a missing field rendered as the text null; the rows are the failure message.
		assertFalse(rows(lvMap), rows(lvMap).contains("null"));
	}

	/** The search screen's region wheels and keyword come back as the condition that reloads the list. */
	@Test
	public void conditionSearchReloadsTheList() {
		HouseAct act = open(80);
		ListView lv = (ListView) act.findViewById(R.id.lv);
		waitRows(lv, "海湾公寓");

		act.findViewById(R.id.ib_search).performClick();
		SelectConditionAct search = next(SelectConditionAct.class);
		// The region field opens a wheel dialog for the district; saving it opens a second wheel
		// for the plate, and saving both defaults gives 科技园.
		search.findViewById(R.id.lsv_quyu).performClick();
		Dialog districts = ShadowDialog.getLatestDialog();
		districts.findViewById(R.id.fxm_tv_dialog_wheelview_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.fxm_tv_dialog_wheelview_save).performClick();
		assertEquals("科技园", text(search.findViewById(R.id.lsv_quyu)));
		type(search.findViewById(R.id.et_search_keycontent), "科苑");
		search.findViewById(R.id.btn_search).performClick();
		// The search screen finishes once its result is set.
		assertTrue(search.isFinishing());

		// Robolectric does not deliver activity results on its own, so the search screen's result
		// intent is handed to HouseAct here.
		shadowOf(act).receiveResult(search.getIntent(), Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		waitRows(lv, "科苑小区");
		assertFalse(rows(lv).contains("海湾公寓"));
	}
}
