package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV for Android's bitmap conversions (that library can't be had here): copies
 * the pixels between an ARGB_8888 bitmap and an RGBA Mat (CV_8UC4), as the library does.
 */
public class Utils {

	/**
	 * Accepts any config, yielding unpremultiplied colors; OpenCV takes only ARGB_8888 or RGB_565,
	 * copying premultiplied pixels.
	 */
	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		byte[] rgba = new byte[w * h * 4];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			rgba[i * 4] = (byte) (p >> 16);
			rgba[i * 4 + 1] = (byte) (p >> 8);
			rgba[i * 4 + 2] = (byte) p;
			rgba[i * 4 + 3] = (byte) (p >>> 24);
		}
		mat.create(h, w, CvType.CV_8UC4);
		mat.put(0, 0, rgba);
	}

	/**
	 * OpenCV also accepts CV_8UC1 and CV_8UC3 Mats.
	 */
	public static void matToBitmap(Mat mat, Bitmap bmp) {
		int w = mat.cols();
		int h = mat.rows();
		if (mat.type() != CvType.CV_8UC4 || w != bmp.getWidth() || h != bmp.getHeight()) {
			throw new IllegalArgumentException("needs an RGBA Mat of the bitmap's size: " + mat + " " + bmp.getWidth() + "x" + bmp.getHeight());
		}
		byte[] rgba = new byte[w * h * 4];
		mat.get(0, 0, rgba);
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = (rgba[i * 4 + 3] & 0xff) << 24 | (rgba[i * 4] & 0xff) << 16
					| (rgba[i * 4 + 1] & 0xff) << 8 | (rgba[i * 4 + 2] & 0xff);
		}
		bmp.setPixels(pixels, 0, w, 0, 0, w, h);
	}
}
