package com.amap.api.maps2d.model;

/**
 * Stand-in for the 2D map SDK's my-location style (the SDK can't be had here): keeps the icon; the
 * colours and the stroke are taken and not kept.
 */
public final class MyLocationStyle {

	private BitmapDescriptor myLocationIcon;

	public MyLocationStyle strokeColor(int color) {
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		return this;
	}

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		myLocationIcon = icon;
		return this;
	}

	public BitmapDescriptor getMyLocationIcon() {
		return myLocationIcon;
	}
}
