/*
 * Checks the chat tab's conversation list after messages are delivered to the chat SDK through
 * arrive. The test logs in and waits until the SDK user is the MD5 of the user id. It then seeds
 * three conversations with different times plus one with no messages. Finally it opens the tab and
 * checks the order, opening a chat, the refusal to chat with oneself, and the team entry's time
 * after its result returns.
 */
package com.selrerio.fmm.personal.ui.fragment;

import static com.selrerio.fmm.personal.Screens.fragment;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elrario.lib.utils.HString;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.entity.TeamMessageEntity;
import com.selrerio.fmm.personal.ui.act.ChatActivity;
import com.selrerio.fmm.personal.ui.act.MainActivity;
import com.selrerio.fmm.personal.ui.act.TeamMessageAct;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The chat tab: conversations newest first, opening a chat, no chat with oneself, the team entry's time. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordTest {

	@Test
	public void conversationsNewestFirstOpenTheirChatButNotOneWithOneself() throws Exception {
		TestServer.start();
		login();
		MainActivity main = main();
		String me = HString.md5("10001");
		// Messages must not arrive before the SDK login finishes, or they would not belong to this
		// user.
		idleUntil(() -> me.equals(EMChatManager.getInstance().getCurrentUser()));
		arrive(HString.md5("9001"), "李经理", "上午好", 1000);
		arrive(HString.md5("9002"), "王经理", "房子还在", 2000);
		arrive(me, "张三", "备忘", 500);
		// A conversation with no messages is requested; only three rows show, so it is left out of
		// the list.
		EMChatManager.getInstance().getConversation("empty");

		main.findViewById(R.id.rb_chat).performClick();
		// Idling the main looper lets the fragment fill its list before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		ChatRecord chat = fragment(main, ChatRecord.class);
		ListView lv = (ListView) chat.getView().findViewById(R.id.listview);
		assertEquals(3, lv.getAdapter().getCount());
		// Newest first: 王经理 at time 2000 leads, 李经理 at 1000 follows, and the own conversation at
		// 500 is last at index 2.
		assertEquals("王经理", row(lv, 0, R.id.name));
		assertEquals(me, chat.adapter.getItem(2).getUserName());

		shadowOf(lv).performItemClick(0);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ChatActivity.class.getName(), open.intent.getComponent().getClassName());
		assertEquals(HString.md5("9002"), open.intent.getStringExtra("userId"));
		assertEquals("王经理", open.intent.getStringExtra("username"));

		// Clicking one's own conversation shows a toast and starts nothing.
		shadowOf(lv).performItemClick(2);
		assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

		chat.mviewTeam.performClick();
		assertEquals(TeamMessageAct.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// After a team message stamped now is saved, the result for request code 2 makes the
		// fragment reload the team entry's time, which shows as 刚刚.
		TeamMessageEntity latest = new TeamMessageEntity();
		latest.setUserid("10001");
		latest.setShowtime(System.currentTimeMillis());
		FinalDb.create(main).save(latest);
		chat.onActivityResult(2, Activity.RESULT_CANCELED, null);
		assertEquals("刚刚", chat.mtvTime.getText().toString());
	}

	/**
	 * Builds a received text message carrying the sender, a from_nickname attribute and a time,
	 * and hands it to the chat manager as an incoming message.
	 */
	static void arrive(String from, String nickname, String text, long time) {
		EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		m.addBody(new TextMessageBody(text));
		m.setFrom(from);
		m.setAttribute("from_nickname", nickname);
		m.setMsgTime(time);
		EMChatManager.getInstance().receiveMessage(m);
	}
}
