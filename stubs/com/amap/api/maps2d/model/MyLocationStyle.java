package com.amap.api.maps2d.model;

/**
 * Stand-in for the 2D map SDK's my-location style (the SDK can't be had here): keeps what it is
 * set to.
 */
public final class MyLocationStyle {

	private int strokeColor;
	private int radiusFillColor;
	private float strokeWidth;
	private BitmapDescriptor myLocationIcon;

	public MyLocationStyle strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		radiusFillColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		strokeWidth = width;
		return this;
	}

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		myLocationIcon = icon;
		return this;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public BitmapDescriptor getMyLocationIcon() {
		return myLocationIcon;
	}
}
