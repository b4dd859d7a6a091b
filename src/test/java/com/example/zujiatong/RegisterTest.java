/*
 * Runs the four-step registration, from Login's register link to a driver who can log in. The step
 * helper idles the main looper so fragment changes are committed before it reads the fragment in
 * the frame; next presses the shared next button. Each step's refusals are checked before its
 * valid input: a wrong code keeps step one, and missing fields or a missing driver type keep step
 * three. Step four wants all six pictures before it returns to Login. Twice the activity is
 * paused, stopped and restarted mid-flow, and the flow must carry on from the same state.
 */
package com.example.zujiatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.example.fragment.FistStepFragment;
import com.example.fragment.FourFragment;
import com.example.fragment.SecondFragment;
import com.example.fragment.ThreeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class RegisterTest extends AppTestBase {
	/**
	 * Set once the activity is built; step and next both read it.
	 */
	private Register register;

	private Fragment step() throws Exception {
		shadowOf(register.getMainLooper()).idle();
		return register.getSupportFragmentManager().findFragmentById(R.id.frament_register);
	}

	private void next() {
		register.findViewById(R.id.button_next).performClick();
	}

	@Test
	public void allFourStepsRegisterADriverWhoThenLogsIn() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.driver_regeister_string).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		ActivityController<Register> controller = Robolectric.buildActivity(Register.class, open).setup();
		register = controller.get();
		assertTrue(step() instanceof FistStepFragment);
		assertTrue(register.findViewById(R.id.select_step1).isSelected());

		type(register, R.id.register_edit1, "13800000004");
		// The activity is stopped and restarted after the phone is typed. The code request below
		// must still go to that phone, because codeFor looks the code up by that number.
		controller.pause().stop().restart().resume();
		register.findViewById(R.id.register_button).performClick();
		waitForDialog("验证码已发送");
		// A value that cannot equal the held code: 000000, unless that is the code, and then
		// 111111.
		type(register, R.id.register_edit2, "000000".equals(server.codeFor("13800000004")) ? "111111" : "000000");
		next();
		waitForDialog("验证码错误");
		assertTrue(step() instanceof FistStepFragment);
		type(register, R.id.register_edit2, server.codeFor("13800000004"));
		next();
		waitFor(() -> step() instanceof SecondFragment);
		assertTrue(register.findViewById(R.id.select_step2).isSelected());
		controller.pause().stop().restart().resume();

		type(register, R.id.register_edit1, "secret");
		type(register, R.id.register_edit2, "secret");
		next();
		waitFor(() -> step() instanceof ThreeFragment);

		next();
		// With every text field empty, the first refusal names the practice-licence field.
		assertTrue(dialogText().contains("从业资格证不能为空"));
		type(register, R.id.edittext_name, "李四");
		type(register, R.id.edittext_cheliang, "北京");
		type(register, R.id.edittext_chepai, "京A12345");
		type(register, R.id.edittext_chexi, "轿车");
		type(register, R.id.edittext_congye, "123");
		next();
		// Text fields alone are not enough: no driver type is ticked, so the screen stays on step
		// three.
		assertTrue(dialogText().contains("请选择司机类型"));
		assertTrue(step() instanceof ThreeFragment);
		register.findViewById(R.id.headiamge).performClick();
		pickPhoto(register);
		waitForDialog("上传成功");
		((CheckBox) register.findViewById(R.id.checkbox2)).setChecked(true);
		((CheckBox) register.findViewById(R.id.checkbox4)).setChecked(true);
		// Checkboxes 2 and 4 are ticked. After login, the second and fourth statuses are set and
		// the first and third are null.
		next();
		waitFor(() -> step() instanceof FourFragment);

		register.findViewById(R.id.imageview3).performClick();
		// Tapping a later slot before earlier ones are filled is refused with a prompt for an
		// earlier document.
		assertTrue(dialogText().contains("请上传驾驶证"));
		next();
		assertTrue(dialogText().contains("请上传完整资料"));
		register.findViewById(R.id.imageview1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative dialog button leads to a started picker. Answering it with RESULT_CANCELED
		// and no data leaves slot one empty, as the prompt from slot two then shows.
		shadowOf(register).receiveResult(nextStarted(register), Activity.RESULT_CANCELED, null);
		register.findViewById(R.id.imageview2).performClick();
		assertTrue(dialogText().contains("请上传行驶证"));
		int[] slots = { R.id.imageview1, R.id.imageview2, R.id.imageview3, R.id.imageview4, R.id.imageview5, R.id.imageview6 };
		// Fills the slots in order and waits for each upload's confirmation before the next tap.
		for (int slot : slots) {
			register.findViewById(slot).performClick();
			pickPhoto(register);
			waitForDialog("上传成功");
		}
		next();
		assertEquals(Login.class.getName(), nextStarted(register).getComponent().getClassName());

		Intent center = logIn("13800000004", "secret");
		assertEquals("李四", center.getStringExtra("driver_name"));
		assertFalse(center.getStringExtra("driver_img").isEmpty());
		// After six uploads, no picture field in the login reply is empty.
		assertFalse(center.getStringArrayListExtra("list").contains(""));
		assertNull(app.getDidiStatus());
		assertEquals("租车", app.getZuStatus());
		assertNull(app.getDaiStatus());
		assertEquals("包车", app.getBaoStatus());
	}
}
