/*
 * Shows either a rent-out form or a rent-request form in one container, switched by a pair of
 * radio buttons. onCreate reads the misRent extra and adds each fragment not already attached
 * under its tag. It then shows one fragment and hides the other. Toggling the rent button updates
 * misRent and repeats the show and hide; the system back key asks through a dialog, while the
 * on-screen back button closes at once.
 */
package com.selrerio.fmm.personal.ui.act;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.fragment.RelaseHouseRentFragment;
import com.selrerio.fmm.personal.ui.fragment.WantHireFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 发布出租房屋与求租
 */
public class PubRentHouseAct extends FragmentActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;
	@ViewInject(id = R.id.rb_left)
	RadioButton mrbQiu;
	@ViewInject(id = R.id.rb_right)
	RadioButton mrbRent;

	FragmentManager fragmentManager;
	RelaseHouseRentFragment mRentFragment;
	WantHireFragment mQiuZhuFragment;
	/**
	 * True shows the rent-out fragment and false the rent-request one; the intent extra defaults
	 * to false.
	 */
	boolean misRent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_pub_renthouse);
		FinalActivity.initInjectedView(this);
		this.misRent = this.getIntent().getBooleanExtra("misRent", false);
		initVirable();
		initListener();
	}

	private void initVirable() {
		initFragment();
		this.mrbRent.setText("出租");
		this.mrbQiu.setText("求租");
	}

	private void initFragment() {
		fragmentManager = this.getSupportFragmentManager();
		// Looking fragments up by tag reuses the ones the manager restored after recreation, so
		// they are not added twice.
		mRentFragment = (RelaseHouseRentFragment) fragmentManager.findFragmentByTag("rent");
		mQiuZhuFragment = (WantHireFragment) fragmentManager.findFragmentByTag("qiuzhu");
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (mRentFragment == null) {
			mRentFragment = new RelaseHouseRentFragment();
			transaction.add(R.id.content, mRentFragment, "rent");
		}
		if (mQiuZhuFragment == null) {
			mQiuZhuFragment = new WantHireFragment();
			transaction.add(R.id.content, mQiuZhuFragment, "qiuzhu");
		}
		transaction.commit();
		// Adding and showing are separate commits, queued in order, so the show and hide apply to
		// fragments that are already added.
		showFragment();
	}

	private void showFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (misRent) {
			// On first run the button is checked before initListener, so it does not call back
			// into onCheckedChanged.
			mrbRent.setChecked(true);
			transaction.show(mRentFragment);
			transaction.hide(mQiuZhuFragment);
		} else {
			mrbQiu.setChecked(true);
			transaction.show(mQiuZhuFragment);
			transaction.hide(mRentFragment);
		}
		transaction.commit();
	}

	private void initListener() {
		mibBack.setOnClickListener(this);
		// Only the rent button is watched, and its checked state alone sets misRent.
		mrbRent.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		int _id = v.getId();
		switch (_id) {
		case R.id.ib_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key goes through the exit dialog, unlike the on-screen back button,
		// which finishes directly.
		DialogUtils.showExitEditDialog(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
		this.misRent = isCheck;
		showFragment();
	}
}
