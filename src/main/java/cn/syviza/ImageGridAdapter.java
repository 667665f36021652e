/*
 * Shows one album's ImageItem list as a grid. The selection lives in three places that must change
 * together: each item's isSelected flag, the running selectTotal, and map, keyed by imagePath. A
 * tap flips a picture's state, redraws its tick and passes the new total to the TextCallback. At
 * max, a new tick is refused and the handler gets message 0 instead.
 */
package cn.syviza;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.obvato.manmanapp.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one album; tapping a picture ticks or unticks it. At most max pictures can be
 * ticked: one more sends message 0 to the handler and ticks nothing.
 */
public class ImageGridAdapter extends BaseAdapter {

	/** Told the number of ticked pictures whenever it changes. */
	public interface TextCallback {
		void onListen(int count);
	}

	private final Activity act;
	private final List<ImageItem> dataList;
	private final Handler mHandler;
	private final int max;
	/**
	 * Starts at 0 and changes only on taps, so it counts the pictures ticked through this adapter.
	 */
	private int selectTotal = 0;
	private TextCallback textcallback;

	/** The ticked pictures, path to path, in the order ticked. */
	public Map<String, String> map = new LinkedHashMap<String, String>();

	public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, int max) {
		this.act = act;
		this.dataList = list;
		this.mHandler = mHandler;
		this.max = max;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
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
		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(act).inflate(R.layout.item_image_grid, parent, false);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.imagegrid_item_image);
			holder.selected = (ImageView) convertView.findViewById(R.id.imagegrid_item_selected);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
		// Cleared first so a reused cell does not show its previous picture while the new one
		// loads.
		holder.image.setImageBitmap(null);
		ImageLoader.getInstance().displayImage("file://" + path, holder.image);
		// The tick is drawn from the item, not from the view, because cells are reused for other
		// positions.
		holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		// A new listener is set on every bind, so a tap acts on the item now in this cell.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isSelected) {
					item.isSelected = false;
					selectTotal--;
					// Removed by imagePath, the same key put uses, so ticking and then unticking a
					// picture leaves map as it was.
					map.remove(item.imagePath);
				} else if (selectTotal < max) {
					item.isSelected = true;
					selectTotal++;
					map.put(item.imagePath, item.imagePath);
				} else {
					mHandler.sendEmptyMessage(0);
					// Returning skips the redraw and the callback, since nothing changed.
					return;
				}
				holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
				if (textcallback != null) {
					textcallback.onListen(selectTotal);
				}
			}
		});
		return convertView;
	}

	private static class Holder {
		ImageView image;
		ImageView selected;
	}
}
