/*
 * Checks Login's input checks and both outcomes. Empty fields ask first for a phone, then for a
 * password. A wrong password shows an error, clears the password box, starts nothing and leaves
 * the application's key null. A right password starts DriverCenter with the driver's name, picture
 * and document list, and fills the application's key, id and work statuses. A later Login opens
 * DriverCenter by itself, and Back asks before finishing.
 */
package com.example.zujiatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class LoginTest extends AppTestBase {
	@Test
	public void emptyFieldsAreRefusedAndAWrongPasswordIsCleared() throws Exception {
		signUp("13800000001", "secret", 1);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		assertTrue(dialogText().contains("请输入正确手机格式"));
		type(login, R.id.edit_phone, "13800000001");
		login.findViewById(R.id.login_button).performClick();
		assertTrue(dialogText().contains("请输入密码"));
		type(login, R.id.edit_password, "wrong");
		login.findViewById(R.id.login_button).performClick();
		waitForDialog("账号或密码错误");
		assertEquals("", ((EditText) login.findViewById(R.id.edit_password)).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertNull(app.getKey());
	}

	@Test
	public void rightPasswordOpensDriverCenter_savedLoginComesBack_backAsks() throws Exception {
		signUp("13800000002", "secret", 5);
		Intent center = logIn("13800000002", "secret");
		assertEquals(DriverCenter.class.getName(), center.getComponent().getClassName());
		assertEquals("张三", center.getStringExtra("driver_name"));
		assertEquals("", center.getStringExtra("driver_img"));
		// One entry per document picture, each empty because this driver has stored none.
		assertEquals(Arrays.asList("", "", "", "", ""), center.getStringArrayListExtra("list"));
		assertNotNull(app.getKey());
		assertEquals("1", app.getDriver_id());
		// The last signUp argument is 5, binary 101, so the first and third statuses are set and
		// the second and fourth stay null.
		assertEquals("快车", app.getDidiStatus());
		assertNull(app.getZuStatus());
		assertEquals("代驾", app.getDaiStatus());
		assertNull(app.getBaoStatus());

		Login again = Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(DriverCenter.class.getName(), nextStarted(again).getComponent().getClassName());

		// Back is sent straight to onKeyDown, which reaches the activity's own key handling and
		// its confirm dialog.
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs any work the negative button posted before the activity is
		// checked to still be alive.
		shadowOf(again.getMainLooper()).idle();
		assertTrue(!again.isFinishing());
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Finishing can happen after the click returns, so the test waits for it rather than
		// asserting at once.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(again::isFinishing);
	}
}
