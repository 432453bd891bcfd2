/*
 * Hosts the tab-bar fragment, which swaps the four tab screens itself. On each resume it checks
 * the application's IsResume flag to jump straight to the cart tab.
 */
package com.garvezo.chs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garvezo.chs.EcmobileApp;
import com.garvezo.chs.R;
import com.garvezo.chs.fragment.TabsFragment;

/**
 * 主界面：底部四个标签（首页、分类、购物车、我的），由 TabsFragment 切换
 */
public class EcmobileMainActivity extends FragmentActivity {
	private TabsFragment tabsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabsFragment = new TabsFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.tab_bar_container, tabsFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EcmobileApp app = (EcmobileApp) getApplication();
		if (app.IsResume) {
			// The flag is cleared before switching, so the cart tab is forced once per request and
			// not on every later resume.
			app.IsResume = false;
			tabsFragment.select(TabsFragment.TAB_CART);
		}
	}
}
