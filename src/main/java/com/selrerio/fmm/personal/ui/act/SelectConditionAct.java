/*
 * Hosts one ConditionSelectFragment in R.id.content and feeds it the caller's intent extras each
 * time the activity starts. onCreate injects views, wires the back button and creates the fragment
 * or reuses an existing one. onStart then reads "type", "data" and "isTextSearch". It passes type
 * and entity to the fragment only when "data" is present.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;
import com.selrerio.fmm.personal.ui.fragment.ConditionSelectFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SelectConditionAct extends FragmentActivity implements	View.OnClickListener {

	@ViewInject(id = R.id.ib_back)
	ImageButton mibBack;

	/**
	 * Holds the "type" extra, 0 when the intent lacks it, and is read by others through getType.
	 */
	int type;

	FragmentManager fragmentManager;
	ConditionSelectFragment mTextFragment;

	/**
	 * 判断是否是查询提示框还是文字搜索框
	 */
	public boolean misText = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_condition);

		// Must run before initListener, because mibBack is only assigned by this injection.
		FinalActivity.initInjectedView(this);
		initListener();
		initVirable();
	}

	public int getType() {
		return type;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on creation, so the fragment is refilled from the intent
		// each time the screen becomes visible.
		getIntentInfo();
	}

	private void initVirable() {
		initFragment();
	}

	private void initListener() {
		mibBack.setOnClickListener(this);
	}

	/**
	 * 得到传入的数据
	 */
	private void getIntentInfo() {
		Intent _intent = getIntent();
		type = _intent.getIntExtra("type", 0);
		ConditionSearchEntity _entity = (ConditionSearchEntity) _intent
				.getSerializableExtra("data");
		misText = _intent.getBooleanExtra("isTextSearch", false);

		// Without a "data" entity the fragment is left with whatever it already had.
		if (_entity != null) {
			mTextFragment.setSourceType(type);
			mTextFragment.setData(_entity);
		}
	}

	private void initFragment() {
		fragmentManager = this.getSupportFragmentManager();
		mTextFragment = (ConditionSelectFragment) fragmentManager.findFragmentById(R.id.content);
		// The fragment manager restores the fragment after the activity is recreated, so reusing
		// it avoids stacking a second copy.
		if (mTextFragment != null) {
			return;
		}
		mTextFragment = new ConditionSelectFragment();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The fragment is added only when none was restored with the activity.
		transaction.add(R.id.content, mTextFragment);
		transaction.commit();
	}

	@Override
	public void onClick(View view) {
		int _id = view.getId();
		switch (_id) {
		case R.id.ib_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
