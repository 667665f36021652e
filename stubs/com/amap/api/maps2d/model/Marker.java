package com.amap.api.maps2d.model;

import com.amap.api.maps2d.AMap;

/**
 * Stand-in for the 2D map SDK's marker (the SDK can't be had here): its options, its title and
 * whether its info window is shown; draws nothing.
 */
public final class Marker {

	private final AMap map;
	private final MarkerOptions options;
	private String title;
	private boolean infoWindowShown;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	/**
	 * Always the options' position; the SDK's marker can also be moved with setPosition.
	 */
	public LatLng getPosition() {
		return options.getPosition();
	}

	public BitmapDescriptor getIcon() {
		return options.getIcon();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
