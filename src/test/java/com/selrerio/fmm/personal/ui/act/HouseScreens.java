package com.selrerio.fmm.personal.ui.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;
import com.selrerio.fmm.personal.data.sp.SPApp;
import com.selrerio.fmm.personal.data.sp.SPAppUpdate;
import com.selrerio.fmm.personal.data.sp.SPGuide;
import com.selrerio.fmm.personal.data.sp.SPMember;

import net.tsz.afinal.FinalDb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test support for the browse, search and house screens: the start, waiting for the server, reading lists. */
final class HouseScreens {

	private HouseScreens() {
	}

	/** The app's first start: StartAct downloads the region names (101) into FinalDb, as the screens need them. */
	static void start() {
		TestServer.start();
		freshPreferences();
		Robolectric.buildActivity(StartAct.class).setup();
		final FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return !db.findAllByWhere(LocationNames.class, "parentid = 440300").isEmpty();
			}
		});
	}

	/**
	 * Each test is a fresh install: the preference helpers cache the previous test's preferences in static
	 * fields, so they are dropped before and after the house tests.
	 */
	static void freshPreferences() {
		for (Class<?> c : new Class<?>[] { PreferencesManager.class, SPApp.class, SPMember.class, SPGuide.class,
				SPAppUpdate.class }) {
			try {
				Field prefs = c.getDeclaredField("preferences");
				prefs.setAccessible(true);
				prefs.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Waits until the view's text contains the given text. */
	static void waitText(final Activity act, final int id, final String text) {
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ((TextView) act.findViewById(id)).getText().toString().contains(text);
			}
		});
	}

	/** The texts of every row the list's adapter shows, one line a row. */
	static String rows(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		Adapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			texts(a.getView(i, null, list), sb);
			sb.append('\n');
		}
		return sb.toString();
	}

	static void waitRows(final AdapterView<?> list, final String text) {
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return rows(list).contains(text);
			}
		});
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) v).getText()).append(' ');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Taps the first row whose texts contain the given text. */
	static void clickRow(AdapterView<?> list, String text) {
		Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			View v = a.getView(i, null, list);
			texts(v, sb);
			if (sb.toString().contains(text)) {
				list.performItemClick(v, i, a.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row with " + text + " in " + rows(list));
	}

	/** The main screen as the start opens it, with its tabs. */
	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The activity that the given one started last, built and shown with the same intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("not started: " + cls + " (" + intent + ")",
				intent != null && cls.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
