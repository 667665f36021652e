package com.amap.api.location;

/**
 * Stand-in for the location SDK's listener (the SDK can't be had here): what a client hands each
 * location to.
 */
public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
