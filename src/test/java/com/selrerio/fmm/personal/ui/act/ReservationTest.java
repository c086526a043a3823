/*
 * Covers the screen for booking a viewing and the list of booked viewings. Each test starts the
 * test server and clears MainApplication.user, so it begins logged out. open builds the booking
 * screen for house 1001, pickDate accepts the date dialog's default, and submit presses the submit
 * button. The tests combine these with login and SMS helpers to reach field errors, a server
 * refusal, a successful booking, and the list row with its call, chat and detail actions.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.smsCode;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.texts;
import static com.selrerio.fmm.personal.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elrario.lib.utils.HString;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking a viewing of a house (482) and the list of my viewings (484). */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

	/**
	 * The static user would otherwise carry a login from an earlier test in the same JVM.
	 */
	@Before
	public void setUp() {
		TestServer.start();
		MainApplication.user = null;
	}

	/** The booking screen as a host opens it for house 1001. */
	private static ReservationAct open() {
		// setup drives the activity through create, start and resume, so its views exist before
		// the test touches them.
		return Robolectric.buildActivity(ReservationAct.class, new Intent().putExtra("houseId", 1001)).setup().get();
	}

	private static void pickDate(ReservationAct act) {
		act.findViewById(R.id.tv_date).performClick();
		// The dialog is saved without changing its selection, and the chosen value ends with 全天.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
	}

	private static void submit(ReservationAct act) {
		act.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void bookingSignedOutNeedsTheSmsCodeAndSignsIn() {
		ReservationAct act = open();
		pickDate(act);
		assertTrue(text(act.findViewById(R.id.tv_date)).endsWith("全天"));
		type(act.findViewById(R.id.et_name), "李四");
		type(act.findViewById(R.id.et_phone), "13700000001");
		act.findViewById(R.id.btn_getcode).performClick();
		assertTrue(idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		type(act.findViewById(R.id.et_check_code), smsCode("13700000001"));
		submit(act);
		// Submitting with a valid code signs the user in, so the test waits for
		// MainApplication.user before it reads the success screen.
		assertTrue(idleUntil(() -> MainApplication.user != null));
		assertEquals("13700000001", MainApplication.user.getMobile());
		ReservationSuccess done = next(ReservationSuccess.class);
		assertTrue(texts(done).contains("预约成功"));
	}

	@Test
	public void wrongInputIsRefusedWithItsMessage() {
		ReservationAct act = open();
		// Each earlier field is corrected before the next submit, so every error lands on the
		// field under test.
		type(act.findViewById(R.id.et_name), "李");
		submit(act);
		assertEquals("请输入正确的姓名！", ((EditText) act.findViewById(R.id.et_name)).getError().toString());
		type(act.findViewById(R.id.et_name), "李四");
		type(act.findViewById(R.id.et_phone), "1370000");
		submit(act);
		assertEquals("请输入正确的手机号码！", ((EditText) act.findViewById(R.id.et_phone)).getError().toString());
		type(act.findViewById(R.id.et_phone), "13700000002");
		type(act.findViewById(R.id.et_check_code), "000000");
		submit(act);
		assertEquals("请输入正常的验证码！", ((EditText) act.findViewById(R.id.et_check_code)).getError().toString());

		// signed in no code is asked for; with no date the server refuses and its message shows
		login();
		ReservationAct signedIn = open();
		// login() signs in a user whose number the screen prefills, and no code field is needed.
		assertEquals("13800000000", text(signedIn.findViewById(R.id.et_phone)));
		submit(signedIn);
		assertTrue(idleUntil(() -> "请选择看房时间".equals(ShadowToast.getTextOfLatestToast())));
		// A refused booking starts no activity.
		assertNull(shadowOf(signedIn).getNextStartedActivity());
	}

	@Test
	public void myViewingsListTheBookingWithCallChatAndDetail() {
		login();
		ReservationAct act = open();
		pickDate(act);
		submit(act);
		// A started activity shows that the booking went through before the list is opened.
		assertTrue(idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null));

		ReservationManageAct list = Robolectric.buildActivity(ReservationManageAct.class).setup().get();
		AdapterView<?> rows = (AdapterView<?>) list.findViewById(R.id.lv_content);
		assertTrue(idleUntil(() -> texts(rows).contains("香蜜花园3室")));
		String row = texts(rows);
		assertTrue(row, row.contains("福田区-香蜜湖") && row.contains("650万") && row.contains("李经理") && row.contains("明天"));

		rows.findViewById(R.id.tv_call).performClick();
		// The call button dials the agent's number through a tel: URI.
		assertEquals("tel:13900000001", shadowOf(list).getNextStartedActivity().getDataString());
		rows.findViewById(R.id.tv_chat).performClick();
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat partner is passed as the MD5 of the agent's user id 9001.
		assertEquals(HString.md5("9001"), chat.getStringExtra("userId"));

		int first = 1; // the list's header row comes first
		// Position and id 1 select the booking row instead of the header.
		rows.performItemClick(rows.getChildAt(first), first, first);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(HouseDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(1001, detail.getIntExtra("id", 0));
		assertEquals(0, detail.getIntExtra("sourceType", -1)); // a house for sale
	}
}
