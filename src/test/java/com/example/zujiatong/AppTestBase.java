package com.example.zujiatong;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.http.HttpName;
import com.example.myaplication.MyAplication;
import com.example.server.DriverServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The server stand-in on 127.0.0.1 with HttpName.DE pointed at it, and the steps that the tests
 * share: waiting for replies, reading dialogs, answering the photo picker, signing up and logging in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected DriverServer server;
	protected MyAplication app;

	@Before
	public void startServer() throws Exception {
		server = new DriverServer();
		// Pointing HttpName.DE at the local DriverServer sends every request the app makes there.
		HttpName.DE = server.start(0);
		app = (MyAplication) RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Replies arrive on other threads: idles the main looper until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 400 rounds with a 25 ms sleep each give about 10 seconds before the test fails.
		for (int i = 0; i < 400; i++) {
			// Idling first lets posted handler messages run before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** The texts of the last dialog shown, joined by "|". */
	protected static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Empty when no dialog has been shown, so contains checks then fail.
		return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
	}

	protected static void waitForDialog(final String text) throws Exception {
		waitFor(() -> dialogText().contains(text));
	}

	protected static String texts(View view) {
		if (view instanceof TextView) {
			// Buttons are TextViews too, so their labels count. Hidden views add nothing, and each
			// visible text ends in "|", for example "a|b|".
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	/** The next screen that the activity started, waiting for it as a reply may start it. */
	protected static Intent nextStarted(final Activity activity) throws Exception {
		final Intent[] started = new Intent[1];
		// The array carries the intent out of the lambda, which may only capture effectively final
		// locals.
		waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Answers the photo chooser that a tap opened: 相册, then the album hands back a JPEG. */
	protected static void pickPhoto(Activity activity) throws Exception {
		// The negative button of the chooser is 相册.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent pick = nextStarted(activity);
		File photo = File.createTempFile("photo", ".jpg");
		// A real 40x30 JPEG, so decoding the picked file succeeds.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/** Sends one call to the server stand-in, as the app's screens do, and reads its JSON reply. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> call(String query) throws Exception {
		// Gson reads into a raw Map, so JSON numbers come back as Double.
		return new Gson().fromJson(new InputStreamReader(new URL(HttpName.DE + "?" + query).openStream(), "UTF-8"), Map.class);
	}

	/** A driver that went through the register steps on the server, with its kinds as bits 1, 2, 4, 8. */
	protected void signUp(String phone, String password, int premission) throws Exception {
		call("act=driver_register&op=getCode&phone_number=" + phone);
		// The datas of checkCode carries the driver_id that driver_info needs.
		Map<?, ?> datas = (Map<?, ?>) call("act=driver_register&op=checkCode&phone_number=" + phone + "&code="
				+ server.codeFor(phone)).get("datas");
		call("act=driver_register&op=setMessage&phone_number=" + phone + "&password=" + password);
		// The name is URL-encoded because it is not ASCII. premission adds up the kind bits, for
		// example 6 = 2 + 4.
		call("act=driver_register&op=driver_info&driver_id=" + datas.get("driver_id") + "&driver_name="
				+ URLEncoder.encode("张三", "UTF-8") + "&area=a&car_number=b&car_type=c&cong_ye=d&premission=" + premission);
	}

	/** Logs in on the Login screen and returns the intent that opens DriverCenter. */
	protected static Intent logIn(String phone, String password) throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.edit_phone, phone);
		type(login, R.id.edit_password, password);
		// Login answers only after the server replies, so the DriverCenter intent is waited for.
		login.findViewById(R.id.login_button).performClick();
		return nextStarted(login);
	}
}
