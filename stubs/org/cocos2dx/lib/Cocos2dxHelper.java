package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-x engine's helper (the engine can't be had here). It keeps nothing but
 * a record of what the app asked of it, one line per call, in {@link #calls}.
 */
public class Cocos2dxHelper {

	public static final List<String> calls = new ArrayList<String>();

	public static void setTerminateProcessAtTheEnd(boolean terminate) {
		calls.add("setTerminateProcessAtTheEnd " + terminate);
	}
}
