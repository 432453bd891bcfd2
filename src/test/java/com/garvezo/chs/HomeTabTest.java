/*
 * Exercises the main screen's home tab, its banner and entry buttons, the offers list and the cart
 * badge, all against the server that each test starts. startFilled launches EcmobileMainActivity
 * and waits until the shop list is bound with server data, so tests that use it start from a
 * filled screen. next reads the next start request that an activity made; the other test classes
 * reuse it. Each call takes one queued intent, so tests call clearStarted first wherever earlier
 * starts could be queued ahead of the one being checked.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.activity.B1_ProductListActivity;
import com.garvezo.chs.activity.B2_ProductDetailActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.activity.Promote_goodsActivity;
import com.garvezo.chs.ecnew.MyCarActivity;
import com.garvezo.chs.model_new.department;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTabTest extends ServerTestCase {

	private EcmobileMainActivity startFilled() throws Exception {
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		ListView shops = (ListView) main.findViewById(R.id.index_new);
		// The refresh header, home head and footer make up three rows, so a count above three
		// means at least one shop row has been bound.
		await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 3);
		return main;
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsFourTabsAndTheHomeTabFilledFromTheServer() throws Exception {
		EcmobileMainActivity main = startFilled();
		ListView shops = (ListView) main.findViewById(R.id.index_new);
		assertEquals("购物车", ((TextView) main.findViewById(R.id.tab_cart_text)).getText().toString());
		assertEquals("我的", ((TextView) main.findViewById(R.id.tab_profile_text)).getText().toString());
		ViewPager banner = (ViewPager) main.findViewById(R.id.banner_viewpager);
		assertEquals(3, banner.getAdapter().getCount());
		// the list's refresh header and the home head, three recommended shops nearest first, the footer
		assertEquals(6, shops.getAdapter().getCount());
		// Position 2 is the first shop, because position 0 is the refresh header and position 1 is
		// the home head.
		TextView first = (TextView) shops.getAdapter().getView(2, null, shops).findViewById(R.id.shop_name);
		assertEquals("车护师无锡滨湖店", first.getText().toString());
		assertTrue(((TextView) main.findViewById(R.id.line_tv)).isShown());
		// a short distance is shown whole; a tap on the home head opens nothing
		((department) shops.getAdapter().getItem(2)).dis = "0.8";
		assertEquals("0.8km", ((TextView) shops.getAdapter().getView(2, null, shops).findViewById(R.id.shop_dis)).getText().toString());
		// Drops the starts made while loading, so the null check below covers only the tap on the
		// home head.
		clearStarted();
		shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
		assertNull(next(main));
	}

	@Test
	public void aSlideTapOpensItsGoodsOrItsCategory() throws Exception {
		EcmobileMainActivity main = startFilled();
		ViewPager banner = (ViewPager) main.findViewById(R.id.banner_viewpager);
		// Each slide is clicked in turn. A tag holding the "goods" key must open product detail
		// for goods 101; any other slide must open the product list with a filter naming category
		// 11.
		for (int i = 0; i < banner.getChildCount(); i++) {
			View slide = banner.getChildAt(i);
			slide.performClick();
			Intent opened = next(main);
			if (slide.getTag().toString().contains("\"goods\"")) {
				assertEquals(B2_ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
				assertEquals("101", opened.getStringExtra("good_id"));
			} else {
				assertEquals(B1_ProductListActivity.class.getName(), opened.getComponent().getClassName());
				assertTrue(opened.getStringExtra("filter").contains("\"category_id\":\"11\""));
			}
		}
		// The loop covered two child slides, fewer than the three pages the adapter reports.
		assertEquals(2, banner.getChildCount());
	}

	@Test
	public void maintenanceWithoutACarAsksForOne() throws Exception {
		EcmobileMainActivity main = startFilled();
		// No car is saved in userInfo here, so the maintenance entry shows a toast and opens
		// MyCarActivity; the offers entry opens its screen with no car needed.
		main.findViewById(R.id.xiaobaoyang).performClick();
		assertEquals("还未选择车型，请选择", ShadowToast.getTextOfLatestToast());
		assertEquals(MyCarActivity.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.tejia).performClick();
		assertEquals(Promote_goodsActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void anOfferOpensItsDetailOnceSignedIn() throws Exception {
		Promote_goodsActivity offers = launch(Promote_goodsActivity.class);
		ListView list = (ListView) offers.findViewById(R.id.goods_listview);
		await(() -> list.getAdapter() != null);
		// Position 1 is the first offer row; while signed out, its tap opens the sign-in screen.
		list.getAdapter().getView(1, null, list).findViewById(R.id.goods_list).performClick();
		assertEquals(A0_SigninActivity.class.getName(), next(offers).getComponent().getClassName());

		// After signing in, a newly built view of the same row opens product detail for goods 102.
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("机油滤清器", ((TextView) row.findViewById(R.id.name)).getText().toString());
		row.findViewById(R.id.goods_list).performClick();
		Intent detail = next(offers);
		assertEquals(B2_ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("good_id"));
	}

	@Test
	public void theCartTabCountsTheGoodsInTheCart() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		Activity goods = launch(B2_ProductDetailActivity.class, new Intent().putExtra("good_id", "105"));
		goods.findViewById(R.id.goods_add_cart).performClick();
		await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		goods.findViewById(R.id.goods_add_cart).performClick();
		// The toast from the first add is still the latest one, so it is reset; otherwise the
		// second wait would pass before the second add is answered.
		ShadowToast.reset();
		await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

		// The badge is expected to show 2, one for each add of goods 105.
		EcmobileMainActivity main = startFilled();
		TextView count = (TextView) main.findViewById(R.id.shopping_cart_num);
		await(() -> count.isShown());
		assertEquals("2", count.getText().toString());
	}
}
