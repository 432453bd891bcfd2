/*
 * Stand-in for Baidu's my-location layer settings (a renderer's type).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}

	final LocationMode mode;
	final boolean directionEnabled;
	final BitmapDescriptor marker;

	public MyLocationConfiguration(LocationMode mode, boolean directionEnabled, BitmapDescriptor marker) {
		this.mode = mode;
		this.directionEnabled = directionEnabled;
		this.marker = marker;
	}
}
