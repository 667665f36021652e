package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

/**
 * Stand-in for the 2D map SDK's helpers (the SDK can't be had here).
 */
public final class AMapUtils {

	private static final double EARTH_RADIUS = 6371008.8;

	private AMapUtils() {
	}

	/** The great-circle distance between the two points, in metres. */
	public static float calculateLineDistance(LatLng start, LatLng end) {
		double lat1 = Math.toRadians(start.latitude);
		double lat2 = Math.toRadians(end.latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(end.longitude - start.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
