package com.selrerio.fmm.personal.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 59: voice search (920), a fragment that a host (here the test) attaches. */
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
		touch(f.btn_option, MotionEvent.ACTION_DOWN);
		assertEquals("向上滑动\n取消发送", f.tv_voice_status.getText().toString());
		Thread.sleep(600);
		touch(f.btn_option, MotionEvent.ACTION_UP);
		waitFor(() -> host.isFinishing());
		assertEquals("香蜜花园三室", f.tv_msg.getText().toString());
		assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
		ConditionSearchEntity entity = (ConditionSearchEntity) shadowOf(host).getResultIntent().getSerializableExtra("data");
		assertEquals(4403041, entity.getLocationId());
		assertEquals(3, entity.getRoomcount());
	}

	@Test
	public void tooShortOrSilentPressSearchesNothing() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		VoiceSearch f = attach(host, new VoiceSearch());
		touch(f.btn_option, MotionEvent.ACTION_DOWN);
		touch(f.btn_option, MotionEvent.ACTION_UP);
		waitFor(() -> false);
		assertEquals("说话时间太短！", f.tv_msg.getText().toString());

		touch(f.btn_option, MotionEvent.ACTION_DOWN);
		Thread.sleep(600);
		touch(f.btn_option, MotionEvent.ACTION_UP);
		waitFor(() -> "您没有说话哦！".equals(f.tv_msg.getText().toString()));
		assertEquals("您没有说话哦！", f.tv_msg.getText().toString());
		assertEquals(false, host.isFinishing());
	}

	static <T extends Fragment> T attach(FragmentActivity host, T f) {
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return f;
	}

	static void touch(View v, int action) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
