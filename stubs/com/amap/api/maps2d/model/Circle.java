package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/**
 * Stand-in for the 2D map SDK's circle (the SDK can't be had here): its centre and radius; draws
 * nothing.
 */
public final class Circle {

	private final AMap map;
	private LatLng center;
	/**
	 * Fixed here; the SDK's circle also has setRadius.
	 */
	private final double radius;

	public Circle(AMap map, CircleOptions options) {
		this.map = map;
		this.center = options.getCenter();
		this.radius = options.getRadius();
	}

	public void setCenter(LatLng center) {
		this.center = center;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
