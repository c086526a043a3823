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
 * The start: runs the app from the manifest's launcher activity on a fresh install against the stand-in
 * server, through the guide to the main screen, printing each screen it reaches with its visible texts.
 * Run with {@code mvn -B test -Dtest=StartAppLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppLauncher {

	@Test
	public void start() throws Exception {
		TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		print(show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));

		Activity guide = follow(app);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		print(guide);
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			Screens.settle();
			print(guide);
		}
		guide.findViewById(R.id.btn_start).performClick();

		Activity main = follow(app);
		final ListView houses = (ListView) main.findViewById(R.id.lv);
		Screens.idleUntil(() -> houses.getCount() > 0);
		print(main);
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
		return a;
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + ": " + Screens.texts(a));
	}
}
