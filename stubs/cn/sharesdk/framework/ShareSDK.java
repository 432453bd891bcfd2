/*
 * Stand-in for ShareSDK (a share service): there is no account or cookie to set up, since
 * OnekeyShare hands the text to Android's own share chooser.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
