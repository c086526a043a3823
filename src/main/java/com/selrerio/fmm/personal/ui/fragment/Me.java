/*
 * Builds the personal-center screen. onCreateView inflates the layout and fills the @ViewInject
 * fields. onActivityCreated then builds a three-entry menu, wires the click handlers and draws the
 * header from MainApplication.user. The header shows either a logged-out placeholder or the user's
 * avatar and name, and it is redrawn whenever the fragment becomes visible again or a launched
 * activity returns. Header and publish taps start the login, profile or listing-publish activities
 * for a result, while menu taps open the order or history screens.
 */
package com.selrerio.fmm.personal.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.MeMenuEntity;
import com.selrerio.fmm.personal.ui.act.HouseHistoryAct;
import com.selrerio.fmm.personal.ui.act.HouseManageActNew;
import com.selrerio.fmm.personal.ui.act.LoginAct;
import com.selrerio.fmm.personal.ui.act.OrderListAct;
import com.selrerio.fmm.personal.ui.act.PubRentHouseAct;
import com.selrerio.fmm.personal.ui.act.PubSecondHouseAct;
import com.selrerio.fmm.personal.ui.act.UserDetailsInfoAct;
import com.selrerio.fmm.personal.ui.adapter.MeMenuAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;
import com.elrario.lib.utils.HImage;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class Me extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.tv_pub_buy)
	TextView mtvPubBuy;

	@ViewInject(id = R.id.tv_pub_rent)
	TextView mtvPubRent;

	@ViewInject(id = R.id.tv_user_info)
	TextView tv_user_info;

	@ViewInject(id = R.id.iv_act_xiaomei_info_login)
	ImageView imgv_head;

	@ViewInject(id= R.id.lv_content)
	ListView mMainrrlv;

	@ViewInject(id= R.id.relay_top)
	View mvTop;

	/**
	 * mdata backs madapter. onItemClick reads labels from mdata by position, so the list order
	 * must match the rows the adapter shows.
	 */
	MeMenuAdapter madapter;
	List<MeMenuEntity> mdata;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mview = inflater.inflate(R.layout.act_xiaomei_info, container, false);
		// Sets every @ViewInject field from the inflated view; until this runs those fields are
		// null.
		FinalActivity.initInjectedView(this, mview);
		return mview;
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Redraws the header each time the fragment becomes visible, so a login state change made
		// while it was hidden shows up.
		if(!hidden)refreshView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so the injected views these calls use are already set.
		// initVirable comes first so the list has its adapter before any listener can fire.
		initVirable();
		initListener();
		refreshView();
	}

	private void initVirable(){

		mdata = new ArrayList<MeMenuEntity>();
		addItemMenu("我的订单",R.drawable.ic_order);
		addItemMenu("我的浏览",R.drawable.ic_item_read_record);
		addItemMenu("我的收藏",R.drawable.ic_item_fav);
		madapter = new MeMenuAdapter(mdata,getActivity());
		mMainrrlv.setAdapter(madapter);
	}

	/**
	 * Picks the header mode only from whether MainApplication.user is null. It is called on
	 * creation, on becoming visible and after every activity result.
	 */
	public void refreshView(){
		if( MainApplication.user != null){
			loadUserData();
		}else{
			showNoLoginView();
		}

	}

	private void initListener(){

		mMainrrlv.setOnItemClickListener(this);
		mtvPubBuy.setOnClickListener(this);
		mtvPubRent.setOnClickListener(this);
		mvTop.setOnClickListener(this);
	}

	/**
	 * Stores the drawable resource in the entity's id slot and the label as its text; onItemClick
	 * later matches on that label.
	 */
	private void addItemMenu(String name, int res){
		MeMenuEntity menu =new MeMenuEntity();
		menu.setId(res);
		menu.setStr(name);
		mdata.add(menu);
	}



	public void showNoLoginView() {
		// Does nothing until view injection has set the field. It also makes the name text
		// clickable, so a logged-out user can tap it to reach login.
		if (tv_user_info != null) {
			tv_user_info.setText("未登录");
			imgv_head.setImageBitmap(HImage.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_default_head)));
			tv_user_info.setOnClickListener(this);
		}
	}

	private void loadUserData(){

		// An empty or null head URL falls back to the default head image rounded by HImage;
		// otherwise the URL is loaded into the image as a circle.
		if(!TextUtils.isEmpty(MainApplication.user.getHeadUrl()))
			mFB.displayCircle(imgv_head, MainApplication.user.getHeadUrl());
		else
			imgv_head.setImageBitmap(HImage.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_default_head)));
		// Shows the nickname, or the mobile number when the nickname is empty.
		if(!TextUtils.isEmpty(MainApplication.user.getNickname()))
			tv_user_info.setText(MainApplication.user.getNickname());
		else
			tv_user_info.setText(MainApplication.user.getMobile());

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// One Intent is reused, and only the branch taken sets its target class.
		Intent intent =new Intent();
		switch (id) {
			case R.id.relay_top:
			case R.id.tv_user_info:
				// Request code ACTIVITY_RESULT_FOR_LOGIN marks the login flow; onActivityResult handles it
				// apart from the others.
				if (MainApplication.user == null) {
					intent.setClass(getActivity(), LoginAct.class);
					startActivityForResult(intent, BaseActivity.ACTIVITY_RESULT_FOR_LOGIN);
				} else {
					intent.setClass(getActivity(), UserDetailsInfoAct.class);
					// Request codes 2 and 1 have no dedicated handling; onActivityResult's default
					// branch just redraws the header for them.
					startActivityForResult(intent, 2);
				}
				break;
			case R.id.tv_pub_buy:
				intent.setClass(getActivity(), PubSecondHouseAct.class);
				intent.putExtra("misSale",true);
				startActivityForResult(intent,1);
				break;
			case R.id.tv_pub_rent:
				intent.setClass(getActivity(), PubRentHouseAct.class);
				intent.putExtra("misRent",true);
				startActivityForResult(intent,1);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case BaseActivity.ACTIVITY_RESULT_FOR_LOGIN:
				// A successful login finishes the host activity. Any other outcome, such as a
				// cancelled login, only redraws the header.
				if (resultCode == Activity.RESULT_OK) {
					getActivity().finish();
				}else {
					refreshView();
				}

				break;
			default:
				refreshView();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// Dispatches on the row's label text rather than on its position, so a label renamed in
		// initVirable must be renamed here too.
		String name = mdata.get(position).getStr();
		Intent intent =new Intent();
		if(name.equals("我的订单")){
			// Only the orders entry checks login; the two history entries open without a check.
			if(MainApplication.isLogin()){
				BaseActivity.startAct(getActivity(), OrderListAct.class);
			}else{
				Toast.makeText(getActivity(), "该功能需要先登录!", Toast.LENGTH_SHORT).show();
			}
		}else if(name.equals("二手房管理")){
			if(MainApplication.isLogin()){
				intent.setClass(getActivity(), HouseManageActNew.class);
				intent.putExtra("sale", true);
				startActivity(intent);
			}else{
				Toast.makeText(getActivity(), "该功能需要先登录!", Toast.LENGTH_SHORT).show();
			}
		}else if(name.equals("租房管理")){
			if(MainApplication.isLogin()){
				BaseActivity.startAct(getActivity(), HouseManageActNew.class );
			}else{
				Toast.makeText(getActivity(), "该功能需要先登录!", Toast.LENGTH_SHORT).show();
			}

		}else if(name.equals("我的收藏")){

			intent.setClass(getActivity(), HouseHistoryAct.class);
			// Both history entries open HouseHistoryAct and differ only in sourceType: 1 here for
			// favourites, 2 below for browsing.
			intent.putExtra("sourceType", 1);
			startActivity(intent);
		}else if(name.equals("我的浏览")){
			intent.setClass(getActivity(), HouseHistoryAct.class);
			intent.putExtra("sourceType", 2);
			startActivity(intent);
		}

	}
}
