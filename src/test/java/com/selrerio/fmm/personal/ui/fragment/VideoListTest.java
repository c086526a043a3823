/*
 * Drives VideoListFragment inside a bare FragmentActivity host against the test server. Each test
 * waits for the first page of houses, then narrows it through SelectMoreConditionAct (district
 * dialogs and room count) or the search box. The activity result is handed back through the
 * fragment's onActivityResult, and the reloaded list and the detail Intent are checked. The tests
 * wait on the fragment's own fields: mlistFanginfo filling up for a load, and misClearOldData
 * turning false for a reload that has finished.
 */
package com.selrerio.fmm.personal.ui.fragment;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.row;
import static com.selrerio.fmm.personal.Screens.saveRegion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.ui.act.HouseDetailAct;
import com.selrerio.fmm.personal.ui.act.SelectMoreConditionAct;
import com.selrerio.fmm.personal.ui.view.WheelView;
import com.selrerio.fmm.personal.ui.widget.SelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Houses with video (230), a fragment a host (here the test) attaches, filtered through SelectMoreConditionAct. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@Test
	public void videoHousesFilteredByMoreConditionsOpenTheirDetail() throws Exception {
		TestServer.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// saveRegion takes code, name and parent code. 科技园 (4403052) is stored as a child of 南山区
		// (440305), which gives the district dialog a second level; 福田区 in the next test gets no
		// child.
		saveRegion(440305, "南山区", 440300);
		saveRegion(4403052, "科技园", 440305);
		VideoListFragment f = new VideoListFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		// The result is not asserted; the row checks below fail if nothing loaded.
		idleUntil(() -> f.mlistFanginfo.size() > 0);
		// Row position 1 holds a house. After filtering, the list holds one house and a click at
		// position 1 opens it, so position 0 is not a house row.
		assertEquals("1800元/月", row(f.mlv, 1, R.id.tv_price));
		assertTrue(f.mlistFanginfo.stream().anyMatch(h -> h.getId() == 1003));

		f.mtvChoseMore.performClick();
		Intent more = shadowOf(host).getNextStartedActivity();
		assertEquals(SelectMoreConditionAct.class.getName(), more.getComponent().getClassName());
		SelectMoreConditionAct act = Robolectric.buildActivity(SelectMoreConditionAct.class, more).setup().get();
		TextView quyu = (TextView) act.findViewById(R.id.lsv_quyu);
		quyu.performClick();
		Dialog districts = ShadowDialog.getLatestDialog();
		((WheelView) districts.findViewById(R.id.wv_dialog_wheelview)).setCurrentItem(2);
		districts.findViewById(R.id.tv_dialog_wheelview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_wheelview).performClick();
		assertEquals("科技园", quyu.getText().toString());
		((SelectView) act.findViewById(R.id.sv_house)).setCodeItemPosition(3);
		act.findViewById(R.id.bt_save).performClick();
		Intent result = shadowOf(act).getResultIntent();
		// Index 2 of quyuCode holds the most specific region chosen: the area code here, the
		// district code 440304 when the district has no areas.
		assertEquals(4403052, result.getIntArrayExtra("quyuCode")[2]);

		// The activity was built by hand, not started for a result through the host, so the test
		// hands the result to the fragment itself with request code 5.
		f.onActivityResult(5, Activity.RESULT_OK, result);
		assertEquals("科技园", f.mtvLocation.getText().toString());
		assertEquals(3, f.mRoomCountCode);
		idleUntil(() -> !f.misClearOldData);
		// Of the video houses, only one matches district 科技园 together with room code 3.
		assertEquals(1, f.mlistFanginfo.size());

		shadowOf(f.mlv).performItemClick(1);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(HouseDetailAct.class.getName(), detail.getComponent().getClassName());
		// Here sourceType is 1, and the id goes through getExtras().get and String.valueOf, so the
		// check passes whether it was put as an int or a string.
		assertEquals(1, detail.getIntExtra("sourceType", 0));
		assertEquals("1004", String.valueOf(detail.getExtras().get("id")));
	}

	@Test
	public void aDistrictWithoutAreasIsChosenWithoutASecondDialog() throws Exception {
		TestServer.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		saveRegion(440304, "福田区", 440300);
		VideoListFragment f = new VideoListFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		idleUntil(() -> f.mlistFanginfo.size() > 0);

		f.mtvChoseMore.performClick();
		SelectMoreConditionAct act = Robolectric.buildActivity(SelectMoreConditionAct.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		TextView quyu = (TextView) act.findViewById(R.id.lsv_quyu);
		quyu.performClick();
		Dialog districts = ShadowDialog.getLatestDialog();
		((WheelView) districts.findViewById(R.id.wv_dialog_wheelview)).setCurrentItem(2);
		districts.findViewById(R.id.tv_dialog_wheelview).performClick();
		// No second dialog opened, so the latest dialog is the district one, now dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("福田区", quyu.getText().toString());
		act.findViewById(R.id.bt_save).performClick();
		assertEquals(440304, shadowOf(act).getResultIntent().getIntArrayExtra("quyuCode")[2]);
	}

	/** A keyword typed into the search box and sent with the search icon lists only the houses it names. */
	@Test
	public void keywordSearchListsOnlyTheHousesItNames() throws Exception {
		TestServer.start();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		VideoListFragment f = new VideoListFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		// More than one house is required first, so the drop to one shows the keyword filtered the
		// list.
		assertTrue(idleUntil(() -> f.mlistFanginfo.size() > 1));
		f.metSearchkey.setText("海湾");
		f.mivSearch.performClick();
		// misClearOldData turning false marks the keyword reload as done before its size is read.
		assertTrue(idleUntil(() -> !f.misClearOldData));
		assertEquals(1, f.mlistFanginfo.size());
		assertEquals(1003, f.mlistFanginfo.get(0).getId());
	}
}
