/*
 * Robolectric tests for the signed-in customer's cart, addresses and checkout. They prepare server
 * state through the app's own model classes, waiting on each model's responseStatus.succeed. Then
 * they drive the screens: the goods side of the cart tab, the screens that add, edit and choose
 * addresses, the order preview, the placed-order screen and its payment page. The checkout test
 * traces 328 + 22 = 350.00 for goods 101 and 105, and 342.00 once the 800 points are used. It then
 * checks the order, the points and the cart on the server.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.BannerWebActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.activity.F0_AddressListActivity;
import com.garvezo.chs.ecnew.AddressAddActivity;
import com.garvezo.chs.ecnew.AddressEditActivity;
import com.garvezo.chs.ecnew.Address_Edit_Activity;
import com.garvezo.chs.ecnew.Cart_Goods_EditActivity;
import com.garvezo.chs.ecnew.Goods_OrderPreviewActivity;
import com.garvezo.chs.ecnew.Goods_order_messageActivity;
import com.garvezo.chs.model.AddressModel;
import com.garvezo.chs.model.GoodDetailModel;
import com.garvezo.chs.model.LogoutModel;
import com.garvezo.chs.model.OrderModel;
import com.garvezo.chs.model.UserInfoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ServerAccess;

public class GoodsCartTest extends ServerTestCase {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * A fresh GoodDetailModel per call, so the wait sees only this add's reply; each call adds
	 * quantity 1.
	 */
	private void addToCart(String goodsId) throws Exception {
		GoodDetailModel goods = new GoodDetailModel(app);
		goods.cartCreate(goodsId, 1);
		await(() -> goods.responseStatus.succeed == 1);
	}

	/**
	 * Opens the cart tab, switches to its goods side and waits until the list has rows; this list
	 * has no extra rows, so counts equal cart lines.
	 */
	private ListView goodsSide(EcmobileMainActivity main) throws Exception {
		main.findViewById(R.id.tab_cart).performClick();
		idle();
		main.findViewById(R.id.qipei_fl).performClick();
		ListView list = (ListView) main.findViewById(R.id.shop_cart_mainte_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void theGoodsSideSelectsTotalsEditsAndDeletes() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		addToCart("101");
		// Goods 105 is added twice, and the cart keeps one line for it, so three adds give two
		// lines.
		addToCart("105");
		addToCart("105");
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		ListView list = goodsSide(main);
		assertEquals(2, list.getAdapter().getCount());
		View water = list.getAdapter().getView(1, null, list);
		// Two items of 105 at 22.00 each give a subtotal of 44.00.
		assertEquals("小计：￥44.00元", text(water, R.id.mycart_xiaoji));

		main.findViewById(R.id.shop_car_edit).performClick();
		// Editing with nothing selected is refused on the device.
		assertEquals("请选择要编辑的商品", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.image_active).performClick();
		// Selecting all totals 328 + 44 = 372.0; the total shows one decimal, while row prices
		// show two.
		assertEquals("总价：￥372.0元", text(main.getWindow().getDecorView(), R.id.price));
		water.findViewById(R.id.active).performClick();
		// Unticking the water row leaves only 328.0.
		assertEquals("总价：￥328.0元", text(main.getWindow().getDecorView(), R.id.price));
		main.findViewById(R.id.shop_car_edit).performClick();
		Intent edit = HomeTabTest.next(main);
		assertEquals(Cart_Goods_EditActivity.class.getName(), edit.getComponent().getClassName());
		// Only the ticked line is handed to the edit screen.
		assertEquals(1, ((java.util.List<?>) edit.getSerializableExtra("arraylist")).size());

		// a long press on a row: the count dialog, 0 deletes it
		list.getOnItemLongClickListener().onItemLongClick(list, water, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.txtCount)).setText("0");
		// The negative button is the dialog's confirm.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		await(() -> list.getAdapter().getCount() == 1);
		// The remaining line is goods 101 at 328.00.
		assertEquals("单价：￥328.00元", text(list.getAdapter().getView(0, null, list), R.id.mycart_price));
	}

	@Test
	public void addressesAreAddedMadeDefaultEditedDeletedAndChosen() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		AddressAddActivity add = launch(AddressAddActivity.class);
		// Saving with empty fields reports the missing name first.
		add.findViewById(R.id.shop_car_edit).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.name, "李四");
		type(add, R.id.mobile, "13800000009");
		type(add, R.id.province, "江苏");
		type(add, R.id.city, "南京");
		type(add, R.id.district, "鼓楼区");
		add.findViewById(R.id.shop_car_edit).performClick();
		// Everything but the street address is filled, so that is reported next.
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		type(add, R.id.address, "中山路5号");
		add.findViewById(R.id.shop_car_edit).performClick();
		await(() -> add.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		AddressEditActivity addresses = launch(AddressEditActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.address_listview);
		// The customer already has one address, so the new one is second.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("李四", text(second, R.id.address_name));
		second.findViewById(R.id.default_address).performClick();
		await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		int red = app.getResources().getColor(R.color.red);
		// Each poll takes a fresh row view so the check sees the adapter's current data; red text
		// marks the default.
		await(() -> ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.default_address)).getCurrentTextColor() == red);

		second.findViewById(R.id.address_edit).performClick();
		// The edit button starts Address_Edit_Activity for a result; its intent is reused below to
		// open the same address twice.
		Intent editing = shadowOf(addresses).getNextStartedActivityForResult().intent;
		Address_Edit_Activity edit = launch(Address_Edit_Activity.class, editing);
		// Waits until the saved address has loaded into the form before changing only the city.
		await(() -> "中山路5号".equals(text(edit.getWindow().getDecorView(), R.id.address)));
		type(edit, R.id.city, "无锡");
		edit.findViewById(R.id.button_save).performClick();
		await(() -> edit.isFinishing());

		// isreturnaddress makes a row click return the address instead of editing it.
		F0_AddressListActivity chooser = launch(F0_AddressListActivity.class, new Intent().putExtra("isreturnaddress", true));
		ListView choices = (ListView) chooser.findViewById(R.id.address_list_view);
		await(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 2);
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
		await(() -> chooser.isFinishing());
		// The result is code 2 with the name, the full address joined from province, city,
		// district and street, and the city alone.
		assertEquals(2, shadowOf(chooser).getResultCode());
		Intent chosen = shadowOf(chooser).getResultIntent();
		assertEquals("李四", chosen.getStringExtra("people_name"));
		assertEquals("江苏无锡鼓楼区中山路5号", chosen.getStringExtra("address"));
		assertEquals("无锡", chosen.getStringExtra("city_name"));

		Address_Edit_Activity delete = launch(Address_Edit_Activity.class, editing);
		// On this screen, address_edit_save deletes the address; one address remains afterwards.
		delete.findViewById(R.id.address_edit_save).performClick();
		await(() -> delete.isFinishing());
		AddressEditActivity left = launch(AddressEditActivity.class);
		ListView leftList = (ListView) left.findViewById(R.id.address_listview);
		await(() -> leftList.getAdapter() != null && leftList.getAdapter().getCount() == 1);
	}

	@Test
	public void checkoutWithTheChosenAddressUsesPointsPlacesTheOrderAndPaymentStaysUnpaid() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		AddressModel addresses = new AddressModel(app);
		// Adds a second, Nanjing address through the model, passing several empty strings.
		addresses.addAddress("李四", "", "", "13800000009", "", "中山路5号", "中国", "江苏", "南京", "鼓楼区");
		await(() -> addresses.responseStatus.succeed == 1);
		addToCart("101");
		addToCart("105");
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		goodsSide(main);
		main.findViewById(R.id.jiesuan).performClick();
		Intent previewing = HomeTabTest.next(main);
		Goods_OrderPreviewActivity preview = launch(Goods_OrderPreviewActivity.class, previewing);
		await(() -> preview.findViewById(R.id.swich_btn_layout).isShown());
		assertEquals("￥350.00元", text(preview.getWindow().getDecorView(), R.id.goods_order_price));
		preview.findViewById(R.id.pay_price).performClick();
		// No consignee is set yet, so paying is refused.
		assertEquals("请完善收货人信息", ShadowToast.getTextOfLatestToast());

		preview.findViewById(R.id.address).performClick();
		// The address row starts the chooser for a result; the chooser runs as its own activity,
		// and its result is handed back with receiveResult.
		Intent choosing = shadowOf(preview).getNextStartedActivityForResult().intent;
		F0_AddressListActivity chooser = launch(F0_AddressListActivity.class, choosing);
		ListView choices = (ListView) chooser.findViewById(R.id.address_list_view);
		await(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 2);
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
		await(() -> chooser.isFinishing());
		shadowOf(preview).receiveResult(choosing, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals("李四", text(preview.getWindow().getDecorView(), R.id.consignee));
		// Forget the activities started so far, so the next read gets the one the pay click
		// starts.
		clearStarted();

		preview.findViewById(R.id.jifendikoulayout).performClick();
		// Using the points takes 8.00 off.
		assertEquals("￥342.00元", text(preview.getWindow().getDecorView(), R.id.goods_order_price));
		preview.findViewById(R.id.pay_price).performClick();
		// 南京 is outside the served region: the notice's 确定 goes on
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		Intent placing = HomeTabTest.next(preview);
		assertEquals(Goods_order_messageActivity.class.getName(), placing.getComponent().getClassName());
		// The order screen receives the points balance as the integral extra.
		assertEquals("800", placing.getStringExtra("integral"));

		// Built through a controller, not launch, so the test can destroy this screen later.
		ActivityController<Goods_order_messageActivity> placedScreen = Robolectric.buildActivity(Goods_order_messageActivity.class,
				new Intent(app, Goods_order_messageActivity.class).putExtras(placing)).setup();
		Goods_order_messageActivity placed = placedScreen.get();
		// This screen's price string uses a different yen sign from the preview, and it is matched
		// exactly.
		await(() -> text(placed.getWindow().getDecorView(), R.id.mainte_order_price).equals("¥342.00元"));
		clearStarted();
		placed.findViewById(R.id.pay_price).performClick();
		await(() -> shadowOf(placed).peekNextStartedActivity() != null);
		Intent pay = HomeTabTest.next(placed);
		assertEquals(BannerWebActivity.class.getName(), pay.getComponent().getClassName());
		// Paying opens a web page whose url holds the /pay? path.
		assertTrue(pay.getStringExtra("url").contains("/pay?"));
		// once closed the screen no longer answers: paying on a later one opens one page
		placedScreen.pause().stop().destroy();
		Goods_order_messageActivity later = launch(Goods_order_messageActivity.class, placing);
		// By now the cart is empty, which a new order screen reports.
		await(() -> "购物车是空的".equals(ShadowToast.getTextOfLatestToast()));
		clearStarted();
		later.findViewById(R.id.pay_price).performClick();
		await(() -> shadowOf(later).peekNextStartedActivity() != null);
		HomeTabTest.next(later);
		// assertNull confirms the click started no second activity.
		assertNull(HomeTabTest.next(later));

		UserInfoModel user = new UserInfoModel(app);
		user.getUserInfo();
		await(() -> user.user.integral != null);
		// All 800 points were spent on the 8.00 discount.
		assertEquals("0", user.user.integral);
		OrderModel orders = new OrderModel(app);
		orders.getOrder("await_pay", "no");
		await(() -> orders.order_list.size() == 1);
		// One unpaid order for 342.00, whose server-side address is the Nanjing one chosen at
		// checkout.
		assertEquals("342.00", orders.order_list.get(0).order_info.order_amount);
		assertEquals("江苏南京鼓楼区中山路5号", ServerAccess.order(server, orders.order_list.get(0).order_id).getString("address"));
		com.garvezo.chs.model.ShoppingCartModel cart = new com.garvezo.chs.model.ShoppingCartModel(app);
		cart.cartList();
		await(() -> cart.responseStatus.succeed == 1);
		// Placing the order emptied the cart.
		assertTrue(cart.goods_list.isEmpty());

		// with the session ended the check is refused and the points row stays off
		LogoutModel logout = new LogoutModel(app);
		logout.getLogoutstatus();
		await(() -> logout.responseStatus.succeed == 1);
		// The same preview intent is reopened without a session.
		Goods_OrderPreviewActivity refused = launch(Goods_OrderPreviewActivity.class, previewing);
		await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.findViewById(R.id.jifendikoulayout).isClickable());
	}
}
