/*
 * Shows one full-screen image whose drawable resource id comes in as a decimal string in the
 * fragment arguments.
 */
package com.example.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zujiatong.R;

public class SplashFrament extends Fragment {
    private ImageView imageView;
	private String imagurl;
	public SplashFrament(){
	}
	public SplashFrament(String imagurl){
		this.imagurl = imagurl;
		// Kept in the arguments, so a fragment that the framework builds again gets it back.
		Bundle bundle = new Bundle();
		bundle.putString("imagurl", imagurl);
		setArguments(bundle);
	}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			imageView =  (ImageView) inflater.inflate(R.layout.splashfragment, container, false);
			// Reading from the arguments lets a fragment rebuilt through the empty constructor get
			// its value back.
			imagurl = getArguments().getString("imagurl");
			try {
				// A string that is not a number throws here, and the catch leaves the layout's own
				// image in place.
				imageView.setImageResource(Integer.valueOf(imagurl));
			} catch (Exception e) {
				
			}
	         return imageView;
		}
	
}
