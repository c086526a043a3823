package com.selrerio.fmm.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app from its launcher activity on a fresh install against the stand-in server,
 * through the guide to the main screen, printing each screen with its visible texts.
 * Run with {@code mvn -B test -Dtest=StartAppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppLauncher {

	@Test
	public void start() throws Exception {
		StandIn.server();
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		screen = follow(app);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i);
			Screens.settle();
			print(screen);
		}
		screen.findViewById(R.id.btn_start).performClick();
		screen = follow(app);
		final ListView houses = (ListView) screen.findViewById(R.id.lv);
		Screens.idleUntil(() -> houses.getCount() > 0);
		print(screen);
	}

	private static Activity follow(Application app) throws Exception {
		Screens.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		return show(shadowOf(app).getNextStartedActivity());
	}

	private static Activity show(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		Screens.settle();
		print(a);
		return a;
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + ": " + Screens.texts(a));
	}
}
