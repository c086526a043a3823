/*
 * Shows rental or second-hand house listings either as a paged list or as markers on a Baidu map,
 * and lets the user narrow both with filter popups and a search screen. onCreate runs a fixed
 * chain: intent extras, views and popups, then fields, map and location lists, then listeners,
 * then the visible mode, then the first list page. The list, the map markers and the per-plot
 * house list all build their requests from the shared mSearchEntity, so every filter change
 * affects each of them. Map markers live in markerDatas, and each marker's z-index is its index
 * there, which is how clicks and the last/next paging find their data. Closing any filter popup
 * unchecks all filter boxes and reloads list page 1.
 */
package com.selrerio.fmm.personal.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selrerio.fmm.personal.entity.LocationNames;
import com.selrerio.fmm.lib.utils.BitmapUtil;
import com.selrerio.fmm.lib.utils.DensityUtil;
import com.selrerio.fmm.lib.utils.ResultUtil;
import com.selrerio.fmm.lib.utils.StringUtil;
import com.selrerio.fmm.lib.view.LoadView;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.data.sp.PreferencesManager;
import com.selrerio.fmm.personal.entity.ConditionSearchEntity;
import com.selrerio.fmm.personal.entity.HouseMapEntity;
import com.selrerio.fmm.personal.entity.MapMarkerInfo;
import com.selrerio.fmm.personal.result.HouseListResult;
import com.selrerio.fmm.personal.result.HouseMapResult;
import com.selrerio.fmm.personal.result.MapMarkderResult;
import com.selrerio.fmm.personal.ui.adapter.HouseListInfoAdapter;
import com.selrerio.fmm.personal.ui.adapter.HouseRegionAdapter;
import com.selrerio.fmm.personal.ui.adapter.HouseSiftAdapter;
import com.selrerio.fmm.personal.ui.adapter.MapHouseAdapter;
import com.selrerio.fmm.personal.ui.base.act.BaseHouseListAct;
import com.google.gson.Gson;
import com.elrario.lib.ui.widget.HListView;
import com.elrario.lib.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * The activity is its own item-click, click and checked-change listener, so onItemClick and
 * onClick branch on the view id to tell the lists and buttons apart.
 */
