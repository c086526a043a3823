/*
 * Starts ReleaseService by intent, waits for it to stop itself, and then reads the broadcasts it
 * sent, the drafts left in UploadDataDB and the houses the server now lists. The test covers three
 * cases: an empty store, a complete sale draft with image and video files, and a draft with area 0
 * that the server refuses.
 */
package com.selrerio.fmm.personal.service;

import static com.selrerio.fmm.personal.Screens.api;
import static com.selrerio.fmm.personal.Screens.app;
import static com.selrerio.fmm.personal.Screens.freshInstall;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.loginNew;
import static com.selrerio.fmm.personal.Screens.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.db.UploadDataDB;
import com.selrerio.fmm.personal.entity.UploadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

/** The re-upload service, started by intent as the host would: it uploads and publishes each stored draft and reports it. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseServiceTest {

	/**
	 * Runs after every test, even a failing one, so drafts and login state from this test do not
	 * reach the next.
	 */
	@After
	public void tearDown() {
		freshInstall();
	}

	@Test
	public void publishesAStoredDraftAndKeepsOneTheServerRefuses() throws Exception {
		// With no stored draft and the server not yet started, the service still stops itself and
		// broadcasts nothing.
		assertTrue(run().isStoppedBySelf());
		assertEquals(0, shadowOf(app()).getBroadcastIntents().size());

		TestServer.start();
		loginNew("孙先生");
		// The drafts are added through the same UploadDataDB that the service reads, and the test
		// checks its contents afterwards.
		UploadDataDB db = new UploadDataDB(app(), 0);
		UploadEntity draft = draft(98);
		draft.setVideoPath(file("clip.3gp"));
		draft.setHouseImages("[\"" + file("a.jpg") + "\",\"" + file("b.jpg") + "\"]");
		draft.setHouseTypeImages("[\"" + file("room.jpg") + "\"]");
		db.add(draft);
		assertTrue(run().isStoppedBySelf());
		// The last broadcast carries type 1 for a published draft, and the published draft is
		// removed from the store.
		assertEquals(1, last().getIntExtra("type", 0));
		assertEquals(0, db.getAll().size());
		// Asks the server for the signed-in user's list and checks its first entry against the
		// draft. That entry should have two house images, one layout image and a video address
		// that the upload turned into a URL.
		JsonObject mine = api(params().getGuanLiList(1, 5, 1, 20)).getAsJsonArray("result").get(0).getAsJsonObject();
		assertEquals("香蜜花园", mine.get("buildname").getAsString());
		assertEquals(98, mine.get("housearea").getAsInt());
		assertEquals(2, mine.getAsJsonArray("fangwutu").size());
		assertEquals(1, mine.getAsJsonArray("huxingtu").size());
		assertTrue(mine.get("videoaddr").getAsString().startsWith("http"));

		// no area: the server refuses it, the draft stays and is reported by its id
		String refused = db.add(draft(0));
		// A refused draft is reported with type 2 and the id that db.add returned, and it stays as
		// the only row in the store.
		assertTrue(run().isStoppedBySelf());
		assertEquals(2, last().getIntExtra("type", 0));
		assertEquals(refused, last().getStringExtra("id"));
		assertEquals(refused, db.getAll().get(0).getId());
	}

	/**
	 * Builds the service with an explicit intent, then creates and starts it with flags 0 and
	 * start id 1. The service finishes its work asynchronously, so the method waits until it calls
	 * stopSelf before returning the shadow.
	 */
	private static ShadowService run() {
		ServiceController<ReleaseService> service = Robolectric.buildService(ReleaseService.class,
				new Intent(app(), ReleaseService.class)).create().startCommand(0, 1);
		idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
		return shadowOf(service.get());
	}

	/**
	 * Fails unless the most recent broadcast uses ReleaseService.ACTION_NAME, and then returns
	 * that broadcast so its extras can be read.
	 */
	private static Intent last() {
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals(ReleaseService.ACTION_NAME, sent.get(sent.size() - 1).getAction());
		return sent.get(sent.size() - 1);
	}

	/** A sale draft of the signed-in user in 香蜜花园, as the sale form would build it. */
	private static UploadEntity draft(int area) {
		UploadEntity draft = new UploadEntity();
		draft.setType(1);
		draft.setMobile(MainApplication.getMobile());
		draft.setBuildinfo("{\"buildid\":101,\"buildname\":\"香蜜花园\",\"districtid\":5,\"plateid\":4403041,\"plate\":\"香蜜湖\"}");
		// The area is spliced into the houseinfo JSON. Passing 0 builds the draft the server
		// refuses, while 98 is echoed back as housearea.
		draft.setHouseinfo("{\"roomcount\":3,\"hallcount\":2,\"toiletcount\":1,\"totalfloor\":20,\"currfloor\":5,\"housearea\":" + area
				+ ",\"totalprice\":300,\"fitid\":\"fwjz\",\"ownername\":\"孙先生\",\"ownerphone\":\"" + MainApplication.getMobile() + "\"}");
		return draft;
	}

	/**
	 * Writes 512 bytes to a file in the app's cache directory and returns its path, so the draft
	 * points at files that really exist for the upload.
	 */
	private static String file(String name) throws Exception {
		File f = new File(app().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[512]);
		}
		return f.getPath();
	}
}
