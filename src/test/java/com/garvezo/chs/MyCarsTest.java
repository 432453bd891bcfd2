/*
 * Tests adding, listing, choosing and deleting cars, both signed in and signed out. pick taps a
 * row on ChooseCarActivity, launches the picker that the tap requested using the same intent,
 * selects a position and feeds the picker's result back. addCar runs the four pickers in the order
 * that ChooseCarActivity enforces, confirms the date dialog and taps finish. userInfo reads the
 * preferences where the current car and the signed-out car are kept.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.ChooseCarActivity;
import com.garvezo.chs.ecnew.MyCarActivity;
import com.garvezo.chs.ecnew.PailiangActivity;
import com.garvezo.chs.ecnew.PinpaiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyCarsTest extends ServerTestCase {

	/** Opens the picker that the row starts, picks the row at the position and hands the result back. */
	private void pick(ChooseCarActivity choose, int row, int position) throws Exception {
		choose.findViewById(row).performClick();
		Intent request = shadowOf(choose).getNextStartedActivityForResult().intent;
		// Only the brand row has its own screen; the R.id.chexi, R.id.pailiang and R.id.start_time
		// rows all go through PailiangActivity and its list.
		Class<? extends Activity> screen = row == R.id.pinpai ? PinpaiActivity.class : PailiangActivity.class;
		Activity picker = launch(screen, request);
		ListView list = (ListView) picker.findViewById(row == R.id.pinpai ? R.id.pinpai_listview : R.id.pailiang);
		await(() -> list.getAdapter() != null);
		if (row == R.id.pinpai) {
			// The brand list reacts to an item click, while the other list needs a click on the
			// row's pailiang_re view.
			list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		} else {
			list.getAdapter().getView(position, null, list).findViewById(R.id.pailiang_re).performClick();
		}
		// Delivers the picker's result code and intent to the choose screen, which fills in that
		// row.
		shadowOf(choose).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Adds a car through the brand, series, model and year pickers and the road date dialog. */
	private ChooseCarActivity addCar(int brand) throws Exception {
		ChooseCarActivity choose = launch(ChooseCarActivity.class);
		pick(choose, R.id.pinpai, brand);
		pick(choose, R.id.chexi, 0);
		pick(choose, R.id.pailiang, 0);
		pick(choose, R.id.start_time, 0);
		choose.findViewById(R.id.shanglu_time).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Finish gives no return value; callers check the outcome, by waiting for finishing when
		// signed in or by reading preferences when signed out.
		choose.findViewById(R.id.choose_over).performClick();
		return choose;
	}

	private SharedPreferences userInfo() {
		return app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	@Test
	public void pickersComeInOrder() throws Exception {
		ChooseCarActivity choose = launch(ChooseCarActivity.class);
		// Tapping a row before the one it depends on shows a toast instead of a picker, and the
		// test covers three such cases.
		choose.findViewById(R.id.chexi).performClick();
		assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
		pick(choose, R.id.pinpai, 0);
		assertEquals("本田", ((TextView) choose.findViewById(R.id.pinpai_tv)).getText().toString());
		choose.findViewById(R.id.start_time).performClick();
		assertEquals("请先选择排量", ShadowToast.getTextOfLatestToast());
		choose.findViewById(R.id.choose_over).performClick();
		assertEquals("请先选择车系", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedInTwoCarsAreListedOneMadeDefaultAndOneDeleted() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		// Brand position 1 is added first and brand 0 second. The later car becomes current: it is
		// listed first and carinfo describes it.
		ChooseCarActivity vw = addCar(1);
		await(() -> vw.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		ChooseCarActivity honda = addCar(0);
		await(() -> honda.isFinishing());

		MyCarActivity cars = launch(MyCarActivity.class);
		ListView list = (ListView) cars.findViewById(R.id.mycar_listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("本田", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mycar_name)).getText().toString());
		assertEquals("本田 雅阁 2.0L 2016款", userInfo().getString("carinfo", ""));

		// Tapping row 1 makes that car current. It moves to the top, and its model and year ids,
		// 111 and 1111, are written to userInfo.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		await(() -> "大众".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mycar_name)).getText().toString()));
		assertEquals("111", userInfo().getString("modelId", ""));
		assertEquals("1111", userInfo().getString("yearId", ""));

		// The long-press listener is called directly, and the positive button confirms the
		// deletion. Once the list is down to one car, carinfo describes the car that remains.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("大众 朗逸 1.6L 2015款", userInfo().getString("carinfo", ""));
	}

	@Test
	public void signedOutTheCarIsKeptOnThePhone() throws Exception {
		MyCarActivity cars = launch(MyCarActivity.class);
		cars.findViewById(R.id.choose_over).performClick();
		// The request is kept so that the choose screen's result can be routed back to
		// MyCarActivity below.
		Intent request = shadowOf(cars).getNextStartedActivityForResult().intent;
		ChooseCarActivity choose = addCar(1);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// While signed out, the car is kept under the no_login_che_ keys instead of being sent to
		// the server.
		assertEquals("111", userInfo().getString("no_login_che_modelId", ""));
		assertEquals("500", userInfo().getString("no_login_che_travelmile", ""));

		// Result code 1 with the choose screen's intent makes the new car active on MyCarActivity
		// and writes its year id.
		shadowOf(cars).receiveResult(request, 1, shadowOf(choose).getResultIntent());
		assertEquals("大众", ((TextView) cars.findViewById(R.id.mycar_active_name)).getText().toString());
		assertEquals("1111", userInfo().getString("yearId", ""));
	}
}
