package com.selrerio.fmm.personal.ui.act;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.Screens;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;
import com.selrerio.fmm.personal.data.sp.SPApp;
import com.selrerio.fmm.personal.data.sp.SPAppUpdate;
import com.selrerio.fmm.personal.data.sp.SPMember;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.result.MemberInfoResult;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test support for the publish and manage screens (issue 11): the way in from the start, typing, picking, the server. */
final class Jobs11 {

	private Jobs11() {
	}

	/** Lets what is under way (answers, animations, posted work) run for about half a second. */
	static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The texts a user sees on the screen. */
	static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh install run from the launcher through the guide to the main screen (regions saved on the way). */
	static MainActivity openMain() {
		TestServer.start();
		freshInstall();
		Robolectric.buildActivity(StartAct.class).setup();
		Activity guide = follow();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		settle();
		guide.findViewById(R.id.btn_start).performClick();
		return (MainActivity) follow();
	}

	/** Forgets what an earlier test left in the app's static state: the cached preference files and the user. */
	static void freshInstall() {
		for (Class<?> c : new Class<?>[] { PreferencesManager.class, SPApp.class, SPMember.class, SPAppUpdate.class }) {
			try {
				Field f = c.getDeclaredField("preferences");
				f.setAccessible(true);
				f.set(null, null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		SPUserInfo.set(app(), null);
	}

	/** Starts the activity the app last asked to start, with the app's intent. */
	static Activity follow() {
		Screens.idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return open(shadowOf(app()).getNextStartedActivity());
	}

	static Activity open(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(c, intent).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result of a started screen back to the screen that started it. */
	static void answer(Activity caller, Intent started, Activity answering) {
		assertTrue(answering.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
		settle();
	}

	/** Waits for the app's "published" dialog and returns it. */
	static AlertDialog published() {
		assertTrue(Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "发布成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the positive button of a dialog. */
	static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (c.isInstance(f)) return c.cast(f);
		}
		throw new AssertionError("no " + c.getSimpleName());
	}

	static View v(Fragment f, int id) {
		return f.getView().findViewById(id);
	}

	static void type(View v, String text) {
		((EditText) v).setText(text);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Picks in the latest wheel dialog: moves the wheel to index, then presses its confirm text. */
	static void pickInWheelDialog(int wheelId, int saveId, int index) {
		Dialog d = ShadowDialog.getLatestDialog();
		View wheel = d.findViewById(wheelId);
		try {
			wheel.getClass().getMethod("setCurrentItem", int.class).invoke(wheel, index);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		d.findViewById(saveId).performClick();
		settle();
	}

	/** Region in a lib LocationSelectView: district at index, then plate at index. */
	static void pickRegion(View locationView, int district, int plate) {
		locationView.performClick();
		pickInWheelDialog(R.id.fxm_wv_dialog_wheelview, R.id.fxm_tv_dialog_wheelview_save, district);
		pickInWheelDialog(R.id.fxm_wv_dialog_wheelview, R.id.fxm_tv_dialog_wheelview_save, plate);
	}

	/** Picks the item at index of a personal SelectView. */
	static void pickSelect(View selectView, int index) {
		selectView.performClick();
		pickInWheelDialog(R.id.wv_dialog_wheelview, R.id.tv_dialog_wheelview, index);
	}

	/** The SMS code the stand-in server sent to this phone. */
	@SuppressWarnings("unchecked")
	static String smsCode(String mobile) {
		try {
			Class<?> c = Class.forName("stub.server.AppServer");
			Field inst = c.getDeclaredField("instance");
			inst.setAccessible(true);
			Field sms = c.getDeclaredField("sms");
			sms.setAccessible(true);
			return ((Map<String, String>) sms.get(inst.get(null))).get(mobile);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static String newPhone() {
		return "137" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
	}

	/** Logs a new user in (a third-party account the server creates) and stores it as the app does at login. */
	static void login(String name) {
		ParamsUtil p = new ParamsUtil(app(), "");
		JsonObject res = api(p.memberLogin("jobs11-" + System.nanoTime(), "", 2, newPhone(), "", name));
		SPUserInfo.set(app(), new Gson().fromJson(res, MemberInfoResult.class).getResult());
	}

	/** A request of the app's own form, as the logged-in user, answered by the server. */
	static JsonObject api(AjaxParams params) {
		final String[] out = new String[1];
		new FinalHttp().post("http://app.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				out[0] = t;
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				out[0] = "{\"code\":-1,\"msg\":\"" + strMsg + "\"}";
			}
		});
		assertTrue(Screens.idleUntil(() -> out[0] != null));
		return JsonParser.parseString(out[0]).getAsJsonObject();
	}

	static ParamsUtil params() {
		return new ParamsUtil(app(), MainApplication.getUserId_2());
	}

	/** A picture file as a photo picker returns it. */
	static String photo(String name) throws Exception {
		File f = new File(app().getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getPath();
	}

	/** The device's video store as MediaStore serves it: one clip. */
	static void oneVideoOnDevice() throws Exception {
		final File clip = new File(app().getCacheDir(), "clip.3gp");
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write(new byte[2048]);
		}
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
		Videos.clip = clip;
	}

	public static class Videos extends ContentProvider {
		static File clip;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(projection);
			for (int i = 0; i < 1; i++) {
				Object[] row = new Object[projection.length];
				for (int k = 0; k < projection.length; k++) row[k] = projection[k].equals(MediaStore.Video.Media._ID) ? 7 : "看房视频.3gp";
				c.addRow(row);
			}
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) {
			try {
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

	static void assertShown(Activity a, String text) {
		assertNotNull(text + " not in " + texts(a), texts(a).contains(text) ? text : null);
	}
}
