/*
 * Writes each start-up flag through PreferencesManager's setters, reads it back through the
 * getters, then flips the two boolean flags off. This shows that the values survive as they were
 * set.
 */
package com.selrerio.fmm.personal.data.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

/** The start-up flags that StartAct reads: region names saved, guide seen, the last fix. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

	@Test
	public void startUpFlagsAndLocationSurviveAsSaved() {
		Context ctx = RuntimeEnvironment.getApplication();
		// setSaveLocationName takes no value and marks the names as saved. setNotSaveLocationName,
		// used further down, is how the flag is cleared.
		PreferencesManager.setSaveLocationName(ctx);
		PreferencesManager.setLookState(ctx, true);
		PreferencesManager.setLocationLat(ctx, 22.543099);
		assertTrue(PreferencesManager.isSaveLocationName(ctx));
		assertTrue(PreferencesManager.getLookState(ctx));
		// A delta of 0 means the latitude must come back exactly as stored, with no float
		// rounding.
		assertEquals(22.543099, PreferencesManager.getLocationLat(ctx), 0);

		// Turning both flags off proves that the getters read what was stored and do not simply
		// default to true.
		PreferencesManager.setNotSaveLocationName(ctx);
		PreferencesManager.setLookState(ctx, false);
		assertFalse(PreferencesManager.isSaveLocationName(ctx));
		assertFalse(PreferencesManager.getLookState(ctx));
	}
}
