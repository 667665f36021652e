package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push SDK, which can't be had here. It keeps nothing but a record of what the
 * app asked of it, one line per call, so that a run or test can read it.
 */
public class JPushInterface {

	public static final List<String> calls = new ArrayList<String>();

	public static void setDebugMode(boolean debug) {
		calls.add("setDebugMode " + debug);
	}

	public static void init(Context context) {
		// Registers nothing with a push service, unlike the SDK's init.
		calls.add("init");
	}

	public static void setAlias(Context context, int sequence, String alias) {
		calls.add("setAlias " + sequence + " " + alias);
	}

	public static void onResume(Context context) {
		calls.add("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		calls.add("onPause " + context.getClass().getSimpleName());
	}
}
