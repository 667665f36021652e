package com.amap.api.maps2d.model;

/**
 * Stand-in for the 2D map SDK's circle options (the SDK can't be had here): keeps the centre and the
 * radius; the stroke and fill are taken and not kept.
 */
public final class CircleOptions {

	private LatLng center;
	private double radius;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(double radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions strokeWidth(float strokeWidth) {
		return this;
	}

	public CircleOptions strokeColor(int strokeColor) {
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
