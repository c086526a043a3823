/*
 * Drives the want-to-buy and want-to-rent request screens through Robolectric, starting either
 * from the main screen's publish buttons or from intents built directly. It then checks what the
 * server stored by reading back the first row of the request list for the matching type. Each test
 * fills form widgets through the Screens helpers, waits on asynchronous work with idleUntil, and
 * reads the success message from the dialog that published() returns. speak turns a timed touch
 * sequence into a recording, and publishWantBuy posts a request straight to the API so that
 * viewing and editing start from a known record.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.answer;
import static com.selrerio.fmm.personal.Screens.api;
import static com.selrerio.fmm.personal.Screens.app;
import static com.selrerio.fmm.personal.Screens.fragment;
import static com.selrerio.fmm.personal.Screens.freshInstall;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.loginNew;
import static com.selrerio.fmm.personal.Screens.newPhone;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.ok;
import static com.selrerio.fmm.personal.Screens.open;
import static com.selrerio.fmm.personal.Screens.openMain;
import static com.selrerio.fmm.personal.Screens.params;
import static com.selrerio.fmm.personal.Screens.pickRegion;
import static com.selrerio.fmm.personal.Screens.pickSelect;
import static com.selrerio.fmm.personal.Screens.published;
import static com.selrerio.fmm.personal.Screens.settle;
import static com.selrerio.fmm.personal.Screens.smsCode;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.touch;
import static com.selrerio.fmm.personal.Screens.type;
import static com.selrerio.fmm.personal.Screens.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.fragment.WantBuyFragment;
import com.selrerio.fmm.personal.ui.fragment.WantHireFragment;

import net.tsz.afinal.http.AjaxParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Want-to-buy / want-to-rent requests, published, viewed and edited. */
@RunWith(RobolectricTestRunner.class)
public class PublishRequestTest {

	/** Leaves no user and no cached preference file to the next test. */
	@After
	public void tearDown() {
		// JUnit runs @After methods even when the test failed, so a login or saved preference from
		// a failing test still does not reach the next one.
		freshInstall();
	}

