/*
 * Wraps a Dialog that uses a custom layout in a chained builder. builder() must run first: it
 * inflates the view, finds the title, the message and two buttons, and creates the Dialog that
 * every setter and show() use. Both buttons start hidden and appear only once set. Each button
 * wraps its listener so that the dialog is dismissed after the listener runs.
 */
package com.example.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zujiatong.R;

/**
 * A prompt built in steps: a title, a message and the buttons that were set; a button runs its
 * listener and closes the dialog.
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView title;
	private TextView message;
	private Button button1;
	private Button button2;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Until this runs the fields are null, so any setter or show() called earlier throws
	 * NullPointerException. Calling it again builds a fresh view and dialog.
	 */
	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_alertdialog, null);
		title = (TextView) view.findViewById(R.id.title);
		message = (TextView) view.findViewById(R.id.message);
		button1 = (Button) view.findViewById(R.id.button1);
		button2 = (Button) view.findViewById(R.id.button2);
		// Hidden until set, so a dialog shows only the buttons the caller asked for.
		button1.setVisibility(View.GONE);
		button2.setVisibility(View.GONE);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public AlertDialog setMsg(String text) {
		message.setText(text);
		return this;
	}

	public AlertDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(button1, text, listener);
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(button2, text, listener);
	}

	/**
	 * button1 backs the positive button and button2 the negative one; setting one twice replaces
	 * its text and listener.
	 */
	private AlertDialog setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener runs before dismiss, so it still sees the open dialog. If the
				// listener throws, the dialog stays open.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
