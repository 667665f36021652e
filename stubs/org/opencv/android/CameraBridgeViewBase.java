package org.opencv.android;

import android.content.Context;
import android.view.SurfaceView;

import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV for Android's camera view base (that library can't be had here): the
 * listener and frame types the app implements, the camera ids, and enable/disable, which
 * {@link JavaCameraView} (the device) acts on.
 */
public abstract class CameraBridgeViewBase extends SurfaceView {

	public static final int CAMERA_ID_BACK = 99;

	public interface CvCameraViewListener2 {
		void onCameraViewStarted(int width, int height);

		void onCameraViewStopped();

		Mat onCameraFrame(CvCameraViewFrame inputFrame);
	}

	public interface CvCameraViewFrame {
		Mat rgba();

		Mat gray();
	}

	protected CvCameraViewListener2 mListener;

	/**
	 * The camera id is not kept; the library's view stores it to choose the camera.
	 */
	public CameraBridgeViewBase(Context context, int cameraId) {
		super(context);
	}

	public void setCvCameraViewListener(CvCameraViewListener2 listener) {
		mListener = listener;
	}

	public abstract void enableView();

	public abstract void disableView();
}
