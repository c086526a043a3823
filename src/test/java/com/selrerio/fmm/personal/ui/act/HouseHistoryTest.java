package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.ui.act.HouseScreens.rows;
import static com.selrerio.fmm.personal.ui.act.HouseScreens.waitFor;
import static com.selrerio.fmm.personal.ui.act.HouseScreens.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 45-46: my favourites and my browsing history (201), and their paging. */
@RunWith(RobolectricTestRunner.class)
public class HouseHistoryTest {

	@Before
	public void setUp() {
		HouseScreens.start();
	}

	@After
	public void tearDown() {
		HouseScreens.freshPreferences();
	}

	/** As Me's rows open it: 我的收藏 (sourceType 1) or 我的浏览 (sourceType 2). */
	private static HouseHistoryAct open(int sourceType) {
		MainActivity main = HouseScreens.main();
		main.findViewById(R.id.rb_me).performClick();
		waitFor(() -> main.findViewById(R.id.lv_content) != null);
		HouseScreens.clickRow((ListView) main.findViewById(R.id.lv_content), sourceType == 1 ? "我的收藏" : "我的浏览");
		HouseHistoryAct act = HouseScreens.next(main, HouseHistoryAct.class);
		assertEquals(sourceType, act.getIntent().getIntExtra("sourceType", 0));
		return act;
	}

	/** Job 45: a house favourited on its detail is listed under 我的收藏 and its row opens the detail. */
	@Test
	public void favouriteIsListed() {
		HouseDetailAct detail = HouseDetailTest.open("1003", 1);
		if (!HouseDetailTest.collected(detail)) {
			detail.findViewById(R.id.ib_act_fang_source_info_title_collect).performClick();
			waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		HouseHistoryAct act = open(1);
		assertEquals("我的收藏", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		waitRows(lv, "海湾公寓 1室  45㎡");
		HouseScreens.clickRow(lv, "4500元/月");
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("1003", intent.getStringExtra("id"));
		assertEquals(1, intent.getIntExtra("sourceType", -1));
	}

	/** Job 46: a sale house viewed in detail is listed under 我的浏览记录 and opens as a sale. */
	@Test
	public void viewedHouseIsListed() {
		HouseDetailTest.open("1002", 0);
		HouseHistoryAct act = open(2);
		assertEquals("我的浏览记录", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
		ListView lv = (ListView) act.findViewById(R.id.lv_content);
		waitRows(lv, "560万");
		HouseScreens.clickRow(lv, "560万");
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("1002", intent.getStringExtra("id"));
		assertEquals(0, intent.getIntExtra("sourceType", -1));
	}

	/** Pages of 20: the first page shows 20 rows, the footer loads the next page and appends it. */
	@Test
	public void historyPagesByTwenty() {
		ParamsUtil params = new ParamsUtil(RuntimeEnvironment.getApplication(), "");
		final AtomicInteger answered = new AtomicInteger();
		for (int i = 0; i < 25; i++) {
			new FinalHttp().post("http://b2b.house-app.example/inte/AppInter.ashx", params.fangBuyDetail("1001"),
					new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							answered.incrementAndGet();
						}
					});
		}
		waitFor(() -> answered.get() == 25);

		HouseHistoryAct act = open(2);
		final ListView lv = (ListView) act.findViewById(R.id.lv_content);
		final int chrome = lv.getHeaderViewsCount() + lv.getFooterViewsCount();
		waitFor(() -> lv.getAdapter().getCount() - chrome == 20);
		View more = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)
				.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> lv.getAdapter().getCount() - chrome > 20);
		assertTrue(rows(lv).contains("650万"));
	}
}
