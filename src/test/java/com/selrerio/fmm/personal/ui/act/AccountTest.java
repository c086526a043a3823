/*
 * Drives the account screens under Robolectric against the server started by TestServer: LoginAct,
 * RegisterAct in register and forget-password modes, UserDetailsInfoAct and the Me fragment of
 * MainActivity. Each screen is built from the intent the previous one started for a result, and
 * results are passed back by hand with receiveResult, so every hop of the real flow is replayed
 * step by step. Server replies arrive asynchronously, so outcomes are awaited with idleUntil on a
 * toast, a finishing activity or a view becoming visible. Helpers at the end create accounts and
 * check passwords through direct ParamsUtil requests sent with api, without going through the UI.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.api;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.newPhone;
import static com.selrerio.fmm.personal.Screens.openMain;
import static com.selrerio.fmm.personal.Screens.openMe;
import static com.selrerio.fmm.personal.Screens.pickSelect;
import static com.selrerio.fmm.personal.Screens.settle;
import static com.selrerio.fmm.personal.Screens.smsCode;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.elrario.lib.utils.HString;
import com.elrario.lib.utils.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.lib.act.SelectPhotoActivity;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.SPMember;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.entity.MemberInfo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account: log in, register / reset, profile, avatar, password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	Application app;

	/**
	 * Runs before each test: it makes sure the server is up and logs the chat client out. Without
	 * the logout, a chat user left by an earlier test would break the assertions on
	 * getCurrentUser.
	 */
	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		EMChatManager.getInstance().logout();
	}

	@Test
	public void logInFromMeWithPhoneAndPassword() throws Exception {
		// Before login, Me's user label reads 未登录, and clicking its header opens LoginAct for a
		// result.
		MainActivity main = openMe(openMain());
		assertEquals("未登录", meText(main));
		IntentForResult login = openFromMe(main);
		LoginAct act = Robolectric.buildActivity(LoginAct.class, login.intent).setup().get();
		// 13800000000 with password 123456 is an account the server already holds, with id 10001
		// and nickname 张三, as the checks below expect.
		type(act.findViewById(R.id.et_act_memberlogin_inputnumber), "13800000000");
		type(act.findViewById(R.id.et_act_memberlogin_inputyzm), "123456");
		act.findViewById(R.id.bt_act_memberlogin_load).performClick();
		// idleUntil returns whether the condition became true, so a login that never finishes
		// fails here.
		assertTrue(idleUntil(act::isFinishing));

		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("张三", MainApplication.user.getNickname());
		assertEquals("10001", SPUserInfo.get(app).getId());
		assertEquals(1, SPMember.getType(app));
		// After login, the chat account is the MD5 of the member id, not the phone number.
		assertEquals(HString.md5("10001"), EMChatManager.getInstance().getCurrentUser());
		// LoginAct starts a fresh MainActivity. The old one finishes once it receives the login
		// result, and the fresh one is built from that intent to show the nickname.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		shadowOf(main).receiveResult(login.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		assertTrue(main.isFinishing());
		assertEquals("张三", meText(openMe(Robolectric.buildActivity(MainActivity.class, next).setup().get())));
	}

	@Test
	public void registerThenResetForgottenPassword() throws Exception {
		// newPhone supplies a number the server does not yet know, so registering it does not
		// collide with the existing 13800000000 account.
		String phone = newPhone();
		LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		login.findViewById(R.id.bt_act_memberlogin_goto_register).performClick();
		IntentForResult reg = shadowOf(login).getNextStartedActivityForResult();
		// Extra "type" 0 opens RegisterAct in register mode, and FORGET_PASSWORD switches it to
		// the reset form.
		assertEquals(0, reg.intent.getIntExtra("type", -1));

		RegisterAct act = fillRegister(reg.intent, phone, "abc123");
		act.findViewById(R.id.bt_act_memberlogin_register).performClick();
		assertTrue(idleUntil(act::isFinishing));
		// RegisterAct finishes with result code 1. When LoginAct receives that code it finishes
		// with RESULT_OK.
		assertEquals(1, shadowOf(act).getResultCode());
		assertEquals(phone, MainApplication.user.getMobile());
		shadowOf(login).receiveResult(reg.intent, 1, new Intent());
		assertTrue(idleUntil(login::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// Clearing the stored user logs the device out, so the second LoginAct starts as a guest
		// for the forgotten-password path.
		SPUserInfo.set(app, null);
		login = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		login.findViewById(R.id.bt_act_memberlogin_forget_password).performClick();
		Intent forget = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegisterAct.FORGET_PASSWORD, forget.getIntExtra("type", -1));
		act = fillRegister(forget, phone, "xyz789");
		assertEquals("忘记密码", text(act.findViewById(R.id.tv_act_membe_register_title)));
		act.findViewById(R.id.bt_act_memberlogin_register).performClick();
		assertTrue(idleUntil(act::isFinishing));
		assertEquals("修改成功，将返回登陆界面", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, MainApplication.user.getMobile());
		// Code 100 from the server's login check proves that the reset password xyz789 is now the
		// one in force.
		assertEquals(100, login(phone, "xyz789"));
	}

	/**
	 * The save button stays invisible until a field gains focus. The test then edits four fields,
	 * saves, and reopens the profile to read them back.
	 */
	@Test
	public void editProfile() throws Exception {
		MemberInfo user = newLoggedInUser("111111");
		UserDetailsInfoAct act = openProfile();
		assertEquals(user.getMobile(), text(act.findViewById(R.id.et_account)));
		assertEquals(View.INVISIBLE, act.findViewById(R.id.tv_save).getVisibility());

		act.findViewById(R.id.et_nickname).requestFocus();
		settle();
		assertEquals(View.VISIBLE, act.findViewById(R.id.tv_save).getVisibility());
		type(act.findViewById(R.id.et_nickname), "李四");
		// Choice index 1 of the sex selector reads back as 女 after reopening.
		pickSelect(act.findViewById(R.id.sv_act_xiaomei_user_info_sex), 1);
		type(act.findViewById(R.id.et_act_xiaomei_user_edit_info_email), "lisi@example.com");
		type(act.findViewById(R.id.et_act_xiaomei_user_edit_info_address), "南山区科技园");
		act.findViewById(R.id.tv_save).performClick();
		assertTrue(idleUntil(act::isFinishing));

		act = openProfile();
		assertEquals("李四", text(act.findViewById(R.id.et_nickname)));
		assertEquals("女", text(act.findViewById(R.id.sv_act_xiaomei_user_info_sex)));
		assertEquals("lisi@example.com", text(act.findViewById(R.id.et_act_xiaomei_user_edit_info_email)));
		assertEquals("南山区科技园", text(act.findViewById(R.id.et_act_xiaomei_user_edit_info_address)));
	}

	/**
	 * Replaces the avatar through SelectPhotoActivity and the camera. The profile activity asks
	 * for the photo with request code 2. The camera and crop steps each get a 16 px PNG written to
	 * their EXTRA_OUTPUT path before the result is delivered. After the upload, the save button
	 * appears, saving stores an http head URL, and Me reloads the 16 px image.
	 */
	@Test
	public void changeAvatarWithTheCameraShowsInMe() throws Exception {
		MainActivity main = openMain();
		newLoggedInUser("111111");
		IntentForResult profile = openFromMe(openMe(main));
		UserDetailsInfoAct act = Robolectric.buildActivity(UserDetailsInfoAct.class, profile.intent).setup().get();
		act.findViewById(R.id.imgv_photo).performClick();
		IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(2, pick.requestCode);

		SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, pick.intent).setup().get();
		select.findViewById(R.id.bt_photograph).performClick();
		IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// writePng must run before receiveResult, because the activity reads the file at
		// EXTRA_OUTPUT when the result arrives.
		writePng(camera.intent);
		shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(select).getNextStartedActivityForResult();
		writePng(crop.intent);
		shadowOf(select).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertTrue(select.isFinishing());

		shadowOf(act).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertTrue(idleUntil(() -> act.findViewById(R.id.tv_save).getVisibility() == View.VISIBLE));
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		act.findViewById(R.id.tv_save).performClick();
		assertTrue(idleUntil(act::isFinishing));
		String url = MainApplication.user.getHeadUrl();
		assertTrue(url, url.startsWith("http://"));
		shadowOf(main).receiveResult(profile.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		ImageView head = (ImageView) main.me.getView().findViewById(R.id.iv_act_xiaomei_info_login);
		// the uploaded 16 px photo, not the 64 px default head
		assertTrue(idleUntil(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 16));
	}

	/**
	 * Accepting the correct old password replaces the first dialog with a second one for the new
	 * password. After the success toast, the server accepts 222222 and rejects 111111.
	 */
	@Test
	public void changePassword() throws Exception {
		MemberInfo user = newLoggedInUser("111111");
		UserDetailsInfoAct act = openProfile();
		act.findViewById(R.id.btn_update_pwd).performClick();
		Dialog old = ShadowDialog.getLatestDialog();
		type(old.findViewById(R.id.et_dialog_input_old_password), "111111");
		old.findViewById(R.id.bt_dialog_old_password_ok).performClick();
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input_new_password) != null));
		Dialog fresh = ShadowDialog.getLatestDialog();
		assertTrue(fresh.isShowing() && !old.isShowing());
		type(fresh.findViewById(R.id.et_dialog_input_new_password), "222222");
		type(fresh.findViewById(R.id.et_dialog_input_new_password_agin), "222222");
		fresh.findViewById(R.id.bt_dialog_new_password_ok).performClick();
		assertTrue(idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(100, login(user.getMobile(), "222222"));
		assertTrue(login(user.getMobile(), "111111") != 100);
	}

	/**
	 * Logs into chat as well, so the test can see the logout clear the chat user. The exit dialog
	 * finishes the profile with EXIT_LOGIN and clears the in-memory user, the stored user and the
	 * chat user. Me then shows the not-logged-in label again.
	 */
	@Test
	public void logOutFromMe() throws Exception {
		MainActivity main = openMain();
		MemberInfo user = newLoggedInUser("111111");
		EMChatManager.getInstance().login(HString.md5(MainApplication.user.getId()), HString.md5("EASEMOB_PASSWORD"), new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String msg) {}
			public void onProgress(int progress, String status) {}
		});
		// For this freshly registered account, Me's label shows the mobile number.
		assertEquals(user.getMobile(), meText(openMe(main)));
		IntentForResult profile = openFromMe(main);
		UserDetailsInfoAct act = Robolectric.buildActivity(UserDetailsInfoAct.class, profile.intent).setup().get();
		act.findViewById(R.id.btn_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.bt_dialog_exit_login).performClick();

		assertTrue(act.isFinishing());
		assertEquals(UserDetailsInfoAct.EXIT_LOGIN, shadowOf(act).getResultCode());
		assertNull(MainApplication.user);
		assertNull(SPUserInfo.get(app));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		shadowOf(main).receiveResult(profile.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
		assertEquals("未登录", meText(main));
	}

	/**
	 * The label itself, not only the header, opens LoginAct. If nothing was started, the
	 * comparison against null reports a mismatch instead of throwing a NullPointerException.
	 */
	@Test
	public void theNotLoggedInLabelInMeOpensLogin() {
		MainActivity main = openMe(openMain());
		main.me.getView().findViewById(R.id.tv_user_info).performClick();
		IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginAct.class.getName(), login == null ? null : login.intent.getComponent().getClassName());
	}

	/**
	 * With no field edited, back finishes the profile immediately.
	 */
	@Test
	public void backLeavesTheProfileWhenNothingWasEdited() throws Exception {
		newLoggedInUser("111111");
		UserDetailsInfoAct act = openProfile();
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}

	// ------------------------------------------------------------------ rules and error paths

	@Test
	public void loginRefusesEmptyFieldsAndShowsTheServersRefusal() throws Exception {
		// The checks run in order. An empty phone is refused first and then an empty password,
		// both locally with an immediate toast. Then a wrong password is sent to the server, whose
		// refusal toast must appear while the activity stays open and no user is set.
		SPUserInfo.set(app, null);
		LoginAct act = Robolectric.buildActivity(LoginAct.class, new Intent(app, LoginAct.class)).setup().get();
		act.findViewById(R.id.bt_act_memberlogin_load).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(act.findViewById(R.id.et_act_memberlogin_inputnumber), "13800000000");
		act.findViewById(R.id.bt_act_memberlogin_load).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(act.findViewById(R.id.et_act_memberlogin_inputyzm), "wrong");
		act.findViewById(R.id.bt_act_memberlogin_load).performClick();
		assertTrue(idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!act.isFinishing());
		assertNull(MainApplication.user);
	}

	@Test
	public void registerChecksPhonePasswordsAndSmsCodeAndShowsTheServersRefusal() throws Exception {
		// A five-digit phone and mismatched passwords are refused locally, with an immediate
		// toast. A mismatch also empties the password field. A wrong SMS code is likewise refused
		// without waiting for the server. A correct code for an already registered phone reaches
		// the server, and its refusal keeps the activity open.
		Intent intent = new Intent(app, RegisterAct.class).putExtra("type", 0);
		RegisterAct act = Robolectric.buildActivity(RegisterAct.class, intent).setup().get();
		type(act.findViewById(R.id.et_phone), "12345");
		act.findViewById(R.id.bt_act_memberlogin_register).performClick();
		assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

		type(act.findViewById(R.id.et_phone), "13800000000");
		type(act.findViewById(R.id.et_password), "abc123");
		type(act.findViewById(R.id.et_password_again), "abc124");
		act.findViewById(R.id.bt_act_memberlogin_register).performClick();
		assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(act.findViewById(R.id.et_password)));

		// fillRegister builds a new RegisterAct, so the wrong code typed next replaces the valid
		// code it entered.
		act = fillRegister(intent, "13800000000", "abc123");
		type(act.findViewById(R.id.et_code), "000000x");
		act.findViewById(R.id.bt_act_memberlogin_register).performClick();
		assertEquals("验证码不对，请重新输入", ShadowToast.getTextOfLatestToast());

		type(act.findViewById(R.id.et_code), smsCode("13800000000"));
		act.findViewById(R.id.bt_act_memberlogin_register).performClick();
		assertTrue(idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(!act.isFinishing());
	}

	@Test
	public void profileRefusesABadEmailAndWrongPasswordsShowTheirMessages() throws Exception {
		newLoggedInUser("111111");
		UserDetailsInfoAct act = openProfile();
		act.findViewById(R.id.et_act_xiaomei_user_edit_info_email).requestFocus();
		type(act.findViewById(R.id.et_act_xiaomei_user_edit_info_email), "not-an-email");
		act.findViewById(R.id.tv_save).performClick();
		assertEquals("邮箱格式错误，请重新填写或者清空", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(act.findViewById(R.id.et_act_xiaomei_user_edit_info_email)));
		assertTrue(!act.isFinishing());

		act = openProfile();
		act.findViewById(R.id.btn_update_pwd).performClick();
		Dialog old = ShadowDialog.getLatestDialog();
		type(old.findViewById(R.id.et_dialog_input_old_password), "999999");
		old.findViewById(R.id.bt_dialog_old_password_ok).performClick();
		TextView error = (TextView) old.findViewById(R.id.tv_dialog_old_password_error);
		assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE));
		assertEquals("原密码错误", error.getText().toString());
		assertTrue(old.isShowing());
	}

	/**
	 * Reads the user label of the Me fragment, which shows 未登录, a mobile number or a nickname
	 * depending on who is logged in.
	 */
	static String meText(MainActivity main) {
		return text(main.me.getView().findViewById(R.id.tv_user_info));
	}

	/** Me's header clicked: the login screen, or the profile when logged in, opened for a result. */
	static IntentForResult openFromMe(MainActivity main) {
		main.me.getView().findViewById(R.id.relay_top).performClick();
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/**
	 * Opens the profile directly with an explicit intent instead of going through Me, for tests
	 * that do not check the result handed back.
	 */
	UserDetailsInfoAct openProfile() {
		return Robolectric.buildActivity(UserDetailsInfoAct.class, new Intent(app, UserDetailsInfoAct.class)).setup().get();
	}

	/**
	 * Fills the form and requests a code, waits for the code-sent toast, then types the code the
	 * server issued for that phone. The code has to be requested before smsCode can return it.
	 */
	RegisterAct fillRegister(Intent intent, String phone, String password) {
		RegisterAct act = Robolectric.buildActivity(RegisterAct.class, intent).setup().get();
		type(act.findViewById(R.id.et_phone), phone);
		type(act.findViewById(R.id.et_password), password);
		type(act.findViewById(R.id.et_password_again), password);
		act.findViewById(R.id.tv_getcode).performClick();
		assertTrue(idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		type(act.findViewById(R.id.et_code), smsCode(phone));
		return act;
	}

	/** A new account registered by phone (401), logged in on the device as LoginAct leaves it. */
	MemberInfo newLoggedInUser(String password) {
		// Registers through a direct API call rather than the UI. The member in "result" is then
		// stored with member type 1, which is how LoginAct leaves a logged-in device.
		JsonObject r = api(new ParamsUtil(app, "").registerMember(newPhone(), MD5.md5(password)));
		MemberInfo user = new Gson().fromJson(r.get("result"), MemberInfo.class);
		SPUserInfo.set(app, user);
		SPMember.setType(app, 1);
		return user;
	}

	/** The server's answer code (400) to a login with this phone and password. */
	int login(String phone, String password) {
		// Sends the MD5 of the password, as the app's own requests do. The tests treat code 100 as
		// an accepted login.
		return api(new ParamsUtil(app, "").memberLogin(phone, MD5.md5(password), 1, phone, "", "")).get("code").getAsInt();
	}

	/**
	 * Writes a 16×16 RGB PNG at the path of the intent's EXTRA_OUTPUT Uri, creating parent
	 * directories first. This is the image whose 16 px width the avatar test looks for.
	 */
	static void writePng(Intent intent) throws Exception {
		File f = new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", f);
	}
}
