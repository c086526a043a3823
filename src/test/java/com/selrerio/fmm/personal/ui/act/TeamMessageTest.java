/*
 * Drives the team message screen, which loads a menu and a feed, sends typed and spoken messages,
 * and reacts to menu items and feed rows. The test reads the activity's fields directly and waits
 * on their sizes with idleUntil, because each step adds rows only after a server reply. The
 * recognised voice text is set through the stub.iflytek.text system property, which clearVoice
 * removes after each test.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.row;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.entity.TeamMessageEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The team menu (160, 163, links), the news feed (161) kept in FinalDb, text (162) and voice (900, 162). */
@RunWith(RobolectricTestRunner.class)
public class TeamMessageTest {

	@Before
	public void startServer() {
		TestServer.start();
	}

	@After
	public void clearVoice() {
		System.clearProperty("stub.iflytek.text");
	}

	@Test
	public void menuFeedTextAndVoiceGetTheTeamsReplies() throws Exception {
		login();
		TeamMessageAct act = Robolectric.buildActivity(TeamMessageAct.class).setup().get();
		// The screen is ready once the menu has four children and the feed holds three items.
		idleUntil(() -> act.mlayTeamOrder.getChildCount() == 4 && act.mMessageData.size() == 3);
		assertEquals("南山新盘开放", act.mMessageData.get(0).getTitle());

		act.metInputText.setText("香蜜花园有房吗");
		act.mbtSend.performClick();
		// Sending adds two rows: the user's text at index 3 and the team's reply at index 4, which
		// quotes it.
		idleUntil(() -> act.mMessageData.size() == 5);
		assertEquals("香蜜花园有房吗", row(act.mlvcontent, 3, R.id.tv_user_text_content));
		assertTrue(row(act.mlvcontent, 4, R.id.tv_team_message_text_content).startsWith("已收到您的留言“香蜜花园有房吗”"));

		// menu 资讯 (with children) -> 新盘 (action 1, request 163) adds that article
		act.mivShowTeamOrder.performClick();
		assertEquals(View.VISIBLE, act.mlayTeamOrder.getVisibility());
		assertEquals("资讯", text(act.mlayTeamOrder.getChildAt(1)));
		// Clicking 资讯, an item with children, opens a popup listing those children instead of
		// acting directly.
		act.mlayTeamOrder.getChildAt(1).performClick();
		TextView child = (TextView) ((ViewGroup) act.pop.getContentView()).getChildAt(0);
		assertEquals("新盘", child.getText().toString());
		child.performClick();
		idleUntil(() -> act.mMessageData.size() == 6);
		assertEquals("南山新盘开放", row(act.mlvcontent, 5, R.id.tv_title));
		// Row 5 is the added article, and clicking it passes the article id to NewsDetailAct as a
		// String.
		shadowOf(act.mlvcontent).performItemClick(5);
		Intent news = shadowOf(act).getNextStartedActivity();
		assertEquals(NewsDetailAct.class.getName(), news.getComponent().getClassName());
		assertEquals("1", news.getStringExtra("id"));

		// menu 计算器 is a link
		act.mlayTeamOrder.getChildAt(3).performClick();
		Intent calc = shadowOf(act).getNextStartedActivity();
		assertEquals(CalculatorWebViewAct.class.getName(), calc.getComponent().getClassName());
		assertEquals("http://calc.example/", calc.getStringExtra("url"));

		// voice: hold, speak, release -> upload (900) then 162 with the recognised text
		System.setProperty("stub.iflytek.text", "想租两房");
		// The menu is hidden and the input switched to voice before the hold-to-talk view is
		// pressed.
		act.mivHideTeamOrder.performClick();
		act.mivChangeInputType.performClick();
		assertEquals(View.VISIBLE, act.mtvInputVoice.getVisibility());
		touch(act.mtvInputVoice, MotionEvent.ACTION_DOWN, 10);
		// The 600 ms hold makes the press long enough to be recorded.
		Thread.sleep(600);
		touch(act.mtvInputVoice, MotionEvent.ACTION_UP, 10);
		// Voice adds two rows: item 6 of type 2 holding the uploaded .wav name, and the reply at
		// index 7 quoting the recognised text.
		idleUntil(() -> act.mMessageData.size() == 8);
		assertEquals(2, act.mMessageData.get(6).getType());
		assertTrue(act.mMessageData.get(6).getMsg().endsWith(".wav"));
		assertEquals("已收到您的留言“想租两房”，顾问稍后联系您。", row(act.mlvcontent, 7, R.id.tv_team_message_text_content));
	}

	@Test
	public void feedIsStoredOnceAndSendingLoggedOutOpensLogin() throws Exception {
		// Clearing the stored user leaves the screen logged out, so sending opens the login screen
		// instead of posting.
		SPUserInfo.set(RuntimeEnvironment.getApplication(), null);
		TeamMessageAct first = Robolectric.buildActivity(TeamMessageAct.class).setup().get();
		idleUntil(() -> first.mMessageData.size() == 3);
		// A second screen loads the same feed, and the database still holds three rows under
		// userid 'abc', so the feed was not stored twice.
		TeamMessageAct again = Robolectric.buildActivity(TeamMessageAct.class).setup().get();
		idleUntil(() -> again.mMessageData.size() == 3 && again.mlayTeamOrder.getChildCount() == 4);
		assertEquals(3, again.mfdb.findAllByWhere(TeamMessageEntity.class, " userid = 'abc'").size());

		again.metInputText.setText("你好");
		again.mbtSend.performClick();
		ShadowActivity.IntentForResult login = shadowOf(again).getNextStartedActivityForResult();
		assertEquals(LoginAct.class.getName(), login.intent.getComponent().getClassName());
		// The login screen is started for a result with request code 11, and the typed text stays
		// in the box.
		assertEquals(11, login.requestCode);
		assertEquals("你好", again.metInputText.getText().toString());
	}
}
