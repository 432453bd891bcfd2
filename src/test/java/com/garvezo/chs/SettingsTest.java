/*
 * Tests the settings help entries and the update check, the points shown after an order, and the
 * profile tab's entries. updateAt sets the URL the update check reads. checkForUpdate clicks the
 * check and runs the looper until the expected toast appears or, when null is passed, until any
 * alert dialog exists. The update cases run in order, each relying on the version published and
 * the installed versionName set just before it.
 */
package com.garvezo.chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvezo.chs.activity.EcmobileMainActivity;
import com.garvezo.chs.activity.IntegralQueryActivity;
import com.garvezo.chs.ecnew.PeopleInstallActivity;
import com.garvezo.chs.ecnew.PeopleInstallmoreActivity;
import com.garvezo.chs.ecnew.WebsiteManageActivity;
import com.garvezo.chs.model.GoodDetailModel;
import com.garvezo.chs.model.ShoppingCartModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ServerAccess;

public class SettingsTest extends ServerTestCase {

	private void updateAt(String url) {
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("update_url", url).commit();
	}

	/** The update check runs on a background task; its answer comes back to the main looper. */
	private void checkForUpdate(PeopleInstallActivity settings, String expectedToast) throws Exception {
		// Clears the previous check's toast so it cannot match this one.
		ShadowToast.reset();
		settings.findViewById(R.id.click_jcgx).performClick();
		await(() -> {
			// The looper is run inside the condition too, so the background task's answer is
			// posted and handled before the condition is read.
			org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
			return expectedToast == null ? ShadowAlertDialog.getLatestAlertDialog() != null
					: expectedToast.equals(ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void helpEntriesOpenTheirDetailAndTheUpdateCheckReadsTheVersionFile() throws Exception {
		PeopleInstallActivity settings = launch(PeopleInstallActivity.class);
		ListView help = (ListView) settings.findViewById(R.id.settinglist);
		await(() -> help.getAdapter() != null && help.getAdapter().getCount() == 2);
		// Row 1 of the two help entries; its tap opens the detail with its own article list.
		View entry = help.getAdapter().getView(1, null, help);
		assertEquals("保养服务", ((TextView) entry.findViewById(R.id.settinginfo)).getText().toString());
		entry.findViewById(R.id.click_tiaozhuan).performClick();
		Intent opening = HomeTabTest.next(settings);
		PeopleInstallmoreActivity detail = launch(PeopleInstallmoreActivity.class, opening);
		assertEquals("保养服务", ((TextView) detail.findViewById(R.id.help_title)).getText().toString());
		ListView articles = (ListView) detail.findViewById(R.id.help_article_list);
		assertEquals("预约保养流程", ((TextView) articles.getAdapter().getView(0, null, articles)
				.findViewById(R.id.help_article_title)).getText().toString());

		String base = app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("server_url", "");
		// The server's /version first answers with no newer version, giving the up-to-date toast;
		// publishing 1.1 then brings up an update dialog.
		updateAt(base + "/version");
		checkForUpdate(settings, "已经是最新版本");
		ServerAccess.publishVersion(server, "1.1");
		checkForUpdate(settings, null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// minor version 10 is newer than 9
		ShadowAlertDialog.reset();
		// Sets the installed versionName through the package manager's shadow, so the check
		// compares 1.9 with 1.10.
		org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
		ServerAccess.publishVersion(server, "1.10");
		checkForUpdate(settings, null);
		// Nothing is expected to answer on loopback port 1, so the check ends with the network
		// error toast.
		updateAt("http://127.0.0.1:1/version");
		checkForUpdate(settings, "网络错误，请检查网络设置");
	}

	@Test
	public void pointsFollowTheOrdersDeductionsAndTheProfileOpensEveryScreen() throws Exception {
		signIn(CUSTOMER, CUSTOMER_PASSWORD);
		GoodDetailModel goods = new GoodDetailModel(app);
		goods.cartCreate("101", 1);
		await(() -> goods.responseStatus.succeed == 1);
		ShoppingCartModel cart = new ShoppingCartModel(app);
		cart.flowDone("3", "1", "0", "300", "0", "", "");
		await(() -> cart.responseStatus.succeed == 1);

		IntegralQueryActivity points = launch(IntegralQueryActivity.class);
		// After the order the points screen is expected to show 500.
		await(() -> "500".equals(((TextView) points.findViewById(R.id.jifen)).getText().toString()));

		EcmobileMainActivity main = launch(EcmobileMainActivity.class);
		main.findViewById(R.id.tab_profile).performClick();
		idle();
		// Each click queues one start, which next takes right away, so every entry is matched with
		// the screen it opened; each must be an activity in the app's package.
		int[] entries = { R.id.profile_personal, R.id.profile_cars, R.id.profile_await_pay, R.id.profile_in_progress,
				R.id.profile_history, R.id.profile_collection, R.id.profile_address, R.id.profile_integral_query,
				R.id.profile_shops, R.id.profile_recommend, R.id.profile_settings, R.id.profile_shop_signin };
		for (int entry : entries) {
			main.findViewById(entry).performClick();
			assertTrue(HomeTabTest.next(main).getComponent().getClassName().startsWith("com.garvezo.chs."));
		}
		// The shop sign-in entry is clicked once more to check that it opens WebsiteManageActivity
		// specifically.
		main.findViewById(R.id.profile_shop_signin).performClick();
		assertEquals(WebsiteManageActivity.class.getName(), HomeTabTest.next(main).getComponent().getClassName());
	}
}
