/*
 * Drives a shop staff member through the shop screen. Sign-in is first refused and then accepted
 * on the sign-in screen the shop screen asks for. The test then loads the one order awaiting
 * verification, fails and then passes its code check, opens the verified tab and finally reads the
 * customer's history.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.ecnew.HistoryRecordActivity;
import com.garvezo.chs.ecnew.ShopSigninActivity;
import com.garvezo.chs.ecnew.WebsiteManageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ServerAccess;

public class ShopStaffTest extends ServerTestCase {

	/**
	 * Waits until the list holds count orders plus the header and footer rows around them, so 1
	 * order gives 3 rows.
	 */
	private static ListView orders(WebsiteManageActivity manage, int count) throws Exception {
		ListView list = (ListView) manage.findViewById(R.id.my_collection);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
		return list;
	}

	/** Answers the sign-in screen that the shop screen opened for a result. */
	private void signInOnTheAskedScreen(WebsiteManageActivity manage, String name, String password) throws Exception {
		// getNextStartedActivityForResult consumes the request, so a second call waits for the
		// shop screen to ask again.
		await(() -> shadowOf(manage).peekNextStartedActivityForResult() != null);
		Intent asking = shadowOf(manage).getNextStartedActivityForResult().intent;
		ShopSigninActivity signin = launch(ShopSigninActivity.class, asking);
		signin.findViewById(R.id.login_login).performClick();
		// An empty first submit must be refused with the blank-fields toast before any real input
		// is typed.
		assertEquals("用户名密码都不能为空", ShadowToast.getTextOfLatestToast());
		type(signin, R.id.login_name, name);
		type(signin, R.id.login_password, password);
		signin.findViewById(R.id.login_login).performClick();
		// Robolectric does not pass results between activities by itself, so the sign-in screen's
		// result code and intent are delivered to the shop screen by hand.
		shadowOf(manage).receiveResult(asking, shadowOf(signin).getResultCode(), shadowOf(signin).getResultIntent());
	}

	@Test
	public void staffSignInSeeTheirShopsOrdersAndVerifyOneByItsCode() throws Exception {
		// without saved staff credentials the shop screen asks for them
		WebsiteManageActivity manage = launch(WebsiteManageActivity.class);
		signInOnTheAskedScreen(manage, "binhu", "wrong");
		await(() -> "非网点用户无法登陆".equals(ShadowToast.getTextOfLatestToast()));
		// This second call only returns because the shop screen issues a new sign-in request after
		// the refusal.
		signInOnTheAskedScreen(manage, "binhu", "shop123");
		ListView awaiting = orders(manage, 1);
		assertEquals("车护师无锡滨湖店", ((TextView) manage.findViewById(R.id.fuwu_name)).getText().toString());
		// The password must not be stored as any value in the userInfo preferences.
		assertFalse(app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getAll().containsValue("shop123"));
		// Position 1 is the first order, because position 0 is the header.
		View order = awaiting.getAdapter().getView(1, null, awaiting);
		assertEquals("车主：张三", ((TextView) order.findViewById(R.id.consignee)).getText().toString());

		manage.findViewById(R.id.verify).performClick();
		// Verifying with no order selected only prompts for a choice.
		assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
		// Selects the row at position 1, with id 1, before a wrong code is typed.
		awaiting.performItemClick(order, 1, 1);
		type(manage, R.id.verify_et, "000000");
		manage.findViewById(R.id.verify).performClick();
		await(() -> "验证失败！请重新验证".equals(ShadowToast.getTextOfLatestToast()));

		awaiting.performItemClick(order, 1, 1);
		// The correct code is the one the server stored for order "1".
		type(manage, R.id.verify_et, ServerAccess.verifyCode(server, "1"));
		manage.findViewById(R.id.verify).performClick();
		await(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful check the awaiting list is hidden.
		await(() -> manage.findViewById(R.id.my_collection).getVisibility() == View.GONE);

		manage.findViewById(R.id.yiyanzheng).performClick();
		// The verified tab then lists two orders between its header and footer.
		orders(manage, 2);

		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		HistoryRecordActivity history = launch(HistoryRecordActivity.class);
		ListView done = (ListView) history.findViewById(R.id.my_collection);
		// The customer's history shows two records, again with a header and footer.
		await(() -> done.getAdapter() != null && done.getAdapter().getCount() == 2 + 2);
	}
}
