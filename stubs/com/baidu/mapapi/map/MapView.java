/*
 * Stand-in for Baidu's map view (a renderer): a plain frame that holds a BaiduMap; a tap on it
 * is a tap on the first marker, whose info window then shows at the middle in its own size, and a
 * tap on a shown info window is handed to its listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xd8, 0xe8, 0xd0));
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tap();
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	private void tap() {
		InfoWindow window = map.infoWindow;
		if (window != null) {
			if (window.listener != null) {
				window.listener.onInfoWindowClick();
			}
			return;
		}
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Marker && map.markerClickListener != null) {
				map.markerClickListener.onMarkerClick((Marker) overlay);
				showInfoWindowView();
				return;
			}
		}
	}

	private void showInfoWindowView() {
		removeAllViews();
		if (map.infoWindow != null && map.infoWindow.view.view != null) {
			addView(map.infoWindow.view.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		removeAllViews();
	}
}
