package com.amap.api.services.core;

import java.io.Serializable;

/**
 * Stand-in for the search SDK's place (the SDK can't be had here): position, title and snippet
 * (the id it is made with is not kept); its text is its title, as the SDK's.
 */
public class PoiItem implements Serializable {

	private final LatLonPoint point;
	private final String title;
	private final String snippet;

	public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	@Override
	public String toString() {
		return title;
	}
}
