/*
 * Shows the fund-management layout; its only action is the return image, which finishes the
 * activity when tapped.
 */
package com.example.zujiatong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/*
 * 资金管理
 * */
public class ZiJinActivity extends Activity implements View.OnClickListener {
	private ImageView imagereturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zijin);
		imagereturn = (ImageView) findViewById(R.id.imagereturn);
		imagereturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compared by identity with the view found in onCreate.
		if (v == imagereturn) {
			finish();
		}
	}
}
