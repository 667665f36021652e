package io.vov.vitamio.utils;

/**
 * Stand-in for the Vitamio player SDK's log helper, which can't be had here. Like the SDK's, d
 * takes a format pattern and its arguments; it only hands the line on to android.util.Log.
 */
public class Log {

	public static final String TAG = "Vitamio";

	public static void d(String msg, Object... args) {
		android.util.Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
	}
}
