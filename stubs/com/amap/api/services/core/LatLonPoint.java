package com.amap.api.services.core;

import java.io.Serializable;

/**
 * Stand-in for the search SDK's coordinates (the SDK can't be had here): latitude and longitude in
 * degrees.
 */
public class LatLonPoint implements Serializable {

	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
