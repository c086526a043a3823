package com.selrerio.fmm.personal.jobs12;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.MemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Support for the tests of issue 12: signing in, following to the next screen, reading what a screen shows. */
final class Jobs12 {

	private Jobs12() {
	}

	/** Signs in as the seeded user, as the app keeps a signed-in user. */
	static void login() {
		MainApplication.user = new Gson().fromJson("{\"id\":\"10001\",\"loginid\":\"10001\",\"mobile\":\"13800000000\","
				+ "\"nickname\":\"张三\",\"username\":\"张三\",\"utype\":1}", MemberInfo.class);
	}

	/** Starts the activity the given one started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " started, got " + intent);
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps the row of a list that shows the given text. */
	static void clickRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}

	/** The visible texts under a view, in layout order, joined by "|". */
	static String texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return String.join("|", out);
	}

	static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
