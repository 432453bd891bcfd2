/*
 * Stand-in for Baidu's map (a renderer): it keeps its overlays, markers, info window and camera;
 * MapView draws nothing of the map itself and hands a tap to the marker listener.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;

public class BaiduMap {
	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final ArrayList<Overlay> overlays = new ArrayList<Overlay>();
	boolean myLocationEnabled;
	MyLocationConfiguration myLocationConfiguration;
	MapStatusUpdate status;
	InfoWindow infoWindow;
	OnMyLocationClickListener myLocationClickListener;
	OnMarkerClickListener markerClickListener;

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
		myLocationClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		status = update;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}
}
