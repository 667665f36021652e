package com.amap.api.maps2d;

/**
 * Stand-in for the 2D map SDK's map controls (the SDK can't be had here): keeps what they are set
 * to; shows nothing.
 */
public class UiSettings {

	private boolean myLocationButtonEnabled;
	private boolean zoomControlsEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButtonEnabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
