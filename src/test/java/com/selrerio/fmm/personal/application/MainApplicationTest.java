/*
 * Checks that MainApplication.onCreate brings back the search condition stored by
 * setSearchConditionEntity, and that it sets MAKE_HOUSE_FLAG from that condition's flag. The
 * condition is saved, the static fields are then cleared, and onCreate runs again.
 */
package com.selrerio.fmm.personal.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selrerio.fmm.personal.entity.ConditionSearchEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home's recommended list uses the custom-house condition saved last time and its rent/sale flag. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

	@Test
	public void theSavedConditionAndItsFlagComeBackAtStartUp() {
		ConditionSearchEntity entity = new ConditionSearchEntity();
		entity.setFlag(1);
		entity.setRoomcount(3);
		entity.setLocationId(440305);
		entity.setMaxprice(300);
		entity.setCharacter(new String[] { "近地铁", "学区房" });
		// The save must come before the static fields are cleared, so the values asserted below
		// can only come from what onCreate reloads.
		MainApplication.setSearchConditionEntity(entity);
		MainApplication.CONDITION_SEARCHENTITY = null;
		MainApplication.MAKE_HOUSE_FLAG = 0;

		// Calls onCreate again on the running application, as a cold start would.
		RuntimeEnvironment.getApplication().onCreate();

		ConditionSearchEntity back = MainApplication.CONDITION_SEARCHENTITY;
		// The flag of 1 saved on the entity must reach MAKE_HOUSE_FLAG, which was reset to 0
		// above.
		assertEquals(1, MainApplication.MAKE_HOUSE_FLAG);
		assertEquals(3, back.getRoomcount());
		assertEquals(440305, back.getLocationId());
		assertEquals(300, back.getMaxprice());
		assertArrayEquals(new String[] { "近地铁", "学区房" }, back.getCharacter());
	}
}
