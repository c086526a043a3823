/*
 * Publishes houses from the Me tab and edits one through its detail screen, all against the test
 * server. The sale test runs with the user signed out and verifies by SMS code, while the rent
 * test runs signed in. Each publishing test then reads the stored house back through the API to
 * check the fields sent. Shared helpers publish a house directly, write picture files and install
 * a content provider standing in for the device's video store. tearDown resets the install after
 * every test so no user or preference carries over.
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
import static com.selrerio.fmm.personal.Screens.openMe;
import static com.selrerio.fmm.personal.Screens.params;
import static com.selrerio.fmm.personal.Screens.pickRegion;
import static com.selrerio.fmm.personal.Screens.pickSelect;
import static com.selrerio.fmm.personal.Screens.published;
import static com.selrerio.fmm.personal.Screens.settle;
import static com.selrerio.fmm.personal.Screens.smsCode;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.type;
import static com.selrerio.fmm.personal.Screens.v;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.elrario.lib.ui.view.HAutoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.fragment.RelaseHouseRentFragment;
import com.selrerio.fmm.personal.ui.fragment.RelaseSecondHouseSaleFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Publishing a house for sale or rent from Me, and editing it from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseTest {

	/** Leaves no user and no cached preference file to the next test. */
	@After
	public void tearDown() {
		freshInstall();
	}

	/** Logged out, Me "sell" -> building by autocomplete, photos, floor plan, video, description, SMS code -> 900 x2, 350. */
	@Test
	public void sellAHouseLoggedOutFromMe() throws Exception {
		// Signing out of chat here makes the form ask for an SMS code and sign in during
		// publishing.
		MainActivity main = openMain();
		EMChatManager.getInstance().logout();
		openMe(main);
		main.findViewById(R.id.tv_pub_buy).performClick();
		PubSecondHouseAct pub = next(PubSecondHouseAct.class);
		RelaseSecondHouseSaleFragment f = fragment(pub, RelaseSecondHouseSaleFragment.class);
		assertTrue(f.isVisible());

		final HAutoView build = (HAutoView) v(f, R.id.et_buildname);
		// Typing two characters fires the building lookup, whose suggestions show in a popup that
		// appears only after the server replies.
		build.setText("香蜜");
		assertTrue(idleUntil(() -> shadowOf(app()).getLatestPopupWindow() != null
				&& shadowOf(app()).getLatestPopupWindow().isShowing()));
		ListView suggestions = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
		// Clicking the first suggestion's own view picks it and fills both building name and
		// district.
		suggestions.getAdapter().getView(0, null, suggestions).performClick();
		assertEquals("香蜜花园", text(build));
		assertEquals("香蜜湖", text(v(f, R.id.tv_district)));

		type(v(f, R.id.et_roomcount), "3");
		type(v(f, R.id.et_hallcount), "2");
		type(v(f, R.id.et_toiletcount), "1");
		type(v(f, R.id.et_currfloor), "5");
		type(v(f, R.id.et_totalfloor), "20");
		type(v(f, R.id.et_housearea), "89");
		type(v(f, R.id.et_totalprice), "300");

		v(f, R.id.tv_describe).performClick();
		Intent describe = shadowOf(pub).getNextStartedActivity();
		// The describe field opens InputTextAct; answer returns its result to the publish screen
		// as the system would.
		InputTextAct input = open(describe);
		type(input.findViewById(R.id.et_content), "南北通透，近地铁");
		input.findViewById(R.id.btn_done).performClick();
		answer(pub, describe, input);
		assertEquals("南北通透，近地铁", text(v(f, R.id.tv_describe)));

		ViewPager pager = (ViewPager) v(f, R.id.viewpager_images);
		pager.getChildAt(0).findViewById(R.id.imgv_content).performClick();
		Intent photos = shadowOf(pub).getNextStartedActivity();
		// The house-photo picker allows up to 10 images.
		assertEquals(10, photos.getIntExtra("imgMaxNum", 0));
		// The picker result is faked: the list of paths under "images" holds two JPEG files
		// written by photo.
		shadowOf(pub).receiveResult(photos, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images",
				new ArrayList<String>(Arrays.asList(photo("a.jpg"), photo("b.jpg")))));
		settle();
		// With two photos in place, the pager holds three pages.
		assertEquals(3, pager.getAdapter().getCount());

		v(f, R.id.imgv_hose_img).performClick();
		Intent plan = shadowOf(pub).getNextStartedActivity();
		// The floor-plan picker allows one image; once one is set, its delete button shows.
		assertEquals(1, plan.getIntExtra("imgMaxNum", 0));
		shadowOf(pub).receiveResult(plan, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images",
				new ArrayList<String>(Arrays.asList(photo("room.jpg")))));
		settle();
		assertEquals(View.VISIBLE, v(f, R.id.ib_delete_house_type).getVisibility());

		// Must run before the video tap so the video list screen finds one clip in the content
		// provider.
		oneVideoOnDevice();
		v(f, R.id.imgv_video).performClick();
		Intent pick = shadowOf(pub).getNextStartedActivity();
		SelectVideoActivity videos = open(pick);
		ListView list = (ListView) videos.findViewById(R.id.lv_video);
		// One provider row gives one list entry.
		assertEquals(1, list.getCount());
		shadowOf(list).performItemClick(0);
		answer(pub, pick, videos);
		assertEquals(View.VISIBLE, v(f, R.id.ib_delete_video).getVisibility());

		String phone = newPhone();
		// Signed out, the form shows the SMS-code row.
		assertEquals(View.VISIBLE, v(f, R.id.lay_yzm).getVisibility());
		type(v(f, R.id.et_name), "王先生");
		type(v(f, R.id.et_phone), phone);
		v(f, R.id.bt_get_yzm).performClick();
		assertTrue(idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		// The code the server issued for this phone is typed, so publishing passes verification.
		type(v(f, R.id.et_code), smsCode(phone));

		v(f, R.id.btn_release).performClick();
		// Publishing uploads the media and posts the form; published waits for the result dialog.
		AlertDialog done = published();
		assertEquals("发布成功！", shadowOf(done).getTitle().toString());
		assertEquals("发布成功，经纪人将尽快与您联系", shadowOf(done).getMessage().toString());
		// Publishing also signed in the new member under the typed phone.
		assertEquals(phone, MainApplication.user.getMobile());
		// signed in to chat on the way, under the member's nickname
		assertEquals("王先生", EMChatManager.getInstance().getCurrentUserNick());
		assertTrue(EMChat.getInstance().isAppInited());

		// Reads the houses stored for the now signed-in user to confirm what was sent.
		JsonArray houses = api(params().getGuanLiList(1, 5, 1, 20)).getAsJsonArray("result");
		assertEquals(1, houses.size());
		JsonObject mine = houses.get(0).getAsJsonObject();
		assertEquals("香蜜花园", mine.get("buildname").getAsString());
		assertEquals(3, mine.get("roomcount").getAsInt());
		assertEquals(300, mine.get("totalprice").getAsInt());
		assertEquals("南北通透，近地铁", mine.get("funddesc").getAsString());
		assertEquals("王先生", mine.get("ownername").getAsString());
		// Two house photos and one floor plan reached the server as arrays; the video went in as a
		// URL.
		assertEquals(2, mine.getAsJsonArray("fangwutu").size());
		assertEquals(1, mine.getAsJsonArray("huxingtu").size());
		assertTrue(mine.get("videoaddr").getAsString().startsWith("http"));

		// Confirming the dialog finishes the screen with RESULT_OK for the caller.
		ok(done);
		assertTrue(pub.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());
	}

	/** Logged in, Me "rent" -> region, rooms, move-in date, room config, pay method -> 360. */
	@Test
	public void rentOutAHouseLoggedIn() throws Exception {
		MainActivity main = openMain();
		// Signed in with a name, the form hides the SMS row and prefills the owner name.
		loginNew("赵女士");
		openMe(main);
		main.findViewById(R.id.tv_pub_rent).performClick();
		PubRentHouseAct pub = next(PubRentHouseAct.class);
		RelaseHouseRentFragment f = fragment(pub, RelaseHouseRentFragment.class);
		assertTrue(f.isVisible());
		assertEquals(View.GONE, v(f, R.id.lay_yzm).getVisibility());
		assertEquals("赵女士", text(v(f, R.id.et_name)));

		type(v(f, R.id.et_buildname), "桃源新村");
		// Picks the second area of the second district in the region picker.
		pickRegion(v(f, R.id.tv_district), 1, 1);
		assertEquals("科技园", text(v(f, R.id.tv_district)));
		type(v(f, R.id.et_roomcount), "2");
		type(v(f, R.id.et_hallcount), "1");
		type(v(f, R.id.et_toiletcount), "1");
		type(v(f, R.id.et_currfloor), "8");
		type(v(f, R.id.et_totalfloor), "18");
		type(v(f, R.id.et_housearea), "60");
		type(v(f, R.id.et_totalprice), "4500");
		// The second rent-method button is stored on the server as 合租.
		v(f, R.id.hiremethod2).performClick();
		// Option 1 of the payment-cycle select reads 押一付三.
		pickSelect(v(f, R.id.sv_hiremonth), 1);
		assertEquals("押一付三", text(v(f, R.id.sv_hiremonth)));

		v(f, R.id.tv_join_time).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 0 is displayed as month 1, without zero
		// padding.
		date.updateDate(2027, 0, 15);
		ok(date);
		assertEquals("2027-1-15", text(v(f, R.id.tv_join_time)));

		v(f, R.id.tv_room_config).performClick();
		PopupWindow config = shadowOf(app()).getLatestPopupWindow();
		GridView grid = (GridView) config.getContentView().findViewById(R.id.gridview);
		// Checkboxes 0 and 3 of the room-config grid are ticked; saving joins their names with a
		// full-width comma.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkbox).performClick();
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.checkbox).performClick();
		config.getContentView().findViewById(R.id.btn_save).performClick();
		assertEquals("床，电视", text(v(f, R.id.tv_room_config)));

		v(f, R.id.btn_release).performClick();
		assertEquals("发布成功，经纪人将尽快与您联系", shadowOf(published()).getMessage().toString());

		JsonObject mine = api(params().getGuanLiList(2, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("桃源新村", mine.get("buildname").getAsString());
		assertEquals("科技园", mine.get("plate").getAsString());
		assertEquals(4500, mine.get("totalprice").getAsInt());
		assertEquals("合租", mine.get("hiremethod").getAsString());
		assertEquals("2027-1-15", mine.get("enterdate").getAsString());
		// The server receives the same config joined with semicolons instead.
		assertEquals("床;电视", mine.get("houseconfig").getAsString());
	}

	/** My listing (HouseManageActNew, tab 出售) -> detail with EditType 2 -> 编辑 -> form filled from 221 -> 457. */
	@Test
	public void editAPublishedHouse() throws Exception {
		openMain();
		loginNew("钱先生");
		// The house is published through the API so the listing has known values to edit.
		String id = publishSale("海湾公寓", 4403051, 250);
		Intent manage = new Intent(app(), HouseManageActNew.class).putExtra("sale", true);
		HouseManageActNew list = open(manage);
		// The second tab of the managing screen lists houses for sale.
		list.findViewById(R.id.tab_main2).performClick();
		final ListView rows = (ListView) list.findViewById(R.id.lv_content);
		// Waits for more than two rows before tapping row 1.
		assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2));
		shadowOf(rows).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(id, detail.getStringExtra("id"));
		// Opened from the user's own list, the detail gets EditType 2, which gives it an edit
		// button.
		assertEquals(2, detail.getIntExtra("EditType", 0));
		Activity house = open(detail);
		house.findViewById(R.id.bt_edit).performClick();
		EditRelaseHouseInfoAct edit = next(EditRelaseHouseInfoAct.class);
		final RelaseSecondHouseSaleFragment f = fragment(edit, RelaseSecondHouseSaleFragment.class);
		// The edit form is filled from the server asynchronously, so the test waits for the
		// building name.
		assertTrue(idleUntil(() -> text(v(f, R.id.et_buildname)).length() > 0));
		assertEquals("海湾公寓", text(v(f, R.id.et_buildname)));
		assertEquals("250", text(v(f, R.id.et_totalprice)));
		assertEquals("89.6", text(v(f, R.id.et_housearea)));
		// The form shows 40年 for the term code sent, and the release button reads 保存 in edit mode.
		assertEquals("40年", text(v(f, R.id.sv_propyear)));
		assertEquals("保存", text(v(f, R.id.btn_release)));
		assertEquals("别墅", text(v(f, R.id.sv_buildtype)));

		// Only the price changes; everything else is sent back as loaded.
		type(v(f, R.id.et_totalprice), "268");
		v(f, R.id.btn_release).performClick();
		assertEquals("修改成功", shadowOf(published()).getMessage().toString());
		JsonObject saved = api(params().fangBuyDetail(id)).getAsJsonObject("result");
		assertEquals(268, saved.get("totalprice").getAsInt());
		assertEquals(89.6, saved.get("housearea").getAsDouble(), 0);
		assertEquals("别墅", saved.get("buildtype").getAsString());
		// the age band (2) the form matched by its name was sent back unchanged
		assertEquals("2-5年", saved.get("houseage").getAsString());
	}

	/** The rules of the house form: what is refused before anything is sent, and back asking first. */
	@Test
	public void houseFormRefusesIncompleteInput() throws Exception {
		openMain();
		// The misSale extra opens the sale form directly, with no user signed in.
		PubSecondHouseAct pub = open(new Intent(app(), PubSecondHouseAct.class).putExtra("misSale", true));
		RelaseSecondHouseSaleFragment f = fragment(pub, RelaseSecondHouseSaleFragment.class);
		View release = v(f, R.id.btn_release);

		// An empty form is refused with a toast and an error on the name field.
		release.performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		assertEquals("姓名不能为空！", ((EditText) v(f, R.id.et_name)).getError().toString());

		type(v(f, R.id.et_name), "孙先生");
		type(v(f, R.id.et_phone), "12345");
		for (int id : new int[] { R.id.et_roomcount, R.id.et_hallcount, R.id.et_toiletcount, R.id.et_housearea, R.id.et_totalprice }) {
			type(v(f, id), "2");
		}
		type(v(f, R.id.et_currfloor), "3");
		type(v(f, R.id.et_totalfloor), "20");
		// With counts and floors filled, the missing region is reported in the toast while the
		// short phone number is flagged on its field.
		release.performClick();
		assertEquals("请选择小区区域", ShadowToast.getTextOfLatestToast());
		assertEquals("手机号码不正确！", ((EditText) v(f, R.id.et_phone)).getError().toString());

		v(f, R.id.tv_describe).performClick();
		InputTextAct input = next(InputTextAct.class);
		// An empty description is refused and the input screen stays open.
		input.findViewById(R.id.btn_done).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(input.isFinishing());

		pickRegion(v(f, R.id.tv_district), 0, 0);
		// A current floor above the total floor is refused.
		type(v(f, R.id.et_currfloor), "30");
		release.performClick();
		assertEquals("当前楼层比总楼层还高？", ShadowToast.getTextOfLatestToast());

		type(v(f, R.id.et_currfloor), "3");
		type(v(f, R.id.et_phone), newPhone());
		type(v(f, R.id.et_code), "000000");
		// A wrong SMS code marks the code field and keeps the form open.
		release.performClick();
		assertEquals("验证码有误！", ((EditText) v(f, R.id.et_code)).getError().toString());
		assertFalse(pub.isFinishing());

		// Back on a form with input asks to discard the edit; confirming finishes the screen.
		pub.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定放弃本次编辑吗？", shadowOf(ask).getMessage().toString());
		ok(ask);
		assertTrue(pub.isFinishing());
	}

	/** A house of the logged-in user, published through the server (type 350, building type 别墅); returns its id. */
	static String publishSale(String building, int plateid, int price) throws Exception {
		// b holds the building part and h the house part; both go to the server as JSON strings.
		JsonObject b = new JsonObject(), h = new JsonObject();
		b.addProperty("buildid", "");
		b.addProperty("buildname", building);
		b.addProperty("districtid", MainApplication.CITY_ID);
		b.addProperty("plateid", plateid);
		// Room, hall and toilet counts and the current floor are all 2, under a total of 10
		// floors.
		for (String k : new String[] { "roomcount", "hallcount", "toiletcount", "currfloor" }) h.addProperty(k, 2);
		h.addProperty("totalfloor", 10);
		h.addProperty("housearea", 89.6);
		h.addProperty("totalprice", (double) price);
		h.addProperty("fitid", "fwjz");
		h.addProperty("buildtypeid", "wybs");
		h.addProperty("orientid", "fwn");
		h.addProperty("describe", "业主自住");
		h.addProperty("ownername", MainApplication.getUsername());
		h.addProperty("ownerphone", MainApplication.getMobile());
		h.add("huxingtu", new JsonArray());
		h.add("fangwutu", new JsonArray());
		for (String k : new String[] { "ismort", "isfiveyear", "istwocert", "isdegree" }) h.addProperty(k, "0");
		h.addProperty("propyearcode", "cqnxssn"); // 40 years, a term the form's list lacks
		h.addProperty("houseage", "2");
		// Posted under the signed-in user's phone; code 100 means the server accepted it.
		JsonObject res = api(params().userReleaseSellHouse(MainApplication.getMobile(), b.toString(), h.toString()));
		assertEquals(100, res.get("code").getAsInt());
		return res.getAsJsonObject("result").get("id").getAsString();
	}

	/** A picture file as a photo picker returns it. */
	static String photo(String name) throws Exception {
		// Written into the app's cache directory, so the form can read it like a picked photo.
		File f = new File(app().getCacheDir(), name);
		// A small solid-colour 40 by 30 bitmap compressed to JPEG at quality 90 gives a real image
		// file.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	/** The device's video store as MediaStore serves it: one clip. */
	static void oneVideoOnDevice() throws Exception {
		// The clip path is static so the provider instance that Robolectric creates can open it.
		Videos.clip = new File(app().getCacheDir(), "clip.3gp");
		try (FileOutputStream out = new FileOutputStream(Videos.clip)) {
			out.write(new byte[2048]);
		}
		// Registering under the media store authority makes video queries from the app reach
		// Videos.
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
	}

	/**
	 * Answers every query with the same single video row and serves the file set in clip; writes
	 * change nothing.
	 */
	public static class Videos extends ContentProvider {
		static File clip;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			// The _ID column gets 7 and every other requested column gets the same file name.
			for (int k = 0; k < projection.length; k++) row[k] = projection[k].equals(MediaStore.Video.Media._ID) ? 7 : "看房视频.3gp";
			c.addRow(row);
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) {
			try {
				// Opens the clip read-only; a failure is rethrown unchecked, because openFile's
				// signature here declares no checked exception.
				return ParcelFileDescriptor.open(clip, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String getType(Uri uri) {
			return "video/3gpp";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Typing on after a layout pass: the suggestions show in the one list, none stays behind. */
	@Test
	public void typingOnAfterALayoutPassLeavesOneSuggestionList() throws Exception {
		MainActivity main = openMain();
		EMChatManager.getInstance().logout();
		openMe(main);
		main.findViewById(R.id.tv_pub_buy).performClick();
		RelaseSecondHouseSaleFragment f = fragment(next(PubSecondHouseAct.class), RelaseSecondHouseSaleFragment.class);
		HAutoView build = (HAutoView) v(f, R.id.et_buildname);
		build.setText("香蜜");
		assertTrue(idleUntil(() -> shadowOf(app()).getLatestPopupWindow() != null
				&& shadowOf(app()).getLatestPopupWindow().isShowing()));
		PopupWindow first = shadowOf(app()).getLatestPopupWindow();
		// The adapter of the first suggestion list is kept so a later one can be told apart.
		final Object firstList = ((ListView) first.getContentView()).getAdapter();

		// Forces a layout pass between the two rounds of typing.
		build.requestLayout();
		settle();
		build.setText("香蜜花");
		assertTrue(idleUntil(() -> shadowOf(app()).getLatestPopupWindow().isShowing()
				&& ((ListView) shadowOf(app()).getLatestPopupWindow().getContentView()).getAdapter() != firstList));
		// Either the popup was reused, or the first one was dismissed, so no stale list stays on
		// screen.
		assertTrue(first == shadowOf(app()).getLatestPopupWindow() || !first.isShowing());
	}
}
