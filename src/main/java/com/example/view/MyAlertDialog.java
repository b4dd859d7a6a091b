/*
 * Builder for an AlertDialog whose body comes from the custom_alertdialog layout. Setters collect
 * a title, a message and two button captions with their listeners. creade inflates the layout,
 * fills it from those values and installs it on a new dialog. Each button click forwards to its
 * stored DialogInterface listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The
 * click handlers never dismiss the dialog, so a listener that wants it closed must do so itself.
 */
package com.example.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zujiatong.R;

public class MyAlertDialog extends AlertDialog{
	public MyAlertDialog(Context context) {
	super(context);
	}

	@SuppressLint("InflateParams")
	public static class Builder{
		private Context context;
		private String positiveButtonText;
		private String negativeButtonText;
		private String message;
		private String settile;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		public Builder setTitle(String tilte){
			this.settile = tilte;
			return this;
		}
		public Builder(Context context){
			this.context = context;
		}
		public Builder setMessage(String message){
			this.message = message;
			
			return this;
		}
		public Builder  setPositiveButton(int positiveButton,DialogInterface.OnClickListener listener){
			// Precondition: the id names an unstyled string resource, since the CharSequence from
			// getText is cast to String.
			this.positiveButtonText = (String) context.getText(positiveButton); 
			positiveButtonClickListener =listener;
			return this ;
		}
		
		public Builder setNegativeButton(int negativeButton,DialogInterface.OnClickListener listener){
			this.negativeButtonText = (String) context.getText(negativeButton);
			negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * Each call inflates a fresh layout into a new dialog, so one builder can produce several
		 * dialogs that share the same listeners.
		 */
		public MyAlertDialog creade(){
			final MyAlertDialog dialog = new MyAlertDialog(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the root's own layout attributes are not applied; width
			// and height come from the params passed next.
			View layout = inflater.inflate(R.layout.custom_alertdialog, null);
			dialog.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
			Button positiveButton;
			Button negativeButton;
			// Both buttons are looked up regardless of what was set. A button missing its text or
			// listener keeps the layout's own text and gets no click handler.
			positiveButton  = (Button) layout.findViewById(R.id.button1);
			negativeButton = (Button) layout.findViewById(R.id.button2);
			// A button gets a click handler only when both its text and its listener were set.
			if(positiveButtonText!=null&&positiveButtonClickListener!=null){
				positiveButton.setText(positiveButtonText);
				positiveButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
						
					}
				});
			}
			if(negativeButtonText!=null&&negativeButtonClickListener!=null){
				negativeButton.setText(negativeButtonText);
				negativeButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog, AlertDialog.BUTTON_NEGATIVE);
								
							}
						});
			}
			// A title or message left unset keeps whatever text the layout defines.
			if(settile!=null){
				((TextView) layout.findViewById(R.id.title)).setText(settile);
			}
			if(message!=null){
				TextView messageTextView = (TextView) layout.findViewById(R.id.message);
				messageTextView.setText(message);
			}
			
			// The alert puts its own layout in place when shown, so the layout goes in as its view.
			dialog.setView(layout);
			return dialog;
		}
	}
}
