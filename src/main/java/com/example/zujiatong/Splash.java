/*
 * Shows three splash images in a ViewPager and opens Login once the third page is selected. A flag
 * in this activity's own preferences marks that the splash has run before; if it is already set,
 * Login is started at once, though the pager is still built. The flag is written as true on every
 * launch. Finishing in onStop means the splash is closed as soon as another screen covers it.
 */
package com.example.zujiatong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.example.adapter.SplashFramentAdapter;

import java.util.ArrayList;
import java.util.List;

public class Splash extends FragmentActivity{
	private ViewPager splash_viewPager;
	final String isfirstlogin="isfirstlogin";
	private int [] splash=new int[]{R.drawable.splash1,R.drawable.splash2,R.drawable.splash3};
	private List<String> banner=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		SharedPreferences myPrefs= getPreferences(Context.MODE_PRIVATE);
	    // Defaults to false, so only the very first launch skips the immediate jump to Login.
	    boolean hasPreferences = myPrefs.getBoolean(isfirstlogin, false);
	    if (hasPreferences){
	    	Intent intent=new Intent(this , Login.class);
	    	startActivity(intent);
	    }
	     SharedPreferences.Editor editor = myPrefs.edit();
	     editor.putBoolean(isfirstlogin, true);
	     editor.commit(); 
		findintbyid();
		init();
	}
	public void findintbyid() {
		splash_viewPager=(ViewPager) this.findViewById(R.id.splash_viewPager);
	}
	public void init() {
		for (int i = 0; i < splash.length; i++) {
			// Drawable ids are passed to the adapter as decimal strings.
			banner.add(String.valueOf(splash[i]));
		}
		FragmentManager fragmentManager=this.getSupportFragmentManager();
		SplashFramentAdapter splashFramentAdapter=new SplashFramentAdapter(fragmentManager, banner);
		splash_viewPager.setAdapter(splashFramentAdapter);
		splash_viewPager.setOnPageChangeListener(listener);
	}
	ViewPager.SimpleOnPageChangeListener listener=new ViewPager.SimpleOnPageChangeListener(){
		public void onPageSelected(int position) {
			// Position 2 is the last of the three pages; reaching it by swiping hands over to
			// Login and closes the splash.
			if(position==2){
				Intent intent=new Intent(Splash.this, Login.class);
				startActivity(intent);
				finish();
			}
		};
	};
	@Override
	protected void onDestroy() {
		this.finish();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		this.finish();
		super.onStop();
	}
	 
}
