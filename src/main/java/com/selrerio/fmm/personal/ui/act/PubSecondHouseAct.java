/*
 * Shows either a second-hand sale form or a buy-request form in one container, switched by a pair
 * of radio buttons. onCreate reads the misSale extra, makes sure both fragments are attached under
 * their tags, then shows one and hides the other. Toggling the sell button updates misSale and
 * repeats the show and hide. The system back key opens an exit dialog, while the on-screen back
 * button finishes at once.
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
import com.selrerio.fmm.personal.ui.fragment.RelaseSecondHouseSaleFragment;
import com.selrerio.fmm.personal.ui.fragment.WantBuyFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class PubSecondHouseAct extends FragmentActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;
	@ViewInject(id = R.id.rb_left)
	RadioButton mrbQiu;
	@ViewInject(id = R.id.rb_right)
	RadioButton mrbSell;

	FragmentManager fragmentManager;
	RelaseSecondHouseSaleFragment mSaleFragment;
	WantBuyFragment mQiuGouFragment;
	/**
	 * True shows the sale fragment and false the buy-request one; the intent extra defaults to
	 * false.
	 */
	boolean misSale = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_pub_secondhouse);
		FinalActivity.initInjectedView(this);
		this.misSale = this.getIntent().getBooleanExtra("misSale", false);
		initVirable();
		initListener();
	}

	private void initVirable() {
		initFragment();
		this.mrbQiu.setText("求购");
		this.mrbSell.setText("出售");
	}

	private void initFragment() {
		fragmentManager = this.getSupportFragmentManager();
		mSaleFragment = (RelaseSecondHouseSaleFragment) fragmentManager.findFragmentByTag("sale");
		mQiuGouFragment = (WantBuyFragment) fragmentManager.findFragmentByTag("qiugou");
		// If either tag lookup comes back empty, both fragments are created and added fresh; the
		// restored pair is reused only when both are found.
		if (mSaleFragment == null || mQiuGouFragment == null) {
			mSaleFragment = new RelaseSecondHouseSaleFragment();
			mQiuGouFragment = new WantBuyFragment();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.content, mSaleFragment, "sale");
			transaction.add(R.id.content, mQiuGouFragment, "qiugou");
			transaction.commit();
		}
		// The add commit is queued ahead of the show and hide commit, so these act on attached
		// fragments.
		showFragment();
	}

	private void showFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (misSale) {
			// During onCreate this check happens before initListener, so it does not trigger
			// onCheckedChanged.
			mrbSell.setChecked(true);
			transaction.show(mSaleFragment);
			transaction.hide(mQiuGouFragment);
		} else {
			mrbQiu.setChecked(true);
			transaction.show(mQiuGouFragment);
			transaction.hide(mSaleFragment);
		}
		transaction.commit();
	}

	private void initListener() {
		mibBack.setOnClickListener(this);
		// Only the sell button is watched, and its checked state alone sets misSale.
		mrbSell.setOnCheckedChangeListener(this);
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
		// The system back key goes through the exit dialog instead of finishing directly.
		DialogUtils.showExitEditDialog(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
		this.misSale = isCheck;
		showFragment();
	}
}
