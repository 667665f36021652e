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

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.locationMode = mode;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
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
