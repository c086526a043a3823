// Stand-in for the Baidu map SDK's Projection: screen point to LatLng around the map centre, at
// 360 / (256 * 2^zoom) degrees of longitude per pixel (latitude scaled by cos(latitude)).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final MapStatus mStatus;

	Projection(MapStatus status) {
		mStatus = status;
	}

	public LatLng fromScreenLocation(Point point) {
		double perPixel = 360.0 / (256 * Math.pow(2, mStatus.zoom));
		double lon = mStatus.target.longitude + (point.x - mStatus.targetScreen.x) * perPixel;
		double lat = mStatus.target.latitude
				- (point.y - mStatus.targetScreen.y) * perPixel * Math.cos(Math.toRadians(mStatus.target.latitude));
		return new LatLng(lat, lon);
	}
}
