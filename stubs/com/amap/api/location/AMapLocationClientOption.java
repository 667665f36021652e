package com.amap.api.location;

/**
 * Stand-in for the location SDK's client options (the SDK can't be had here). It only keeps what
 * it was set to, so the client can record it.
 */
public class AMapLocationClientOption {

	/** How the SDK would locate; only the mode the app asks for is here. */
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private AMapLocationMode locationMode;
	private long interval;
	private boolean needAddress = true;
	private boolean gpsFirst;
	private long httpTimeOut = 30000;
	private boolean onceLocation;
	private boolean wifiActiveScan = true;
	private boolean mockEnable;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
		this.gpsFirst = gpsFirst;
		return this;
	}

	public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
		this.httpTimeOut = httpTimeOut;
		return this;
	}

	/** A client with this set stops after handing on one location. */
	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
		this.wifiActiveScan = wifiActiveScan;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
		return this;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public boolean isGpsFirst() {
		return gpsFirst;
	}

	public long getHttpTimeOut() {
		return httpTimeOut;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	public boolean isWifiActiveScan() {
		return wifiActiveScan;
	}

	public boolean isMockEnable() {
		return mockEnable;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}

	public long getInterval() {
		return interval;
	}

	@Override
	public String toString() {
		return "mode=" + locationMode + " interval=" + interval;
	}
}
