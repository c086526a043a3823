/*
 * Hosts the app's four tab fragments in one container and switches between them by hiding all but
 * one. Four radio buttons drive the switch, and the check handler unchecks the other three. On
 * creation it also starts a location client that stores one fix in MainApplication, schedules an
 * update check, signs the current user into Easemob chat when needed, and fetches two pieces of
 * server configuration. Easemob callbacks go through a Handler built on the main thread, which
 * updates the unread badge, refreshes the chat and Me tabs, or shows a dialog when the account is
 * signed in elsewhere. Listeners registered with Easemob and the location client are released in
 * onDestroy.
 */
package com.selrerio.fmm.personal.ui.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.selrerio.fmm.lib.common.CommonSP;
import com.selrerio.fmm.lib.result.CityConfigDataResult;
import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.lib.utils.PlayVoiceUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.SPApp;
import com.selrerio.fmm.personal.data.sp.SPUserInfo;
import com.selrerio.fmm.personal.data.sp.UpdateAppManager;
import com.selrerio.fmm.personal.entity.MemberInfo;
import com.selrerio.fmm.personal.ui.fragment.BaseFragmentActivity;
import com.selrerio.fmm.personal.ui.fragment.ChatRecord;
import com.selrerio.fmm.personal.ui.fragment.Home;
import com.selrerio.fmm.personal.ui.fragment.Me;
import com.selrerio.fmm.personal.ui.fragment.MoreFragment;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HLog;
import com.elrario.lib.utils.HString;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * @Description 首页
 *
 */
public class MainActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{

    /** 
     * Log or request TAG
     */
    static final String TAG = "MainActivity";
	
	/**
	 * 碎片
	 */
	public Home home = null;
	/**
	 * The fragments are created once in initVirable and added to the container once in
	 * initFragment. After that, tabs only show or hide them and never recreate them.
	 */
	ChatRecord chat = null;
	Me me = null;
	MoreFragment more = null;
		
	/**
	 * These are filled by FinalActivity.initInjectedView in onCreate and are null before that
	 * call.
	 */
	@ViewInject(id = R.id.rb_more)RadioButton mcbMore;
	@ViewInject(id = R.id.rb_home) RadioButton rb_home;
	@ViewInject(id = R.id.rb_chat) RadioButton rb_chat;
	@ViewInject(id = R.id.rb_me) RadioButton rb_me;
	@ViewInject(id = R.id.tv_unread_msg) TextView tv_unread_msg;
	@ViewInject(id = R.id.in_put)View mviewPub;
	@ViewInject(id = R.id.ib_exit_pub_view)ImageButton mibExitPubView;
	@ViewInject(id = R.id.tv_pub_seccondhouse)TextView mtvPubSecondHouse;
	@ViewInject(id = R.id.tv_pub_renthouse)TextView mtvPubRentHouse;
	
	/**
	 * 软件更新管理
	 */
	UpdateAppManager mupdate = null;

	/**
	 * fragmentGroup keeps the same order as the tab indexes used by addorshowFragmentByid: 0 home,
	 * 1 chat, 2 me, 3 more.
	 */
	FragmentManager fragmentManager ;
	Fragment[] fragmentGroup ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		// This must run after setContentView so the injected ids resolve, and before initListener,
		// which uses the injected views.
		FinalActivity.initInjectedView(this);
		
