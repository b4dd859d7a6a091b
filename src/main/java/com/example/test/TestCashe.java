/*
 * Instrumentation test case for the DriverCenter activity: setUp launches the activity through
 * getActivity before calling super.setUp and keeps it in a field for test methods.
 */
package com.example.test;

import android.test.ActivityInstrumentationTestCase2;

import com.example.zujiatong.DriverCenter;

public class TestCashe extends ActivityInstrumentationTestCase2<DriverCenter>{
	DriverCenter dricerCenter ;
	public TestCashe(){
		super(DriverCenter.class);
	}
	@Override
	protected void setUp() throws Exception {
		dricerCenter = getActivity();
		super.setUp();
		
	}
	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}
}
