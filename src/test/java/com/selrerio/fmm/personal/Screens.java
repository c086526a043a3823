package com.selrerio.fmm.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrerio.fmm.lib.utils.ParamsUtil;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;
import com.selrerio.fmm.personal.data.sp.SPApp;
import com.selrerio.fmm.personal.data.sp.SPAppUpdate;
import com.selrerio.fmm.personal.data.sp.SPGuide;
import com.selrerio.fmm.personal.data.sp.SPMember;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.entity.MemberInfo;
import com.selrerio.fmm.personal.result.MemberInfoResult;
import com.selrerio.fmm.personal.ui.act.GuidanceAct;
import com.selrerio.fmm.personal.ui.act.MainActivity;
import com.selrerio.fmm.personal.ui.act.StartAct;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test support for the screen tests and the launcher: the app started and signed in, started screens followed,
 * a screen read, typing and picking, waiting on the stand-in server.
 */
public final class Screens {

	private Screens() {
	}

	/** Runs the main looper until the condition holds (about 20 s of app time at most, the app clock moving with it); returns the condition. */
	public static boolean idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			// the app's own clock moves on with the wait (animations, delayed posts)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return done.getAsBoolean();
	}

	/** Lets what is under way on the main looper (posted work, animations) run for half a second of app time. */
	public static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Forgets what an earlier test left in the app's static state: the preference helpers cache the previous
	 * test's preferences in static fields, and the signed-in user.
	 */
	public static void freshInstall() {
		for (Class<?> c : new Class<?>[] { PreferencesManager.class, SPApp.class, SPMember.class, SPGuide.class, SPAppUpdate.class }) {
			try {
				Field f = c.getDeclaredField("preferences");
				f.setAccessible(true);
				f.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		SPUserInfo.set(app(), null);
	}

	/** The app's first start on a fresh install: StartAct downloads the region names (101) into FinalDb, as the screens need them. */
	public static void start() {
		TestServer.start();
		freshInstall();
		Robolectric.buildActivity(StartAct.class).setup();
		FinalDb db = FinalDb.create(app());
		assertTrue(idleUntil(() -> !db.findAllByWhere(LocationNames.class, "parentid = 440300").isEmpty()));
	}

	/** A fresh install run from the launcher through the guide to the main screen. */
	public static MainActivity openMain() {
		start();
		GuidanceAct guide = next(GuidanceAct.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		settle();
		guide.findViewById(R.id.btn_start).performClick();
		return next(MainActivity.class);
	}

	/** The main screen as the guide opens it. */
	public static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
	}

	/** The main screen's Me tab chosen. */
	public static MainActivity openMe(MainActivity main) {
		main.findViewById(R.id.rb_me).performClick();
		settle();
		return main;
	}

	/** Signs in as the seeded user 张三 (10001), kept as the app keeps a signed-in user. */
	public static void login() {
		SPUserInfo.set(app(), new Gson().fromJson("{\"id\":\"10001\",\"loginid\":\"10001\",\"mobile\":\"13800000000\","
				+ "\"nickname\":\"张三\",\"username\":\"张三\",\"headUrl\":\"\",\"utype\":1}", MemberInfo.class));
	}

	/** Signs in a new user of that name (a third-party account the server creates), stored as the app does at login. */
	public static void loginNew(String name) {
		JsonObject res = api(new ParamsUtil(app(), "").memberLogin("wx" + System.nanoTime(), "", 2, newPhone(), "", name));
		SPUserInfo.set(app(), new Gson().fromJson(res, MemberInfoResult.class).getResult());
	}

	/** Waits for the next activity the app starts, checks its class and starts it with the app's intent, as the system would. */
	public static <T extends Activity> T next(Class<T> cls) {
		assertTrue("nothing started", idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null));
		return cls.cast(open(shadowOf(app()).getNextStartedActivity()));
	}

	/** Starts the activity the intent names, as the system would, and lets it settle. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			T a = (T) Robolectric.buildActivity(c, intent).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result of a started screen back to the screen that started it. */
	public static void answer(Activity caller, Intent started, Activity answering) {
		assertTrue(answering.isFinishing());
		shadowOf(caller).receiveResult(started, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
		settle();
	}

	/** Waits for the app's "published" dialog and returns it. */
	public static AlertDialog published() {
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "发布成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()))));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the positive button of a dialog. */
	public static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (c.isInstance(f)) {
				return c.cast(f);
			}
		}
		throw new AssertionError("no " + c.getSimpleName());
	}

	public static View v(Fragment f, int id) {
		return f.getView().findViewById(id);
	}

	public static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	public static void type(View v, String text) {
		((TextView) v).setText(text);
	}

	/** The texts a user sees on the screen, in layout order, joined by "|". */
	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The visible texts under a view, in layout order, joined by "|". */
	public static String texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return String.join("|", out);
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				// of a pager's pages only the one in view
				if (!(g instanceof ViewPager) || g.getChildAt(i).getLeft() == g.getScrollX()) {
					collect(g.getChildAt(i), out);
				}
			}
		}
	}

	/** The texts of every row the list's adapter holds, one line a row. */
	public static String rows(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	/** The text of a view in the row at that position of the list. */
	public static String row(AdapterView<?> list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list).findViewById(id));
	}

	/** Waits until a row of the list shows the text. */
	public static void waitRows(AdapterView<?> list, String text) {
		assertTrue(text + " not in " + rows(list), idleUntil(() -> rows(list).contains(text)));
	}

	/** Taps the first row whose texts contain the given text. */
	public static void clickRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	/** A finger on the view at height y. */
	public static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Picks in the latest wheel dialog: moves the wheel to index, then presses its confirm text. */
	private static void pickInWheelDialog(int wheelId, int saveId, int index) {
		Dialog d = ShadowDialog.getLatestDialog();
		View wheel = d.findViewById(wheelId);
		try {
			wheel.getClass().getMethod("setCurrentItem", int.class).invoke(wheel, index);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		d.findViewById(saveId).performClick();
		settle();
	}

	/** Region in a lib LocationSelectView: district at index, then plate at index. */
	public static void pickRegion(View locationView, int district, int plate) {
		locationView.performClick();
		pickInWheelDialog(R.id.fxm_wv_dialog_wheelview, R.id.fxm_tv_dialog_wheelview_save, district);
		pickInWheelDialog(R.id.fxm_wv_dialog_wheelview, R.id.fxm_tv_dialog_wheelview_save, plate);
	}

	/** Picks the item at index of a personal SelectView. */
	public static void pickSelect(View selectView, int index) {
		selectView.performClick();
		pickInWheelDialog(R.id.wv_dialog_wheelview, R.id.tv_dialog_wheelview, index);
	}

	/** A region name as StartAct keeps them from the server (101). */
	public static void saveRegion(int id, String title, int parent) {
		LocationNames l = new LocationNames();
		l.id = id;
		l.title = title;
		l.parentid = parent;
		FinalDb.create(app()).save(l);
	}

	/** The SMS code the stand-in server sent to this phone. */
	@SuppressWarnings("unchecked")
	public static String smsCode(String mobile) {
		try {
			Class<?> c = Class.forName("stub.server.AppServer");
			Field inst = c.getDeclaredField("instance");
			inst.setAccessible(true);
			Field sms = c.getDeclaredField("sms");
			sms.setAccessible(true);
			return ((Map<String, String>) sms.get(inst.get(null))).get(mobile);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int phones;

	public static String newPhone() {
		return "137" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000L);
	}

	/** A request of the app's own form answered by the server. */
	public static JsonObject api(AjaxParams params) {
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
		assertTrue(idleUntil(() -> out[0] != null));
		return JsonParser.parseString(out[0]).getAsJsonObject();
	}

	/** The app's requests as the signed-in user. */
	public static ParamsUtil params() {
		return new ParamsUtil(app(), MainApplication.getUserId_2());
	}
}
