package com.amap.api.location;

/**
 * Stand-in for the location SDK's client options (the SDK can't be had here). The stand-in client
 * heeds only whether one location is asked for; the other settings are taken and not kept.
 */
public class AMapLocationClientOption {

	/** How the SDK would locate; only the mode the app asks for is here. */
	public enum AMapLocationMode {
		/**
		 * The SDK also has Battery_Saving and Device_Sensors.
		 */
		Hight_Accuracy
	}

	private boolean onceLocation;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		return this;
	}

	/**
	 * No address is looked up here, even when this is true.
	 */
	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
		return this;
	}

	/** A client with this set stops after handing on one location. */
	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		return this;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}
}
