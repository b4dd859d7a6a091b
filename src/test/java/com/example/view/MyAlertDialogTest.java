/*
 * Builds a MyAlertDialog through its Builder with a message and both buttons, then shows it. It
 * checks the message and button texts and which codes a shared listener receives.
 */
package com.example.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import com.example.zujiatong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAlertDialogTest {
	@Test
	public void builtDialogShowsMessageAndButtonTextsAndEachButtonCallsItsListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> clicks = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Records the code of each button that calls, so one listener serves both buttons.
				clicks.add(which);
			}
		};
		// Button texts are passed as string resource ids; creade() builds the dialog from the
		// builder.
		MyAlertDialog dialog = new MyAlertDialog.Builder(activity).setMessage("确定上传吗")
				.setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).creade();
		dialog.show();
		assertEquals("确定上传吗", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		Button positive = (Button) dialog.findViewById(R.id.button1);
		Button negative = (Button) dialog.findViewById(R.id.button2);
		assertEquals(activity.getText(android.R.string.ok), positive.getText().toString());
		assertEquals(activity.getText(android.R.string.cancel), negative.getText().toString());
		// The second click is still delivered after the first, since performClick calls the
		// listener directly.
		positive.performClick();
		negative.performClick();
		// Clicks arrive in order, one each: BUTTON_POSITIVE from the positive button, then
		// BUTTON_NEGATIVE from the negative one.
		assertEquals(java.util.Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks);
	}
}
