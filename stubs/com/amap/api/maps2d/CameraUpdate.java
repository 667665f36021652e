package com.amap.api.maps2d;

/**
 * Stand-in for the 2D map SDK's camera move (the SDK can't be had here): only its description,
 * which the map records.
 */
public final class CameraUpdate {

	private final String description;

	CameraUpdate(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
