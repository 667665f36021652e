/*
 * Turns a picture Uri into a file path based on its kind. A file: uri gives its own path. A
 * media-documents uri is looked up by id in the image table. Any other content: uri is asked for
 * its data column, and getDataColumn runs that one-column query for both lookups.
 */
package cn.syviza.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Picture paths for the avatar crop (before Android 7 the crop is handed a file: uri).
 */
public class CropUtils {

	/**
	 * The file path behind a picture uri from the gallery: a file: uri's path, a media document's
	 * or a content: uri's data column; null when it cannot be found.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document uris exist from API 19; only the media provider's documents are handled, and
		// other document uris return null.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// The document id has the form type:id. Example: image:42 gives the type image and the
			// row id 42 used in the _ID=? selection.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if (split.length == 2 && "image".equals(split[0])) {
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { split[1] });
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			// No matching row (moveToFirst false) gives null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
