/*
 * Checks the chat path from a house detail. The detail's chat button must start the chat screen
 * with the agent's md5 id and a prefilled text. The chat screen must then send that text with both
 * nicknames attached, show a reply received from the agent and leave that conversation with no
 * unread messages.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.row;
import static com.selrerio.fmm.personal.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elrario.lib.utils.HString;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-to-one chat with the extras its callers pass, over the Easemob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/**
	 * Callback whose three methods do nothing, used where the login outcome is not checked.
	 */
	static final EMCallBack NONE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	@Test
	public void fromHouseDetailThePrefilledTextGoesToTheAgentAndHisReplyShows() throws Exception {
		login();
		// The chat manager is logged in under md5 ids before any screen opens, so sends go out
		// under this user.
		EMChatManager.getInstance().login(HString.md5("10001"), HString.md5("EASEMOB_PASSWORD"), NONE);
		// The agent's chat id is the md5 of the agent id, the form the detail is expected to pass
		// as userId.
		String agent = HString.md5("9001");
		TestServer.start();
		// HouseDetailTest.open waits until the agent's phone appears, so the chat button acts on a
		// loaded house.
		HouseDetailAct house = HouseDetailTest.open("1001", 0);
		house.findViewById(R.id.ib_act_fang_source_info_bottom_chat).performClick();
		Intent intent = shadowOf(house).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(agent, intent.getStringExtra("userId"));
		String prefilled = intent.getStringExtra("content");
		assertTrue(prefilled.startsWith("关于"));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("李经理", text(chat.findViewById(R.id.tv_title)));
		assertEquals(prefilled, chat.metContent.getText().toString());

		// Counting rows before sending lets the new rows be found by index even if the
		// conversation already had history.
		int before = chat.mlvMessage.getAdapter().getCount();
		chat.mbtSend.performClick();
		assertEquals("", chat.metContent.getText().toString());
		assertEquals(before + 1, chat.mlvMessage.getAdapter().getCount());
		// The row shows the trimmed text, so the prefilled text is trimmed for the comparison.
		assertEquals(prefilled.trim(), row(chat.mlvMessage, before, R.id.tv_chatcontent));
		EMMessage sent = EMChatManager.getInstance().getConversation(agent).getLastMessage();
		assertEquals("李经理", sent.getStringAttribute("to_nickname", ""));
		assertEquals("张三", sent.getStringAttribute("from_nickname", ""));

		EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		reply.addBody(new TextMessageBody("您好，随时可以看房"));
		reply.setFrom(agent);
		// receiveMessage hands the reply in from the agent's id. The list is polled for a second
		// new row at index before + 1, and with the chat open the conversation is expected to
		// count none unread.
		EMChatManager.getInstance().receiveMessage(reply);
		idleUntil(() -> chat.mlvMessage.getAdapter().getCount() >= before + 2);
		assertEquals("您好，随时可以看房", row(chat.mlvMessage, before + 1, R.id.tv_chatcontent));
		assertEquals(0, EMChatManager.getInstance().getConversation(agent).getUnreadMsgCount());
	}
}
