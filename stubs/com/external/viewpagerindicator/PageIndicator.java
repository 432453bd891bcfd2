/*
 * Stand-in for viewpagerindicator's interface: an indicator that follows a ViewPager.
 */
package com.external.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
	void setViewPager(ViewPager view);
}
