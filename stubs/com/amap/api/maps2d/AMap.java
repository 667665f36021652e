package com.amap.api.maps2d;

import android.location.Location;
import android.view.View;

import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the 2D map SDK's map (the SDK and its renderer can't be had here). It draws
 * nothing. It keeps the markers and circles the app adds (until removed or cleared), the camera
 * moves it is asked for ({@link #cameraMoves}), the my-location style and the last position that
 * the location source handed its my-location layer ({@link #getMyLocation}). Like the SDK, turning
 * the my-location layer on activates the location source. A tap on a marker is
 * {@link #clickMarker}: the app's listener first, then, unless it took the tap, the info window.
 */
public class AMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public final List<String> cameraMoves = new ArrayList<String>();

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Circle> circles = new ArrayList<Circle>();
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private MyLocationStyle myLocationStyle;
	private Location myLocation;
	private OnMarkerClickListener markerClickListener;

	private final LocationSource.OnLocationChangedListener myLocationLayer = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
		}
	};

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null) {
			return;
		}
		if (enabled) {
			locationSource.activate(myLocationLayer);
		} else {
			locationSource.deactivate();
		}
	}

	/** The last position the location source handed the my-location layer, or null. */
	public Location getMyLocation() {
		return myLocation;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		myLocationStyle = style;
	}

	public MyLocationStyle getMyLocationStyle() {
		return myLocationStyle;
	}

	/**
	 * Nothing moves: the description is appended, and no camera position is kept.
	 */
	public void moveCamera(CameraUpdate update) {
		cameraMoves.add(update.toString());
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public Circle addCircle(CircleOptions options) {
		Circle circle = new Circle(this, options);
		circles.add(circle);
		return circle;
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** The circles on the map, in the order they were added. */
	public List<Circle> getCircles() {
		return new ArrayList<Circle>(circles);
	}

	/** Removes the markers and circles. */
	public void clear() {
		markers.clear();
		circles.clear();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** The stand-in draws no info window: its listener and adapter are not called. */
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
	}

	/** A tap on the marker, as the user would. */
	public void clickMarker(Marker marker) {
		if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	/** What a marker's or circle's remove() asks of its map. */
	public void removeOverlay(Object overlay) {
		markers.remove(overlay);
		circles.remove(overlay);
	}
}
