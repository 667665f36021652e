package com.amap.api.maps2d;

import android.location.Location;

/**
 * Stand-in for the 2D map SDK's location source (the SDK can't be had here): what feeds a map's
 * my-location layer.
 */
public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
