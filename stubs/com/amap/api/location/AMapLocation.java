package com.amap.api.location;

/**
 * Stand-in for the location SDK's result (the SDK can't be had here). It holds only what a test or
 * run puts in it; nothing is measured. An error code of 0 means a good fix.
 */
public class AMapLocation {

	private double latitude;
	private double longitude;
	private int locationType;
	private int errorCode;
	private String errorInfo = "";

	/** A good fix at the given coordinates, from the given source type. */
	public AMapLocation(double latitude, double longitude, int locationType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.locationType = locationType;
	}

	/** A failed fix: no coordinates, only the error. */
	public AMapLocation(int errorCode, String errorInfo) {
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocationType() {
		return locationType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}
}
