/*
 * Stand-in for Baidu's location client (a device): start() reports one BDLocation to its
 * listeners on the main thread, taken from the "latitude" and "longitude" settings
 * (preferences "settings"), by default a point in Wuxi.
 */
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	private final Context context;
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		final BDLocation location = new BDLocation();
		location.setLatitude(Double.parseDouble(settings.getString("latitude", "31.4912")));
		location.setLongitude(Double.parseDouble(settings.getString("longitude", "120.3000")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
