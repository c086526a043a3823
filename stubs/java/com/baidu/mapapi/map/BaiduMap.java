// Stand-in for the Baidu map SDK's BaiduMap: keeps its markers, status and listeners in memory.
// Status changes are applied at once and reported to the status listener on the main thread;
// clickMarker is the stand-in's way for a test to tap a marker.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private LatLng mTarget = new LatLng(39.915, 116.404);
	private float mZoom = 12;
	private boolean mLoaded;
	private MyLocationConfiguration mLocationConfig;
	private OnMapLoadedCallback mLoadedCallback;
	private OnMapStatusChangeListener mStatusListener;
	private OnMarkerClickListener mMarkerListener;

	BaiduMap(MapView view) {
		mView = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Marker marker = ((MarkerOptions) options).create();
		mMarkers.add(marker);
		return marker;
	}

	/** Stand-in only: the markers now on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(mMarkers);
	}

	/** Stand-in only: a tap on the marker, as the user would make it. */
	public boolean clickMarker(Marker marker) {
		return mMarkerListener != null && mMarkers.contains(marker) && mMarkerListener.onMarkerClick(marker);
	}

	public void clear() {
		mMarkers.clear();
	}

	public MapStatus getMapStatus() {
		return new MapStatus(mTarget, mZoom, new Point(mView.getWidth() / 2, mView.getHeight() / 2));
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			mTarget = update.target;
		}
		if (update.zoom != null) {
			mZoom = Math.max(3, Math.min(21, update.zoom));
		}
		final MapStatus status = getMapStatus();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mStatusListener != null) {
					mStatusListener.onMapStatusChangeStart(status);
					mStatusListener.onMapStatusChange(status);
					mStatusListener.onMapStatusChangeFinish(status);
				}
			}
		});
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Projection getProjection() {
		return new Projection(getMapStatus());
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
		mLocationConfig = config;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mLoadedCallback = callback;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mStatusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerListener = listener;
	}

	void loaded() {
		if (!mLoaded) {
			mLoaded = true;
			if (mLoadedCallback != null) {
				mLoadedCallback.onMapLoaded();
			}
		}
	}
}
