package org.cocos2dx.lua;

import java.io.File;

/**
 * File helpers of the game shell.
 */
public class Utils {

	/**
	 * Deletes the file or folder at path, a folder with everything in it. A path that does not
	 * exist is left alone.
	 */
	public static void deleteFiles(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}
}
