package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the search SDK's place search (the SDK and its search service can't be had here).
 * It knows only the places that a test or run gives through {@link #setPlaces} (none at first). A
 * search answers, on the main thread as the SDK does, with the page asked for (pages count from 1)
 * of those places whose title or snippet holds the keyword and that lie within the bound's radius
 * of its centre, nearest first, and the code 1000 (success). The category and city are not
 * heeded.
 */
public class PoiSearch {

	public static final int SUCCESS = 1000;

	private static List<PoiItem> places = new ArrayList<PoiItem>();

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int code);

		void onPoiItemSearched(PoiItem item, int code);
	}

	public static class Query {
		private final String keyword;
		private int pageSize = 20;
		private int pageNum = 1;

		public Query(String keyword, String category, String city) {
			this.keyword = keyword;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radius;

		public SearchBound(LatLonPoint center, int radiusInMeters) {
			this.center = center;
			this.radius = radiusInMeters;
		}
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	/** The places searches look in (null: none). */
	public static void setPlaces(List<PoiItem> given) {
		places = given == null ? new ArrayList<PoiItem>() : new ArrayList<PoiItem>(given);
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * The matching runs here, on the calling thread, before anything is posted, so only the answer
	 * is deferred; the SDK's search itself runs off the calling thread.
	 */
	public void searchPOIAsyn() {
		final ArrayList<PoiItem> page = search();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(page), SUCCESS);
				}
			}
		});
	}

	private ArrayList<PoiItem> search() {
		List<PoiItem> found = new ArrayList<PoiItem>();
		for (PoiItem p : places) {
			boolean named = query.keyword == null || query.keyword.length() == 0
					|| contains(p.getTitle(), query.keyword) || contains(p.getSnippet(), query.keyword);
			if (named && (bound == null || distance(bound.center, p.getLatLonPoint()) <= bound.radius)) {
				found.add(p);
			}
		}
		if (bound != null) {
			final LatLonPoint c = bound.center;
			Collections.sort(found, new java.util.Comparator<PoiItem>() {
				@Override
				public int compare(PoiItem a, PoiItem b) {
					return Double.compare(distance(c, a.getLatLonPoint()), distance(c, b.getLatLonPoint()));
				}
			});
		}
		int from = Math.max(0, (query.pageNum - 1) * query.pageSize);
		int to = Math.min(found.size(), from + query.pageSize);
		return from >= to ? new ArrayList<PoiItem>() : new ArrayList<PoiItem>(found.subList(from, to));
	}

	private static boolean contains(String text, String keyword) {
		return text != null && text.contains(keyword);
	}

	/** Great-circle distance in metres. */
	private static double distance(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
