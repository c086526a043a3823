package com.selrerio.fmm.personal.service;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.selrerio.fmm.personal.data.db.UploadDataDB;
import com.selrerio.fmm.personal.entity.UploadEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The re-upload service, started by intent as the host would: each draft it cannot release is reported. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseServiceTest {

	@Test
	public void stopsAtOnceWithoutDraftsAndReportsADraftItCannotRelease() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<ReleaseService> idle = Robolectric.buildService(ReleaseService.class).create().startCommand(0, 1);
		assertTrue(shadowOf(idle.get()).isStoppedBySelf());
		assertEquals(0, shadowOf(app).getBroadcastIntents().size());

		UploadEntity draft = new UploadEntity();
		draft.setType(1);
		draft.setMobile("13800000000");
		String draftId = new UploadDataDB(app, 0).add(draft);
		ServiceController<ReleaseService> service = Robolectric.buildService(ReleaseService.class).create().startCommand(0, 1);
		assertTrue(idleUntil(() -> shadowOf(service.get()).isStoppedBySelf()));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals(ReleaseService.ACTION_NAME, sent.get(0).getAction());
		assertEquals(2, sent.get(0).getIntExtra("type", 0));
		assertEquals(draftId, sent.get(0).getStringExtra("id"));
	}
}
