/*
 * Robolectric runs these static methods in place of MyMaxSDKHelper's native callbacks. Each adds
 * its name to calls; getVersionCallback also adds the version after a space.
 */
package org.cocos2dx.lua;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game's native side of MyMaxSDKHelper (the game's library can't be loaded here):
 * each native callback is recorded, with its arguments, in {@link #calls}.
 */
@Implements(MyMaxSDKHelper.class)
public class ShadowMyMaxSDKHelper {

	/**
	 * Shared across tests and never cleared here, so MyMaxSDKHelperTest removes the version line
	 * before it checks the whole list after stop.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void directorEnd() {
		calls.add("directorEnd");
	}

	@Implementation
	protected static void quitAppFromThirdAfterCleanup() {
		calls.add("quitAppFromThirdAfterCleanup");
	}

	@Implementation
	protected static void getVersionCallback(String version) {
		calls.add("getVersionCallback " + version);
	}
}
