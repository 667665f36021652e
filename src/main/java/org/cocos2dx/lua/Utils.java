/*
 * Two file helpers of the game shell. One loads a bitmap drawable by trying the app's assets first
 * and then a file path. The other deletes a file tree depth first. A third, isContainsEmoji, walks
 * a string by code point and tests each one against fixed Unicode ranges.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the game shell.
 */
public class Utils {

	/**
	 * The game's image of that name as a drawable: from the app's assets (where the game's
	 * images are), else from the file at that path; null when there is none.
	 */
	public static BitmapDrawable getBitmapDrawbale(Context context, String imageName) {
		// Null or empty input returns null before any lookup is tried.
		if (context == null || imageName == null || imageName.length() == 0) {
			return null;
		}
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = context.getAssets().open(imageName);
			// decodeStream returns null for data that is not an image. That also falls through to
			// the file lookup below.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			bitmap = null;
		} finally {
			// The stream is closed whether decoding worked or not. A failure while closing is
			// ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// The file is tried only when the assets gave nothing. A relative name is resolved against
		// the process's working directory.
		if (bitmap == null && new File(imageName).isFile()) {
			bitmap = BitmapFactory.decodeFile(imageName);
		}
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * True when the text holds an emoji (a character outside the plain text planes or in the
	 * symbol and dingbat blocks).
	 */
	public static boolean isContainsEmoji(String text) {
		if (text == null) {
			return false;
		}
		// i moves by whole code points. A surrogate pair is read as one value of at least 0x10000
		// and advances i by 2.
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			if (isEmoji(cp)) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}

	private static boolean isEmoji(int cp) {
		// Any code point from 0x1F000 up counts, together with the listed BMP blocks and two
		// single combining marks.
		return cp >= 0x1F000
				|| (cp >= 0x2300 && cp <= 0x23FF)
				|| (cp >= 0x2600 && cp <= 0x27BF)
				|| (cp >= 0x2B00 && cp <= 0x2BFF)
				|| cp == 0xFE0F || cp == 0x20E3;
	}

	/**
	 * Deletes the file or folder at path, a folder with everything in it. A path that does not
	 * exist is left alone.
	 */
	public static void deleteFiles(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		// Children are removed first, because File.delete fails on a directory that is not empty.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles gives null on an I/O error. The directory is then left with its contents,
			// and the delete below fails quietly.
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		// The result is ignored, so a missing path or a failed delete passes without an error.
		file.delete();
	}
}
