package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D map SDK's map view (the SDK, its tiles and its renderer can't be had here).
 * It draws nothing: it holds one {@link AMap}, which records what the app puts on the map, and
 * records its life-cycle calls in {@link #calls}.
 */
public class MapView extends FrameLayout {

	public final List<String> calls = new ArrayList<String>();

	private AMap map;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap();
		}
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		calls.add("onCreate");
	}

	public void onResume() {
		calls.add("onResume");
	}

	public void onPause() {
		calls.add("onPause");
	}

	public void onSaveInstanceState(Bundle outState) {
		calls.add("onSaveInstanceState");
	}

	public void onDestroy() {
		calls.add("onDestroy");
	}
}
