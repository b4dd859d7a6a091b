/*
 * Drives the Forget screen through a password reset. A ten-digit phone is refused when the code
 * button is pressed. A registered phone gets a code and a countdown on the button. A wrong code is
 * rejected without leaving the screen. The right code returns to Login, leaves no saved password,
 * and lets the new password log in. The other tests check that an unknown phone gets no code and
 * that an empty reply to the reset is shown as a network error.
 */
package com.example.zujiatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import com.example.http.HttpName;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;

public class ForgetTest extends AppTestBase {
	@Test
	public void codeResetsThePasswordAndTheNewOneLogsIn() throws Exception {
		signUp("13800000003", "old", 1);
		logIn("13800000003", "old");
		Forget forget = Robolectric.buildActivity(Forget.class).setup().get();
		Button code = (Button) forget.findViewById(R.id.forget_imagbutton);
		type(forget, R.id.forget_edit_phone, "1380000000");
		code.performClick();
		assertTrue(dialogText().contains("请输入正确手机格式"));
		assertTrue(!code.isSelected());

		type(forget, R.id.forget_edit_phone, "13800000003");
		code.performClick();
		waitForDialog("验证码已发送");
		// Waiting for the button text to show the countdown confirms that the timer started after
		// the send and that the button is now marked selected.
		waitFor(() -> code.getText().toString().startsWith("还剩5"));
		assertTrue(code.isSelected());

		forget.findViewById(R.id.comit).performClick();
		assertTrue(dialogText().contains("请输入验证码"));
		// Picks a six-digit value that cannot equal the code the server holds: 000000, unless that
		// is the code, and then 111111.
		type(forget, R.id.forget_edit_yanzhengma, "000000".equals(server.codeFor("13800000003")) ? "111111" : "000000");
		forget.findViewById(R.id.comit).performClick();
		assertTrue(dialogText().contains("请输入新密码"));
		type(forget, R.id.forget_edit_password, "new");
		forget.findViewById(R.id.comit).performClick();
		waitForDialog("验证码错误");
		// The wrong code must not start any activity, so the screen stays open for the second try
		// below.
		assertNull(shadowOf(forget).getNextStartedActivity());

		type(forget, R.id.forget_edit_yanzhengma, server.codeFor("13800000003"));
		forget.findViewById(R.id.comit).performClick();
		waitForDialog("重置成功");
		assertEquals(Login.class.getName(), nextStarted(forget).getComponent().getClassName());
		// After the reset, the user_login preferences must hold no password key.
		assertTrue(!app.getSharedPreferences("user_login", Context.MODE_PRIVATE).contains("password"));
		assertEquals(DriverCenter.class.getName(), logIn("13800000003", "new").getComponent().getClassName());
	}

	@Test
	public void anUnknownPhoneGetsNoCode() throws Exception {
		Forget forget = Robolectric.buildActivity(Forget.class).setup().get();
		type(forget, R.id.forget_edit_phone, "13900000000");
		forget.findViewById(R.id.forget_imagbutton).performClick();
		waitForDialog("该手机号未注册");
		assertNull(server.codeFor("13900000000"));
	}

	@Test
	public void anEmptyResetReplyIsToldAsANetworkError() throws Exception {
		// Port 0 gives any free port; the handler answers 200 with length -1, which means no body
		// at all, so the app's reset request gets an empty reply.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		empty.start();
		// Points the app's static server address at the empty server for the requests this test
		// makes.
		HttpName.DE = "http://127.0.0.1:" + empty.getAddress().getPort() + "/mobile/index.php";
		Forget forget = Robolectric.buildActivity(Forget.class).setup().get();
		type(forget, R.id.forget_edit_phone, "13800000003");
		type(forget, R.id.forget_edit_yanzhengma, "123456");
		type(forget, R.id.forget_edit_password, "new");
		forget.findViewById(R.id.comit).performClick();
		waitForDialog("网络错误");
		empty.stop(0);
	}
}
