/*
 * Drives the More tab's menu against the test server by tapping each row by position and checking
 * what it does. Depending on the row, that is a dial confirm dialog, a started screen, a cleared
 * cache file or an update-check toast. Rows that start a screen are checked in one loop against a
 * table of expected classes. The two rows that start nothing are tested after that loop.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's More tab: call, QR code, calculator, clear cache, update check, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Test
	public void eachEntryDoesItsJob() throws Exception {
		TestServer.start();
		MainActivity main = main();
		main.mcbMore.performClick();
		// Runs the work queued by the tab click, so the More fragment's view is in place before
		// its list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) main.more.getView().findViewById(R.id.lv_content);

		shadowOf(menu).performItemClick(0);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("4005550100", shadowOf(call).getMessage().toString());
		// Confirming the dialog queues the dial intent, so the looper is idled before the started
		// activity is read.
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("tel:4005550100"), shadowOf(main).getNextStartedActivity().getData());

		// Entry i-1 is the screen that row i should open; the two nulls mark rows 3 and 4, which
		// open no screen and are checked below.
		Class<?>[] screens = { AppQRCodeAct.class, CalculatorWebViewAct.class, null, null, InputTextAct.class, AboutAct.class };
		for (int i = 1; i <= 6; i++) {
			if (screens[i - 1] != null) {
				shadowOf(menu).performItemClick(i);
				Intent next = shadowOf(main).getNextStartedActivity();
				assertEquals(screens[i - 1].getName(), next.getComponent().getClassName());
				// Only row 5 (InputTextAct) must carry type 1; on every other row a missing extra
				// reads as the default 0, so the check expects 0.
				assertEquals(i == 5 ? 1 : 0, next.getIntExtra("type", 0));
			}
		}

		// A file placed in the cache directory must be deleted by the clear-cache row, which then
		// reports completion in a toast.
		File cached = new File(main.getCacheDir(), "img.png");
		assertTrue(cached.createNewFile());
		shadowOf(menu).performItemClick(3);
		assertFalse(cached.exists());
		assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());

		shadowOf(menu).performItemClick(4);
		// The update check answers from the server asynchronously, so the test idles until the
		// expected toast text appears.
		assertTrue(idleUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
	}
}