	/** Logged out, the publish overlay -> default tab 求购: region, price, rooms, fit, a voice note -> 452 with the file. */
	@Test
	public void wantToBuyWithAVoiceNote() throws Exception {
		// No user is logged in here, so the name, phone and SMS code fields are filled by hand
		// below; the logged-in test further down skips them.
		MainActivity main = openMain();
		main.findViewById(R.id.tv_pub_seccondhouse).performClick();
		PubSecondHouseAct pub = next(PubSecondHouseAct.class);
		WantBuyFragment f = fragment(pub, WantBuyFragment.class);
		assertTrue(f.isVisible());

		// pickRegion with indexes 0, 0 yields 香蜜湖, which must come back unchanged as the posted
		// plate at the end of the test.
		pickRegion(v(f, R.id.lsv_district), 0, 0);
		assertEquals("香蜜湖", text(v(f, R.id.lsv_district)));
		// Option index 4 of the price select shows 200-300万 and is posted as minprice 200 and
		// maxprice 300, as the final checks assert.
		pickSelect(v(f, R.id.sv_price), 4);
		assertEquals("200-300万", text(v(f, R.id.sv_price)));
		v(f, R.id.rb_roomcount_3).performClick();
		v(f, R.id.rb_fwjz).performClick();
		v(f, R.id.rb_isfive_yes).performClick();

		// A rise of 0 lifts the finger where it went down, so the recording is kept and the
		// playback row becomes visible.
		speak(f, 0);
		assertEquals(View.VISIBLE, v(f, R.id.view_play_voice).getVisibility());
		// The media player reports a 300 ms clip, so playback ends on its own and the play
		// button's tag can return from "1" to "0" within idleUntil.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		final View play = v(f, R.id.ib_play_voice);
		play.performClick();
		// The click must switch the tag to "1" at once, before the short clip completes.
		assertEquals("1", play.getTag());
		assertTrue(idleUntil(() -> "0".equals(play.getTag())));

		// The same fresh number is used for the SMS code request and to match the post that is
		// read back below.
		String phone = newPhone();
		type(v(f, R.id.et_name), "周女士");
		type(v(f, R.id.et_phone), phone);
		v(f, R.id.bt_get_yzm).performClick();
		// The code request is asynchronous; waiting for the toast makes sure smsCode(phone) has a
		// code for this number before it is typed.
		assertTrue(idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		type(v(f, R.id.et_code), smsCode(phone));
		v(f, R.id.btn_release).performClick();
		assertEquals("发布成功，经纪人将尽快与您联系", shadowOf(published()).getMessage().toString());

		// The first argument picks the list the post went to: 1 after a want-to-buy here, 2 after
		// a want-to-rent below. The new post is expected at index 0 of page 1.
		JsonObject post = api(params().qiuGouQiuZhuList(1, MainApplication.CITY_ID, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals(phone, post.get("ownerphone").getAsString());
		assertEquals("香蜜湖", post.get("plate").getAsString());
		assertEquals(3, post.get("roomcount").getAsInt());
		assertEquals(200, post.get("minprice").getAsInt());
		assertEquals(300, post.get("maxprice").getAsInt());
		// rb_fwjz is posted as fit 精装, and rb_isfive_yes is posted as isfiveyear "1".
		assertEquals("精装", post.get("fit").getAsString());
		assertEquals("1", post.get("isfiveyear").getAsString());
		// Only the extension of the uploaded voice file's name is fixed, so the check looks at its
		// suffix.
		assertTrue(post.get("audfile").getAsString().endsWith(".wav"));
	}

	/** Logged in, the publish overlay -> default tab 求租: region, rent, 整租 -> 453. */
	@Test
	public void wantToRentLoggedIn() throws Exception {
		// Logging in before the form opens lets it prefill the name, so this test types no name,
		// phone or code.
		MainActivity main = openMain();
		loginNew("吴先生");
		main.findViewById(R.id.tv_pub_renthouse).performClick();
		PubRentHouseAct pub = next(PubRentHouseAct.class);
		WantHireFragment f = fragment(pub, WantHireFragment.class);
		assertTrue(f.isVisible());
		assertEquals("吴先生", text(v(f, R.id.et_name)));

		// Region indexes 1, 0 and price option 3 come back as plate 蛇口 and a rent of 2000 to 3000.
		pickRegion(v(f, R.id.lsv_district), 1, 0);
		pickSelect(v(f, R.id.sv_price), 3);
		v(f, R.id.rb_roomcount_2).performClick();
		// rb_hiromzz is posted as hiremethod 整租.
		v(f, R.id.rb_hiromzz).performClick();
		v(f, R.id.btn_release).performClick();
		assertEquals("发布成功，经纪人将尽快与您联系", shadowOf(published()).getMessage().toString());

		JsonObject post = api(params().qiuGouQiuZhuList(2, MainApplication.CITY_ID, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("蛇口", post.get("plate").getAsString());
		assertEquals("整租", post.get("hiremethod").getAsString());
		assertEquals(2000, post.get("minprice").getAsInt());
		assertEquals(3000, post.get("maxprice").getAsInt());
		assertEquals(2, post.get("roomcount").getAsInt());

		// The detail screen loads the post by the id passed as a String extra. Its fields fill
		// asynchronously, so the test waits on tv_zffs before it reads the price.
		QiuZhuInfoAct info = open(new Intent(app(), QiuZhuInfoAct.class).putExtra("id", post.get("id").getAsString()));
		assertTrue(idleUntil(() -> "整租".equals(text(info.findViewById(R.id.tv_zffs)))));
		// The price line joins minprice and maxprice with a hyphen and appends the monthly unit.
		assertEquals("2000-3000 元/月", text(info.findViewById(R.id.tv_price)));
	}

	/** My want-to-buy request (454) with its agent and voice note; 编辑 -> the form filled -> 455; the screen reloads. */
	@Test
	public void viewAndEditMyRequest() throws Exception {
		openMain();
		loginNew("郑先生");
		// The request is created through the API, not the form, so the detail screen starts from
		// known values: 150 to 200 shows as 150-200 万, and isdegree "1" shows as 是.
		String id = publishWantBuy(4403041);
		QiuGouInfoAct info = open(new Intent(app(), QiuGouInfoAct.class).putExtra("id", id));
		// A non-empty linkman shows that the detail request has answered, so the remaining fields
		// can be read.
		assertTrue(idleUntil(() -> text(info.findViewById(R.id.tv_linkman)).length() > 0));
		assertEquals("郑先生", text(info.findViewById(R.id.tv_linkman)));
		assertEquals("150-200 万", text(info.findViewById(R.id.tv_price)));
		assertEquals("是", text(info.findViewById(R.id.tv_degree)));
		// in_weichat and the agent name are not among the posted fields, so they come from the
		// server's answer. The voice row shows because publishWantBuy attached a file.
		assertEquals(View.VISIBLE, info.findViewById(R.id.in_weichat).getVisibility());
		assertEquals("香蜜物业-李经理", text(info.findViewById(R.id.tv_act_woyaoqiuzhu_name)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.view_play_voice).getVisibility());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		final View play = info.findViewById(R.id.ib_play_voice);
		play.performClick();
		assertEquals("1", play.getTag());
		assertTrue(idleUntil(() -> "0".equals(play.getTag())));

		// Robolectric records started activities without launching them, so the test takes the
		// edit intent from the shadow and opens the edit screen itself.
		info.findViewById(R.id.bt_edit).performClick();
		Intent editIntent = shadowOf(info).getNextStartedActivity();
		QiuGouInfoEditAct edit = open(editIntent);
		WantBuyFragment f = fragment(edit, WantBuyFragment.class);
		assertEquals("郑先生", text(v(f, R.id.et_name)));
		assertTrue(((RadioButton) v(f, R.id.rb_degree_yes)).isChecked());
		// In edit mode the release button is hidden; saving goes through the activity's
		// bt_edit_save instead.
		assertEquals(View.GONE, v(f, R.id.btn_release).getVisibility());
		type(v(f, R.id.et_name), "郑老板");
		v(f, R.id.rb_roomcount_4).performClick();
		edit.findViewById(R.id.bt_edit_save).performClick();
		AlertDialog ok = published();
		assertEquals("修改成功", shadowOf(ok).getMessage().toString());
		ok(ok);
		// answer hands the edit screen's result to info as the reply to editIntent. The reload
		// that follows must show the new name and the 4 rooms chosen.
		answer(info, editIntent, edit);
		assertTrue(idleUntil(() -> "郑老板".equals(text(info.findViewById(R.id.tv_linkman)))));
		assertTrue(text(info.findViewById(R.id.tv_act_woyaoqiuzhu_address)).endsWith("4室"));
	}

	/** The combined request screen opens on the page its intent asks for (求租 unless isRent is false) and publishes from it. */
	@Test
	public void combinedRequestScreenOpensOnItsTabAndPublishes() throws Exception {
		openMain();
		loginNew("钱女士");
		// Without the isRent extra the screen opens on 求租 at pager page 0; with isRent false it
		// opens on 求购 at page 1.
		PubQiuZhuAndGouAct rent = open(new Intent(app(), PubQiuZhuAndGouAct.class));
		assertTrue(((RadioButton) rent.findViewById(R.id.rb_qiuzhu)).isChecked());
		assertEquals(0, rent.mviewPager.getCurrentItem());
		PubQiuZhuAndGouAct buy = open(new Intent(app(), PubQiuZhuAndGouAct.class).putExtra("isRent", false));
		assertTrue(((RadioButton) buy.findViewById(R.id.rb_qiugou)).isChecked());
		assertEquals(1, buy.mviewPager.getCurrentItem());

		// The buy fragment inside the combined screen publishes the same way as on
		// PubSecondHouseAct, and its post appears in list type 1.
		WantBuyFragment f = fragment(buy, WantBuyFragment.class);
		pickRegion(v(f, R.id.lsv_district), 0, 0);
		pickSelect(v(f, R.id.sv_price), 4);
		v(f, R.id.rb_roomcount_3).performClick();
		v(f, R.id.btn_release).performClick();
		assertEquals("发布成功，经纪人将尽快与您联系", shadowOf(published()).getMessage().toString());
		JsonObject post = api(params().qiuGouQiuZhuList(1, MainApplication.CITY_ID, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("香蜜湖", post.get("plate").getAsString());
		assertEquals(3, post.get("roomcount").getAsInt());

		// Checking 求租 moves the pager back to page 0 without leaving the screen; ib_back then
		// finishes the activity.
		buy.findViewById(R.id.rb_qiuzhu).performClick();
		assertEquals(0, buy.mviewPager.getCurrentItem());
		buy.findViewById(R.id.ib_back).performClick();
		assertTrue(buy.isFinishing());
	}

	/** The rules of the request form: region required, a too-short press and a slide up keep no recording, delete drops it. */
	@Test
	public void requestFormRulesAndVoiceGestures() throws Exception {
		openMain();
		// No one is logged in and no region is picked, yet the first error is on et_code, so the
		// code check runs before the region check.
		PubSecondHouseAct pub = open(new Intent(app(), PubSecondHouseAct.class));
		WantBuyFragment f = fragment(pub, WantBuyFragment.class);
		type(v(f, R.id.et_name), "冯先生");
		type(v(f, R.id.et_phone), newPhone());
		v(f, R.id.btn_release).performClick();
		assertEquals("验证码有误！", ((android.widget.EditText) v(f, R.id.et_code)).getError().toString());

		View voice = v(f, R.id.tv_voice);
		// DOWN and UP with no pause make a press too short to keep: a toast reports it and no
		// playback row appears.
		touch(voice, MotionEvent.ACTION_DOWN, 200);
		touch(voice, MotionEvent.ACTION_UP, 200);
		settle();
		assertEquals("说话时间太短！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, v(f, R.id.view_play_voice).getVisibility());

		// A rise of 60 lifts the finger at y 140, 60 pixels above the press, which cancels the
		// recording. A rise of 10 lifts at 190, which keeps the recording.
		speak(f, 60);
		assertEquals("语音已取消！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, v(f, R.id.view_play_voice).getVisibility());

		speak(f, 10);
		assertEquals(View.VISIBLE, v(f, R.id.view_play_voice).getVisibility());
		v(f, R.id.ib_del_voice).performClick();
		assertEquals(View.GONE, v(f, R.id.view_play_voice).getVisibility());

		// Once the user is logged in, the code check no longer applies, so releasing with no
		// region shows the region toast.
		loginNew("冯先生");
		PubSecondHouseAct again = open(new Intent(app(), PubSecondHouseAct.class));
		WantBuyFragment g = fragment(again, WantBuyFragment.class);
		v(g, R.id.btn_release).performClick();
		assertEquals("请选择区域！", ShadowToast.getTextOfLatestToast());
	}

	/** Holds the voice button for 0.6 s, the finger moving up by rise pixels before it lifts. */
	static void speak(Fragment f, int rise) throws Exception {
		View voice = v(f, R.id.tv_voice);
		touch(voice, MotionEvent.ACTION_DOWN, 200);
		// The real sleep makes the press long enough to be kept; a press with no pause is refused
		// as too short.
		Thread.sleep(600);
		// The move and the lift both use y = 200 - rise, so any rise above zero slides the finger
		// upward before release.
		touch(voice, MotionEvent.ACTION_MOVE, 200 - rise);
		touch(voice, MotionEvent.ACTION_UP, 200 - rise);
		// settle lets the recorder's queued main-thread work finish before callers check the views
		// or toasts.
		settle();
	}

	/** A want-to-buy request of the logged-in user (type 452, 150-200万, school district, a voice note); returns its id. */
	static String publishWantBuy(int plateid) throws Exception {
		// The request body is built as JSON text and passed as one string to pubHouseQiuGouInfo.
		JsonObject q = new JsonObject();
		q.addProperty("districtid", MainApplication.CITY_ID);
		q.addProperty("plateid", plateid);
		q.addProperty("roomcount", 2);
		q.addProperty("hallcount", 0);
		q.addProperty("minprice", 150);
		q.addProperty("maxprice", 200);
		// Name and phone come from the logged-in user, so a login must happen first; the detail
		// screen then shows that name as linkman.
		q.addProperty("ownername", MainApplication.getUsername());
		q.addProperty("fitid", "fwzz");
		// audfile stays empty in the JSON because the recording travels separately as the filename
		// part.
		q.addProperty("audfile", "");
		q.addProperty("isfiveyear", "0");
		q.addProperty("istwocert", "0");
		q.addProperty("isdegree", "1");
		q.addProperty("ownerphone", MainApplication.getMobile());
		AjaxParams params = params().pubHouseQiuGouInfo(q.toString());
		// A zero-filled file is written to the cache dir; try-with-resources closes the stream
		// before the file is attached.
		File voice = new File(app().getCacheDir(), "voice.wav");
		try (FileOutputStream out = new FileOutputStream(voice)) {
			out.write(new byte[1044]);
		}
		params.put("filename", voice);
		JsonObject res = api(params);
		// Code 100 is the answer the test requires; the new request's id is read from result.id.
		assertEquals(100, res.get("code").getAsInt());
		return res.getAsJsonObject("result").get("id").getAsString();
	}
}
