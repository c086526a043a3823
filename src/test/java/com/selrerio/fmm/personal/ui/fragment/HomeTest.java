/*
 * Checks the Home tab of MainActivity against the test server started before each test. The banner
 * must load the server's ads, and a tap on its first page must start NewsDetailAct. The "guess you
 * like" list must show houses, and a row tap must start HouseDetailAct. The heart on a row must
 * toggle the favourite, and the change must still show when the screen is reopened. houses waits
 * for rows before any row is read, and heart compares drawable resource ids rather than pixels.
 */
package com.selrerio.fmm.personal.ui.fragment;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selrerio.fmm.lib.view.TitleScorllPage;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.act.HouseDetailAct;
import com.selrerio.fmm.personal.ui.act.MainActivity;
import com.selrerio.fmm.personal.ui.act.NewsDetailAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Home tab: the banner ads, "guess you like" and the heart on its rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Its shadow records the activities started from views, so each click test takes the Intent it
	 * produced from here.
	 */
	Application app;

	@Before
	public void setUp() {
		// Every test loads data from this server, so it is started before anything is built.
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** The "guess you like" list once the server's houses show in it. */
	private ListView houses(MainActivity main) {
		final ListView lv = (ListView) main.findViewById(R.id.lv);
		// Rows only exist once the server's answer is shown; reading getChildAt(0) earlier would
		// give null.
		assertTrue(idleUntil(() -> lv.getChildCount() > 0));
		return lv;
	}

	private static int heart(ListView lv) {
		// The Robolectric drawable shadow reports the resource id the image was loaded from, so
		// only ic_collect or ic_no_collect is expected; only the first row is read.
		return shadowOf(((ImageView) lv.getChildAt(0).findViewById(R.id.iv_collect_state)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void theBannerShowsTheServersAdsAndATapOpensTheLinkedNews() {
		MainActivity main = main();
		final TitleScorllPage banner = (TitleScorllPage) main.findViewById(R.id.sp);
		// A non-null URL list marks the point where the banner has received the ads.
		assertTrue(idleUntil(() -> banner.getUrls() != null));
		assertTrue(texts(main).contains("南山新盘开放"));

		ViewPager pages = (ViewPager) banner.getChildAt(0);
		// The tag is the Integer 0, which picks the page view tagged for the first ad.
		pages.findViewWithTag(0).performClick();
		Intent news = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailAct.class.getName(), news.getComponent().getClassName());
		// Both ids travel as strings, not ints.
		assertEquals("1", news.getStringExtra("id"));
		assertEquals("1", news.getStringExtra("classId"));
	}

	@Test
	public void guessYouLikeListsHousesForSaleAndARowOpensItsDetail() {
		ListView lv = houses(main());
		int i = 0;
		// the seeded house 1002 (other tests may have published newer ones above it)
		while (!(text(lv.getChildAt(i).findViewById(R.id.tv_plot_name)) + text(lv.getChildAt(i).findViewById(R.id.tv_price))).equals("海湾公寓560")) {
			i++;
		}
		View row = lv.getChildAt(i);
		assertEquals("万元", text(row.findViewById(R.id.tv_price_unit)));
		assertEquals("2室1厅", text(row.findViewById(R.id.tv_roomcount)));
		assertEquals("75㎡", text(row.findViewById(R.id.tv_area)));

		shadowOf(lv).performItemClick(i);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(HouseDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("id"));
		// sourceType 0 marks a house for sale; the rent test below expects 1 for the same extra.
		assertEquals(0, detail.getIntExtra("sourceType", -1));
	}

	@Test
	public void aSavedRentRequirementListsRentalsThatOpenAsRentals() {
		// The static flag is set before main() builds the screen, so the list is built for
		// rentals; rentals show the unit "元/月".
		MainApplication.MAKE_HOUSE_FLAG = 1;
		ListView lv = houses(main());
		assertEquals("元/月", text(lv.getChildAt(0).findViewById(R.id.tv_price_unit)));
		shadowOf(lv).performItemClick(0);
		assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("sourceType", -1));
	}

	@Test
	public void theHeartFavouritesTheHouseOnTheServerAndTakesItBack() {
		final ListView lv = houses(main());
		final int before = heart(lv);
		// The opposite drawable: if the heart starts as ic_no_collect, a tap must turn it into
		// ic_collect, and the reverse.
		final int after = before == R.drawable.ic_collect ? R.drawable.ic_no_collect : R.drawable.ic_collect;
		lv.getChildAt(0).findViewById(R.id.iv_collect_state).performClick();
		assertTrue(idleUntil(() -> heart(lv) == after));

		// the server keeps it: the main screen opened again shows the same state
		final ListView again = houses(main());
		// A freshly created MainActivity loads the list again, so the matching heart shows the
		// server kept the favourite.
		assertEquals(after, heart(again));
		again.getChildAt(0).findViewById(R.id.iv_collect_state).performClick();
		// The second tap restores the starting state on the server, so the later tests see the
		// same data.
		assertTrue(idleUntil(() -> heart(again) == before));
	}
}
