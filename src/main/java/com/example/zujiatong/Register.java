package com.example.zujiatong;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.fragment.FistStepFragment;

/**
 * 司机注册: the four step fragments take turns in frament_register, starting with the first.
 */
public class Register extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Sign-up opens with FistStepFragment placed into the frament_register container.
		getSupportFragmentManager().beginTransaction().add(R.id.frament_register, new FistStepFragment()).commit();
	}
}
