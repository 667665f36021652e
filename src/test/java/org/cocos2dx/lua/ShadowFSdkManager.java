/*
 * Robolectric runs these static methods in place of FSdkManager's native callbacks. Each appends
 * one line to calls: the method name, then its arguments separated by single spaces. A test can
 * then assert on what the Java side sent and in what order.
 */
package org.cocos2dx.lua;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the game's native side of FSdkManager (the game's library can't be loaded here):
 * each native callback is recorded, with its arguments, in {@link #calls}.
 */
@Implements(FSdkManager.class)
public class ShadowFSdkManager {

	/**
	 * Static, so it outlives each test and is shared by all of them. The synchronized wrapper
	 * keeps single adds from several threads from corrupting it, but iterating it needs a lock on
	 * the list.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void arMapIntoLuaUI(int typeInt) {
		calls.add("arMapIntoLuaUI " + typeInt);
	}

	@Implementation
	protected static void getTimeCallback(String nowTimeStr) {
		calls.add("getTimeCallback " + nowTimeStr);
	}

	@Implementation
	protected static void getlocationCallback(String straddr, String simpleAddr, String strla, String strlo) {
		// Nulls print as the word null, so the arguments null, "B", "1.5", "2.5" record
		// "getlocationCallback null B 1.5 2.5".
		calls.add("getlocationCallback " + straddr + " " + simpleAddr + " " + strla + " " + strlo);
	}

	@Implementation
	protected static void onWebViewCookieCallback(String cookieString) {
		calls.add("onWebViewCookieCallback " + cookieString);
	}

	@Implementation
	protected static void tickHeartCallback() {
		calls.add("tickHeartCallback");
	}

	@Implementation
	protected static void onGrantedExStorageRWPermCallback() {
		calls.add("onGrantedExStorageRWPermCallback");
	}
}
