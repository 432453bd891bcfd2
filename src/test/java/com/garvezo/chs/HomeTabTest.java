package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.EcmobileMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTabTest extends ServerTestCase {

	@Test
	public void startShowsFourTabsAndTheHomeTabFilledFromTheServer() throws Exception {
		final EcmobileMainActivity main = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
		final ListView shops = (ListView) main.findViewById(R.id.index_new);
		await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 3);

		assertEquals("购物车", ((TextView) main.findViewById(R.id.tab_cart_text)).getText().toString());
		assertEquals("我的", ((TextView) main.findViewById(R.id.tab_profile_text)).getText().toString());
		ViewPager banner = (ViewPager) main.findViewById(R.id.banner_viewpager);
		assertEquals(3, banner.getAdapter().getCount());
		// the list's refresh header and the home head, three recommended shops nearest first, the footer
		assertEquals(6, shops.getAdapter().getCount());
		TextView first = (TextView) shops.getAdapter().getView(2, null, shops).findViewById(R.id.shop_name);
		assertEquals("车护师无锡滨湖店", first.getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.line_tv)).isShown());
	}
}
