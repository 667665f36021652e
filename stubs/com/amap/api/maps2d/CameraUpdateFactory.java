package com.amap.api.maps2d;

/**
 * Stand-in for the 2D map SDK's camera moves (the SDK can't be had here).
 */
public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	/**
	 * The only move here; the SDK also has newLatLng and others.
	 */
	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate("zoomTo " + zoom);
	}
}
