/*
 * Shows one point on a Baidu map. The caller passes "lat" and "lon" doubles as intent extras, and
 * the activity centres the map there at zoom 16 and drops a marker. The activity's resume, pause
 * and destroy callbacks are passed on to the MapView.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.ui.base.act.BaseActivity;

/**
 * @Description 展示地图
 */
public class MapViewAct extends BaseActivity{

	MapView mMapView;
	BaiduMap mBaiduMap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The SDK must be initialised before setContentView inflates the MapView in the layout.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.act_mapview);
		addTitleBar(this, "地图详情");
		
		mMapView = (MapView) findViewById(R.id.map_act_mapview);
		
		getIntentInfo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
	public void onPause() {
		// The map is paused, and later destroyed, before the superclass call, the reverse of
		// onResume.
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	private void getIntentInfo(){
		
		Intent _intent = getIntent();
		
		double _lat = _intent.getDoubleExtra("lat", 0.0);
		double _lon = _intent.getDoubleExtra("lon", 0.0);
		// A missing extra reads as 0.0. If either coordinate is exactly 0.0, no centring or marker
		// is applied and the map keeps its default view.
		if(_lat != 0.0 && _lon != 0.0){
			
			initMap(_lat, _lon);
		}
	}
	
	private void initMap(double latitude,double longitude){
		
		mBaiduMap = mMapView.getMap();
		
		LatLng _LatLng = new LatLng(latitude, longitude);
		// Zoom level 16, centred on the given point.
		MapStatusUpdate _update = MapStatusUpdateFactory.newLatLngZoom(_LatLng,(float) 16);
		
		// 改变地图状态
		mBaiduMap.setMapStatus(_update); 
		
		BitmapDescriptor _bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker);
		OverlayOptions _option = new MarkerOptions().position(_LatLng).icon(_bitmap);
		mBaiduMap.addOverlay(_option);
	}
	
}
