package org.opencv.android;

import android.content.Context;
import android.util.Log;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;

/**
 * Stand-in for OpenCV for Android's camera view; the camera is a device that can't be had here.
 * Its "camera" sees the image file set with {@link #setFrameFile} (read again whenever the file
 * set or its contents change): once the view is enabled and has its size, like the library's once
 * its surface exists, it tells the listener that the camera started with the image's size, then
 * hands the listener that image as an RGBA frame every {@link #frameIntervalMs} ms on its own
 * thread; what the listener returns is not drawn. Disabling stops the frames (waiting for the
 * frame in hand) and tells the listener that the camera stopped. No file set: the camera does not
 * start. There is no flash to switch.
 */
public class JavaCameraView extends CameraBridgeViewBase {

	private static final String TAG = "JavaCameraView";

	/** Time between frames: 30 a second, as a camera's preview. */
	public static volatile long frameIntervalMs = 33;

	private static volatile File frameFile;

	private boolean enabled;
	private boolean started;
	private volatile Thread frameThread;
	private Mat source;
	private File sourceFile;
	private long sourceStamp;

	public JavaCameraView(Context context, int cameraId) {
		super(context, cameraId);
	}

	/** The image the camera sees (null: no camera image; it does not start). */
	public static void setFrameFile(File file) {
		frameFile = file;
	}

	@Override
	public void enableView() {
		enabled = true;
		postCheck();
	}

	@Override
	public void disableView() {
		enabled = false;
		checkCurrentState();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		postCheck();
	}

	public void controlFlashlight(boolean switchOnOff) {
	}

	/** The size a frame of the given size is shown at: scaled to fit the view, keeping its shape. */
	public Size getBitmapScaleSize(Size size) {
		if (size.width <= 0 || size.height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
			return new Size(size.width, size.height);
		}
		double scale = Math.min(getWidth() / size.width, getHeight() / size.height);
		return new Size(size.width * scale, size.height * scale);
	}

	private void postCheck() {
		post(new Runnable() {
			@Override
			public void run() {
				checkCurrentState();
			}
		});
	}

	private void checkCurrentState() {
		if (enabled && !started && getWidth() > 0 && getHeight() > 0 && readSource()) {
			started = true;
			if (mListener != null) {
				mListener.onCameraViewStarted(source.cols(), source.rows());
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					deliverFrames();
				}
			}, "camera frames");
			frameThread = t;
			t.start();
		} else if (!enabled && started) {
			started = false;
			Thread t = frameThread;
			frameThread = null;
			if (t != null && t != Thread.currentThread()) {
				try {
					t.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			if (mListener != null) {
				mListener.onCameraViewStopped();
			}
		}
	}

	/** Reads the frame file if it is new or changed; false if there is none to read. */
	private synchronized boolean readSource() {
		File file = frameFile;
		if (file == null || !file.isFile()) {
			return source != null;
		}
		if (file.equals(sourceFile) && file.lastModified() == sourceStamp && source != null) {
			return true;
		}
		Mat read = Imgcodecs.imread(file.getPath(), Imgcodecs.IMREAD_COLOR);
		if (read.empty()) {
			Log.e(TAG, "not an image: " + file);
			return source != null;
		}
		Mat rgba = new Mat();
		Imgproc.cvtColor(read, rgba, Imgproc.COLOR_BGR2RGBA);
		read.release();
		if (source != null && (source.cols() != rgba.cols() || source.rows() != rgba.rows())) {
			// a camera keeps its frame size while it runs
			Imgproc.resize(rgba, rgba, source.size());
		}
		source = rgba;
		sourceFile = file;
		sourceStamp = file.lastModified();
		return true;
	}

	private void deliverFrames() {
		final Mat rgba = new Mat();
		final Mat gray = new Mat();
		CvCameraViewFrame frame = new CvCameraViewFrame() {
			@Override
			public Mat rgba() {
				return rgba;
			}

			@Override
			public Mat gray() {
				// Converted from the RGBA copy on each call; the library's frame gives the Y plane
				// of the preview data with no conversion.
				Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
				return gray;
			}
		};
		while (frameThread == Thread.currentThread()) {
			synchronized (this) {
				readSource();
				source.copyTo(rgba);
			}
			if (mListener != null) {
				mListener.onCameraFrame(frame);
			}
			try {
				Thread.sleep(frameIntervalMs);
			} catch (InterruptedException e) {
				break;
			}
		}
	}
}
