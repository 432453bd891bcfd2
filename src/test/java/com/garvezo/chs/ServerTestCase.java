package com.garvezo.chs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.garvezo.chs.activity.A0_SigninActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ServerAccess;
import shopserver.ShopServer;

/** Starts the shop server stand-in on a free port for each test and points the app's setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	protected ShopServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = new ShopServer();
		app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("server_url", server.start(0)).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The seed's customer. */
	protected static final String CUSTOMER = "13800000000", CUSTOMER_PASSWORD = "123456";

	protected String smsCode(String mobile) throws Exception {
		await(() -> ServerAccess.smsCode(server, mobile) != null);
		return ServerAccess.smsCode(server, mobile);
	}

	protected String uid() {
		return app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
	}

	protected static <T extends Activity> T launch(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected <T extends Activity> T launch(Class<T> screen, Intent extras) {
		return Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(extras)).setup().get();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Signs in on the sign-in screen, as a user would. */
	protected void signIn(String mobile, String password) throws Exception {
		A0_SigninActivity signin = launch(A0_SigninActivity.class);
		type(signin, R.id.login_name, mobile);
		type(signin, R.id.login_password, password);
		signin.findViewById(R.id.login_login).performClick();
		await(() -> signin.isFinishing());
	}

	/** Forgets the screens started so far, so that the next one started is the one a test waits for. */
	protected void clearStarted() {
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/** Runs what the main looper holds now (fragment transactions, posted clicks). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (replies arrive from the server's thread). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
