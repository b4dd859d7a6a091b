/*
 * Runs a driver's main screen: a strip of four image tabs above a container (R.id.frament) that
 * shows one fragment per tab, plus an avatar image that opens the DriverGeRen profile. onCreate
 * calls init. init sizes the views and reads the "list", "driver_name" and "driver_img" extras so
 * they can be handed on later. It puts the first fragment in place through setBodySelection(0)
 * only when the container is empty. Tab taps then go through onClick, which swaps the container's
 * fragment for a fresh instance and repaints all four tabs so exactly one shows its selected
 * drawable.
 */
package com.example.zujiatong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.ScreenUtil.ScreenUtil;
import com.example.fragment.ChooserDaCheFragment;
import com.example.fragment.PersonFragment;
import com.example.fragment.ZhuanJiFragment;
import com.example.fragment.ZuCheFragment;

import java.util.ArrayList;

public class DriverCenter extends FragmentActivity implements View.OnClickListener {
	private ImageView texeview1,texeview2,texeview3,texeview4;
	private FragmentManager framentmanager;
	private ArrayList<String> list;
	private int decwidth;
	private ImageView imageperson;
	/**
	 * These four fields cache the instances created by setBodySelection, so choosing the same
	 * index again shows the existing fragment instead of adding another; the fragments onClick
	 * creates are not stored here.
	 */
	private ChooserDaCheFragment dachefragment ;
	private ZuCheFragment zuchefragment;
	private ZhuanJiFragment zhuanchefragment;
	private PersonFragment personfragment;
	private String driver_name,driver_img;
	private LinearLayout cargridview1;
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivercenter);
		init();
	}
	public void init(){
		texeview1 = (ImageView)findViewById(R.id.texeview1);
		texeview2 = (ImageView)findViewById(R.id.texeview2);
		texeview3 = (ImageView)findViewById(R.id.texeview3);
		texeview4 = (ImageView)findViewById(R.id.texeview4);
		// Computed before the setbitmap calls below because setbitmap sizes each tab from it; e.g.
		// a 1080-pixel-wide screen gives 270, so each tab becomes 270 by 67 (integer 270/4).
		decwidth = ScreenUtil.getScreenWidthPix(this)/4;
		imageperson = (ImageView) findViewById(R.id.imageperson);
		texeview4.setOnClickListener(this);
		texeview3.setOnClickListener(this);
		texeview2.setOnClickListener(this);
		texeview1.setOnClickListener(this);
		setbitmap(texeview1, R.drawable.kuaichexuanzhong);
		setbitmap(texeview2, R.drawable.zucheweixuanzhong);
		setbitmap(texeview3, R.drawable.daijiaweixuanzhong);
		setbitmap(texeview4, R.drawable.baocheweixuanzhong);
		cargridview1 = (LinearLayout) findViewById(R.id.cargridview);
		// The tab bar spans the full screen width and one eighteenth of its height, e.g. 1920/18 =
		// 106 pixels on a 1920-pixel-tall screen.
		cargridview1.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidthPix(this),ScreenUtil.getScreenHeightPix(this)/18));
		cargridview1.setBackgroundColor(Color.parseColor("#3e75ba"));
		cargridview1.requestLayout();
		Intent intent = getIntent();
		 // These three values are only passed on to DriverGeRen in onClick; each is null when the
		 // launching intent did not supply it.
		 list = intent.getStringArrayListExtra("list");
		driver_name = intent.getStringExtra("driver_name");
		driver_img = intent.getStringExtra("driver_img");
		framentmanager = getSupportFragmentManager();
		// 重建时碎片已由系统恢复
		if (framentmanager.findFragmentById(R.id.frament) == null) {
			// Index 0 adds the ChooserDaCheFragment, matching texeview1 being painted as selected
			// above.
			setBodySelection(0);
		}
		imageperson.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(imageperson == v){
			Intent intent = new Intent(this,DriverGeRen.class);
			intent.putExtra("driver_name", driver_name);
			intent.putExtra("driver_img", driver_img);
			intent.putStringArrayListExtra("list", list);
			startActivity(intent);
		}
		if(v == texeview1){
			FragmentManager framentmanager1 = getSupportFragmentManager();
			FragmentTransaction being = framentmanager1.beginTransaction();
			// replace removes whatever fragment is in the container, including one added by
			// setBodySelection, and installs a new instance, so a tab's earlier fragment state is
			// not reused.
			being.replace(R.id.frament, new ChooserDaCheFragment());
			being.commit();
			// Each branch sets all four backgrounds, the tapped tab with its selected drawable and
			// the other three unselected, so no old highlight remains whichever tab was active.
			setbitmap(texeview1, R.drawable.kuaichexuanzhong);
			setbitmap(texeview2, R.drawable.zucheweixuanzhong);
			setbitmap(texeview3, R.drawable.daijiaweixuanzhong);
			setbitmap(texeview4, R.drawable.baocheweixuanzhong);
			
		}
		if(v == texeview2){
			setbitmap(texeview1, R.drawable.kuaicheweixuanzhong);
			setbitmap(texeview2, R.drawable.zuchexuanzhong);
			setbitmap(texeview3, R.drawable.daijiaweixuanzhong);
			setbitmap(texeview4, R.drawable.baocheweixuanzhong);
			FragmentManager framentmanager1 = getSupportFragmentManager();
			FragmentTransaction being = framentmanager1.beginTransaction();
			being.replace(R.id.frament, new ZuCheFragment());
			being.commit();	
		}
		if(v == texeview3){
			FragmentManager framentmanager1 = getSupportFragmentManager();
			FragmentTransaction being = framentmanager1.beginTransaction();
			being.replace(R.id.frament, new PersonFragment());
			being.commit();	
			setbitmap(texeview1, R.drawable.kuaicheweixuanzhong);
			setbitmap(texeview2, R.drawable.zucheweixuanzhong);
			setbitmap(texeview3, R.drawable.daijiaxuanzhong);
			setbitmap(texeview4, R.drawable.baocheweixuanzhong);
		}
		if(v == texeview4){
			FragmentManager framentmanager1 = getSupportFragmentManager();
			FragmentTransaction being = framentmanager1.beginTransaction();
			being.replace(R.id.frament, new ZhuanJiFragment());
			being.commit();	
			setbitmap(texeview1, R.drawable.kuaicheweixuanzhong);
			setbitmap(texeview2, R.drawable.zucheweixuanzhong);
			setbitmap(texeview3, R.drawable.daijiaweixuanzhong);
			setbitmap(texeview4, R.drawable.baochexuanzhong);
		}
	}
	@SuppressLint("NewApi")
	public void setbitmap(ImageView view,int id){
		// Replaces the view's layout parameters on every call, with a width of decwidth and a
		// height of a quarter of that, so decwidth must already be set.
		view.setLayoutParams(new RelativeLayout.LayoutParams(decwidth, decwidth/4));
		view.setBackgroundResource(id);
	}
	public void setbitmap1(ImageView view,int id){
		// Square variant, half of decwidth on each side, e.g. 135 by 135 when decwidth is 270.
		view.setLayoutParams(new RelativeLayout.LayoutParams(decwidth/2, decwidth/2));
		view.setBackgroundResource(id);
	}
		public void setBodySelection(int i) {
			// Everything is hidden first, then the chosen fragment is created and added on first
			// use or shown again, all in one transaction so only it is visible after commit.
			// Indices do not follow tab order: 1 is PersonFragment and 2 is ZuCheFragment. An
			// index outside 0 to 3 just hides everything.
			FragmentTransaction transaction = framentmanager.beginTransaction();
			
			hideFragments(transaction);
			switch (i) {
			case 0:
				if (dachefragment == null) {
					dachefragment = new ChooserDaCheFragment();
					transaction.add(R.id.frament, dachefragment);
				} else {
					transaction.show(dachefragment);
				}
				break;
			case 1:
				 if(personfragment == null){
					 personfragment = new PersonFragment();
					transaction.add(R.id.frament, personfragment);
				 }else{
					transaction.show(personfragment);
				 }
				 break;
			case 2:
				 if(zuchefragment == null){
					 zuchefragment = new ZuCheFragment();
					transaction.add(R.id.frament, zuchefragment);
				 }else{
					transaction.show(zuchefragment);
				 }
				 break;
			case 3:
				 if(zhuanchefragment == null){
					 zhuanchefragment = new ZhuanJiFragment();
					transaction.add(R.id.frament, zhuanchefragment);
				 }else{
					transaction.show(zhuanchefragment);
				 }
				 break;
			}
			transaction.commit();
		}
		// 隐藏所有Fragment  
	    private void hideFragments(FragmentTransaction transaction) {  
	        // Only fragments already created are hidden; a null field means that page was never
	        // added, so there is nothing to hide.
	        if (dachefragment != null) {  
	            transaction.hide(dachefragment);  
	        }  
	        if (personfragment != null) {  
	            transaction.hide(personfragment);  
	        }  
	        if (zuchefragment != null) {  
	            transaction.hide(zuchefragment);  
	        } 
	        if (zhuanchefragment != null) {  
	            transaction.hide(zhuanchefragment);  
	        } 
	    }
}
