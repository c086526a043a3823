/*
 * Confirmation screen after a viewing is booked. The ib_back button and the system back key both
 * set RESULT_OK with the launch intent and finish, and ReservationAct then closes itself on that
 * result.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.view.View;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

/**
 * 
 * 预约成功界面
 */
public class ReservationSuccess extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reservation_success);
		addTitleBar(this, this, "预约看房");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			setResult(RESULT_OK, getIntent());
			finish();
			break;

		default:
			break;
		}

	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, getIntent());
		finish();
	}
}
