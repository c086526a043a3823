/*
 * Shows the full details of one house listing, either a second-hand sale or a rental, and lets the
 * user act on it from one screen. onCreate reads the listing id and type from the launching
 * intent, switches the buy or rent layout on, prepares the share popup, wires the click listeners,
 * then posts a detail request whose success handler parses the JSON into houseInfo and fills every
 * view through loadHourseDetail. Most click actions read houseInfo or the fields cached from it,
 * so several of them do nothing until the first load succeeds. The collect button posts add or
 * delete requests guarded by the misClick flag, and edit and reservation results reload or redraw
 * the details.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrerio.fmm.lib.act.GalleryUrlActivity;
import com.selrerio.fmm.lib.interfaces.IChatInfo;
import com.selrerio.fmm.lib.utils.ConfigUtil;
import com.selrerio.fmm.lib.utils.PhoneUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.BuildConfig;
import com.selrerio.fmm.personal.entity.HouseInfoEntity;
import com.selrerio.fmm.personal.result.HouseDetailResult;
import com.selrerio.fmm.personal.ui.adapter.HouseDetailConfigAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseHouseDetailAct;
import com.selrerio.fmm.personal.ui.view.HouseDetailImage;
import com.selrerio.fmm.personal.ui.widget.NoScrollGridView;
import com.selrerio.fmm.personal.ui.widget.SharePopWindowView;
import com.elrario.lib.ui.view.HToast;
import com.elrario.lib.utils.HDate;
import com.elrario.lib.utils.HString;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HouseDetailAct extends BaseHouseDetailAct implements View.OnClickListener, IChatInfo {
	/**
	 * Listing id from the intent extra "id"; it is sent with every detail, collect and share
	 * request and passed on to the related-listing screens.
	 */
	String mid = "";
	@ViewInject(id = R.id.in_buy_info)
	View in_buy_info;
	@ViewInject(id = R.id.in_rent_info)
	View in_rent_info;
	@ViewInject(id = R.id.tv_plot_name)
	TextView tv_plot_name;
	@ViewInject(id = R.id.tv_buy_money)
	TextView tv_buy_money;
	@ViewInject(id = R.id.tv_buy_baseprice)
	TextView tv_buy_baseprice;
	@ViewInject(id = R.id.tv_buy_paytype)
	TextView tv_buy_paytype;
	@ViewInject(id = R.id.tv_act_fang_source_info_buy_roomtype)
	TextView tv_act_fang_source_info_buy_roomtype;
	@ViewInject(id = R.id.tv_buy_fitmenttype)
	TextView tv_buy_fitmenttype;
	@ViewInject(id = R.id.tv_buy_area)
	TextView tv_act_fang_source_info_buy_area;
	@ViewInject(id = R.id.tv_buy_orientation)
	TextView tv_buy_orientation;
	@ViewInject(id = R.id.tv_buy_type)
	TextView tv_buy_type;
	@ViewInject(id = R.id.tv_buy_propyearname)
	TextView tv_buy_propyearname;
	@ViewInject(id = R.id.tv_buy_floor)
	TextView tv_act_fang_source_info_buy_floor;
	@ViewInject(id = R.id.tv_buy_buildyear)
	TextView tv_buy_buildyear;
	@ViewInject(id = R.id.tv_buy_houselocation)
	TextView tv_buy_houselocation;
	@ViewInject(id = R.id.view_nearby_config)
	View view_nearby_config;
	@ViewInject(id = R.id.v_line_diver_title)
	View v_line_diver_title;
	@ViewInject(id = R.id.layout_root)
	View layout_root;
	@ViewInject(id = R.id.img_scroll)
	HouseDetailImage img_scroll;
	@ViewInject(id = R.id.imgv_map)
	// 显示地图
	ImageView imgv_map;
	@ViewInject(id = R.id.tv_show_map)
	// 显示地图
	TextView tv_show_map;

	@ViewInject(id = R.id.tv_build_house_number)
	TextView mtvBuildHouse;
	@ViewInject(id = R.id.ib_act_fang_source_info_bottom_callphone)
	ImageButton mibCallPhone;
	@ViewInject(id = R.id.ib_act_fang_source_info_bottom_chat)
	ImageButton mbtChat;
	@ViewInject(id = R.id.ib_act_fang_source_info_title_back)
	ImageButton mibBack;
	@ViewInject(id = R.id.ib_act_fang_source_info_title_share)
	ImageButton mibShare;
	@ViewInject(id = R.id.ib_act_fang_source_info_title_collect)
	ImageButton mibCollection;
	@ViewInject(id = R.id.ib_calculate)
	ImageButton mbtCalculator;
	@ViewInject(id = R.id.iv_act_fang_source_info_video)
	ImageView mivVideoLook;
	@ViewInject(id = R.id.iv_act_fang_source_info_metro)
	ImageView mivMetro;
	@ViewInject(id = R.id.iv_act_fang_source_info_certification)
	ImageView mivCertification;
	@ViewInject(id = R.id.tv_act_fang_source_info_title)
	TextView mtvTitle;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_sortexplain)
	TextView mtvSortExplain;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_time)
	TextView mtvTime;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_abouthouse)
	TextView mtvAboutHose;
	@ViewInject(id = R.id.iv_act_fang_source_info_bottom_linkhead)
	ImageView mivLinkmanHead;
	@ViewInject(id = R.id.tv_act_fang_source_info_bottom_linkmanname)
	TextView mtvLinkmanName;
	@ViewInject(id = R.id.tv_act_fang_source_info_bottom_linkmanphone)
	TextView mtvLinkmanPhone;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_money)
	TextView mtvMoney;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_paytype)
	TextView mtvPayType;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_rentype)
	TextView mtvRentType;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_area)
	TextView mtvArea;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_houselocation)
	TextView mtvHouseLocation;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_fitmenttype)
	TextView mtvFitmentType;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_orientation)
	TextView mtvOrientation;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_floor)
	TextView mtvFloor;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_roomtype)
	TextView mtvRoomType;
	@ViewInject(id = R.id.tv_act_fang_source_info_part1_info_housetype)
	TextView mtvHouseType;
	@ViewInject(id = R.id.tv_act_fang_source_info_part2_metro_name)
	TextView mtvMetroName;
	@ViewInject(id = R.id.tv_act_fang_source_info_part2_bus_name)
	TextView mtvBusName;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_kindergarten)
	CheckBox mcbKindergarten;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_primaryschool)
	CheckBox mcbPrimarySchool;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_juniorhighschool)
	CheckBox mcbJuniorHighSchool;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_seniorhighschool)
	CheckBox mcbSeniorHighSchool;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_university)
	CheckBox mcbUniversity;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_supermarket)
	CheckBox mcbSupermarket;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_restaurant)
	CheckBox mcbRestaurant;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_conveniencestores)
	CheckBox mcbConvenienceStores;
	@ViewInject(id = R.id.cb_act_fang_source_info_part2_bank)
	CheckBox mcbBank;
	@ViewInject(id = R.id.bt_edit)
	Button mbtEdit;// 编辑按钮

	@ViewInject(id = R.id.tv_person)
	TextView tv_person;
	@ViewInject(id = R.id.btn_plot_rent_house)
	TextView btn_plot_rent_house;
	@ViewInject(id = R.id.btn_plot_sale_house)
	TextView btn_plot_sale_house;
	@ViewInject(id = R.id.btn_plot_price_house)
	TextView btn_plot_price_house;
	@ViewInject(id = R.id.btn_plot_else_house)
	TextView btn_plot_else_house;
	@ViewInject(id = R.id.tv_room_config_title)
	TextView tv_room_config_title;

	SharePopWindowView mSharePop;// 分享弹框

	@ViewInject(id = R.id.gv_config)
	NoScrollGridView gv_config;

	boolean misCollected = false;
	boolean misClick = true; // 收藏加入不能重复点击标记
	/**
	 * Social share controller handed to the share popup in initVirable.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	String mbuildid = "";
	/**
	 * Coordinates, plate id and building id are copied from houseInfo on each load so the
	 * related-listing buttons can send them without touching houseInfo again.
	 */
	double mlat = 0;
	double mlon = 0;
	int mplateid = 0;
	/**
	 * Stays null until a detail request succeeds, which is why the chat, map, nearby and
	 * same-price clicks check it first.
	 */
	HouseInfoEntity houseInfo;

	/**
	 * initView treats 0 as buy and any other value as rent, while getHouseInfoData and
	 * loadHourseDetail treat only 1 as rent and every other value as buy; the intent default is 1.
	 */
	int sourceType = 0; //房源的类型：0  买二手房  ，其他为租房
	/**
	 * Defaults to 1 when the intent carries no "EditType" extra.
	 */
	int mEditType = 0; //2：编辑跳转过来

	/**
	 * Request code checked in onActivityResult to mark the listing as reserved.
	 */
	final int HANDER_RESERVATION = 10;
	boolean isSelf = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout must be set before any view is touched, and initIntent
		// must run before initView and initVirable because both read sourceType and mid.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fang_source_info);
		initIntent();
		initView();
		initVirable();
		initListener();
		getHouseInfoData();
	}

	/**
	 * 初始化from Activity
	 */
	private void initIntent() {
		Intent intent = getIntent();
		// getStringExtra returns null when the caller sent no "id", which replaces the empty
		// default.
		mid = intent.getStringExtra("id");
		sourceType = intent.getIntExtra("sourceType", 1);
		mEditType = intent.getIntExtra("EditType", 1);
		isSelf = getIntent().getBooleanExtra("isSelf", false);
		// In edit mode the screen gains an edit button and loses its share and collect controls.
		if (mEditType == 2) { // 编辑跳转过来
			showEditView();
		}
	}

	/**
	 * 显示编辑view
	 */
	private void showEditView() {
		mbtEdit.setVisibility(View.VISIBLE);
		mibShare.setVisibility(View.GONE);
		mibCollection.setVisibility(View.GONE);
        // The divider is hidden along with the two title buttons it separates.
        v_line_diver_title.setVisibility(View.GONE);
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		if (sourceType == 0) {
			showBuyView();
		} else {
			showRentView();
		}
	}

	/**
	 * 初始化数据
	 */
	protected void initVirable() {
		// The popup is anchored on layout_root and shares the listing link built below; its text
		// is set later, once the details arrive.
		mSharePop = new SharePopWindowView(mController, this, layout_root);
		// Maps sourceType to the share link type: a sourceType of 0 (buy) gives 2, anything else
		// gives 1.
		int type = 1;
		if (sourceType == 0) {
			type = 2;
		}
		String url = ConfigUtil.getShareHouseInfoUrl(type, mid);
		mSharePop.setSahreUrl(url);
	}

	/**
	 * 初始化监听时间
	 */
	private void initListener() {
		mbtChat.setOnClickListener(this);
		imgv_map.setOnClickListener(this);
		mibBack.setOnClickListener(this);
		mibCollection.setOnClickListener(this);
		mibCallPhone.setOnClickListener(this);
		mibShare.setOnClickListener(this);
		mbtEdit.setOnClickListener(this);
		mbtCalculator.setOnClickListener(this);
		view_nearby_config.setOnClickListener(this);
		btn_plot_rent_house.setOnClickListener(this);
		btn_plot_sale_house.setOnClickListener(this);
		btn_plot_price_house.setOnClickListener(this);
		btn_plot_else_house.setOnClickListener(this);

		// Handles taps on the image strip, whose items are ordered as built in loadHourseDetail:
		// the video cover first when a video exists, then house photos, then floor plans.
		img_scroll.setOnItemClickLister(new HouseDetailImage.OnItemClickListener() {
			@Override
			public void click(int position,String[] imageUrl) {
				// Only the first slot can be the video, and only when the listing says it has one.
				if("1".equals(houseInfo.getIsvideo()) && position == 0){ // 如果是视频
					if(!TextUtils.isEmpty(houseInfo.getVideoaddr())){// 如果视频链接不为空 播放视频
						// The MIME type is guessed from the URL's file extension; for an unknown
						// extension getMimeTypeFromExtension returns null and the intent carries
						// no type.
						String extension = MimeTypeMap.getFileExtensionFromUrl(houseInfo.getVideoaddr());
						String mimetype  = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(houseInfo.getVideoaddr()), mimetype);
						startActivity(intent);
					}else{
						HToast.showShortText(HouseDetailAct.this, "无法获取到视频地址!!");
					}
					
				}else{// 其他
					// Rebuilds the gallery list in the same order as the image strip, without the
					// video cover, so a strip position can be mapped to a gallery index.
					List<String> urls = new ArrayList<>();
					if(houseInfo.getFangwutu() != null){
						Collections.addAll(urls, houseInfo.getFangwutu());
					}
					if(houseInfo.getHuxingtu() != null){
						Collections.addAll(urls, houseInfo.getHuxingtu());
					}
					// Example: with a video and the tap at strip position 3, the gallery opens at
					// index 2, the third photo in the combined list.
					int index = "1".equals(houseInfo.getIsvideo()) ? position - 1 : position;
					Intent intent = new Intent(HouseDetailAct.this, GalleryUrlActivity.class);
					intent.putExtra("images", urls.toArray(new String[urls.size()]));
					intent.putExtra("position", index);
					intent.putExtra("useUserColor", true);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * ============================================================
	 * 添加房源收藏数据
	 * ============================================================
	 * */
	private void addCollection(){
		// Posts an add-to-favourites request for this listing; the caller has already set misClick
		// to false so the button ignores taps until a callback resets it.
		AjaxParams _params = mParamsUtil.addCollection(mid, 1);
		LoadView.show(this);
		mHttp.post("http://b2b.house-app.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The flag is reset on both failure and success so one failed request cannot lock
				// the button.
				misClick = true;
				LoadView.dismiss();
				Toast.makeText(HouseDetailAct.this, "收藏失败", Toast.LENGTH_SHORT).show();
			};
			public void onSuccess(String t) {
				super.onSuccess(t);
				misClick = true;
				LoadView.dismiss();
				// Only a check result of 100 counts as success; any other result leaves
				// misCollected and the icon as they were.
				if(ResultUtil.checkInfo(t, false,	getApplicationContext()) == 100){
					misCollected = true;
					toogleCollectionView();
					Toast.makeText(HouseDetailAct.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}
			};
		});
	
	}
	
	/**
	 * ============================================================
	 * 删除房源收藏数据
	 * ============================================================
	 * */
	private void deleteCollection(){
		// Mirror of addCollection: removes the favourite and, on success, clears misCollected and
		// switches the icon back.
		AjaxParams _params = mParamsUtil.deleteCollection(mid, 1);
		LoadView.show(this);
		mHttp.post("http://b2b.house-app.example/inte/AppInter.ashx", _params, new AjaxCallBack<String>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				misClick = true;
				LoadView.dismiss();
				Toast.makeText(HouseDetailAct.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			};

			public void onSuccess(String t) {
				super.onSuccess(t);
				misClick = true;
				LoadView.dismiss();
				if (ResultUtil.checkInfo(t, false,getApplicationContext()) == 100) {
					misCollected = false;
					toogleCollectionView();
					Toast.makeText(HouseDetailAct.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				}
			};
		});
	
	}
	
	/**
	 * Keeps the collect icon in step with misCollected; call it after every change to the flag.
	 */
	private void toogleCollectionView(){
		if(!misCollected){
			mibCollection.setImageResource(R.drawable.ic_white_collectnoselect);
		}else{
			mibCollection.setImageResource(R.drawable.ic_white_collectselect);
		}
	}

	/**
	 * ============================================================
	 * 获取房源详细信息数据
	 * ============================================================
	 * */
	private void getHouseInfoData() {
		AjaxParams params;
		// Only sourceType 1 asks for rental details; every other value requests sale details.
		if(sourceType == 1){
			params = mParamsUtil.fangRentDetail(mid);
		}else{
			params = mParamsUtil.fangBuyDetail(mid);
		}
		LoadView.show(this);
		mHttp.post("http://b2b.house-app.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failed load also resets misClick, though only the collect callbacks clear it.
				misClick = true;
				LoadView.dismiss();
				HToast.showLongText(HouseDetailAct.this, "无法获取到数据");
			};

			public void onSuccess(String t) {
				super.onSuccess(t);
				// On a non-100 result nothing is parsed, so houseInfo keeps whatever an earlier
				// load set, or stays null.
				LoadView.dismiss();
				if (ResultUtil.checkInfo(t, false,
						getApplicationContext()) == 100) {
					HouseDetailResult houseResult = mGson.fromJson(t,
							HouseDetailResult.class);
					// The parsed entity replaces any earlier one; a reload after editing fully
					// redraws from it.
					houseInfo = houseResult.getResult();
					loadHourseDetail();
				}
			};
		});
	}

	/**
	 * load 加载的后台返回的数据
	 */
	private void loadHourseDetail() {
		// Called after each successful load and again after a reservation result, so every branch
		// sets views from scratch rather than relying on earlier state.
		if (houseInfo != null) {
			ArrayList<String[]> imageUrls = new ArrayList<>();
			// Each strip item is a pair of URL and kind tag; the video cover, tagged "1", goes
			// first so it matches the index shift in the strip click handler.
			if("1".equals(houseInfo.getIsvideo())){// 判断是否有视频
				imageUrls.add(new String[]{houseInfo.getVideopic(),"1"});
				mivVideoLook.setVisibility(View.VISIBLE);
				img_scroll.setHasVideo(true);
			}else{
				mivVideoLook.setVisibility(View.GONE);
				img_scroll.setHasVideo(false);
			}
			if(houseInfo.getFangwutu()!=null && houseInfo.getFangwutu().length>0){
				for (String url : houseInfo.getFangwutu()) {
					imageUrls.add(new String[]{url,"2"});
				}
			}
			if(houseInfo.getHuxingtu()!=null && houseInfo.getHuxingtu().length>0){
				for (String url : houseInfo.getHuxingtu()) {
					imageUrls.add(new String[]{url,"3"});
				}
			}
			// With no video and no pictures the strip is hidden instead of being given an empty
			// list.
			if(imageUrls.size()>0){
				img_scroll.setData(imageUrls);
			}else{
				img_scroll.setVisibility(View.GONE);
			}
			// Seeds the collect state from the server, so later collect clicks choose add or
			// delete from the loaded value.
			if (houseInfo.getIsstow() == 1) {// 1为已收藏
				mibCollection.setImageResource(R.drawable.ic_white_collectselect);
				misCollected = true;
			} else {
				misCollected = false;
				mibCollection.setImageResource(R.drawable.ic_white_collectnoselect);
			}
			
			if(!TextUtils.isEmpty(houseInfo.getFunddesc())){
				mtvAboutHose.setText(houseInfo.getFunddesc());
			}else{
				mtvAboutHose.setText("该房源暂无描述");
			}
			// Example: plate "A", building "B", 3 rooms, 2 halls, 1 toilet and area 89.6 give "A
			// B 3室2厅1卫 89㎡", because the cast to int drops the decimals.
			StringBuffer tagStr = new StringBuffer();
			tagStr.append(houseInfo.getPlate() + "  " + houseInfo.getBuildname());
			tagStr.append(" " + houseInfo.getRoomcount() + "室");
			tagStr.append(houseInfo.getHallcount() + "厅" + houseInfo.getToiletcount() + "卫");
			tagStr.append(" " + (int) houseInfo.getHousearea() + "㎡");
			// The same summary is used as the share text and the headline; both are set from
			// toString() before the rent branch appends anything to tagStr.
			mSharePop.setSahreContent(tagStr.toString());
			mtvTime.setText("发布时间：" + HDate.getUShowTime(houseInfo.getPub_time()));
			mtvSortExplain.setText(tagStr.toString());
			// These badges are only ever made visible here, never hidden again.
			if (houseInfo.getIsditie() != null &&"1".equals(houseInfo.getIsditie())) {
				mivMetro.setVisibility(View.VISIBLE);
			}
			if (houseInfo.getPropcert() != null && "1".equals(houseInfo.getPropcert())) {
				mivCertification.setVisibility(View.VISIBLE);
			}
			
			String _url = houseInfo.getHeadimg();
			if (!TextUtils.isEmpty(_url)) {
				mFB.displayCorner(mivLinkmanHead, _url);
			}
			mtvLinkmanName.setText(houseInfo.getWorkname());
			mtvLinkmanPhone.setText(houseInfo.getWorktel());
			
			// Helper from the base class, given the map image, its label and the listing
			// coordinates.
			showMap(imgv_map ,tv_show_map , houseInfo.getLat() ,houseInfo.getLng());

			mlat = houseInfo.getLat();
			mlon = houseInfo.getLng();
			mplateid = houseInfo.getPlateid();
			mbuildid = houseInfo.getBuildid();
			// Rent branch: fills the rent layout, the amenity checkboxes and the room-config grid;
			// the else branch fills the buy layout and hides the grid.
			if(sourceType == 1){ //租房
				tv_room_config_title.setVisibility(View.VISIBLE); 
				if(!TextUtils.isEmpty(houseInfo.getDong())){
					tagStr.append(houseInfo.getDong() + "栋");
				}
				if(!TextUtils.isEmpty(houseInfo.getDanyuan())){
					tagStr.append(houseInfo.getDanyuan() + "单元");
				}
				if(!TextUtils.isEmpty(houseInfo.getRoomid())){
					tagStr.append(houseInfo.getRoomid() + "室");
				}
				// Rental total price is shown as a whole number per month, e.g. 2500.8 becomes
				// "2500元/月".
				mtvMoney.setText( ((int)houseInfo.getTotalprice()) + "元/月");
				
				// The building config list must not be null, since setBuildConfigData loops over
				// it directly.
				setBuildConfigData(houseInfo.getBuildconfig());
				/*
				 * 租房信息
				 * */
				mtvPayType.setText("（" + houseInfo.getHiremonth() + "）");
				mtvRentType.setText("（" + houseInfo.getHiremethod() + "）");
				tv_person.setText(houseInfo.getResource());
				// Overwrites the plain worker name set above with the name plus the listing source
				// in brackets.
				mtvLinkmanName.setText(houseInfo.getWorkname() + "（" + houseInfo.getResource() + "）");
				mtvTitle.setText(houseInfo.getBuildname());
				mtvMetroName.setText("暂无数据");
				mtvBusName.setText("暂无数据");
				mtvOrientation.setText(houseInfo.getOrientation());
				mtvRoomType.setText(houseInfo.getRoomcount() + "室" + houseInfo.getHallcount() + "厅" + houseInfo.getToiletcount() + "卫  ");
				mtvArea.setText((int)houseInfo.getHousearea() + "㎡");
				mtvHouseType.setText(houseInfo.getBuildtype());
				mtvFitmentType.setText(houseInfo.getFit());
				
				mtvFloor.setText(houseInfo.getCurrfloor() + "/" + houseInfo.getTotalfloor());
				mtvHouseLocation.setText(houseInfo.getDistrict() + houseInfo.getPlate()	+ houseInfo.getBuildname());
				tv_plot_name.setText(houseInfo.getBuildname());
				gv_config.setAdapter(new HouseDetailConfigAdapter(this, houseInfo.getHouseconfig()));
				
			}else{
				tv_room_config_title.setVisibility(View.GONE); 
				/**
				 * 买二手房信息
				 * */
				mtvTitle.setText(houseInfo.getBuildname());
				tv_plot_name.setText(houseInfo.getBuildname());
				// Sale price is formatted by StringUtil and shown in units of 万.
				tv_buy_money.setText(StringUtil.formatDoublePrice(houseInfo.getTotalprice()) + "万");
				if("1".equals(houseInfo.getIsmort())){
					tv_buy_paytype.setText("（可按揭）");
				}
				String priceStr;
				// Unit price above 10000 is scaled: 25000 gives formatDoublePrice(2.5) + "万",
				// while 8500.7 gives "8500元"; exactly 10000 stays "10000元".
				if(houseInfo.getBaseprice() > 10000){
					priceStr = StringUtil.formatDoublePrice(houseInfo.getBaseprice() / 10000) + "万";
				}else{
					priceStr = ((int) houseInfo.getBaseprice()) + "元";
				}
				tv_buy_baseprice.setText( priceStr + "/" + getResources().getString(R.string.centiare));
				tv_act_fang_source_info_buy_roomtype.setText(houseInfo.getRoomcount() + "室" + houseInfo.getHallcount() + "厅"
						+ houseInfo.getToiletcount() + "卫  ");
				tv_buy_fitmenttype.setText(houseInfo.getFit());
				// Unlike the rent branch, the area is not truncated here, so 89.6 shows as
				// "89.6㎡".
				tv_act_fang_source_info_buy_area.setText(houseInfo.getHousearea() + "㎡");  
				tv_buy_orientation.setText(houseInfo.getOrientation());
				tv_buy_type.setText(houseInfo.getBuilduse());
				tv_buy_propyearname.setText(houseInfo.getPropyearname());
				tv_act_fang_source_info_buy_floor.setText(houseInfo.getCurrfloor() + "/" + houseInfo.getTotalfloor());
				tv_buy_buildyear.setText(houseInfo.getBuildyear()+"");
				tv_buy_houselocation.setText(houseInfo.getDistrict() + "  " + houseInfo.getPlate() + "  " + houseInfo.getBuildname());
				// Builds the block, unit and room label, skipping each part that is empty; with
				// none present the label shows an empty string.
				StringBuffer _tagStr = new StringBuffer();
				if(!TextUtils.isEmpty(houseInfo.getDong())){
					_tagStr.append(houseInfo.getDong() + "栋");
				}
				if(!TextUtils.isEmpty(houseInfo.getDanyuan())){
					_tagStr.append(houseInfo.getDanyuan() + "单元");
				}
				if(!TextUtils.isEmpty(houseInfo.getRoomid())){
					_tagStr.append(houseInfo.getRoomid() + "室");
				}
				mtvBuildHouse.setText(_tagStr.toString());
				gv_config.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Returns a copy of the bitmap with its corners rounded to a 14-pixel radius; if any step
	 * throws, the original bitmap is returned unchanged.
	 */
	public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff000000;
			Paint paint = new Paint();
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
			float roundPx = 14;
			paint.setAntiAlias(true);
			// Clears the new bitmap to fully transparent so only the rounded shape drawn next has
			// alpha.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			// SRC_IN keeps source pixels only where the rounded rectangle already painted alpha,
			// which cuts the bitmap's corners away.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(bitmap, src, rect, paint);
		} catch (Exception e) {
			output = bitmap;
		}
		return output;
	}
	
	
	/**
	 * Unchecks all nine amenity boxes, then checks each one whose Chinese class name appears in
	 * the list; unknown names are ignored and duplicates just check the same box again.
	 */
	private void setBuildConfigData(List<BuildConfig> datas){
		mcbKindergarten.setChecked(false);
		mcbPrimarySchool.setChecked(false);
		mcbJuniorHighSchool.setChecked(false);
		mcbSeniorHighSchool.setChecked(false);
		mcbUniversity.setChecked(false);
		mcbSupermarket.setChecked(false);
		mcbRestaurant.setChecked(false);
		mcbConvenienceStores.setChecked(false);
		mcbBank.setChecked(false);
		for (BuildConfig x : datas) {
			if("幼儿园".equals(x.getClassname())){
				mcbKindergarten.setChecked(true);
			}else if("小学".equals(x.getClassname())){
				mcbPrimarySchool.setChecked(true);
			}else if("初中".equals(x.getClassname())){
				mcbJuniorHighSchool.setChecked(true);
			}else if("高中".equals(x.getClassname())){
				mcbSeniorHighSchool.setChecked(true);
			}else if("大学".equals(x.getClassname())){
				mcbUniversity.setChecked(true);
			}else if("超市".equals(x.getClassname())){
				mcbSupermarket.setChecked(true);
			}else if("餐馆".equals(x.getClassname())){
				mcbRestaurant.setChecked(true);
			}else if("便利店".equals(x.getClassname())){
				mcbConvenienceStores.setChecked(true);
			}else if("银行".equals(x.getClassname())){
				mcbBank.setChecked(true);
			}
		}
	}

	/**
	 * 显示租房view
	 */
	private void showRentView() {
		in_rent_info.setVisibility(View.VISIBLE);
		in_buy_info.setVisibility(View.GONE);
	}

	/**
	 * 显示买房view
	 */
	private void showBuyView() {
		in_rent_info.setVisibility(View.GONE);
		in_buy_info.setVisibility(View.VISIBLE);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 comes from the edit button; after a successful edit the details are
		// reloaded and RESULT_OK is passed on so the caller can refresh too.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			getHouseInfoData(); // 编辑完成返回时 在获取房源详情数据
			setResult(RESULT_OK);
		}
		
		// A successful reservation marks the loaded listing as ordered and redraws from it without
		// a new request.
		if(requestCode == HANDER_RESERVATION && resultCode == RESULT_OK && houseInfo != null){// 预约
			houseInfo.setIsorder(1);
			loadHourseDetail();
		}
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_act_fang_source_info_bottom_callphone: // 拨打电话
			// Dials whatever the phone view shows, which is the worker's number once details have
			// loaded.
			PhoneUtil.callPhone(this, mtvLinkmanPhone.getText().toString());
			break;
		case R.id.ib_act_fang_source_info_bottom_chat:// 聊天
			// Chat needs both loaded details and a signed-in user; isLoginToPage comes from the
			// base class.
			if (houseInfo != null && isLoginToPage()) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("username", houseInfo.getWorkname());
				intent.putExtra("headimg", houseInfo.getHeadimg());
				// The chat peer id is the MD5 of the worker id rather than the raw id.
				intent.putExtra("userId", HString.md5(houseInfo.getWorkid()));
				intent.putExtra("content","关于" + mtvSortExplain.getText().toString() + houseInfo.getDong() + "栋" + houseInfo.getRoomid() + "楼"
						+ houseInfo.getDanyuan() + "单元 ");
				startActivity(intent);
			}
			break;
		case R.id.ib_calculate:// 计算器
			// Opens the calculator page with no extras; the nearby-config case reuses the same
			// activity with a title and URL.
			Intent intent = new Intent(this, CalculatorWebViewAct.class);
			startActivity(intent);
			break;
		case R.id.btn_plot_rent_house:// 租房 小区房源
			// The related-listing screen is told what to list by sourceType: 1 for rentals and 2
			// for sales in the same building, 3 for the same price and 4 for other plates.
			intent = new Intent(this, OtherHouseListAct.class);
			intent.putExtra("id", mid);
			intent.putExtra("buildid", mbuildid);
			intent.putExtra("adapterType", 1);
			intent.putExtra("sourceType", 1);
			startActivity(intent);
			break;
		case R.id.btn_plot_sale_house:// 买房 小区房源
			intent = new Intent(this, OtherHouseListAct.class);
			intent.putExtra("id", mid);
			intent.putExtra("buildid", mbuildid);
			intent.putExtra("adapterType", 0);
			intent.putExtra("sourceType", 2);
			startActivity(intent);
			break;
		case R.id.view_nearby_config:// 周边配套
			if(houseInfo != null){
				intent = new Intent(this, CalculatorWebViewAct.class);
				intent.putExtra("title", "周边配套");
				intent.putExtra("url", "http://calc.house-app.example/Matching.aspx?buildid="+houseInfo.getBuildid());
				startActivity(intent);
			}
			break;
		case R.id.imgv_map: // 显示地图
			if(houseInfo != null){
				intent = new Intent(this, MapViewAct.class);
				intent.putExtra("lat", houseInfo.getLat());
				intent.putExtra("lon", houseInfo.getLng());
				startActivity(intent);
			}
			break;
		case R.id.btn_plot_price_house:// 同价位
			// Unlike the building buttons, the same-price search needs loaded details for the
			// price and coordinates.
			if(houseInfo == null){
				break;
			}
			intent = new Intent(this,OtherHouseListAct.class);
			intent.putExtra("id", mid);
			intent.putExtra("plateid",mplateid);
			intent.putExtra("lat", mlat);
			intent.putExtra("lon", mlon);
			intent.putExtra("sourceType",3);
			// adapterType carries this screen's own sourceType so the list matches the listing
			// kind shown here.
			intent.putExtra("adapterType",sourceType);
			intent.putExtra("price", houseInfo.getTotalprice());
			startActivity(intent);
			break;
		case R.id.btn_plot_else_house:// 其他版块
			intent = new Intent(this, OtherHouseListAct.class);
			intent.putExtra("id", mid);
			intent.putExtra("sourceType", 4);
			intent.putExtra("adapterType", sourceType);
			startActivity(intent);
			break;
		case R.id.ib_act_fang_source_info_title_back: // 返回
			this.finish();
			break;
		case R.id.ib_act_fang_source_info_title_share: // 分享
			mSharePop.show();
			break;
		case R.id.ib_act_fang_source_info_title_collect: // 收藏房源
			// misClick drops any tap while a collect request is in flight; the request callbacks
			// set it back to true.
			if(misClick){ // 判断是否能重复点击
				misClick = false;
				if(misCollected){ // 已经收藏
					deleteCollection();
				}else{ // 没有收藏
					addCollection();
				}
			}
			break;
		case R.id.bt_edit: // 编辑
			intent = new Intent(this, EditRelaseHouseInfoAct.class);
			// The extra key "sourseType" is spelled this way; the edit screen must read the same
			// key.
			intent.putExtra("sourseType", sourceType);
			intent.putExtra("id", mid);
			// Request code 2 is what onActivityResult checks to reload after editing.
			startActivityForResult(intent, 2);
			break;
		}
	}
}
