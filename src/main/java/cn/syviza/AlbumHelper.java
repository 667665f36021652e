/*
 * Keeps one process-wide instance that reads every external image row from MediaStore and groups
 * the rows into ImageBucket objects keyed by bucket id. init must be called with a Context before
 * the first getImagesBucketList, because build queries through the stored ContentResolver. The
 * grouped map is kept and reused until a refresh asks for a new query. Callers get a new list each
 * time, but they share the same bucket objects.
 */
package cn.syviza;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's picture albums, read from the media store's images and grouped by album (bucket).
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;
	private final Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
	private boolean built = false;

	/**
	 * synchronized so two threads asking at the same time cannot create two instances.
	 */
	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * The albums, in the order the media store lists their first pictures. They are read once;
	 * refresh reads them again.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || !built) {
			build();
		}
		// A new list each time, so a caller reordering or resizing it leaves the cached map alone;
		// the buckets inside are the cached objects themselves.
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void build() {
		// Cleared first so a refresh does not add every picture a second time.
		buckets.clear();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
			if (cursor != null) {
				int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
				int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
				while (cursor.moveToNext()) {
					String path = cursor.getString(dataColumn);
					// Rows without a file path are skipped, so they count toward no album.
					if (path == null) {
						continue;
					}
					String name = cursor.getString(bucketNameColumn);
					String key = cursor.getString(bucketIdColumn);
					// A missing bucket id falls back to the album name as the key, so such
					// pictures still group by name.
					if (key == null) {
						key = name;
					}
					ImageBucket bucket = buckets.get(key);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.bucketName = name;
						bucket.imageList = new ArrayList<ImageItem>();
						buckets.put(key, bucket);
					}
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(idColumn);
					item.imagePath = path;
					bucket.imageList.add(item);
					bucket.count++;
				}
			}
			// Set even when the query returns null, so a null result is not queried again until
			// refresh is asked.
			built = true;
		} finally {
			// In the finally block, so the cursor is closed even if getColumnIndexOrThrow throws
			// on a missing column.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
