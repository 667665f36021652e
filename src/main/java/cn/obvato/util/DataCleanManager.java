/*
 * Measures and clears cache directories. getCacheSize sums a file tree through the recursive
 * getFolderSize and turns the byte count into text with getFormatSize. cleanApplicationData passes
 * each target to deleteFilesByDirectory, which deletes children depth-first but keeps the
 * directory it was given.
 */
package cn.obvato.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache on the settings page: the size of a cache directory as text, and clearing the
 * app's cache directories.
 */
public class DataCleanManager {

	/** Total size of the files under file (0 when it is missing), e.g. "0.0Byte", "2.00KB", "1.50MB". */
	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	/**
	 * Deletes the contents of the app's internal cache, of its external cache when external
	 * storage is mounted, and of each directory given; the directories themselves stay.
	 */
	public static void cleanApplicationData(Context context, String... filepath) {
		deleteFilesByDirectory(context.getCacheDir());
		// getExternalCacheDir can still return null, and deleteFilesByDirectory ignores a null
		// argument.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
		// Covers a caller that passes a null array explicitly, and null entries inside the array
		// are skipped one by one.
		if (filepath != null) {
			for (String path : filepath) {
				if (path != null) {
					deleteFilesByDirectory(new File(path));
				}
			}
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null on an I/O error, so such a directory adds nothing instead of
		// throwing.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// Below 1024 bytes the double is printed as it is, so 500 gives "500.0Byte".
			return size + "Byte";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// Going through Double.toString keeps the short decimal form before rounding half up
			// to two places, so 1152 bytes gives 1.125 and then "1.13KB".
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		return new BigDecimal(Double.toString(teraBytes)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] children = directory.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Children are emptied first because File.delete fails on a non-empty directory.
				// The delete result is ignored, so a file that cannot be removed is left in place
				// without notice.
				deleteFilesByDirectory(child);
			}
			child.delete();
		}
	}
}
