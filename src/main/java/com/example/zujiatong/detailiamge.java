/*
 * Shows a list of images full-screen in a pager, opening at a given position, with a back image
 * that closes the screen. The list and the start position come from the "iamge" and "index" extras
 * of the launching intent.
 */
package com.example.zujiatong;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.example.adapter.DetailPagerAdapter;
import com.example.view.MyViewPager;

import java.util.ArrayList;

public class detailiamge extends Activity implements View.OnClickListener{
	private MyViewPager vieapager;
	DetailPagerAdapter adapter;
	private ImageView imageview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.detaiimage);
		ArrayList<String> iamf = getIntent().getExtras().getStringArrayList(
				"iamge");
		int index = getIntent().getExtras().getInt("index");
		vieapager = (MyViewPager) this.findViewById(R.id.home_viewPager);
		imageview=(ImageView) this.findViewById(R.id.imagereturn);
		imageview.setOnClickListener(detailiamge.this);
		adapter = new DetailPagerAdapter(detailiamge.this, iamf);
		vieapager.setAdapter(adapter);
		// The start index must fall inside the list the adapter was given.
		vieapager.setCurrentItem(index);
		vieapager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each page change re-selects that page and refreshes the adapter.
				vieapager.setCurrentItem(position);// 根据点击图片位置显示详情
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		if(v==imageview){
			// The back image closes the viewer.
			finish();
		}
		
	}
}
