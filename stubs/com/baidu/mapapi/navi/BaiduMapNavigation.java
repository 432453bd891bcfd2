/*
 * Stand-in for Baidu's navigation: it opens Android's own geo: view intent on the end point.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviParaOption option, Context context) {
		String uri = "geo:0,0?q=" + option.endPoint.latitude + "," + option.endPoint.longitude
				+ "(" + Uri.encode(option.endName == null ? "" : option.endName) + ")";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
