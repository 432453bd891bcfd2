/*
 * Stand-in for Baidu's location listener (a device service).
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
