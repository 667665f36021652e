/*
 * Picks a writable cache folder and decodes an image file at reduced memory cost. getSmallBitmap
 * reads only the picture's bounds first, lets calculateInSampleSize choose a power-of-two shrink
 * factor for a 480×800 target, then decodes the pixels with that factor.
 */
package cn.syviza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Files of the avatar flow: where the camera and crop write, and scaled-down decoding of the
 * result.
 */
public class FileUtil {

	/** The app's external cache directory when external storage is mounted, else its internal cache. */
	public static String getCachePath(Context context) {
		File dir = null;
		// External cache is tried only while external storage is mounted; getExternalCacheDir can
		// still give null, and the next check then falls back to internal cache.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalCacheDir();
		}
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getPath();
	}

	/** The picture at filePath decoded at a reduced size for a 480×800 target, or null if unreadable. */
	public static Bitmap getSmallBitmap(Context context, String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		// Must be reset, or the second decode would again return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * The largest power of two that, dividing both sides of the bounds in options, still leaves
	 * the picture at least reqWidth × reqHeight; 1 when it is already that small.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			// Example: a 2000×3000 picture for 480×800 gives halves 1000 and 1500; both fit at
			// factor 1, so it becomes 2; 1000/2=500 fits but 1500/2=750 is below 800, so 2 is
			// returned.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
