/*
 * Forwards to Utility's method of the same name, with no behaviour of its own.
 */
package com.garvezo.chs.util;

import android.widget.ListView;

/**
 * 同 Utility.setListViewHeightBasedOnChildren
 */
public class LvHeightUtil {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		Utility.setListViewHeightBasedOnChildren(listView);
	}
}
