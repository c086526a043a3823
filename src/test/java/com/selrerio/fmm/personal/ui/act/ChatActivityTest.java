package com.selrerio.fmm.personal.ui.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elrario.lib.utils.HString;
import com.google.gson.Gson;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.entity.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 24 and 28: the one-to-one chat with the extras its callers pass, over the Easemob stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	static final EMCallBack NONE = new EMCallBack() {
		public void onSuccess() {
		}

		public void onError(int code, String message) {
		}

		public void onProgress(int progress, String status) {
		}
	};

	@Test
	public void prefilledTextIsSentToTheAgentAndHisReplyShows() throws Exception {
		SPUserInfo.set(RuntimeEnvironment.getApplication(), new Gson().fromJson(TeamMessageTest.USER, MemberInfo.class));
		EMChatManager.getInstance().login(HString.md5("10001"), HString.md5("EASEMOB_PASSWORD"), NONE);
		String agent = HString.md5("9001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", agent)
				.putExtra("username", "李经理").putExtra("headimg", "http://app.example/files/agent.png")
				.putExtra("content", "关于香蜜花园 三房南向");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("李经理", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("关于香蜜花园 三房南向", chat.metContent.getText().toString());

		chat.mbtSend.performClick();
		assertEquals("", chat.metContent.getText().toString());
		assertEquals(1, chat.mlvMessage.getAdapter().getCount());
		assertEquals("关于香蜜花园 三房南向", row(chat, 0));
		EMMessage sent = EMChatManager.getInstance().getConversation(agent).getLastMessage();
		assertEquals("李经理", sent.getStringAttribute("to_nickname", ""));
		assertEquals("张三", sent.getStringAttribute("from_nickname", ""));

		EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		reply.addBody(new TextMessageBody("您好，随时可以看房"));
		reply.setFrom(agent);
		EMChatManager.getInstance().receiveMessage(reply);
		for (int i = 0; i < 50 && chat.mlvMessage.getAdapter().getCount() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("您好，随时可以看房", row(chat, 1));
		assertEquals(0, EMChatManager.getInstance().getConversation(agent).getUnreadMsgCount());
	}

	static String row(ChatActivity chat, int i) {
		return ((TextView) chat.mlvMessage.getAdapter().getView(i, null, chat.mlvMessage).findViewById(R.id.tv_chatcontent))
				.getText().toString();
	}
}
