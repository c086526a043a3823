/*
 * Lets the user choose renting or buying for a custom housing request. The radio button is
 * pre-checked from MainApplication.MAKE_HOUSE_FLAG: 1 checks rent, 2 checks buy, and any other
 * value checks neither. A click starts CursomMakeHouseInfoAct for result with request code 2,
 * passing the matching state. When that screen returns RESULT_OK, this activity also finishes with
 * RESULT_OK, so the flow closes as one.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class CursomMadeHouseAct extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(id = R.id.rb_chose_rent)
	RadioButton mrbChoseRent;
	@ViewInject(id = R.id.rb_chose_buy)
	RadioButton mrbChoseBuy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_custom_made_house);
		addTitleBar(this, "定制房源");
		initVirable();
		initListener();
	}

	private void initVirable() {
		switch (MainApplication.MAKE_HOUSE_FLAG) {
		case 1:// 租房
			mrbChoseRent.setChecked(true);
			break;
		case 2:// 买房
			mrbChoseBuy.setChecked(true);
			break;
		}
	}

	private void initListener() {
		mrbChoseBuy.setOnClickListener(this);
		mrbChoseRent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, CursomMakeHouseInfoAct.class);
		switch (v.getId()) {
		case R.id.rb_chose_rent:
			// STATE_RENTING opens the form in rent mode and STATE_SECOND_HOUSE in second-hand buy mode.
			intent.putExtra("state", STATE_RENTING);
			startActivityForResult(intent, 2);
			break;

		case R.id.rb_chose_buy:
			intent.putExtra("state", STATE_SECOND_HOUSE);
			startActivityForResult(intent, 2);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 with RESULT_OK closes this screen; after a cancel it stays open for
		// another choice.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			this.finish();
		}
	}

}
