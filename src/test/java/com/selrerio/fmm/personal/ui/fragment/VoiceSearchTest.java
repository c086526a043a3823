/*
 * Exercises the hold-to-talk button of VoiceSearch in a bare host: touch sends down and up events
 * to btn_option. The recognised text is the one the test puts in the system property
 * stub.iflytek.text. With text, the fragment shows it, and the host finishes with RESULT_OK and a
 * ConditionSearchEntity under "data". A release right after pressing gives the too-short message,
 * and a long press with no text gives the no-speech message without finishing the host. The
 * property is cleared after each test, so a later test starts with no recognised text.
 */
package com.selrerio.fmm.personal.ui.fragment;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.settle;
import static com.selrerio.fmm.personal.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Voice search (920), a fragment that a host (here the test) attaches. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

	@Before
	public void startServer() {
		TestServer.start();
	}

	@After
	public void clearVoice() {
		System.clearProperty("stub.iflytek.text");
	}

	@Test
	public void heldSpeechBecomesASearchCondition() throws Exception {
		System.setProperty("stub.iflytek.text", "香蜜花园三室");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		VoiceSearch f = attach(host, new VoiceSearch());
		touch(f.btn_option, MotionEvent.ACTION_DOWN, 10);
		assertEquals("向上滑动\n取消发送", f.tv_voice_status.getText().toString());
		// The hold lasts 600 ms of real time; releasing at once, as the next test does first,
		// gives "说话时间太短！".
		Thread.sleep(600);
		touch(f.btn_option, MotionEvent.ACTION_UP, 10);
		idleUntil(() -> host.isFinishing());
		assertEquals("香蜜花园三室", f.tv_msg.getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		ConditionSearchEntity entity = (ConditionSearchEntity) shadowOf(host).getResultIntent().getSerializableExtra("data");
		// The location id and room count are those the test server derives from the recognised
		// text.
		assertEquals(4403041, entity.getLocationId());
		assertEquals(3, entity.getRoomcount());
	}

	@Test
	public void tooShortOrSilentPressSearchesNothing() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		VoiceSearch f = attach(host, new VoiceSearch());
		touch(f.btn_option, MotionEvent.ACTION_DOWN, 10);
		touch(f.btn_option, MotionEvent.ACTION_UP, 10);
		settle();
		assertEquals("说话时间太短！", f.tv_msg.getText().toString());

		touch(f.btn_option, MotionEvent.ACTION_DOWN, 10);
		Thread.sleep(600);
		touch(f.btn_option, MotionEvent.ACTION_UP, 10);
		// No text property is set in this test, so a long enough press ends in the no-speech
		// message.
		idleUntil(() -> "您没有说话哦！".equals(f.tv_msg.getText().toString()));
		assertEquals("您没有说话哦！", f.tv_msg.getText().toString());
		assertEquals(false, host.isFinishing());
	}

	@Test
	public void leavingWhileTheTextIsParsedLeavesTheHostAsItIs() throws Exception {
		System.setProperty("stub.iflytek.text", "香蜜花园三室");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		VoiceSearch f = attach(host, new VoiceSearch());
		touch(f.btn_option, MotionEvent.ACTION_DOWN, 10);
		Thread.sleep(600);
		touch(f.btn_option, MotionEvent.ACTION_UP, 10);
		// one task at a time until the parse request is sent, so its answer comes after the fragment is gone
		for (int i = 0; i < 10 && f.imgv_loading.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(View.VISIBLE, f.imgv_loading.getVisibility());
		// The fragment is removed while the answer is pending. The text still arrives, but the
		// host must not be finished afterwards.
		host.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
		assertTrue(idleUntil(() -> "香蜜花园三室".equals(f.tv_msg.getText().toString())));
		assertFalse(host.isFinishing());
	}

	/**
	 * commitNow adds the fragment synchronously, so its views exist when it is returned.
	 */
	static <T extends Fragment> T attach(FragmentActivity host, T f) {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}
}
