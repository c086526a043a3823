/*
 * Tests the main activity against the test server: tab switching and the values its start-up
 * requests store, the chat session and its disconnect handling, the manual and automatic update
 * checks with the APK download and install step, and the exit question. setUp starts the server,
 * clears the stored update-check date and logs chat out, and tearDown withdraws any published
 * release and clears that date and the stub location, so tests start with no newer release and no
 * chat user. dialog waits for an AlertDialog because several appear only after a server answer.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.openMe;
import static com.selrerio.fmm.personal.Screens.settle;
import static com.selrerio.fmm.personal.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elrario.lib.utils.HString;
import com.selrerio.fmm.lib.common.CommonSP;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;
import com.selrerio.fmm.personal.data.sp.SPAppUpdate;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stub.server.Releases;

/** The main screen's tabs and start-up requests, the chat session, the update check, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Once published, this is the release the stub server reports: version id 2, name 1.1, and
	 * update notes whose | separators become line breaks in the offer dialog.
	 */
	static final String NEWER = "{\"softName\":\"房买卖\",\"verId\":2,\"verName\":\"1.1\",\"downloadUrl\":"
			+ "\"http://app.example/files/fang.apk\",\"updateInfo\":\"修复问题|提升速度\",\"verType\":0}";

	Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// An empty date lets the automatic check run on this start; the once-a-day test depends on
		// it.
		SPAppUpdate.setDate(app, "");
		// Logging out first means the chat test sees sign-in happen during its own start.
		EMChatManager.getInstance().logout();
	}

	@After
	public void tearDown() {
		Releases.publish(null);
		SPAppUpdate.setDate(app, "");
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lon");
	}

	private AlertDialog dialog() {
		// idleUntil's result is ignored, so a dialog that never comes shows up as null and fails
		// where it is used.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void tabsSwitchAndTheStartUpAnswersSetTheFlagTheFullYearLabelAndThePosition() {
		System.setProperty("stub.location.lat", "22.5431");
		System.setProperty("stub.location.lon", "114.0579");
		// Resetting the statics first means the values asserted below come from this start's
		// requests.
		MainApplication.MAKE_HOUSE_FLAG = 0;
		MainApplication.FULL_YEAR = "";
		MainActivity main = main();

		assertTrue(idleUntil(() -> MainApplication.MAKE_HOUSE_FLAG == 2 && "满五年".equals(MainApplication.FULL_YEAR)));
		// The full-year label is also kept per city in CommonSP, not only in the static field.
		assertEquals("满五年", CommonSP.getCityConfigFullYear(app));
		assertEquals(22.5431, MainApplication.latitude, 1e-9);
		assertEquals(114.0579, MainApplication.longitude, 1e-9);

		assertTrue(texts(main).contains("猜你喜欢"));
		assertTrue(texts(openMe(main)).contains("未登录"));
		// Once Me is shown, Home's 猜你喜欢 is no longer among the visible texts.
		assertFalse(texts(main).contains("猜你喜欢"));
		assertFalse(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
		main.findViewById(R.id.rb_more).performClick();
		// settle lets the tab's fragment change finish before texts reads the views.
		settle();
		assertTrue(texts(main).contains("关于我们"));
		assertFalse(((RadioButton) main.findViewById(R.id.rb_me)).isChecked());
	}

	@Test
	public void aSavedMemberSignsInToChatAndMessagesAndAnotherDeviceAreHandled() {
		login();
		MainActivity main = main();
		// login saves a member with id 10001, so this start signs in to chat as the md5 of that
		// id.
		assertTrue(idleUntil(() -> HString.md5("10001").equals(EMChatManager.getInstance().getCurrentUser())));

		// signed in on this start: the badge and the connection are watched
		final TextView badge = (TextView) main.findViewById(R.id.tv_unread_msg);
		// The badge shows the total unread count, so it is read before the message: 0 beforehand
		// must give "1" after.
		int unread = EMChatManager.getInstance().getUnreadMsgsCount();
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		msg.setFrom("agent9001");
		msg.addBody(new TextMessageBody("房子还在吗"));
		EMChatManager.getInstance().receiveMessage(msg);
		assertTrue(idleUntil(() -> badge.getVisibility() == View.VISIBLE));
		assertEquals(String.valueOf(unread + 1), badge.getText().toString());

		// Disconnect code -1023 only shows the removed-account toast; -1014 asks about the
		// other-device sign-in.
		EMChatManager.getInstance().disconnect(-1023);
		settle();
		assertEquals("账号已经被移除！", ShadowToast.getTextOfLatestToast());
		EMChatManager.getInstance().disconnect(-1014);
		AlertDialog conflict = dialog();
		assertEquals("该账号已在其他设备登录，请选择操作！", shadowOf(conflict).getMessage().toString());
		// The negative button signs out completely: the user is cleared in memory and in
		// preferences, chat is logged out and the activity finishes.
		conflict.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertNull(MainApplication.user);
		assertNull(SPUserInfo.get(app));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertTrue(main.isFinishing());
	}

	@Test
	public void theManualUpdateCheckSaysNewestOrOffersTheServersNewerVersion() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.rb_more).performClick();
		settle();
		// Position 4 of the More tab's list is the update check.
		ListView more = (ListView) main.more.getView().findViewById(R.id.lv_content);
		shadowOf(more).performItemClick(4);
		assertTrue(idleUntil(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		// No dialog is shown when the server has no newer version.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Releases.publish(NEWER);
		shadowOf(more).performItemClick(4);
		AlertDialog offer = dialog();
		assertEquals("新版本：1.1\n新版本特性：\n修复问题\n提升速度", shadowOf(offer).getMessage().toString());
		assertEquals("更新", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		// 更新 downloads the server's APK; the installer opens only for an APK of this app with its signatures
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		// The installed app and both archives carry the same signatures, so the package name is
		// the only difference between the two loop passes.
		Signature[] ours = { new Signature("0a0b") };
		pm.getInternalMutablePackageInfo(main.getPackageName()).signatures = ours;
		DownloadManager dm = main.getSystemService(DownloadManager.class);
		// The first pass offers an archive of another package and must open nothing; the second
		// offers this app's own and must open the installer.
		for (String archivePackage : new String[] { "com.other.app", main.getPackageName() }) {
			// After the first pass the offer is reopened from the More list, since the previous
			// dialog was used and reset.
			if (offer == null) {
				shadowOf(more).performItemClick(4);
				offer = dialog();
			}
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			settle();
			// The download id kept in preferences is how the app matches the completion broadcast
			// to its own download.
			long id = PreferencesManager.getDownloadAPKId(main);
			DownloadManager.Request request = shadowOf(dm).getRequest(id);
			assertEquals(Uri.parse("http://app.example/files/fang.apk"), shadowOf(request).getUri());
			File apk = new File(shadowOf(request).getDestination().getPath());
			// createNewFile returns false when the file already exists, which is also accepted, so
			// the archive info has a real file to attach to.
			assertTrue(apk.getParentFile().isDirectory() && (apk.createNewFile() || apk.exists()));
			PackageInfo archive = new PackageInfo();
			archive.packageName = archivePackage;
			archive.signatures = ours;
			pm.setPackageArchiveInfo(apk.getPath(), archive);

			// another download's completion opens nothing and leaves the update to its own
			main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
			settle();
			assertNull(shadowOf(app).getNextStartedActivity());
			main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
			settle();
			Intent installer = shadowOf(app).getNextStartedActivity();
			if (archivePackage.equals(main.getPackageName())) {
				assertEquals(Intent.ACTION_VIEW, installer.getAction());
				assertEquals("application/vnd.android.package-archive", installer.getType());
				assertEquals(Uri.fromFile(apk), installer.getData());
			} else {
				assertNull(installer);
			}
			// Reset so the next pass's dialog() waits for a new dialog instead of returning this
			// one.
			ShadowAlertDialog.reset();
			offer = null;
		}
	}

	@Test
	public void theAutomaticCheckOffersANewerVersionSevenSecondsAfterStartOnceADay() throws Exception {
		Releases.publish(NEWER);
		main();
		// A real sleep, since the server answer arrives off the main thread.
		Thread.sleep(500); // time for an answer, were a check sent
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// idleFor moves the main looper's clock forward 7 seconds, which runs the delayed check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals("软件更新提示", shadowOf(dialog()).getTitle().toString());

		ShadowAlertDialog.reset();
		// A second start on the same day must offer nothing even after the 7 seconds and the wait
		// for an answer.
		main();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		Thread.sleep(500);
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backAsksBeforeExitingAndCancelStays() {
		MainActivity main = main();
		main.onBackPressed();
		AlertDialog ask = dialog();
		assertEquals("确定要退出吗？", shadowOf(ask).getMessage().toString());
		// The negative button only closes the question.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(main.isFinishing());
	}
}
