/*
 * Robolectric runs these static methods in place of ObnoDexNode's native callbacks. Each adds one
 * line to calls: the method name and its arguments joined by spaces, with the index first.
 */
package org.cocos2dx.lua;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game's native side of ObnoDexNode (the game's library can't be loaded here):
 * each native callback is recorded, with its arguments, in {@link #calls}.
 */
@Implements(ObnoDexNode.class)
public class ShadowObnoDexNode {

	/**
	 * Static and shared by all tests; the synchronized wrapper keeps single adds from several
	 * threads from corrupting it.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void onObnoDexStateChanged(int index, int state) {
		calls.add("onObnoDexStateChanged " + index + " " + state);
	}

	@Implementation
	protected static void onObnoDexTimeChanged(int index, int currentTime, float currentPercent) {
		// The float prints as Java's Float.toString gives it, so 2, 1500 and 0.25f record
		// "onObnoDexTimeChanged 2 1500 0.25", and a percent of 1f prints as 1.0.
		calls.add("onObnoDexTimeChanged " + index + " " + currentTime + " " + currentPercent);
	}

	@Implementation
	protected static void onObnoDexBack(int index) {
		calls.add("onObnoDexBack " + index);
	}

	@Implementation
	protected static void onObnoDexFullScreenResult(int index, boolean isEnterOrExit, boolean successful) {
		// Booleans print as true or false, so 0, true, false records "onObnoDexFullScreenResult 0
		// true false".
		calls.add("onObnoDexFullScreenResult " + index + " " + isEnterOrExit + " " + successful);
	}
}
