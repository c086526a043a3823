/*
 * Hosts a WantHireFragment as an edit screen. onCreate injects the views, reads the launch intent,
 * swaps the fragment into the content container and wires the back and save buttons. When the
 * status extra is 1 (update), the serialized entity from the "data" extra is kept and handed to
 * the fragment in onStart rather than right after the commit. Saving is left entirely to the
 * fragment's submit method.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouEntity;
import com.selrerio.fmm.personal.ui.fragment.WantHireFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我要求(租/售)编辑Activity,用于编辑和重新发布
 */
public class QiuZhuInfoEditAct extends FragmentActivity implements View.OnClickListener{
	
	@ViewInject(id=R.id.ib_back)
	ImageButton mbtBack;
	@ViewInject(id=R.id.tv_title)
	TextView mtvTitle;
	@ViewInject(id=R.id.bt_edit_save)
	Button mbtSave;
	
	WantHireFragment mFragment;
	
	static final int STATUS_UPDATE = 1;
	static final int STATUS_PUB = 2;
	
	HouseQiuZhuQiuGouEntity mentity;
	int mstatus;
	int mid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_woyaoqiuzhu_edit);
		// Must run after setContentView, because the injected ids are looked up in the layout just
		// set; initListener would otherwise find null buttons.
		FinalActivity.initInjectedView(this);
		getIntentInfo();
		initFragment();
		initListener();
	}
	
	/**
	 * 获取传递信息
	 */
	private void getIntentInfo(){
		Intent intent = getIntent();
		// A missing status extra means publish (2); only status 1 reads an existing entity to
		// edit.
		mstatus = intent.getIntExtra("status",STATUS_PUB);
		mid = intent.getIntExtra("id",0);
		if(mstatus ==STATUS_UPDATE){
			mentity = (HouseQiuZhuQiuGouEntity) intent.getSerializableExtra("data");
		}
	}
	
	/**
	 * 初始化Fragment
	 */
	private void initFragment(){
		mFragment = new WantHireFragment();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		trans.replace(R.id.content, mFragment);
		trans.commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// In publish mode mentity stays null and the fragment gets no entity; in update mode
		// setEntity is called again with the same entity each time the activity restarts.
		if(mentity!=null){
			mFragment.setEntity(mentity);
		}
	}
	
	/**
	 * 初始化点击事件
	 */
	private void initListener(){
		mbtBack.setOnClickListener(this);
		mbtSave.setOnClickListener(this);
	}

	
	@Override
	public void onBackPressed() {
		// The system back key goes through the exit-edit dialog, while the on-screen back button
		// in onClick finishes at once.
		DialogUtils.showExitEditDialog(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.bt_edit_save:
			mFragment.submit();
			break;
		default:
			break;
		}
	}
}
