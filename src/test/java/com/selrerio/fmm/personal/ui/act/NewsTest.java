/*
 * Follows news from the main screen's news entry to the list, switches the list to another class
 * and opens an article from it. The opened article's title, time and body are checked before it is
 * shared and its list button is used to return to the list. A second test opens an article id the
 * server does not know and expects the server's message instead of content. Both tests rely on the
 * test server started before each one.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selrerio.fmm.lib.utils.ConfigUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News by class (100), the detail by id (100 with id), its list button and share. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void startServer() {
		// Every screen here loads from the server, so it must be up before any activity is built.
		TestServer.start();
	}

	@Test
	public void classTabOpensDetailThatSharesAndLeadsBackToTheList() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.tv_func_03).performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsAct.class.getName(), list.getComponent().getClassName());
		// Built from the intent the main screen started, so NewsAct receives the same extras as in
		// the app.
		NewsAct news = Robolectric.buildActivity(NewsAct.class, list).setup().get();
		ListView lv = (ListView) news.findViewById(R.id.listview);
		// The list fills asynchronously; the first row is only read once it has rows.
		idleUntil(() -> lv.getCount() > 0);
		assertEquals("南山新盘开放", row(lv, 0, R.id.tv_title));

		// The second class tab reloads the same ListView; the server gives it exactly one article.
		news.findViewById(R.id.rb_news2).performClick();
		idleUntil(() -> lv.getCount() > 0);
		assertEquals(1, lv.getCount());
		assertEquals("购房政策解读", row(lv, 0, R.id.tv_title));

		shadowOf(lv).performItemClick(0);
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailAct.class.getName(), intent.getComponent().getClassName());
		// Built from the intent the row click produced, so the detail screen gets the article's id
		// from it.
		NewsDetailAct detail = Robolectric.buildActivity(NewsDetailAct.class, intent).setup().get();
		// Detail fields are bound after the server replies, so the test waits for a non-empty
		// title before reading any of them.
		idleUntil(() -> detail.tv_title.getText().length() > 0);
		assertEquals("购房政策解读", detail.tv_title.getText().toString());
		assertEquals("2024-05-02", detail.tv_time.getText().toString());
		// The body is handed to the WebView with loadDataWithBaseURL; the check only looks for a
		// phrase inside that HTML.
		assertTrue(shadowOf(detail.wb_content).getLastLoadDataWithBaseURL().data.contains("首付比例调整为三成"));

		detail.findViewById(R.id.ib_option).performClick();
		// The share menu is a PopupWindow, found through the application's shadow rather than the
		// activity.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.tv_pop_share_weixinchat).performClick();
		idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// The shared text is the article title, one space, then the share URL built for article id
		// 2.
		assertEquals("购房政策解读 " + ConfigUtil.getShareNewsUrl("2"), detail.mController.getEntity().getShareContent());

		detail.findViewById(R.id.btn_option).performClick();
		// The list button on the detail screen leads back to NewsAct.
		assertEquals(NewsAct.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownArticleShowsTheServerMessage() throws Exception {
		// No article has this id on the server, so the request is refused with a message.
		Intent intent = new Intent().putExtra("id", "999");
		NewsDetailAct detail = Robolectric.buildActivity(NewsDetailAct.class, intent).setup().get();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
		// The title stays empty, showing that nothing from a failed request was bound.
		assertEquals("", detail.tv_title.getText().toString());
	}
}
