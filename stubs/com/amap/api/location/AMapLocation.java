package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the location SDK's result (the SDK can't be had here). It holds only what a test or
 * run puts in it; nothing is measured. An error code of 0 means a good fix. Like the SDK's, it is
 * an android.location.Location (what a map's my-location layer takes), and it carries the address
 * parts a test or run sets (none by default).
 */
public class AMapLocation extends Location {

	/**
	 * These hide Location's own fields: setLatitude or setLongitude changes nothing that
	 * getLatitude or getLongitude return here, unlike the SDK's class.
	 */
	private double latitude;
	private double longitude;
	private int locationType;
	private int errorCode;
	private String errorInfo = "";
	private String address;
	private String poiName;
	private String street;
	private String streetNum;

	/** A good fix at the given coordinates, from the given source type. */
	public AMapLocation(double latitude, double longitude, int locationType) {
		super("lbs");
		this.latitude = latitude;
		this.longitude = longitude;
		this.locationType = locationType;
	}

	/** A failed fix: no coordinates, only the error. */
	public AMapLocation(int errorCode, String errorInfo) {
		super("lbs");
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPoiName() {
		return poiName;
	}

	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNum() {
		return streetNum;
	}

	public void setStreetNum(String streetNum) {
		this.streetNum = streetNum;
	}
}
