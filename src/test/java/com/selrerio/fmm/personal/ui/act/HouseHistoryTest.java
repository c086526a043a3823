/*
 * Drives the favourites and browsing-history screen the way a user reaches it, through the Me
 * tab's rows, after the data it should list is made through the house detail screen or direct API
 * calls. The open helper checks that the tapped row passed the matching sourceType. Tests then
 * wait for rows from the asynchronous load and inspect the intent that a row click starts. Each
 * test runs start before it and freshInstall after it.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.api;
import static com.selrerio.fmm.personal.Screens.clickRow;
import static com.selrerio.fmm.personal.Screens.freshInstall;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.openMe;
import static com.selrerio.fmm.personal.Screens.params;
import static com.selrerio.fmm.personal.Screens.rows;
import static com.selrerio.fmm.personal.Screens.start;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selrerio.fmm.personal.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My favourites and my browsing history (201), and their paging. */
@RunWith(RobolectricTestRunner.class)
public class HouseHistoryTest {

	@Before
	public void setUp() {
		start();
	}

	@After
	public void tearDown() {
		freshInstall();
	}

	/** As Me's rows open it: 我的收藏 (sourceType 1) or 我的浏览 (sourceType 2). */
	private static HouseHistoryAct open(int sourceType) {
		// The two rows live in the Me tab's lv_content list, so Me is switched to before the row
		// is looked up.
		MainActivity main = openMe(main());
		clickRow((ListView) main.findViewById(R.id.lv_content), sourceType == 1 ? "我的收藏" : "我的浏览");
		HouseHistoryAct act = next(HouseHistoryAct.class);
		// Both rows start the same activity class, so this assertion is what catches a tap on the
		// wrong row early.
		assertEquals(sourceType, act.getIntent().getIntExtra("sourceType", 0));
		return act;
	}

	/** A house favourited on its detail is listed under 我的收藏 and its row opens the detail. */
	@Test
	public void favouriteIsListed() {
		HouseDetailAct detail = HouseDetailTest.open("1003", 1);
		// The click only runs when the detail does not already show the house as collected, so the
		// test holds either way.
		if (!HouseDetailTest.collected(detail)) {
			detail.findViewById(R.id.ib_act_fang_source_info_title_collect).performClick();
			// Waiting for the success toast means the server has stored the favourite before the
			// list is opened and loaded.
			assertTrue(idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		}
		HouseHistoryAct act = open(1);
		assertEquals("我的收藏", text(act.findViewById(R.id.tv_title)));
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		// The row text joins name, room count and area with the spaces exactly as rendered;
		// waitRows blocks until the load fills the list.
		waitRows(lv, "海湾公寓 1室  45㎡");
		// Clicking by price picks the same row through a different cell of it.
		clickRow(lv, "4500元/月");
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("1003", intent.getStringExtra("id"));
		assertEquals(1, intent.getIntExtra("sourceType", -1));
	}

	/** A sale house viewed in detail is listed under 我的浏览记录 and opens as a sale. */
	@Test
	public void viewedHouseIsListed() {
		// Opening the detail with sourceType 0 is the only setup; it is what records the view that
		// the history then lists.
		HouseDetailTest.open("1002", 0);
		HouseHistoryAct act = open(2);
		assertEquals("我的浏览记录", text(act.findViewById(R.id.tv_title)));
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		waitRows(lv, "560万");
		clickRow(lv, "560万");
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("1002", intent.getStringExtra("id"));
		assertEquals(0, intent.getIntExtra("sourceType", -1));
	}

	/** Pages of 20: the first page shows 20 rows, the footer loads the next page and appends it. */
	@Test
	public void historyPagesByTwenty() {
		// Twenty-five detail calls record 25 views, more than one page of 20, so a second page
		// must exist.
		for (int i = 0; i < 25; i++) {
			api(params().fangBuyDetail("1001"));
		}

		HouseHistoryAct act = open(2);
		final ListView lv = (ListView) act.findViewById(R.id.lv_content);
		// The adapter counts header and footer views too; for example 20 data rows plus one footer
		// give a count of 21, so subtracting chrome leaves 20.
		final int chrome = lv.getHeaderViewsCount() + lv.getFooterViewsCount();
		assertTrue(idleUntil(() -> lv.getAdapter().getCount() - chrome == 20));
		// The last adapter position is the paging footer, whose content view loads the next page
		// when clicked.
		View more = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)
				.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// Only growth past 20 is required, not an exact second-page size.
		assertTrue(idleUntil(() -> lv.getAdapter().getCount() - chrome > 20));
		assertTrue(rows(lv).contains("650万"));
	}
}
