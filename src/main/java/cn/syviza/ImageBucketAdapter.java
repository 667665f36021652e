/*
 * Feeds an album list from ImageBucket objects and reuses row views through a Holder stored in
 * each view's tag. Each row shows the bucket's name and count. It first sets TestPicActivity.bimap
 * as a placeholder, then asks Universal Image Loader to load the album's first picture from its
 * file path.
 */
package cn.syviza;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.obvato.manmanapp.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One row per album: its first picture, its name and how many pictures it holds.
 */
public class ImageBucketAdapter extends BaseAdapter {

	private final Activity act;
	private final List<ImageBucket> dataList;

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		this.act = act;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		// A null list shows as no rows instead of throwing here.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.item_image_bucket, parent, false);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.imagebucket_item_image);
			holder.name = (TextView) convertView.findViewById(R.id.imagebucket_item_name);
			holder.count = (TextView) convertView.findViewById(R.id.imagebucket_item_count);
			// The holder saves the three findViewById lookups when the row is reused.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageBucket bucket = dataList.get(position);
		holder.name.setText(bucket.bucketName);
		holder.count.setText(String.valueOf(bucket.count));
		// Set before the load starts, so a reused row does not keep showing another album's
		// picture while the new one loads.
		holder.image.setImageBitmap(TestPicActivity.bimap);
		if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
			ImageItem first = bucket.imageList.get(0);
			// The thumbnail path wins when set; AlbumHelper fills only imagePath, so its buckets
			// load the full picture.
			String path = first.thumbnailPath != null ? first.thumbnailPath : first.imagePath;
			ImageLoader.getInstance().displayImage("file://" + path, holder.image);
		}
		return convertView;
	}

	private static class Holder {
		ImageView image;
		TextView name;
		TextView count;
	}
}
