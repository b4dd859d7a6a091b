/*
 * Shows order rows from ChooseBaoBean.order_list with the time, start and end points, phone number
 * and state, and wires two click actions. Tapping the phone number starts a call. Tapping the
 * state of a completed order posts a message to the Handler given to the constructor. getView
 * reuses rows through a tagged ViewHolder and resets the state views on every bind, since a
 * recycled row may last have shown the other state.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.javabean.ChooseBaoBean;
import com.example.zujiatong.R;

import java.util.List;

public class PersonAdapter extends BaseAdapter {

	private Context context;
	private List<ChooseBaoBean.order_list> list;
	/**
	 * A shared field rather than a local, overwritten on each getView call; the click listeners
	 * capture list and position, not this field.
	 */
	ViewHolder viewholder = null;
	private Handler handler;
	
	public PersonAdapter(Context context, List<ChooseBaoBean.order_list> list,Handler handler) {
		super();
		this.context = context;
		this.list = list;
		this.handler=handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// 解析索引视图
			convertView = inflater.inflate(R.layout.personadpater, null, false);
		}
		if (convertView.getTag() == null) {
			viewholder = new ViewHolder();
			viewholder.textview2 = (TextView) convertView
					.findViewById(R.id.textview2);
			viewholder.textview3 = (TextView) convertView
					.findViewById(R.id.textview3);
			viewholder.textview4 = (TextView) convertView
					.findViewById(R.id.textview4);
			viewholder.textview5 = (TextView) convertView
					.findViewById(R.id.textriqi);
			viewholder.textview7 = (TextView) convertView
					.findViewById(R.id.textshijian);
			viewholder.textview8 = (TextView) convertView
					.findViewById(R.id.jieshutextriqi);
			viewholder.iamgeview3 = (ImageView) convertView
					.findViewById(R.id.iamgeview3);
			viewholder.pingjia = (TextView) convertView
					.findViewById(R.id.pingjia);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		
		viewholder.textview5.setText(list.get(position).getOrder_time());
		viewholder.textview2.setText(list.get(position).getStart_point());
		viewholder.textview3.setText(list.get(position).getEnd_point());
		viewholder.textview8.setText(list.get(position).getPhone_number());
		// The listener is replaced on every bind, so the captured position always matches the row
		// now shown.
		viewholder.textview8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				// ACTION_CALL dials at once instead of opening the dialer, which needs the
				// CALL_PHONE permission.
				intent.setData(Uri.parse("tel:" +list.get(position).getPhone_number()));
				context.startActivity(intent);
			}
		});
		
	    // A row counts as completed when its state string ends with 已完成; only the suffix is
	    // checked, and a null state throws here.
	    if (!(list.get(position).getState().endsWith("已完成"))) {
			viewholder.iamgeview3.setBackgroundResource(R.drawable.daiwanchengpg);
			// Hiding pingjia matters for a recycled row that last showed a completed order.
			viewholder.pingjia.setVisibility(View.GONE);
			viewholder.textview4.setText(list.get(position).getState());
			viewholder.textview4.setTextColor(Color.RED);
			viewholder.textview4.setOnClickListener(null);
		} else {
			viewholder.iamgeview3.setBackgroundResource(R.drawable.daiwanchengpg);
			viewholder.pingjia.setVisibility(View.VISIBLE);
			viewholder.textview4.setText(
					list.get(position).getState());
			viewholder.textview4.setTextColor(Color.GREEN);
			// Only completed rows get this listener; the other branch clears it from a recycled row.
			viewholder.textview4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// what=3 marks the event and arg1 carries the tapped position, so the handler
					// must look it up in the same list. For example, tapping row 2 sends what=3
					// with arg1=2.
					Message msg=new Message();
					msg.what=3;
					msg.arg1=position;
					handler.sendMessage(msg);
					
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {

		private ImageView iamgeview3;
		TextView textview2;
		TextView textview3;
		TextView textview4;
		TextView textview5;
		TextView textview7;
		TextView textview8;
		TextView pingjia;

	}

}
