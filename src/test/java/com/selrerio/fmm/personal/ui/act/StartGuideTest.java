/*
 * Checks the splash and guide screens against two PreferencesManager flags: whether region names
 * are saved and whether the guide has been seen. Setup and teardown both reset these flags to a
 * fresh install. Each test builds StartAct or GuidanceAct and uses next to wait for, then take,
 * the activity it starts. A first launch downloads region names into FinalDb and sets the saved
 * flag only on success; a later launch skips the download, and the seen flag chooses between the
 * guide and the main screen.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The splash with the first-run download of region names, and the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartGuideTest {

	/**
	 * Set in freshInstall and used by next and tearDown.
	 */
	Application app;

	@Before
	public void freshInstall() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		PreferencesManager.setNotSaveLocationName(app);
		PreferencesManager.setLookState(app, false);
	}

	/** PreferencesManager keeps its preferences in a static field: leave the flags as a fresh install has them. */
	@After
	public void tearDown() {
		PreferencesManager.setNotSaveLocationName(app);
		PreferencesManager.setLookState(app, false);
	}

	private Intent next() {
		// The next activity is started only after asynchronous work, so the helper polls for it
		// before taking it.
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void firstLaunchSavesTheServersRegionNamesAndOpensTheGuide() {
		StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
		// tv_text shows while region names still need loading; the later-launch test sees it GONE.
		assertEquals(View.VISIBLE, start.findViewById(R.id.tv_text).getVisibility());

		assertEquals(GuidanceAct.class.getName(), next().getComponent().getClassName());
		assertTrue(start.isFinishing());
		assertTrue(PreferencesManager.isSaveLocationName(app));
		// Districts are read by their parent id, then the plates of the first district by that
		// district's id, so both levels of the download are checked.
		List<LocationNames> districts = FinalDb.create(app).findAllByWhere(LocationNames.class, "parentid = 440300");
		assertFalse(districts.isEmpty());
		List<LocationNames> plates = FinalDb.create(app).findAllByWhere(LocationNames.class,
				"parentid = " + districts.get(0).getId());
		assertFalse(plates.isEmpty());
	}

	@Test
	public void aFirstLaunchWithoutTheServerToastsAndOpensTheGuide() {
		// the app's requests go through a proxy that refuses them: the server cannot be reached
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try {
			StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
			assertTrue(idleUntil(() -> "加载数据失败".equals(ShadowToast.getTextOfLatestToast())));
			assertEquals(GuidanceAct.class.getName(), next().getComponent().getClassName());
			assertTrue(start.isFinishing());
			assertFalse(PreferencesManager.isSaveLocationName(app));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void laterLaunchesOpenTheMainScreenAfterTheSplashOrTheGuideWhileUnseen() {
		// With names marked saved, the splash skips the download and hides tv_text, but the guide
		// still opens while it is unseen.
		PreferencesManager.setSaveLocationName(app);
		StartAct start = Robolectric.buildActivity(StartAct.class).setup().get();
		assertEquals(View.GONE, start.findViewById(R.id.tv_text).getVisibility());
		assertEquals(GuidanceAct.class.getName(), next().getComponent().getClassName());
		assertTrue(start.isFinishing());

		PreferencesManager.setLookState(app, true);
		start = Robolectric.buildActivity(StartAct.class).setup().get();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(start.isFinishing());
	}

	@Test
	public void theGuidesLastButtonMarksItSeenAndOpensTheMainScreen() {
		GuidanceAct guide = Robolectric.buildActivity(GuidanceAct.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		// The guide has three pages.
		assertEquals(3, pager.getAdapter().getCount());
		// The pager moves one page at a time to the last page, and settle lets the indicator
		// update so the third dot shows the current-page drawable.
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(2, false);
		settle();
		assertEquals(R.drawable.ic_viewpager_now,
				shadowOf(((ImageView) guide.findViewById(R.id.imgv_point03)).getDrawable()).getCreatedFromResId());

		guide.findViewById(R.id.btn_start).performClick();
		// btn_start stores the seen flag before it opens the main screen.
		assertTrue(PreferencesManager.getLookState(app));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