		// Order matters here. initVirable creates fragmentManager and the fragments that
		// initFragment and addorshowFragmentByid need. initHandler must run before initEasemob
		// because the login and event callbacks post to handler.
		initVirable();
		initListener();
		initHandler();
		initFragment();
		// The first screen is the home tab.
		addorshowFragmentByid(0);
		updateApp();
		initEasemob();
		getMakeHouseInfo();
		getCityConfigData();
	}

	/**
	 * Nothing happens without a logged-in app user. If Easemob has no current user, login() runs
	 * and its success path reaches onEasemobLogin; otherwise the listeners are registered straight
	 * away. Any exception is caught and ignored, so the screen still opens without chat.
	 */
	private void initEasemob() {
		MemberInfo user = MainApplication.user;
		try {
			
			if (user != null) {
				
				String _name = EMChatManager.getInstance().getCurrentUser();
				if(TextUtils.isEmpty(_name)){
					login();
				} else {
					onEasemobLogin();
				}
			}
		} catch (Exception e) {
		}
	}

	EMEventListener mEventListener = null;
	EasemobConnection mConnectionListener = null;

	/**
	 * 环信已登录：设置已初始化，监听消息和连接
	 */
	private void onEasemobLogin() {
		// 设置已初始化
		EMChat.getInstance().setAppInited();
		
		// The null check keeps listeners from being registered twice when onEasemobLogin runs
		// again, for example after re-login from the signed-in-elsewhere dialog. The event
		// listener and the connection listener are added together under this one guard.
		if (mConnectionListener == null) {
			addEaseBroadListener();
			// 添加环信连接监听
			mConnectionListener = new EasemobConnection();
			EMChatManager.getInstance().addConnectionListener(mConnectionListener);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The badge is recomputed every time the activity becomes visible.
		updateUnreadMsg();
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		updateUnreadMsg();
		// Returning from another screen also reloads the chat list, so messages handled elsewhere
		// show up.
		chat.refresh();	
	}

	/**
	 * Reads the count from Easemob. A count of 3 shows "3". A count of 0 sets GONE, so the badge
	 * takes no space.
	 */
	private void updateUnreadMsg() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		if(count > 0){
			tv_unread_msg.setText(String.valueOf(count));
			tv_unread_msg.setVisibility(View.VISIBLE);
		} else {
			tv_unread_msg.setVisibility(View.GONE);
		}
	}

	private void initVirable(){

		home = new Home();
		chat = new ChatRecord();
		me = new Me();
		more = new MoreFragment();
		// The array order must stay in step with the case numbers in addorshowFragmentByid.
		fragmentGroup = new Fragment[]{home, chat, me, more};
		fragmentManager = getSupportFragmentManager();
		
		/**
		 * 申明LocationClient类
		 */
		mLocationClient = new LocationClient(getApplicationContext());
		// The listener is registered before start() so the first result is delivered. The 3000 ms
		// scan span keeps requests coming until MyLocationListener receives a non-null location
		// and stops the client.
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		mLocationClient.setLocOption(getLocationClientOption());
		mLocationClient.start();
		mLocationClient.requestLocation();
	}
	
	private void initListener(){
		
		rb_home.setOnCheckedChangeListener(this);
		rb_chat.setOnCheckedChangeListener(this);
		rb_me.setOnCheckedChangeListener(this);
		mviewPub.setOnClickListener(this);
		rb_home.setOnCheckedChangeListener(this);
		rb_chat.setOnCheckedChangeListener(this);
		rb_me.setOnCheckedChangeListener(this);
		mcbMore.setOnCheckedChangeListener(this);
		mibExitPubView.setOnClickListener(this);
		mtvPubSecondHouse.setOnClickListener(this);
		mtvPubRentHouse.setOnClickListener(this);		
	}
	
	/**
	 * Creates the manager lazily and posts a check with needCheck false 7000 ms later. The Handler
	 * is created on the main thread, so the check runs there.
	 */
	private void updateApp(){
		
		if (mupdate == null)
			mupdate = new UpdateAppManager(MainActivity.this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mupdate.updateApp(false);
			}
		}, 7000);
	}
	
	/**
     * 手动更新app
     */
    public void updateApp(boolean needCheck) {
    	
    	// This is the manual path: it runs at once with the caller's flag and shares mupdate with
    	// the delayed startup check.
    	if (mupdate == null)
			mupdate = new UpdateAppManager(MainActivity.this);
		mupdate.updateApp(needCheck);
	}
	
	/**
	 * 定位
	 * @return
	 */
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Apart from the 3000 ms request interval, the SDK's default options are used.
	 */
	private LocationClientOption getLocationClientOption() {
		LocationClientOption _option = new LocationClientOption();
		_option.setScanSpan(3000); // 设置发起定位请求的间隔时间为3000ms
		return _option;
	}

	/**
	 * 添加Fragment
	 */
	private void initFragment(){

		// All four fragments go into R.id.content in one transaction and stay visible until the
		// next transaction hides three of them. Commits run in order, so the show/hide from
		// addorshowFragmentByid(0) applies after these adds.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.content, home);
		transaction.add(R.id.content, chat);
		transaction.add(R.id.content, me);
		transaction.add(R.id.content, more);
		transaction.commit();
	}
	
	/**
	 * Holds the index of the tab most recently selected through onCheckedChanged.
	 */
	int id = 0;
	/**
	 * Shows the fragment for index cur and hides the other three in one transaction. For example,
	 * 2 shows me and hides home, chat and more. Any value outside 0 to 3 commits an empty
	 * transaction, which leaves visibility as it was.
	 */
	public void addorshowFragmentByid(int cur) {
		
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		switch (cur) {
		case 0:

			transaction.show(home);
			transaction.hide(chat);
			transaction.hide(me);
			transaction.hide(more);
			break;
		case 1:

			transaction.show(chat);
			transaction.hide(home);
			transaction.hide(me);
			transaction.hide(more);
			break;
		case 2:

			transaction.show(me);
			transaction.hide(home);
			transaction.hide(chat);
			transaction.hide(more);
			break;
		case 3:

			transaction.show(more);
			transaction.hide(home);
			transaction.hide(chat);
			transaction.hide(me);
			break;
		default:
			break;
		}

		transaction.commit();
	}
	
	/**
	 * 注册环信事件监听,接收聊天信息
	 */
	private void addEaseBroadListener() {
		
		// Only EventNewMessage is acted on, and CMD messages are ignored. The work is posted to
		// handler so the badge and list updates run in the main thread's message queue.
		mEventListener =
				new EMEventListener() {
					@Override
					public void onEvent(EMNotifierEvent event) {
						EMNotifierEvent.Event _ev = event.getEvent();
						if(_ev == EMNotifierEvent.Event.EventNewCMDMessage){
							
						} else if(_ev == EMNotifierEvent.Event.EventNewMessage){
							handler.sendEmptyMessage(HANDLER_RECEIVE_NEW_MESSAGE);
						}
					}
				};
		EMChatManager.getInstance().registerEventListener(mEventListener);
	}
	
	/* 定位监听 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				try {
					MainApplication.latitude = location.getLatitude();
					MainApplication.longitude = location.getLongitude();
					mLocationClient.stop();// 停止服务
				} catch (Exception E) {

				}
			}
		}
	}
	
	/**
	 * 页面销毁时置为 true
	 */
	boolean isStopFinishUpdate = false;

	@Override
	protected void onDestroy() {
		// Each listener is null-checked because the Easemob ones exist only if onEasemobLogin ran,
		// which needs a logged-in user and a successful chat login.
		super.onDestroy();
		
		isStopFinishUpdate = true;
		if (mEventListener != null)
			EMChatManager.getInstance().unregisterEventListener(mEventListener);
		if (mConnectionListener != null)
			EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
		if (mLocationClient != null)
			mLocationClient.stop();
	}
	
	@Override public void onBackPressed() {
		
		// Back does not finish the activity directly; the exit dialog decides.
		DialogUtils.showExitDialog(this);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		// Unchecking the other buttons fires this listener again with isChecked false, and those
		// calls stop at this test. That keeps the four buttons acting as one group without
		// recursion. Mapping: rb_home to 0, rb_chat to 1, rb_me to 2, rb_more to 3.
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.rb_more:

				rb_home.setChecked(false);
				rb_chat.setChecked(false);
				rb_me.setChecked(false);
				addorshowFragmentByid(3);
				id = 3;

				break;
			case R.id.rb_home:

				rb_chat.setChecked(false);
				rb_me.setChecked(false);
				mcbMore.setChecked(false);
				addorshowFragmentByid(0);
				id = 0;

				break;
			case R.id.rb_chat:

				addorshowFragmentByid(1);
				rb_home.setChecked(false);
				rb_me.setChecked(false);
				mcbMore.setChecked(false);
				id = 1;
				break;

			case R.id.rb_me:

				rb_home.setChecked(false);
				rb_chat.setChecked(false);
				mcbMore.setChecked(false);
				addorshowFragmentByid(2);
				id = 2;

				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * These are the what codes handled in initHandler: -1 shows the signed-in-elsewhere dialog, 1
	 * refreshes the Me tab, and 2 handles a new chat message.
	 */
	final int HANDLER_SHOW_EM_EXIT_ALERT = -1;
	final int HANDLER_REFRESH_ME_VIEW = 1;
	final int HANDLER_RECEIVE_NEW_MESSAGE = 2;
	Handler handler;
	
	/**
	 * Runs on the main thread through handler. It updates the badge, reloads the chat list and
	 * plays the notification sound.
	 */
	private void receiveNewMessage(){
		
		updateUnreadMsg();
		chat.refresh();
		PlayVoiceUtil.playNofiticatVoice(getApplicationContext());
	}
	
	/**
	 * 更换设备登录
	 */
	private void easemobAccountExit(){
		
		// The dialog cannot be cancelled, so the user must choose. Exit logs out of Easemob,
		// clears the saved user info and closes the activity. Re-login calls login() again, and
		// the guard in onEasemobLogin then reuses the listeners already registered.
		SPApp.removeMenu(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("安全提示！");
		builder.setMessage("该账号已在其他设备登录，请选择操作！");
		builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// 环信退出登录
      		  EMChatManager.getInstance().logout();
      		SPUserInfo.set(
      				getApplicationContext(), null);
      			finish();
			}
		});

		builder.setPositiveButton("重新登录",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {

						login();
						
					}
                });
        builder.show();
	}	
	

	/**
	 * 环信登录
	 */
	private void login() {
		
		// The chat account is the MD5 of the app user id, so MainApplication.user must be
		// non-null. Both callers run only after a user exists.
		String account = String.valueOf(MainApplication.user.getId()) ; 
		account = HString.md5(account);
		String password = HString.md5("EASEMOB_PASSWORD");  

		EMChatManager.getInstance().login(account, password, new EMCallBack() {

			@Override
			public void onError(int arg0, final String arg1) {

				// A failed chat login clears the stored user info and posts a refresh so the Me
				// tab shows the logged-out state.
				HLog.e(MainActivity.class.getPackage().getName(), arg0
						+ " arg1:" + arg1);

				// 清空用户信息
				SPUserInfo.set(getApplicationContext(), null);

				// 刷新个人页面
				handler.obtainMessage(HANDLER_REFRESH_ME_VIEW).sendToTarget();
			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onSuccess() {
				// The success callback switches to the UI thread before registering listeners.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onEasemobLogin();
					}
				});
			}
		});
	}
	
	/**
	 * The Handler is created in onCreate on the main thread, so handleMessage runs there even when
	 * the message comes from an SDK callback.
	 */
	private void initHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case HANDLER_SHOW_EM_EXIT_ALERT:

					easemobAccountExit();
					break;

				case HANDLER_REFRESH_ME_VIEW:
					
					me.refreshView();
					break;
					
				case HANDLER_RECEIVE_NEW_MESSAGE:
					
					receiveNewMessage();
					break;
				}
			}
		};
	}
	
	private class EasemobConnection implements EMConnectionListener {

		@Override
		public void onConnected() {

		}

		@Override
		public void onDisconnected(int error) {

			// Only two codes act. -1014 goes through handler to the dialog, and -1023 shows a
			// toast. Every other code is only logged.
			HLog.e(TAG, "error:" + error);
			switch (error) {
			case -1014:// 显示帐号在其他设备登录

				handler.obtainMessage(HANDLER_SHOW_EM_EXIT_ALERT)
						.sendToTarget();
				break;

			case -1023:// 显示帐号已经被移除

				HToast.showShortText(MainActivity.this, "账号已经被移除！");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		// Each publish entry starts its own activity with an explicit Intent.
		switch (v.getId()) {
		
		case R.id.tv_pub_seccondhouse:
			
			Intent intent = new Intent();
			intent.setClass(this, PubSecondHouseAct.class);
			startActivity(intent);
			break;
			
		case R.id.tv_pub_renthouse:
			
			intent = new Intent();
			intent.setClass(this, PubRentHouseAct.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void getMakeHouseInfo(){
		
		// When the response passes checkInfo, result.flag is stored in
		// MainApplication.MAKE_HOUSE_FLAG. result.getInt("id") discards its value but throws if
		// the field is missing or not a number. In that case, or on any other parse error, the
		// flag stays as it was.
		AjaxParams params = mParamsUtil.getMyMakeHouseInfo();
		mHttp.post("https://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String response) {
				
				super.onSuccess(response);
				// Only a checkInfo result of 100 is treated as usable data. Anything else stops
				// here.
				if(ResultUtil.checkInfo(response, true, getApplicationContext()) == 100){
					
					try {
						JSONObject result = new JSONObject(response).getJSONObject("result");
						result.getInt("id");
						int flag = result.getInt("flag");
						MainApplication.MAKE_HOUSE_FLAG = flag;
						
					} catch (Exception e) {}
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
	
	private void getCityConfigData(){
		
		// Fetches the configuration for MainApplication.CITY_ID and looks for the entry whose
		// termcode is "szmdsn". A non-empty termname from that entry is saved both in CommonSP and
		// in MainApplication.FULL_YEAR. If several entries match, the last non-empty one wins. A
		// null or empty result list changes nothing.
		AjaxParams params = mParamsUtil.getCityConfigurationData(MainApplication.CITY_ID);
		mHttp.post("https://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>(){
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if(ResultUtil.checkInfo(response, true, getApplicationContext()) == 100){
					
					CityConfigDataResult result = mGson.fromJson(response, CityConfigDataResult.class);
					if(result.getResult() != null && result.getResult().size() > 0){
						
						for(int i = 0;i < result.getResult().size();i++){
							
							if(result.getResult().get(i).getTermcode().equals("szmdsn")){
								
								String str = result.getResult().get(i).getTermname();
								if(!TextUtils.isEmpty(str)){
									
									CommonSP.setCityConfigFullYear(getApplicationContext(), str);
									MainApplication.FULL_YEAR = str;
								}
							}
						}
					}
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
