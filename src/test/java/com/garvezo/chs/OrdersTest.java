/*
 * Covers the three order screens: awaiting payment, in progress and history. Orders are made
 * through the models, not the UI: placeGoodsOrder adds goods with GoodDetailModel, then checks out
 * with ShoppingCartModel.flowDone, waiting on each response's succeed flag. Every order list is
 * R.id.my_collection and holds two rows beyond the orders, so orders and tab wait for count + 2,
 * for example 3 rows for one order. tab keeps the adapter from before the click and waits for a
 * different one, so a previous tab's list of the same size cannot satisfy it.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.BannerWebActivity;
import com.garvezo.chs.activity.Daichuli_Goods_xiangqingActivity;
import com.garvezo.chs.activity.Daichuli_baoyang_xiangqingActivity;
import com.garvezo.chs.ecnew.DaiclActivity;
import com.garvezo.chs.ecnew.DaifkActivity;
import com.garvezo.chs.ecnew.HistoryRecordActivity;
import com.garvezo.chs.model.GoodDetailModel;
import com.garvezo.chs.model.ShoppingCartModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ServerTestCase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static ListView orders(android.app.Activity screen, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.my_collection);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
		return list;
	}

	/** A goods order placed through the goods checkout's calls: to the cart, then /flow/done. */
	private void placeGoodsOrder(String goodsId) throws Exception {
		GoodDetailModel goods = new GoodDetailModel(app);
		goods.cartCreate(goodsId, 1);
		// Checkout waits for the add to succeed, so that the order contains the goods.
		await(() -> goods.responseStatus.succeed == 1);
		ShoppingCartModel cart = new ShoppingCartModel(app);
		cart.flowDone("3", "1", "0", "0", "0", "", "");
		await(() -> cart.responseStatus.succeed == 1);
	}

	/** Switches to a tab of an order screen and waits for that tab's own list. */
	private static ListView tab(android.app.Activity screen, int tab, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.my_collection);
		android.widget.ListAdapter before = list.getAdapter();
		screen.findViewById(tab).performClick();
		await(() -> list.getAdapter() != before && list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
		return list;
	}

	@Test
	public void awaitingPaymentCancelsAndPaysUnpaid() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		placeGoodsOrder("101");
		placeGoodsOrder("105");
		DaifkActivity unpaid = launch(DaifkActivity.class);
		// The first tab has no orders here, so its empty background shows.
		await(() -> unpaid.findViewById(R.id.nogoodbg).isShown());
		// a pull for more before the parts tab's first page arrives
		ListView list = (ListView) unpaid.findViewById(R.id.my_collection);
		// onLoadMore runs before the parts tab's first page arrives, and the list must still
		// settle on exactly the two placed orders.
		unpaid.findViewById(R.id.qipei_fl).performClick();
		unpaid.onLoadMore(1);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 2);
		// Row 1 is the first order row, the newer one, with its total of 22.00.
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("总价:￥22.00元", text(newest, R.id.daifu));

		clearStarted();
		newest.findViewById(R.id.lijifukuan).performClick();
		// The payment page opens only after a server reply, so the test waits for a queued start
		// before reading it.
		await(() -> shadowOf(unpaid).peekNextStartedActivity() != null);
		assertEquals(BannerWebActivity.class.getName(), HomeTabTest.next(unpaid).getComponent().getClassName());

		newest.findViewById(R.id.deletedingdan).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button is the one that confirms cancelling here; one order is left.
		await(() -> list.getAdapter().getCount() == 1 + 2);
		// the cancelled order's stale row: the server refuses and the screen shows why
		newest.findViewById(R.id.deletedingdan).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		await(() -> "只能取消待付款的订单".equals(ShadowToast.getTextOfLatestToast()));
		// paying it: the refusal is shown and no payment page opens
		clearStarted();
		// Clears earlier starts so the null check covers only this pay tap.
		newest.findViewById(R.id.lijifukuan).performClick();
		await(() -> "该订单无需支付".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(unpaid).peekNextStartedActivity());
	}

	@Test
	public void inProgressOrdersOpenAndAShippedOneIsConfirmedIntoTheHistory() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		DaiclActivity progress = launch(DaiclActivity.class);
		// One in-progress service order, at row 1 after the header row.
		ListView list = orders(progress, 1);
		View service = list.getAdapter().getView(1, null, list);
		assertTrue(text(service, R.id.dept_address).contains("车护师无锡滨湖店"));
		service.findViewById(R.id.dfkbyfq).performClick();
		Intent detail = HomeTabTest.next(progress);
		assertEquals(Daichuli_baoyang_xiangqingActivity.class.getName(), detail.getComponent().getClassName());
		launch(Daichuli_baoyang_xiangqingActivity.class, detail);

		// The parts tab is opened first, then its shipped sub-tab; each step waits for a new
		// adapter holding one order.
		tab(progress, R.id.qipei_fl, 1);
		ListView shipped = tab(progress, R.id.qipei_fl_daishouhuo, 1);
		View row = shipped.getAdapter().getView(1, null, shipped);
		assertEquals("玻璃水 2L", text(row, R.id.good_name));
		row.findViewById(R.id.daifukuanpay).performClick();
		Daichuli_Goods_xiangqingActivity goods = launch(Daichuli_Goods_xiangqingActivity.class, HomeTabTest.next(progress));
		// This tap on the shipped order's detail finishes that screen and starts DaiclActivity
		// again; the goods then appear on the history's parts tab.
		goods.findViewById(R.id.quxiaodingdan).performClick();
		await(() -> goods.isFinishing());
		assertEquals(DaiclActivity.class.getName(), HomeTabTest.next(goods).getComponent().getClassName());

		HistoryRecordActivity history = launch(HistoryRecordActivity.class);
		// The history's first tab holds one order, and its parts tab holds the goods confirmed
		// above.
		orders(history, 1);
		ListView goodsHistory = tab(history, R.id.qipei_fl, 1);
		assertEquals("玻璃水 2L", text(goodsHistory.getAdapter().getView(1, null, goodsHistory), R.id.good_name));
	}
}
