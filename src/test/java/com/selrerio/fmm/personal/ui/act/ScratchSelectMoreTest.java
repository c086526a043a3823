package com.selrerio.fmm.personal.ui.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.LocationNames;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScratchSelectMoreTest {
	@Test
	public void pick() throws Exception {
		FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication());
		db.save(region(440304, "福田区", 440300));
		db.save(region(4403041, "香蜜湖", 440304));
		Intent more = new Intent().putExtra("sourceType", 3).putExtra("quyuCode", new int[] {0, 0, 0}).putExtra("quyu", "区域")
				.putExtra("typeCode", "").putExtra("price", "价格").putExtra("sourceCode", "").putExtra("roomCountCode", 0)
				.putExtra("fitCode", "").putExtra("sortCode", "");
		SelectMoreConditionAct act = Robolectric.buildActivity(SelectMoreConditionAct.class, more).setup().get();
		act.mlsvQuyu.performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		((com.selrerio.fmm.personal.ui.view.WheelView) first.findViewById(R.id.wv_dialog_wheelview)).setCurrentItem(2);
		first.findViewById(R.id.tv_dialog_wheelview).performClick();
		Dialog second = ShadowDialog.getLatestDialog();
		second.findViewById(R.id.tv_dialog_wheelview).performClick();
		assertEquals("香蜜湖", act.mlsvQuyu.getText().toString());
		act.msvHouse.setCodeItemPosition(2);
		act.mtvSave.performClick();
		Intent result = shadowOf(act).getResultIntent();
		assertEquals(4403041, result.getIntArrayExtra("quyuCode")[2]);
		assertEquals(2, result.getIntExtra("roomCountCode", 0));
	}

	static LocationNames region(int id, String title, int parent) {
		LocationNames n = new LocationNames();
		n.id = id;
		n.title = title;
		n.parentid = parent;
		return n;
	}
}
