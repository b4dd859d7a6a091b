/*
 * Dialog in the CustomDialog style that shows a given result string in the mydiag layout and
 * closes when its confirm button is tapped. The constructor stores the context and text, then
 * setCustom inflates the layout and fills the text view. It sets the layout as content and
 * registers the dialog as the button's listener.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zujiatong.R;

@SuppressLint("InflateParams")
public class MyDiag extends Dialog implements View.OnClickListener {
		private Context context;
		private String result;
		private View view;
		private Button button1;
		private TextView textview2;
		
		
		@Override
		public void setTitle(CharSequence title) {
			super.setTitle(title);
		}
		public MyDiag(Context context,String result) {
			super(context,R.style.CustomDialog);
			this.context = context;
			this.result = result;
			setCustom();
		}
		/**
		 * Must run after context and result are assigned, since findById reads both; the
		 * constructor keeps that order.
		 */
		public void setCustom(){
			findById();
			super.setContentView(view);
			button1.setOnClickListener(this);
		}
		public void findById(){
			view = LayoutInflater.from(context).inflate(R.layout.mydiag, null);
			button1 = (Button) view.findViewById(R.id.confirm_btn);
			textview2 = (TextView) view.findViewById(R.id.subittext);
			textview2.setText(result);
		}
		@Override
		public void onClick(View v) {
			if(v==button1){
			this.dismiss();
			
			}
			
		}
}
