package com.amap.api.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK's client (the SDK and its location service can't be had here). It
 * finds no position of its own: a started client hands its listener only the location that a test
 * or run gives through {@link #setLocation}, once when it starts if one is already set, and again
 * each time a new one is set while it runs (a client whose option asks for one location stops after
 * handing on one).
 */
public class AMapLocationClient {

	private static final List<AMapLocationClient> started = new ArrayList<AMapLocationClient>();
	private static AMapLocation location;

	private AMapLocationListener listener;
	private AMapLocationClientOption option;

	public AMapLocationClient(Context context) {
	}

	/**
	 * Sets the location that started clients hand to their listeners (null clears it), and hands
	 * it at once to every client that is running.
	 */
	public static void setLocation(AMapLocation given) {
		location = given;
		if (given == null) {
			return;
		}
		for (AMapLocationClient client : new ArrayList<AMapLocationClient>(started)) {
			client.deliver();
		}
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	/**
	 * No timer runs: a started client hears again only when setLocation is called, whereas the SDK
	 * calls its listener every interval.
	 */
	public void startLocation() {
		if (!started.contains(this)) {
			started.add(this);
		}
		if (location != null) {
			deliver();
		}
	}

	public void stopLocation() {
		started.remove(this);
	}

	public void onDestroy() {
		started.remove(this);
		listener = null;
	}

	private void deliver() {
		if (option != null && option.isOnceLocation()) {
			started.remove(this);
		}
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}
}
