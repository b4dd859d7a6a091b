/*
 * Starts the launcher activity with HttpName.DE pointed at a DriverServer on a free port, then
 * draws the window's root view into a bitmap and writes it as a PNG. The NATIVE graphics mode is
 * what makes view.draw paint real pixels, rather than leaving the bitmap blank.
 */
package com.example.zujiatong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.example.http.HttpName;
import com.example.server.DriverServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric against the server stand-in and saves the first screen to
 * target/start.png: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		DriverServer server = new DriverServer();
		// Every request the app makes during this run goes to the address start returns.
		HttpName.DE = server.start(0);
		System.out.println("server stand-in at " + HttpName.DE);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.zujiatong");
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		save(activity.getWindow().getDecorView(), "target/start.png");
		server.stop();
	}

	static void save(View view, String path) throws Exception {
		// The bitmap takes the view's laid-out width and height, so the view must already be laid
		// out; a zero size makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		// PNG is lossless, so the quality value 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