public class HouseAct extends BaseHouseListAct implements AdapterView.OnItemClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	
	@ViewInject(id=R.id.lv)HListView mlv;
	@ViewInject(id=R.id.lay_head) View mViewtitleHead;
 
	@ViewInject(id=R.id.ib_search)ImageButton ib_search;
	@ViewInject(id=R.id.ib_back)ImageButton mibBack;
	@ViewInject(id=R.id.rb_left)RadioButton mrbLeft;
	@ViewInject(id=R.id.rb_right)RadioButton mrbRight;
	
	@ViewInject(id=R.id.cb_sift_region)CheckBox cb_sift_region;
	@ViewInject(id=R.id.cb_sift_model)CheckBox cb_sift_model;
	@ViewInject(id=R.id.cb_sift_price)CheckBox cb_sift_price;
	@ViewInject(id=R.id.cb_sift_area)CheckBox cb_sift_area;
	
	@ViewInject(id=R.id.mapview) MapView mapview;
	@ViewInject(id=R.id.lv_map) ListView lv_map;
	
	@ViewInject(id=R.id.view_map_empty) View view_map_empty;
	@ViewInject(id=R.id.lay_headview) View lay_headview;
	
	@ViewInject(id=R.id.tv_map_last)TextView tv_map_last;
	@ViewInject(id=R.id.tv_map_name)TextView tv_map_name;
	@ViewInject(id=R.id.tv_map_des)TextView tv_map_des;
	@ViewInject(id=R.id.tv_map_next)TextView tv_map_next;
	@ViewInject(id=R.id.tv_map_page_num)TextView tv_map_page_num;
	
	@ViewInject(id=R.id.view_map_data) View view_map_data;
	@ViewInject(id=R.id.view_line_top) View view_line_top;
	
	
	private BaiduMap mBaiduMap;			//百度地图

	/**
	 * Adapter for the house list under the plot marker that was last opened; it is replaced on
	 * every loadMapHouseData success and used by the collection callbacks.
	 */
	MapHouseAdapter mapHouseAdapter;
	
	/**
	 * Houses of the currently opened plot; positions passed to the lv_map click and the collection
	 * methods index into this list.
	 */
	ArrayList<HouseMapEntity> mapHouseDatas;
	
	int mModeState = 1;	//租售状态(1 ：租房 ,2:卖房,3:最新)
	
	ConditionSearchEntity mSearchEntity = null;//搜索条件实体
	
	boolean misClearData = false;									//判断是否清空数据 用于判断搜索后的列表操作
	boolean misTextSearch = true;										//是否 关键字查询
	
	
	/**
	 * Single inflated view reused to render every plot-marker bitmap; only its text changes
	 * between markers.
	 */
	TextView mtvPlotNum;
	
	LocationClient mLocationClient = null;								//百度定位
	boolean isFirstLoc = true;												//是否第一次定位
	double mapZoom = 0;														//地图缩放级别
	/**
	 * Index into markerDatas of the plot whose houses are shown in the map panel; last/next shift
	 * it by one.
	 */
	int mapHousePosition = 0;
	
	
	PopupWindow pwSiftTwoColumn = null;								//两列筛选
	PopupWindow pwSiftOneColumn = null;								//一列筛选
	ListView lv_sift_left,lv_sift_right;								//两列筛选的listview
	ListView lv_sift_single = null;										//一列筛选的listview
	
	/**
	 * Selected row in the district list, or -1 when no district is chosen; the same -1 convention
	 * holds for the plate list.
	 */
	private int regionPositionLeft = -1; 							//搜索左边位置
	private int regionPositionRight = -1;								//搜索右边位置
	
	private ArrayList<LocationNames> areaDatas;					//区域的数据
	private ArrayList<LocationNames> regsionDatas = null;				//板块的数据
	
	private HouseRegionAdapter regionAdapterLeft;					//搜索区域左边适配器
	private HouseRegionAdapter regionAdapterRight = null;				//搜索区域板块的适配器
	
	private HouseSiftAdapter siftSingleAdapter = null;					//单列筛选的适配器
	
	private String []siftRoomCountData;											//搜索房室数据
	private String [] siftPriceData;											//搜索房价数据
	private String [] siftAreaData;												//搜索面积数据
	
	/**
	 * Selected row in the room-count, price and area lists respectively, or -1 when that filter is
	 * off.
	 */
	private int siftSingleMobel = -1;
	private int siftSinglePrice = -1; 
	private int siftSingleArea = -1;
	/**
	 * Which single-column list is open: 1 room count, 2 price, 3 area; set by showSiftSingle and
	 * read by onItemClick to decide which filter a row sets.
	 */
	private int siftItemPosition = 0;									
	
	/**
	 * Reused buffer for marker number text; it is emptied before each use.
	 */
	StringBuilder msb;
	
	FinalDb mdb;
	
	boolean misMapState = false;										//是否是地图模式 false:列表模式 ,true:地图模式 
	
	

	
	/**
	 * 1 when the screen was opened with a saved custom condition; picks the makehouse request
	 * instead of house and is passed to the map request; a returned search resets it to 0.
	 */
	int miscust = 0;

	
	/**
	 * Starts as 50 dp and is turned into pixels once in initVirable; it is then the width and
	 * height of the district marker's number circle.
	 */
	int textlength = 50;
	
	/**
	 * True until the first map-loaded callback has requested markers, so that request happens only
	 * once.
	 */
	boolean misFristChangView = true;
	
	/**
	 * Coordinates of the first location fix; they stay 0 if the map finishes loading before any
	 * fix arrives.
	 */
	double mfirstlat = 0;
	double mfirstlon = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: initView builds the filter popups whose lists initVirable
		// fills, and initListener runs after the initial radio checks so those checks never reach
		// onCheckedChanged, leaving misMapState false when changeView runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_house_list_info);
		getIntentInfo();
		initView();
		initVirable();
		initListener();
		changeView();
		getData();
	}
	
	private void getIntentInfo(){
		// A missing "state" extra counts as STATE_RENTING, rent mode with the rent price ranges.
		int state = getIntent().getIntExtra("state", STATE_RENTING);
		switch(state){
			case STATE_RENTING:{
				mModeState = 1;
				siftPriceData = getResources().getStringArray(R.array.fxm_rent_price);
			}break;
			case STATE_SECOND_HOUSE:{
				mModeState = 2;
				siftPriceData = getResources().getStringArray(R.array.fxm_sale_price);
			}break;
		}
		
		// Any value other than 1 is treated like 0 by getData, which chooses the request by
		// comparing with 0.
		miscust = getIntent().getIntExtra("iscust", 0);
		
		// Starts from the app-wide saved condition only when both the flag is 1 and a condition
		// exists; otherwise initVirable creates an empty one.
		if(miscust == 1 && MainApplication.CONDITION_SEARCHENTITY != null){
			mSearchEntity = MainApplication.CONDITION_SEARCHENTITY;
		}
	}
	
	private void initMap(){
		//初始化marker 
		initMapMarkderTextView();		
		//初始化 百度地图
		mBaiduMap = mapview.getMap();
		// Marker clicks resolve their data through markerDatas, so the listener must be in place
		// before addMapMarkder draws anything.
		mBaiduMap.setOnMarkerClickListener(markerClickListener);
		
		//设置定位图层
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener(){
			
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				// Before the first location fix every map move is ignored; afterwards each pan or
				// zoom reloads markers around the new screen centre.
				if(!isFirstLoc){									//加载覆盖物
					// targetScreen is the pixel point of the map centre; the projection turns it
					// back into latitude and longitude for the request.
					Point mpoint = arg0.targetScreen;				//得到地图中心点
					LatLng latlng = mBaiduMap.getProjection().fromScreenLocation(mpoint);
					loadMapData(null, latlng.longitude, latlng.latitude, 0, "");
				}
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {}
		});
		
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
				// Loads markers once, at the first fix if one was recorded by then, otherwise at
				// 0, 0.
				if(misFristChangView){
					loadMapData(null, mfirstlon, mfirstlat, 0, "");
					misFristChangView = false;
				}
			}
		});
		mLocationClient = new LocationClient(getApplicationContext());
		
		mLocationClient.registerLocationListener(new BDLocationListener(){

			@Override
			public void onReceiveLocation(BDLocation location) {
				// The client reports every second (see getLocationClientOption), but only the
				// first fix moves the map; after that isFirstLoc is false and later reports are
				// ignored.
				if(isFirstLoc && mBaiduMap!=null && mBaiduMap.getMapStatus()!=null){
					mapZoom = mBaiduMap.getMapStatus().zoom;
					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
					isFirstLoc = false;
					mfirstlat = location.getLatitude();
					mfirstlon = location.getLongitude();
				}
			}
		});
		
		//百度定位
		mLocationClient.setLocOption(getLocationClientOption());
		// Starts before initMapLocation, but the fix arrives asynchronously, so the stored
		// position applied next is shown first and the first fix then animates the map to the real
		// position.
		mLocationClient.start();
		//设置地图位置
		initMapLocation();
	}
	

	@Override
	protected void initVirable() {
		super.initVirable();	
		// The listener is not yet registered here, so this check does not change misMapState.
		mrbRight.setChecked(true);
		
		// Example: on a 3.0 density screen, 50 dp becomes 150 px.
		textlength = DensityUtil.dip2px(this, textlength);
		
		mdb = FinalDb.create(this);
		msb = new StringBuilder();
		siftAreaData = getResources().getStringArray(R.array.fxm_area);
		siftRoomCountData = getResources().getStringArray(R.array.fxm_roomcount);
		
		
		// Guarantees a non-null condition for getSearchInfoParams, which reads it without a null
		// check.
		if(mSearchEntity == null){
			mSearchEntity = new ConditionSearchEntity();
		}
		
		mlistdata = new ArrayList<>();
		madapter = new HouseListInfoAdapter(this, mlistdata);
		mlv.setAdapter(madapter);
		
		// initMap must come after msb and textlength are set, because marker bitmaps use both.
		initMap();
		initLocationData();
	}
	
	private void initLocationData(){
		areaDatas = new ArrayList<LocationNames>();
		regionAdapterLeft = new HouseRegionAdapter(this, areaDatas);
		// lv_sift_left exists only because initView already ran initSiftRegionView.
		lv_sift_left.setAdapter(regionAdapterLeft);
		
		// Districts are the local LocationNames rows whose parent is the current city.
		List<LocationNames> resultdata =  mdb.findAllByWhere(LocationNames.class, " parentid  =  " + MainApplication.CITY_ID);
		areaDatas.addAll(resultdata);
		regionAdapterLeft.notifyDataSetChanged();
		
	
		
		regsionDatas = new ArrayList<LocationNames>();
		regionAdapterRight = new HouseRegionAdapter(this, regsionDatas);
		lv_sift_right.setAdapter(regionAdapterRight);
		
		// Pre-fills the plate column with the first district's plates; this needs at least one
		// district row for the city.
		List<LocationNames> resultregsiondata =  mdb.findAllByWhere(LocationNames.class, "  Parentid = "  +areaDatas.get(0).getId());
		regsionDatas.addAll(resultregsiondata);
		regionAdapterRight.notifyDataSetChanged();
	}
	
	//初始化MAP位置
	private void initMapLocation(){
		// Last saved position; a 0 in either coordinate counts as none and leaves the map as it
		// is.
		double latitude = PreferencesManager.getLocationLat(this);
		double longitude = PreferencesManager.getLocationLon(this);
		if(latitude!= 0 && longitude != 0){
			LatLng _LatLng = new LatLng(latitude, longitude);
			// Keeps the current zoom and only moves the centre.
			MapStatusUpdate _update = MapStatusUpdateFactory.newLatLngZoom(_LatLng, mBaiduMap.getMapStatus().zoom);
			mBaiduMap.setMapStatus(_update);
		}
	}

	protected void initListener() {
		super.initListener();
		mlv.setOnItemClickListener(this);
		lv_map.setOnItemClickListener(this);
		ib_search.setOnClickListener(this);
		mibBack.setOnClickListener(this);
		// Only the left (map) button is watched: checked means map mode, unchecked means list
		// mode.
		mrbLeft.setOnCheckedChangeListener(this);
		view_map_empty.setOnClickListener(this);
		
		tv_map_last.setOnClickListener(this);
		tv_map_next.setOnClickListener(this);
		
		// Each filter box gets its own listener instance; they share no state besides the
		// activity's fields.
		cb_sift_region.setOnCheckedChangeListener(new SiftOnChangeListener());
		cb_sift_model.setOnCheckedChangeListener(new SiftOnChangeListener());
		cb_sift_price.setOnCheckedChangeListener(new SiftOnChangeListener());
		cb_sift_area.setOnCheckedChangeListener(new SiftOnChangeListener());
	}
	
	/************************************
	 * 
	 * 网络加载数据
	 ***********************************/
	protected void getData(){
		AjaxParams params = null;
		if(miscust == 0){
			// Both requests ask for 20 items of page mPage; miscust picks which server query is
			// used, and only house() takes the extra 0 argument.
			params = mParamsUtil.house(mModeState, MainApplication.CITY_ID, getSearchInfoParams(), 0, mPage, 20);
		}else{
			params = mParamsUtil.makehouse(mModeState, MainApplication.CITY_ID, getSearchInfoParams(), mPage, 20);
		}
		// The blocking loading view appears only for the first page; later pages load behind the
		// pull-to-load footer.
		if(mPage == 1){
			LoadView.show(this);
		}
		mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(!activityIsClose){
					if(mPage == 1){
						LoadView.dismiss();
					}
					// A pending clear runs before the result code is checked, so a refresh that
					// returns an error still leaves the list empty.
					if(misClearData){
						mlistdata.clear();
						misClearData = false;
					}
					int code = ResultUtil.checkInfo(t, true, HouseAct.this);
					// ResultUtil returns 100 for a usable response; any other code leaves the list
					// as it is.
					if(code == 100){
						HouseListResult _result = mGson.fromJson(t, HouseListResult.class);
						if(mPage == 1){
							mlistdata.clear();
							mlistdata.addAll(_result.getResult());
							madapter.notifyDataSetChanged();
							// Resetting the adapter after a page-1 load brings the list back to
							// its top.
							mlv.setAdapter(madapter);
							mlv.setPullLoadEnable(true);	//是否显示上拉分页
						}else{
							// Later pages append to the list, so pages accumulate in mlistdata.
							mlistdata.addAll(_result.getResult());
							madapter.notifyDataSetChanged();
							mlv.setSelection(mlv.getSelectedItemPosition());
							mlv.setPullLoadEnable(true);	//是否显示上拉分页
						}
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(!activityIsClose){
					LoadView.dismiss();
					Toast.makeText(getApplicationContext(), "无法连接到网络", Toast.LENGTH_LONG).show();
					if(mPage == 1){
						LoadView.dismiss();
					}
					// Turning off pull-to-load stops further page requests until a later success
					// turns it back on.
					mlv.setPullLoadEnable(false);	//是否显示上拉分页,当没有网络时不显示
				}
			}
		});
	}
	
	
	
	
	/************************************
	 * 
	 * 拼接关键字查询
	 ***********************************/
	private String getSearchInfoParams(){
		// Builds the filter JSON that both the list and map requests send; it always includes the
		// app's current latitude and longitude.
		JSONObject json = new JSONObject();
		try {
			 
			json.put("keyword", mSearchEntity.getSearchKey());				//关键字
			json.put("plateid", mSearchEntity.getLocationId());			//板块id
			json.put("minprice", mSearchEntity.getMinprice());				//最小价格
			json.put("maxprice", mSearchEntity.getMaxprice());				//最大价格
			json.put("roomcount", mSearchEntity.getRoomcount());		//几室
			json.put("hiremethod", mSearchEntity.getHirmothid());		//出租方式
			json.put("fit", mSearchEntity.getFitid());				//装修
			
			json.put("isvideo", mSearchEntity.getIsvideo());			//是否带视频
			
			
			json.put("area",mSearchEntity.getArea());				//面积
			
			json.put("maxarea",mSearchEntity.getMaxarea());			//最大面积
			json.put("minarea",mSearchEntity.getMinarea());		//最小面积
			
			json.put("lat",MainApplication.latitude);
			json.put("lng",MainApplication.longitude);
		}catch (Exception e) {}
		return json.toString();
	}
	
	/*************************************
	 * 
	 * 点击条目事件
	 **************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch(parent.getId()){
			case R.id.lv:{
				// Header rows count in the ListView position, so they are subtracted to get the
				// index into the list data.
				clickItem(position - mlv.getHeaderViewsCount());
			}break;
			case R.id.lv_sift_single:{	//单列筛选
				if(siftItemPosition == 1){		//房室
					// Tapping the row that is already selected turns the filter off (index -1,
					// value 0); tapping another row selects it.
					if(siftSingleMobel != position){
						siftSingleMobel = position;
						String _roomcount = siftRoomCountData[position];
						// Turns the chosen room-count label into the number sent as roomcount.
						int _num = StringUtil.getRoomCount(_roomcount);
						mSearchEntity.setRoomcount(_num);
					}else{
						siftSingleMobel = -1;
						mSearchEntity.setRoomcount(0);
					}
				}else if(siftItemPosition == 2){	//价格
					if(siftSinglePrice != position){
						siftSinglePrice = position;
						String _price = siftPriceData[position];
						// The price label is parsed into integers; the first becomes the minimum
						// price and the second the maximum.
						int []_prices = StringUtil.getIntegersFromString(_price);
						mSearchEntity.setMinprice(_prices[0]);
						mSearchEntity.setMaxprice(_prices[1]);
					}else{
						siftSinglePrice = -1;
						mSearchEntity.setMinprice(0);
						mSearchEntity.setMaxprice(0);
					}
				}else{
					// Any list other than 1 and 2 is treated as the area list.
					if(siftSingleArea != position){
						siftSingleArea = position;
						String _area = siftAreaData[position];
						// The first parsed number is stored as area and the second as maxarea.
						int []_areas = StringUtil.getIntegersFromString(_area);
						mSearchEntity.setArea(_areas[0]);
						mSearchEntity.setMaxarea(_areas[1]);
					}else{
						siftSingleArea = -1;
						mSearchEntity.setArea(0);
						mSearchEntity.setMaxarea(0);
					}
				}
				siftSingleAdapter.notifyDataSetChanged();
				// Dismissing fires the popup's dismiss listener, which unchecks all filter boxes
				// and reloads page 1 with the new condition.
				pwSiftOneColumn.dismiss();
			}break;
			case R.id.lv_sift_left:{
				// Picking a new district reloads the plate column from the local table and filters
				// by the whole district until a plate is chosen.
				if(regionPositionLeft != position){
					regionPositionLeft = position;
					List<LocationNames> resultdata =  mdb.findAllByWhere(LocationNames.class, "  Parentid = "  +areaDatas.get(position).getId());
					regsionDatas.clear();
					regsionDatas.addAll(resultdata);
					regionAdapterRight.notifyDataSetChanged();
					mSearchEntity.setLocationId(areaDatas.get(position).getId());
				}else{
					// Tapping the selected district again clears both columns' selection, empties
					// the plate list and removes the location filter.
					regionPositionLeft = -1;
					regionPositionRight = -1;
					regsionDatas.clear();
					regionAdapterRight.setSelectPosition(regionPositionRight);
					regionAdapterRight.notifyDataSetChanged();
					mSearchEntity.setLocationId(0);
				}
				regionAdapterLeft.setSelectPosition(regionPositionLeft);
				regionAdapterLeft.notifyDataSetChanged();
				lv_sift_left.setSelection(lv_sift_left.getSelectedItemPosition());
			}break;
			case R.id.lv_sift_right:{
				regionPositionRight = position;
				regionAdapterRight.setSelectPosition(regionPositionRight);
				regionAdapterRight.notifyDataSetChanged();
				lv_sift_right.setSelection(lv_sift_right.getSelectedItemPosition());
				// A plate overrides the district id in the condition and closes the popup, which
				// triggers the reload.
				mSearchEntity.setLocationId(regsionDatas.get(position).getId());
				pwSiftTwoColumn.dismiss();
			}break;
			case R.id.lv_map:{
				// position indexes mapHouseDatas, the house list of the plot opened last.
				HouseMapEntity data = mapHouseDatas.get(position);
				Intent intent = new Intent(HouseAct.this,HouseDetailAct.class);
				intent.putExtra("id", data.getId());
				int sourceType = 0;
				// Only houses with status 1 open the detail screen as source type 1; every other
				// status uses 0.
				if(data.getHoustatus() == 1){
					sourceType = 1;
				}
				intent.putExtra("sourceType", sourceType);
				startActivity(intent);
			}break;
		}
	}
	
	/*****************************************
	 * 
	 * 请求新数据
	 ******************************************/
	private void getNewData(){
		// Sets the clear flag so getData's callback empties the old rows before showing page 1.
		misClearData = true;
		mPage = 1;
		getData();
	}

	

	/****************************************************
	 * 
	 * view点击监听
	 ***************************************************/
	public void onClick(View view) {
		int _id = view.getId();
		switch(_id){
			case R.id.ib_back:{						//返回按钮
				finish();
			}break;
			case R.id.ib_search:{					//点击搜索按钮
				goToSearchAct();
			}break;
			case R.id.view_map_empty:{
				view_map_data.setVisibility(View.GONE);
				// Closing the panel also removes its list adapter so old houses are not shown
				// again.
				cleanMapHouseData();
				
			}break;
			case R.id.tv_map_last:{		//上一页
				// The last/next texts are hidden at the ends of the marker list (see
				// loadMapHouseData), so these clicks stay within markerDatas.
				mapHousePosition--;
				loadMapHouseData(mapHousePosition);
			}break;
			case R.id.tv_map_next:{			//下一页
				mapHousePosition++;
				loadMapHouseData(mapHousePosition);
			}break;
		}
	}
	
	/*****************************************
	 * 
	 * 改变视图
	 *****************************************/
	private void changeView(){
		// Map mode hides the list and its header; list mode shows them and hides the map.
		if(misMapState){
			mapview.setVisibility(View.VISIBLE);
			mlv.setVisibility(View.GONE);
			lay_headview.setVisibility(View.GONE);
		}else{
			mapview.setVisibility(View.GONE);
			mlv.setVisibility(View.VISIBLE);
			lay_headview.setVisibility(View.VISIBLE);
		}
	}
	
	
	/*****************************************
	 * 
	 * 跳转搜索页面
	 *****************************************/
	private void goToSearchAct(){
		Intent _intent = new Intent(HouseAct.this, SelectConditionAct.class);
		_intent.putExtra("type",mModeState);
		Bundle _bundle = new Bundle();
		// The current condition is sent so the search screen opens with the active filters; its
		// result comes back in onActivityResult under request code 2.
		_bundle.putSerializable("data", mSearchEntity);
		_intent.putExtras(_bundle);
		_intent.putExtra("isTextSearch", misTextSearch);
		startActivityForResult(_intent,2);
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyAll();
	}
	
	/**
	 * Stops location updates before the map view is destroyed; any exception during teardown is
	 * dropped so onDestroy completes.
	 */
	private void destroyAll(){
		try{
			if (mLocationClient != null && mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
			mapview.onDestroy();
		}catch(Exception e){
		}
	}
	
	//百度地图选项配置
	private LocationClientOption getLocationClientOption(){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll is the Baidu coordinate type the map uses, so fixes can be placed on it without
		// conversion.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000); 						//设置发起定位请求的间隔时间为1000ms
		return option;
	}
	
	
	/**************************************
	 * 
	 * 获取地图覆盖物
	 *****************************************/
	private void loadMapData(String searchInfo,double lng,double lat,int plateid,String buildid){
		// The server gets the zoom level cut to an int and the visible distance in kilometres, for
		// example 4200 m becomes 4.2.
		float zoom = mBaiduMap.getMapStatus().zoom;
		double distance = getDistance();
		AjaxParams params = mParamsUtil.getMapHouseData(5, searchInfo, (int)zoom, (distance/1000), plateid, buildid,
				lng, lat, mModeState,miscust);
		mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>(){

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(!activityIsClose){
					int code = ResultUtil.checkInfo(t, true, getApplicationContext());
					if(code == 100){	
						MapMarkderResult result = mGson.fromJson(t, MapMarkderResult.class);
						// The new marker list replaces the old one before redrawing, keeping
						// marker z-indexes in line with markerDatas.
						markerDatas = result.getResult();
						// A stale plot panel would point into the old marker list, so it is hidden
						// and cleared with each reload.
						view_map_data.setVisibility(View.GONE);
						cleanMapHouseData();
						addMapMarkder();
					}
				}
			}
		});
	}
	
	/**
	 * Markers from the last map request; each drawn marker's z-index is its index here.
	 */
	ArrayList<MapMarkerInfo> markerDatas;

	private void initMapMarkderTextView(){
		 mtvPlotNum= (TextView) LayoutInflater.from(this).inflate(R.layout.view_marker_plot, null).findViewById(R.id.tv_plot_num);
	}

	/**
	 * Returns a marker icon: flag 0 is a district built from a number circle above a name label,
	 * flag 1 is a plot number drawn from mtvPlotNum; any other flag or a null entry gives null.
	 */
	private BitmapDescriptor getMapMarkderBitmap(MapMarkerInfo data){
		if(data != null){
			msb.delete(0, msb.length());
			String numStr = String.valueOf(data.getNum());
			// Numbers of up to two digits get a space on each side for plot markers, for example 7
			// becomes " 7 " while 123 stays "123"; district markers use the unpadded number.
			if(numStr.length() <= 2){
				msb.append(" ").append(numStr).append(" ");
			}else{
				msb.append(numStr);
			}
			BitmapDescriptor bitmap = null;
			switch(data.getFlag()){
				case 0:{
					LinearLayout markView = new LinearLayout(this);
					ViewGroup.LayoutParams laylayparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					markView.setLayoutParams(laylayparams);
					markView.setGravity(Gravity.CENTER_HORIZONTAL);
					markView.setOrientation(LinearLayout.VERTICAL);
					
					TextView tvDistrictNum = new TextView(this);
					ViewGroup.LayoutParams tvdiparams = new ViewGroup.LayoutParams(textlength, textlength);
					tvDistrictNum.setLayoutParams(tvdiparams);
					tvDistrictNum.setTextColor(Color.WHITE);
					tvDistrictNum.setBackgroundResource(R.drawable.ic_map_marker_blue);
					tvDistrictNum.setGravity(Gravity.CENTER);
					tvDistrictNum.setText(numStr);
					markView.addView(tvDistrictNum);
					
					TextView tvDistrictName = new TextView(this);
					LinearLayout.LayoutParams tvlayparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// 5 px gap between the number circle and the name label.
					tvlayparams.setMargins(0, 5, 0, 0);
					tvDistrictName.setLayoutParams(tvlayparams);
					tvDistrictName.setGravity(Gravity.CENTER);
					tvDistrictName.setText(data.getName());
					tvDistrictName.setBackgroundResource(R.drawable.ic_map_marker_bg_name);
					tvDistrictName.setTextColor(Color.WHITE);
					markView.addView(tvDistrictName);
					
					bitmap = BitmapDescriptorFactory.fromView(markView);
				}break;
				case 1:{
					mtvPlotNum.setText(msb.toString());
					bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getViewBitmap(mtvPlotNum));
				}break;
			}
			return bitmap;
		}
		return null;
	}
	
	
	//绘制覆盖物
	private void addMapMarkder(){
		// Draws only when both the marker data and the map exist; mBaiduMap.clear removes all
		// previous overlays first.
		if(markerDatas == null){
		}
		if(mBaiduMap == null){
		}
		if(markerDatas!=null && mBaiduMap!=null){
			mBaiduMap.clear();
			for(int i=0; i<markerDatas.size(); i++){
				MapMarkerInfo data = markerDatas.get(i);
				LatLng latLng = new LatLng(data.getLat(), data.getLng());
				// zIndex(i) stores the list index in the marker; the click listener and paging
				// rely on it to find the entry.
				OverlayOptions option = new MarkerOptions().position(latLng).icon(getMapMarkderBitmap(data)).zIndex(i);
				mBaiduMap.addOverlay(option);
			}
		}
	}
	
	BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener(){

		@Override
		public boolean onMarkerClick(Marker marker) {
			// Looks up the clicked marker's data through its z-index, the index it was drawn with.
			MapMarkerInfo info = markerDatas.get(marker.getZIndex());
			// A district click zooms in two levels centred on it, and the zoom then reloads
			// markers through the status-change listener; a plot click opens the house panel for
			// that plot.
			if(info.getFlag() == 0){
				LatLng latLng = new LatLng(info.getLat(), info.getLng());
				MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(mBaiduMap.getMapStatus().zoom+2) .build();
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
				mBaiduMap.animateMapStatus(mMapStatusUpdate);
			}else{
				view_map_data.setVisibility(View.VISIBLE);
				mapHousePosition = marker.getZIndex();
				loadMapHouseData(mapHousePosition);
			}
			// Returning false lets the map's default marker-click handling also run.
			return false;
		}
	};
	
	/**************************************
	 * 
	 * 计算两点距离
	 *************************************/
	private double getDistance(){
		// Measures the ground distance in metres from the screen's top-left corner straight down
		// to half the screen height; it stays 0 when the map has no projection yet.
		double distance = 0;
		Point pointBegin = new Point(0, 0);
		// Example: a 1920 px tall screen measures from (0, 0) to (0, 960).
		Point pointEnd = new Point(0, getResources().getDisplayMetrics().heightPixels/2);
		Projection projection = mBaiduMap.getProjection();
		if(projection!=null){
			LatLng beginLatLng = projection.fromScreenLocation(pointBegin);
			LatLng endLatLng = projection.fromScreenLocation(pointEnd);
			distance = DistanceUtil.getDistance(beginLatLng, endLatLng);
		}else{
			Log.i("HouseMap", "转换器 null");
		}
		return distance;
	}
	
	
	/****************************************
	 * 
	 * 跳转到搜索返回时的数据
	 ***************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only answers the request started by goToSearchAct with code 2, and only when the search
		// screen returned OK.
		if(requestCode == 2 && resultCode == Activity.RESULT_OK){	//搜索条件
			// A returned search replaces any saved custom condition, so later list loads use the
			// normal house request.
			miscust = 0;
			misTextSearch = data.getBooleanExtra("isTextSearch", false);
			mSearchEntity = (ConditionSearchEntity) data.getSerializableExtra("data");
			if(mSearchEntity != null){
				// lv is the list view that initView points at mlv; if it is showing the list
				// reloads from page 1, otherwise the map reloads its markers with the new
				// condition.
				if(lv.getVisibility() == View.VISIBLE){
					misClearData = true;
					mPage = 1;
					mlistdata.clear();
					if(madapter!= null){
						madapter.notifyDataSetChanged();
					}
					getData();
				}else{
					String searchInfo = null;
					if(mSearchEntity != null){
						searchInfo = getSearchInfoParams();
					}
					// Coordinates 0, 0 are sent here rather than the map centre.
					loadMapData(searchInfo, 0, 0, 0, "");
				}
			}
		}
	}
	
	
	protected void initView() {
		// Hands this screen's list and header views to the base class fields it works with.
		lv = mlv;
		mviewHead = mViewtitleHead;
		// Alpha 100 of 255 makes the backdrop behind the map panel partly see-through.
		view_map_empty.getBackground().setAlpha(100);
		mrbLeft.setText("地图");
		mrbRight.setText("列表");
		// A saved custom condition opens on the list button; otherwise the map button is checked,
		// though initVirable later checks the list button.
		if(miscust == 1){
			mrbRight.setChecked(true);
		}else{
			mrbLeft.setChecked(true);
		}
		initSiftRegionView();
		initSiftSingleView();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
		// Called only for the map button, so isCheck is true in map mode and false in list mode.
		misMapState = isCheck;
		changeView();
	}
	
	private void cleanMapHouseData(){
		tv_map_des.setText("");
		tv_map_last.setText("");
		tv_map_next.setText("");
		tv_map_page_num.setText("");
		lv_map.setAdapter(null);
	}
	
	private void loadMapHouseData(int position){
		
		// Shows a one-based page label, for example position 2 of 5 markers becomes "3/5".
		tv_map_page_num.setText((position+1)+"/"+markerDatas.size());
		int size = markerDatas.size();
		// One marker hides both arrows; two show only the other marker's name; three or more show
		// the previous and next names except at the ends. Example with 5 markers at position 2:
		// last shows marker 1's name and next shows marker 3's.
		if(size == 1){
			tv_map_last.setVisibility(View.GONE);
			tv_map_next.setVisibility(View.GONE);
		}else if(size == 2){
			if(position == 0){
				tv_map_last.setVisibility(View.GONE);
				tv_map_next.setText(markerDatas.get(position+1).getName());
				tv_map_next.setVisibility(View.VISIBLE);
			}else{
				tv_map_last.setVisibility(View.VISIBLE);
				tv_map_last.setText(markerDatas.get(position-1).getName());
				tv_map_next.setVisibility(View.GONE);
			}
		}else{
			if(position <= 0){
				tv_map_last.setVisibility(View.GONE);
				tv_map_next.setVisibility(View.VISIBLE);
				tv_map_next.setText(markerDatas.get(position+1).getName());
			}else if(position < markerDatas.size()-1){
				tv_map_last.setVisibility(View.VISIBLE);
				tv_map_next.setVisibility(View.VISIBLE);
				tv_map_last.setText(markerDatas.get(position-1).getName());
				tv_map_next.setText(markerDatas.get(position+1).getName());
			}else{
				tv_map_last.setVisibility(View.VISIBLE);
				tv_map_last.setText(markerDatas.get(position-1).getName());
				tv_map_next.setVisibility(View.GONE);
			}
		}
		
		final MapMarkerInfo info = markerDatas.get(position);
		
		
		tv_map_name.setText(info.getName()+"共（"+info.getNum()+"套)");
		tv_map_des.setText(info.getPlate());
		
		int querytype = 0 ;
		// Maps the screen mode to the plot query type: rent 1, sale 2, newest 0.
		switch(mModeState){		//房源类型(1:租房2:卖房3:最新)
			case 1:{
				querytype = 1;
			}break;
			case 2:{
				querytype = 2;
			}break;
			case 3:{
				querytype = 0;
			}break;
		}
		
		String searchInfo = null;
		if(mSearchEntity != null){
			searchInfo = getSearchInfoParams();
		}
		
		// Requests the first 10 houses of the plot at the marker's id and coordinates, with the
		// current filters.
		AjaxParams params = mParamsUtil.samePlotHouse("", querytype, info.getId(), 1, 10, info.getLat(), info.getLng(),searchInfo);
		LoadView.show(this);
		mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>(){
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(!activityIsClose){
					LoadView.dismiss();
				}
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(!activityIsClose){
					LoadView.dismiss();
					int code = ResultUtil.checkInfo(t, true, getApplicationContext());
					if(code == 100){	
						Gson gson = new Gson();
						HouseMapResult result = gson.fromJson(t, HouseMapResult.class);
						mapHouseDatas  = result.getResult();
						// A fresh adapter per load replaces the previous plot's houses.
						mapHouseAdapter = new MapHouseAdapter(HouseAct.this, mapHouseDatas);
						lv_map.setAdapter(mapHouseAdapter);
					}
				}
			}
		});
	}
	
	/************************************
	 * 
	 * 添加收藏
	 ***********************************/
	public void addMapCollection(String id,final int position){
		// Marks a house as collected; on success the row at position in mapHouseDatas is flagged 1
		// and the list redrawn.
		AjaxParams params = mParamsUtil.addCollection(id, 1);
		LoadView.show(this);
		mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(!activityIsClose){
					LoadView.dismiss();
					int code = ResultUtil.checkInfo(t, true, getApplicationContext());
					if(code == 100){
						mapHouseDatas.get(position).setIsstow(1);
						mapHouseAdapter.notifyDataSetChanged();
						lv_map.setSelection(lv.getSelectedItemPosition());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				if(!activityIsClose){
					LoadView.dismiss();
				}
			}
		});
	}
	
	/************************************
	 * 
	 * 取消收藏
	 ***********************************/
	public void cancelMapCollection(String id,final int position){
		// Removes a house from the collection; on success the row at position in mapHouseDatas is
		// flagged 0 and the list redrawn.
		AjaxParams params = mParamsUtil.deleteCollection(id, 1);	
		LoadView.show(this);
		mHttp.post("http://api.example/inte/AppInter.ashx", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				if(!activityIsClose){
					LoadView.dismiss();
					int code = ResultUtil.checkInfo(t, true, getApplicationContext());
					if(code == 100){
						mapHouseDatas.get(position).setIsstow(0);
						mapHouseAdapter.notifyDataSetChanged();
						lv_map.setSelection(lv.getSelectedItemPosition());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LoadView.dismiss();
				if(activityIsClose){
					
				}
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The Baidu MapView must receive the activity's pause and resume events to pause and
		// restart its rendering.
		mapview.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapview.onResume();
	}
	
	/************************************
	 * 
	 * 两列筛选
	 ***********************************/
	private void initSiftRegionView(){
		//两列筛选
		View view = LayoutInflater.from(this).inflate(R.layout.view_house_sift_two_column, null);
		View view_empty = view.findViewById(R.id.view_empty);
		// Alpha 80 of 255 gives a dim backdrop under the lists.
		view_empty.getBackground().setAlpha(80);
		view_empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwSiftTwoColumn.dismiss();
			}
		});
		lv_sift_left = (ListView) view.findViewById(R.id.lv_sift_left);
		lv_sift_right = (ListView) view.findViewById(R.id.lv_sift_right);
		lv_sift_left.setOnItemClickListener(this);
		lv_sift_right.setOnItemClickListener(this);
		// Full-screen and focusable, so the popup takes touches until it is dismissed.
		pwSiftTwoColumn = new PopupWindow(view,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT,true);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		pwSiftTwoColumn.setBackgroundDrawable(dw);
		// A background drawable together with outside-touchable lets a touch outside the popup
		// dismiss it.
		pwSiftTwoColumn.setOutsideTouchable(true);
		pwSiftTwoColumn.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Every dismissal, whether by choice, backdrop tap or outside touch, resets the
				// filter boxes and reloads list page 1.
				uncheckAllSift();
				getNewData();
			}
		});
	}
	
	/*************************************
	 * 
	 * 显示两列筛选
	 **************************************/
	private void showSiftRegionView(){
		// Drops the popup just below the top divider line.
		pwSiftTwoColumn.showAsDropDown(view_line_top);
	}
	
	/**********************************
	 * 
	 * 初始化单列筛选
	 ***********************************/
	private void initSiftSingleView(){
		View view = LayoutInflater.from(this).inflate(R.layout.view_house_sift_one_column, null);
		lv_sift_single = (ListView) view.findViewById(R.id.lv_sift_single);
		lv_sift_single.setOnItemClickListener(HouseAct.this);
		
		View view_empty = view.findViewById(R.id.view_empty);
		view_empty.getBackground().setAlpha(80);
		view_empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pwSiftOneColumn.dismiss();
			}
		});
		
		// The single-column list is fixed at 200 dp high, so long option lists scroll inside it.
		LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtil.dip2px(HouseAct.this, 200));
		lv_sift_single.setLayoutParams(layparams);
		
		pwSiftOneColumn = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		pwSiftOneColumn.setBackgroundDrawable(new ColorDrawable(0x55000000));
		pwSiftOneColumn.setOutsideTouchable(true);
		pwSiftOneColumn.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				uncheckAllSift();
				getNewData();
			}
		});
	}
	
	/**
	 * Picks the options, the saved selection and the active list number for the clicked filter
	 * box, then shows a new adapter in the popup.
	 */
	private void showSiftSingle(int id){
		String[] array = null;
		int selectPosition = -1;
		switch(id){
			case R.id.cb_sift_model:{
				array = siftRoomCountData ;
				selectPosition = siftSingleMobel;
				siftItemPosition = 1 ;
			}break;
			case R.id.cb_sift_price:{
				array = siftPriceData ;
				selectPosition = siftSinglePrice;
				siftItemPosition = 2 ;
			}break;
			case R.id.cb_sift_area:{
				array = siftAreaData ;
				selectPosition = siftSingleArea;
				siftItemPosition = 3;
			}break;
		}
		
		
		siftSingleAdapter = new HouseSiftAdapter(HouseAct.this, array,selectPosition);
		lv_sift_single.setAdapter(siftSingleAdapter);
		pwSiftOneColumn.showAsDropDown(view_line_top);
	}
	
	
	private class SiftOnChangeListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking a box opens its popup; unchecking only closes the two-column popup when it
			// is showing.
			if(isChecked){
				if(buttonView.getId() == R.id.cb_sift_region){
					showSiftRegionView();
				}else{
					showSiftSingle(buttonView.getId());
				}
			}else{
				if(pwSiftTwoColumn != null && pwSiftTwoColumn.isShowing()){
					pwSiftTwoColumn.dismiss();
				}
			}
		}
	}
	
	
	/**
	 * Unchecks only the boxes that are checked, so unchecked boxes do not fire their listeners
	 * again.
	 */
	private void uncheckAllSift(){
		if(cb_sift_region.isChecked()){
			cb_sift_region.setChecked(false);
		}
		if(cb_sift_model.isChecked()){
			cb_sift_model.setChecked(false);
		}
		if(cb_sift_price.isChecked()){
			cb_sift_price.setChecked(false);
		}
		if(cb_sift_area.isChecked()){
			cb_sift_area.setChecked(false);
		}
	}
	
}
