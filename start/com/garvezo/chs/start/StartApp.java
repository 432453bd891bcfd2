/*
 * Stores the server address before the main activity is built and lets the main looper run for
 * about three seconds so replies can fill the screen. It then lays the window out at a fixed size,
 * prints its visible texts, draws it to the file and stops the server last.
 */
package com.garvezo.chs.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvezo.chs.activity.EcmobileMainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shopserver.ShopServer;

/**
 * The start: runs the shop server stand-in on a free port, launches the manifest's LAUNCHER
 * activity under Robolectric, prints the texts that its screen shows and writes a PNG of it to
 * target/start.png. Run it with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopServer server = new ShopServer();
		// Port 0 lets the system choose a free port; the returned URL is what gets stored under
		// server_url.
		String url = server.start(0);
		System.out.println("shop server stand-in at " + url);
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString("server_url", url).commit();
		Activity activity = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
		// 300 rounds of idle with a 10 ms sleep each give background replies about 3 s to arrive
		// and their posted callbacks to run.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		View root = activity.getWindow().getDecorView();
		// 720 by 1440 pixels is the qualifiers' 360 by 720 dp screen at xhdpi's factor of 2.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1440);
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(720, 1440, Bitmap.Config.ARGB_8888);
		// The NATIVE graphics mode is what makes this draw real pixels.
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screen written to " + png.getAbsolutePath());
		server.stop();
	}

	/**
	 * Walks the tree depth first, skipping hidden or gone views together with their children, and
	 * TextViews with empty text.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
