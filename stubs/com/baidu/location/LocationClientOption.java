/*
 * Stand-in for Baidu's location options (a device service): the stand-in has no GPS, so the
 * options are only kept.
 */
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String coorType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
}
