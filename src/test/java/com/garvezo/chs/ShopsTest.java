/*
 * Checks the shop screens against fixed server data. It covers the recommended and nearby lists, a
 * shop's detail with comments, map and navigation, and the detail's maintenance button with and
 * without a saved car. It also follows a maintenance order from the cart through shop choice,
 * points discount and preview to the unpaid order list. Most list counts include a header and
 * footer row, and many steps wait on asynchronous replies or read started intents through
 * HomeTabTest.next.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.BannerWebActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.activity.LocationDemo;
import com.garvezo.chs.activity.XiaoBaoYangActivity;
import com.garvezo.chs.activity.XiaoBaoYang_XiangQingActivity;
import com.garvezo.chs.ecnew.ChooseWDActivity;
import com.garvezo.chs.ecnew.FuWuWDActivity;
import com.garvezo.chs.ecnew.Mainte_Order_PreviewActivity;
import com.garvezo.chs.ecnew.Mainte_order_MessageActivity;
import com.garvezo.chs.ecnew.MyCarActivity;
import com.garvezo.chs.ecnew.WD_XiangQingActivity;
import com.garvezo.chs.model.OrderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShopsTest extends ServerTestCase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Unlike the staff test's helper, count is the exact adapter count, so callers add the 2
	 * header and footer rows themselves where a list has them.
	 */
	private static ListView filled(android.app.Activity screen, int id, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void shopsNearAndRecommendedOpenTheirDetailCommentsAndMap() throws Exception {
		ChooseWDActivity choose = launch(ChooseWDActivity.class, new Intent().putExtra("ishide", true));
		// recommended: three of the four shops, nearest first, between the list's header and footer
		ListView shops = filled(choose, R.id.fuwuwd_listview, 3 + 2);
		assertEquals("车护师无锡滨湖店", text(shops.getAdapter().getView(1, null, shops), R.id.shop_name));
		// The second tab lists all four shops; in its order the third row, at position 3, is the
		// shop with id 2.
		choose.findViewById(R.id.tabTwo).performClick();
		await(() -> shops.getAdapter().getCount() == 4 + 2);
		assertEquals("车护师无锡新吴店", text(shops.getAdapter().getView(2, null, shops), R.id.shop_name));
		View third = shops.getAdapter().getView(3, null, shops);
		assertEquals("车护师无锡梁溪店", text(third, R.id.shop_name));
		// Tapping a row's fuwuwd area starts the detail screen; that intent is kept and used to
		// launch the detail further down.
		third.findViewById(R.id.fuwuwd).performClick();
		Intent detailing = HomeTabTest.next(choose);
		assertEquals("2", detailing.getStringExtra("id"));

		FuWuWDActivity all = launch(FuWuWDActivity.class);
		ListView listed = filled(all, R.id.fuwuwd_listview, 3 + 2);
		// 附近, then 查看更多 past the last page: the list stays and asks for no more
		all.findViewById(R.id.tabTwo).performClick();
		await(() -> listed.getAdapter().getCount() == 4 + 2);
		// With four shops at positions 1 to 4, position 5 is the footer that asks for more.
		View more = listed.getAdapter().getView(5, null, listed);
		more.performClick();
		// The wait ends on either outcome, list hidden or footer gone. The asserts below then
		// require the list to stay shown with its six rows.
		await(() -> !listed.isShown() || more.getVisibility() == View.GONE);
		assertTrue(listed.isShown());
		assertEquals(4 + 2, listed.getAdapter().getCount());

		// Reuses the chooser's intent, so the detail loads shop id 2.
		WD_XiangQingActivity detail = launch(WD_XiangQingActivity.class, detailing);
		await(() -> "车护师无锡梁溪店".equals(text(detail.getWindow().getDecorView(), R.id.address_name)));
		assertEquals("梁溪区中山路200号", text(detail.getWindow().getDecorView(), R.id.address_right));
		// The comment list has no header or footer, so the count of 2 means two comments.
		ListView comments = filled(detail, R.id.pingjia_listview, 2);
		assertTrue(text(comments.getAdapter().getView(0, null, comments), R.id.name1_right).contains("服务很好"));

		detail.findViewById(R.id.address_touch).performClick();
		Intent mapping = HomeTabTest.next(detail);
		// Coordinates travel in the intent as strings, not doubles.
		assertEquals("31.573", mapping.getStringExtra("Latitude"));
		// before the first fix: no navigation from a position not yet known
		LocationDemo early = Robolectric.buildActivity(LocationDemo.class, new Intent(app, LocationDemo.class).putExtras(mapping)).create().get();
		early.findViewById(R.id.daohang).performClick();
		assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
		// Drops the intents started so far, so the next one read comes from the map screen.
		clearStarted();
		LocationDemo map = launch(LocationDemo.class, mapping);
		// A tap on the map view opens the marker's info window, whose tishitext shows the shop's
		// name.
		map.findViewById(R.id.bmapView).performClick();
		assertEquals("车护师无锡梁溪店", text(map.findViewById(R.id.bmapView), R.id.tishitext));
		map.findViewById(R.id.daohang).performClick();
		Intent navigation = HomeTabTest.next(map);
		assertEquals(Intent.ACTION_VIEW, navigation.getAction());
		// The navigation intent is a geo: URI whose query starts with the shop's latitude 31.573
		// and longitude 120.301.
		assertTrue(navigation.getDataString().startsWith("geo:0,0?q=31.573,120.301"));
	}

	@Test
	public void theShopDetailsMaintenanceNeedsACar() throws Exception {
		Intent shop = new Intent().putExtra("id", "1").putExtra("xiangqing_ishide", false);
		WD_XiangQingActivity detail = launch(WD_XiangQingActivity.class, shop);
		detail.findViewById(R.id.xiaobaoyang).performClick();
		// With no carinfo saved, the button sends the user to the car screen first.
		assertEquals(MyCarActivity.class.getName(), HomeTabTest.next(detail).getComponent().getClassName());
		// commit writes synchronously, so the second tap already sees the car.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("carinfo", "大众 朗逸 1.6L 2015款").commit();
		detail.findViewById(R.id.xiaobaoyang).performClick();
		assertEquals(XiaoBaoYangActivity.class.getName(), HomeTabTest.next(detail).getComponent().getClassName());
	}

	@Test
	public void aMaintenanceOrderAtAChosenShopIsPlacedAndStaysUnpaid() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		// The preview later shows this same carinfo text.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("modelId", "111")
				.putString("yearId", "1111").putString("carinfo", "大众 朗逸 1.6L 2015款").commit();
		XiaoBaoYangActivity packages = launch(XiaoBaoYangActivity.class);
		// Two packages with no header or footer; the first one's details are opened.
		ListView list = filled(packages, R.id.xiaobaoyang_listview, 2);
		list.getAdapter().getView(0, null, list).findViewById(R.id.mainte_details).performClick();
		XiaoBaoYang_XiangQingActivity detail = launch(XiaoBaoYang_XiangQingActivity.class, HomeTabTest.next(packages));
		detail.findViewById(R.id.add_to_cart).performClick();
		await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		main.findViewById(R.id.tab_cart).performClick();
		// idle() runs the tab switch's posted work before the wait for the one cart item.
		idle();
		filled(main, R.id.shop_cart_mainte_list, 1);
		main.findViewById(R.id.jiesuan).performClick();
		Intent choosing = HomeTabTest.next(main);
		// The checkout intent flags that the chooser was opened from the cart.
		assertTrue(choosing.getBooleanExtra("isCart2ChoseWD", false));
		ChooseWDActivity choose = launch(ChooseWDActivity.class, choosing);
		ListView shops = filled(choose, R.id.fuwuwd_listview, 3 + 2);
		clearStarted();
		// Tapping image_active on the first recommended shop picks it for the order; the next
		// screen starts asynchronously, hence the wait.
		shops.getAdapter().getView(1, null, shops).findViewById(R.id.image_active).performClick();
		await(() -> shadowOf(choose).peekNextStartedActivity() != null);
		Intent ordering = HomeTabTest.next(choose);
		assertEquals(Mainte_order_MessageActivity.class.getName(), ordering.getComponent().getClassName());
		assertEquals("张三", ordering.getStringExtra("people_name"));
		// The intent carries the customer's name and the shop's hours.
		assertEquals("08:30-18:00", ordering.getStringExtra("business_hours"));

		Mainte_order_MessageActivity order = launch(Mainte_order_MessageActivity.class, ordering);
		await(() -> "￥400.00元".equals(text(order.getWindow().getDecorView(), R.id.price_detail)));
		assertTrue(text(order.getWindow().getDecorView(), R.id.jifendikou).startsWith("可用800积分抵扣"));
		order.findViewById(R.id.jifendikoulayout).performClick();
		// The 800 points take 8.00 off the 400.00 price, giving 392.00.
		assertEquals("￥392.00元", text(order.getWindow().getDecorView(), R.id.mainte_order_price));
		order.findViewById(R.id.pay_price).performClick();
		Intent previewing = HomeTabTest.next(order);
		assertEquals(Mainte_Order_PreviewActivity.class.getName(), previewing.getComponent().getClassName());
		// without points the order says so
		order.findViewById(R.id.jifendikoulayout).performClick();
		order.findViewById(R.id.pay_price).performClick();
		Intent again = HomeTabTest.next(order);
		assertEquals("0", again.getStringExtra("integral"));

		// The first intent, with points, is placed first and keeps the 392.00 price.
		Mainte_Order_PreviewActivity placed = launch(Mainte_Order_PreviewActivity.class, previewing);
		await(() -> "￥392.00元".equals(text(placed.getWindow().getDecorView(), R.id.mainte_order_price)));
		assertEquals("大众 朗逸 1.6L 2015款", text(placed.getWindow().getDecorView(), R.id.order_preview_cart));
		// the second tap's order: the cart is empty now, the refusal is shown and the app goes on
		Mainte_Order_PreviewActivity twice = launch(Mainte_Order_PreviewActivity.class, again);
		await(() -> "保养购物车是空的".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(twice.getWindow().getDecorView(), R.id.mainte_order_price));
		clearStarted();
		// Paying opens the web page screen.
		placed.findViewById(R.id.pay_price).performClick();
		await(() -> shadowOf(placed).peekNextStartedActivity() != null);
		assertEquals(BannerWebActivity.class.getName(), HomeTabTest.next(placed).getComponent().getClassName());

		OrderModel orders = new OrderModel(app);
		// Asks for orders in state await_pay; exactly one must come back, at the first recommended
		// shop.
		orders.getOrder("await_pay", "yes");
		await(() -> orders.order_list.size() == 1);
		assertEquals("车护师无锡滨湖店", orders.order_list.get(0).dept_name);
	}
}
