/*
 * Stand-in for Baidu's route planner: it keeps nothing, so finishing it frees nothing.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
	public static void finish(Context context) {
	}
}
