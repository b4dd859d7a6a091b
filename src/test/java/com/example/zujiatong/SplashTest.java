/*
 * Checks the first-run pager of the app's launcher activity. It has three pages; nothing new
 * starts on the first two, and Login starts once the last is shown. A second launch in the same
 * test goes straight to Login, so the first run leaves state behind that changes the later start.
 * The second test checks that the first page still shows its picture after the screen is
 * recreated.
 */
package com.example.zujiatong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {
	/**
	 * The launch Intent comes from the package manager rather than naming Splash, so whichever
	 * activity the manifest marks as launcher is what gets tested.
	 */
	private Activity launch() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	@Test
	public void firstLaunchShowsThreePagesThenLogin_laterLaunchGoesStraightToLogin() throws Exception {
		Activity splash = launch();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		pager.setCurrentItem(1);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		pager.setCurrentItem(2);
		assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		Activity again = launch();
		assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pagesShowTheirPicturesAgainWhenTheScreenIsRebuilt() throws Exception {
		Activity splash = Robolectric.buildActivity(Splash.class).setup().recreate().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewPager);
		assertEquals(R.drawable.splash1, shadowOf(((ImageView) pager.getChildAt(0)).getDrawable()).getCreatedFromResId());
	}
}
