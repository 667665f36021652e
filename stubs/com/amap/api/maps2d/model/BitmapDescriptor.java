package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the 2D map SDK's icon (the SDK can't be had here): the drawable resource or the
 * bitmap it was made from.
 */
public final class BitmapDescriptor {

	private final int resourceId;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
	}

	/** The drawable resource id, 0 for an icon made from a bitmap. */
	public int getResourceId() {
		return resourceId;
	}

	/**
	 * Null for a resource icon, unlike the SDK, which decodes it.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}
}
