package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OpenCV for Android's default loader callback (that library can't be had here). On
 * anything but success it logs and, like the library's, closes the activity it was made for.
 */
public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

	protected Context mAppContext;

	public BaseLoaderCallback(Context context) {
		mAppContext = context;
	}

	@Override
	public void onManagerConnected(int status) {
		// Finishes at once; the library's first shows an error dialog.
		if (status != SUCCESS) {
			Log.e("OpenCVLoader", "OpenCV could not be loaded: " + status);
			if (mAppContext instanceof Activity) {
				((Activity) mAppContext).finish();
			}
		}
	}
}
