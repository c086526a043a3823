package com.selrerio.fmm.personal.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.Screens;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 47-53 from the main screen's More tab: call, QR code, calculator, clear cache, update check, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Test
	public void eachEntryDoesItsJob() throws Exception {
		TestServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.mcbMore.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) main.more.getView().findViewById(R.id.lv_content);

		shadowOf(menu).performItemClick(0);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("4005550100", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("tel:4005550100"), shadowOf(main).getNextStartedActivity().getData());

		Class<?>[] screens = { AppQRCodeAct.class, CalculatorWebViewAct.class, null, null, InputTextAct.class, AboutAct.class };
		for (int i = 1; i <= 6; i++) {
			if (screens[i - 1] != null) {
				shadowOf(menu).performItemClick(i);
				Intent next = shadowOf(main).getNextStartedActivity();
				assertEquals(screens[i - 1].getName(), next.getComponent().getClassName());
				assertEquals(i == 5 ? 1 : 0, next.getIntExtra("type", 0));
			}
		}

		File cached = new File(main.getCacheDir(), "img.png");
		assertTrue(cached.createNewFile());
		shadowOf(menu).performItemClick(3);
		assertFalse(cached.exists());
		assertEquals("清除完毕", ShadowToast.getTextOfLatestToast());

		shadowOf(menu).performItemClick(4);
		for (int i = 0; i < 200 && !"当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateDownloadsTheServersApkAndOpensTheInstallerForThisAppOnly() throws Exception {
		TestServer.start();
		Field f = Class.forName("stub.server.AppServer").getDeclaredField("instance");
		f.setAccessible(true);
		Object server = f.get(null);
		Field seedField = server.getClass().getDeclaredField("seed");
		seedField.setAccessible(true);
		JsonObject seed = (JsonObject) seedField.get(server);
		seed.add("update", JsonParser.parseString("{\"softName\":\"fang\",\"verId\":2,\"verName\":\"1.1\","
				+ "\"downloadUrl\":\"http://app.example/files/fang.apk\",\"updateInfo\":\"修复|提速\",\"verType\":0}"));
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.mcbMore.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ListView menu = (ListView) main.more.getView().findViewById(R.id.lv_content);
			String pkg = main.getPackageName();
			ShadowPackageManager pm = shadowOf(main.getPackageManager());
			Signature[] ours = { new Signature("0a0b") };
			pm.getInternalMutablePackageInfo(pkg).signatures = ours;
			DownloadManager dm = main.getSystemService(DownloadManager.class);

			for (String archivePackage : new String[] { "com.other.app", pkg }) {
				shadowOf(menu).performItemClick(4);
				assertTrue(Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
						&& ShadowAlertDialog.getLatestAlertDialog().isShowing()));
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				long id = PreferencesManager.getDownloadAPKId(main);
				DownloadManager.Request request = shadowOf(dm).getRequest(id);
				assertEquals(Uri.parse("http://app.example/files/fang.apk"), shadowOf(request).getUri());
				File apk = new File(shadowOf(request).getDestination().getPath());
				apk.getParentFile().mkdirs();
				assertTrue(apk.createNewFile() || apk.exists());
				PackageInfo archive = new PackageInfo();
				archive.packageName = archivePackage;
				archive.signatures = ours;
				pm.setPackageArchiveInfo(apk.getPath(), archive);

				main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
				shadowOf(Looper.getMainLooper()).idle();
				Intent installer = shadowOf(main.getApplication()).getNextStartedActivity();
				if (archivePackage.equals(pkg)) {
					assertEquals(Intent.ACTION_VIEW, installer.getAction());
					assertEquals("application/vnd.android.package-archive", installer.getType());
					assertEquals(Uri.fromFile(apk), installer.getData());
				} else {
					assertEquals(null, installer);
				}
				ShadowAlertDialog.reset();
			}
		} finally {
			seed.add("update", null);
		}
	}
}
