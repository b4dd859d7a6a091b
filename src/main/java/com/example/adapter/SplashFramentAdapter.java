/*
 * Pages through a list of strings, building one SplashFrament per entry, so the pager has as many
 * pages as the list has entries.
 */
package com.example.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.fragment.SplashFrament;

import java.util.List;

public class SplashFramentAdapter extends FragmentPagerAdapter {
	private List<String> splash;
	public SplashFramentAdapter(FragmentManager fm,List<String> splash) {
		super(fm);
		this.splash=splash;
	}

	@Override
	public Fragment getItem(int index) {
			// A new fragment is built on each call; FragmentPagerAdapter calls getItem only when
			// it holds no fragment for that index yet.
			return new SplashFrament(splash.get(index));
	}

	@Override
	public int getCount() {
		return splash.size();
	}
}
