package com.amap.api.maps2d;

/**
 * Stand-in for the 2D map SDK's map controls (the SDK can't be had here): shows nothing, so what
 * they are set to is not kept.
 */
public class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
