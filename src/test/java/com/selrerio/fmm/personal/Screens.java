package com.selrerio.fmm.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support for the screen tests and the launcher: waiting on the stand-in server, reading a screen. */
public class Screens {

	/** Runs the main looper until the condition holds (about 20 s of app time at most, the app clock moving with it); returns the condition. */
	public static boolean idleUntil(BooleanSupplier done) {
		return idleUntil(done, 1000);
	}

	/** Runs the main looper for about half a second (answers and animations that are under way). */
	public static void settle() {
		idleUntil(() -> false, 25);
	}

	private static boolean idleUntil(BooleanSupplier done, int tries) {
		for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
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

	/** The texts a user sees on the screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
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
}
