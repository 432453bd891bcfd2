/*
 * Walks the maintenance-package flows: big and small packages for a saved car, extra parts added
 * to a package, and the package put into the maintenance cart and then removed. chooseCar writes
 * the car straight into the userInfo preferences, so the package screens load for that car without
 * going through the car pickers. openSmallPackage taps a row's details view on the small-package
 * list and launches the intent that tap queued. Each screen is launched on its own, so a picker's
 * result is delivered to the screen that asked for it with receiveResult.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.A0_SigninActivity;
import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.activity.XiaoBaoYangActivity;
import com.garvezo.chs.activity.XiaoBaoYang_XiangQingActivity;
import com.garvezo.chs.ecnew.Big_mainteActivity;
import com.garvezo.chs.ecnew.Cart_Maintain_EditActivity;
import com.garvezo.chs.ecnew.TaochanGengduoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MaintenanceTest extends ServerTestCase {

	/** The car that MyCarActivity makes current, as it writes it. */
	private void chooseCar() {
		// commit writes synchronously, so any activity launched right after this reads the car.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("modelId", "111")
				.putString("yearId", "1111").putString("carinfo", "大众 朗逸 1.6L 2015款").commit();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Opens the package at the row of the small maintenance list on its detail screen. */
	private XiaoBaoYang_XiangQingActivity openSmallPackage(int row) throws Exception {
		XiaoBaoYangActivity packages = launch(XiaoBaoYangActivity.class);
		ListView list = (ListView) packages.findViewById(R.id.xiaobaoyang_listview);
		// The car is expected to have exactly two small packages; row chooses which one is opened.
		await(() -> list.getAdapter().getCount() == 2);
		list.getAdapter().getView(row, null, list).findViewById(R.id.mainte_details).performClick();
		Intent detail = HomeTabTest.next(packages);
		assertEquals(XiaoBaoYang_XiangQingActivity.class.getName(), detail.getComponent().getClassName());
		return launch(XiaoBaoYang_XiangQingActivity.class, detail);
	}

	@Test
	public void packagesForTheCarWithExtrasGoIntoTheMaintenanceCart() throws Exception {
		chooseCar();
		Big_mainteActivity big = launch(Big_mainteActivity.class);
		ListView bigList = (ListView) big.findViewById(R.id.dabaoyang_listview);
		await(() -> bigList.getAdapter() != null && bigList.getAdapter().getCount() == 2);
		// Row 0 is the first big package, and its total is shown as a labelled amount.
		assertEquals("保养总价:610元", text(bigList.getAdapter().getView(0, null, bigList), R.id.itemMainteAmount));
		// Sharing starts a chooser that wraps a text intent, so the check reads the text from the
		// wrapped intent in EXTRA_INTENT.
		big.findViewById(R.id.top_view_share).performClick();
		Intent share = HomeTabTest.next(big);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("护理我的爱车"));

		// Row 1 opens at 460.0 with three items; while signed out, adding it to the cart opens the
		// sign-in screen.
		XiaoBaoYang_XiangQingActivity detail = openSmallPackage(1);
		assertEquals("460.0元", text(detail.getWindow().getDecorView(), R.id.zhongjia_chehushi));
		assertEquals(3, ((ListView) detail.findViewById(R.id.xby_itmelist)).getAdapter().getCount());
		detail.findViewById(R.id.add_to_cart).performClick();
		assertEquals(A0_SigninActivity.class.getName(), HomeTabTest.next(detail).getComponent().getClassName());

		// 更多: the brake item's parts, one of them picked
		detail.findViewById(R.id.taochan_gengduo).performClick();
		// The same request intent launches the parts screen and later routes that screen's result
		// back to the detail.
		Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
		TaochanGengduoActivity more = launch(TaochanGengduoActivity.class, request);
		ListView left = (ListView) more.findViewById(R.id.parent_list_left);
		ListView right = (ListView) more.findViewById(R.id.parent_list_right);
		// Waits until both lists are bound and the right list holds two parts; the left list has
		// two entries.
		await(() -> left.getAdapter() != null && right.getAdapter() != null && right.getAdapter().getCount() == 2);
		assertEquals(2, left.getAdapter().getCount());
		right.getAdapter().getView(1, null, right).findViewById(R.id.clik_relayout).performClick();
		more.findViewById(R.id.sure).performClick();
		// The picked part raises the total from 460.0 to 720.0, a difference of 260.0, and appears
		// as the only extra item.
		shadowOf(detail).receiveResult(request, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
		assertEquals("720.0元", text(detail.getWindow().getDecorView(), R.id.zhongjia_chehushi));
		assertEquals(1, ((ListView) detail.findViewById(R.id.more_yanghu)).getAdapter().getCount());

		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		detail.findViewById(R.id.add_to_cart).performClick();
		await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.findViewById(R.id.good_detail_shopping_cart_num_bg).isShown());
		// added once more: the cart still holds the package once
		ShadowToast.reset();
		detail.findViewById(R.id.add_to_cart).performClick();
		await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

		// the cart button opens the main screen on the cart tab's maintenance side: car, item,
		// parts and total; then emptied
		detail.findViewById(R.id.good_detail_shopping_cart).performClick();
		// The start made by the cart button is not followed; the main screen is launched directly,
		// and idle runs what the main looper holds so the cart tab is in place.
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		idle();
		ListView cart = (ListView) main.findViewById(R.id.shop_cart_mainte_list);
		// One row after two adds of the same package.
		await(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 1);
		View item = cart.getAdapter().getView(0, null, cart);
		assertEquals("大众 朗逸 1.6L 2015款", text(item, R.id.cart_name));
		assertEquals("小保养标准套餐", text(item, R.id.mainte_name));
		// Four parts: the package's three plus the one picked on the parts screen.
		assertEquals(4, ((ListView) item.findViewById(R.id.more_yanghu)).getAdapter().getCount());
		assertEquals("￥720.00元", text(main.getWindow().getDecorView(), R.id.zong_price));
		// back from the empty parts side, a tap on the package opens nothing
		main.findViewById(R.id.qipei_fl).performClick();
		await(() -> main.findViewById(R.id.no_goods_image).isShown());
		main.findViewById(R.id.baoyang_fl).performClick();
		await(() -> cart.isShown());
		// Clears earlier starts so the null check covers only the tap on the package.
		clearStarted();
		cart.performItemClick(cart.getAdapter().getView(0, null, cart), 0, 0);
		assertNull(HomeTabTest.next(main));

		main.findViewById(R.id.clearcart).performClick();
		await(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> main.findViewById(R.id.no_goods_image).isShown());
	}

	@Test
	public void theMaintenanceCartEditorRemovesTheItem() throws Exception {
		chooseCar();
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		// Row 0 is a different package from the one above, still with three parts.
		XiaoBaoYang_XiangQingActivity detail = openSmallPackage(0);
		detail.findViewById(R.id.add_to_cart).performClick();
		await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

		Cart_Maintain_EditActivity edit = launch(Cart_Maintain_EditActivity.class);
		ListView list = (ListView) edit.findViewById(R.id.shop_cart_mainte_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小保养经济套餐", text(row, R.id.mainte_name));
		View parts = row.findViewById(R.id.more_yanghu);
		assertEquals(3, ((ListView) parts).getAdapter().getCount());
		edit.findViewById(R.id.mainte_delete).performClick();
		// Deleting the only item leaves the editor with no adapter, not an empty one.
		await(() -> list.getAdapter() == null);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		// The main screen's cart tab, once the looper has run, shows the empty image as well.
		main.findViewById(R.id.tab_cart).performClick();
		idle();
		await(() -> main.findViewById(R.id.no_goods_image).isShown());
	}
}
