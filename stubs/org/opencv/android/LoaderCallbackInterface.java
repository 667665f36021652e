package org.opencv.android;

/**
 * Stand-in for OpenCV for Android's loader callback (that library can't be had here; the desktop
 * build of OpenCV serves org.opencv.core and imgproc): what {@link OpenCVLoader} reports to.
 */
public interface LoaderCallbackInterface {

	int SUCCESS = 0;
	int INIT_FAILED = 0xff;

	void onManagerConnected(int status);
}
