package com.selrerio.fmm.personal;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.open;
import static com.selrerio.fmm.personal.Screens.settle;
import static com.selrerio.fmm.personal.Screens.texts;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		print(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));

		Activity guide = next(Activity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		print(guide);
		for (int i = 1; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			settle();
			print(guide);
		}
		guide.findViewById(R.id.btn_start).performClick();

		Activity main = next(Activity.class);
		final ListView houses = (ListView) main.findViewById(R.id.lv);
		idleUntil(() -> houses.getCount() > 0);
		print(main);
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + ": " + texts(a));
	}
}
