/*
 * Backs a list whose rows use one of two layouts, chosen by each item's type. Type 0 rows show the
 * name and path as text. Type 1 rows show the name and two background images whose resource ids
 * are parsed from the item's path and getShangchuan strings. The constructor sizes the first type
 * 1 image from the screen height.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ScreenUtil.ScreenUtil;
import com.example.zujiatong.DriverGeRen;
import com.example.zujiatong.R;

import java.util.List;

public class ChooseItem extends BaseAdapter{

	private Context context;
	private List<DriverGeRen.Item> list;
	private int decheight;
	private int decwidth;
	
	public ChooseItem(Context context, List<DriverGeRen.Item> list) {
		super();
		this.context = context;
		this.list = list;
		// decwidth is a sixth of the screen height in pixels. For example, 1920 gives 320, so type
		// 1 images become 320 wide and 160 high.
		decwidth=ScreenUtil.getScreenHeightPix(context)/6;
	}

	@Override
	public int getCount() {
		return list.size() ;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 h1 = null;
		ViewHolder2 h2 = null;
		// the flags are never set, so a new row is always inflated
		int flag1 = 0;
		View itemView1 = null;
		int flag2 = 0;
		View itemView2 = null;
		
		// A type other than 0 or 1 matches neither branch, so convertView is returned as it was
		// passed in.
		if(list.get(position).getType()==0)
		{
			if (flag1 == 0) {
			LayoutInflater inflater = LayoutInflater.from(context);
			itemView1 = inflater.inflate(R.layout.item1, null);
			h1 = new ViewHolder1();
			h1.textview1 = (TextView) itemView1.findViewById(R.id.textview1);
			h1.textview2 = (TextView) itemView1.findViewById(R.id.textview2);
			itemView1.setTag(h1);
			convertView = itemView1;
			} else {
				h1 = (ViewHolder1) itemView1.getTag();
			}
			
			h1.textview1.setText(list.get(position).getName());
			h1.textview2.setText(list.get(position).getPath());
		
		}
		if(list.get(position).getType()==1)
		{
			if (flag2 == 0) {
				LayoutInflater inflater = LayoutInflater.from(context);
				itemView2 = inflater.inflate(R.layout.item2, null);
				h2 = new ViewHolder2();
				h2.textview1 = (TextView) itemView2
						.findViewById(R.id.textview1);
				h2.imageview1 = (ImageView) itemView2
						.findViewById(R.id.iamgview1);
				h2.imageview2=(ImageView) itemView2.findViewById(R.id.iamgview2);
				h2.imageview1.setLayoutParams(new RelativeLayout.LayoutParams(decwidth,decwidth/2));
				itemView2.setTag(h2);
				convertView = itemView2;
			} else {
				h2 = (ViewHolder2) itemView2.getTag();
				
			}

			h2.textview1.setText(list.get(position).getName());
			// getPath and getShangchuan must hold decimal resource ids here; a non-numeric string
			// makes Integer.parseInt throw NumberFormatException.
			h2.imageview1.setBackgroundResource(Integer.parseInt(list.get(position).getPath()));
			h2.imageview2.setBackgroundResource(Integer.parseInt(list.get(position).getShangchuan()));
		}
		return convertView;

	}
	private class ViewHolder1
	{
		private TextView textview1;
		private TextView textview2;
	}
	private class ViewHolder2
	{
		private TextView textview1;
		private ImageView imageview1;
		private ImageView imageview2;
	}

}
