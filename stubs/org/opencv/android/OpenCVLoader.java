package org.opencv.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OpenCV for Android's loader (that library can't be had here). It loads the native
 * library of the desktop OpenCV build that the project uses (org.openpnp:opencv, natives for
 * x86_64 and aarch64), once. There is no OpenCV Manager app here: initAsync loads the same library
 * and reports the outcome to the callback.
 */
public class OpenCVLoader {

	public static final String OPENCV_VERSION_3_2_0 = "3.2.0";

	private static boolean loaded;

	public static synchronized boolean initDebug() {
		if (!loaded) {
			try {
				nu.pattern.OpenCV.loadLocally();
				loaded = true;
			} catch (Throwable e) {
				Log.e("OpenCVLoader", "native library not loaded", e);
			}
		}
		return loaded;
	}

	public static boolean initAsync(String version, Context context, LoaderCallbackInterface callback) {
		boolean ok = initDebug();
		// The callback runs before initAsync returns; the library's reports later, once the
		// Manager service answers.
		callback.onManagerConnected(ok ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
		return ok;
	}
}
