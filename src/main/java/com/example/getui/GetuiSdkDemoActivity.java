package com.example.getui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the push client id that PushDemoReceiver puts into tView while this screen is open.
 */
public class GetuiSdkDemoActivity extends Activity {
	public static TextView tView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tView = new TextView(this);
		setContentView(tView);
	}

	@Override
	protected void onDestroy() {
		// Cleared so the static field never holds a destroyed screen's view; anyone writing to
		// tView has to check it for null.
		tView = null;
		super.onDestroy();
	}
}
