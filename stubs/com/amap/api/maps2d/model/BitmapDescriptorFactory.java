package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the 2D map SDK's icon factory (the SDK can't be had here).
 */
public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	/**
	 * The SDK's factory also has defaultMarker and fromAsset.
	 */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(0, bitmap);
	}
}
