/*
 * Feeds a pager one page per URL in the list. Each page is a new ImageView that ImageLoader fills
 * from its URL. The view is added to the container when the page is created and removed when the
 * page is destroyed.
 */
package com.example.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page a picture URL, loaded with ImageLoader.
 */
public class DetailPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> list;

	public DetailPagerAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's view itself as its key, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		// position indexes straight into list, so the list must not change size without notifying
		// the pager.
		ImageLoader.getInstance().displayImage(list.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
