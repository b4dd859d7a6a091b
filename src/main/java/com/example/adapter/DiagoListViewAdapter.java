/*
 * Fills order rows from a list of GetOrderListBean.datas, showing the start address, end address
 * and phone number of each entry. getView reuses a passed-in row and keeps its TextViews in a
 * holder stored as the row's tag, so each row looks them up only once.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.javabean.GetOrderListBean;
import com.example.zujiatong.R;

import java.util.List;

public class DiagoListViewAdapter extends BaseAdapter{

	private List<GetOrderListBean.datas> list;
	private Context context;
	public DiagoListViewAdapter(Context context,List<GetOrderListBean.datas> list) {
		super();
		this.list = list;
		this.context=context;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.diaolistadapter, null);
		}
		ViewHodler h = null;
		// The tag check, not the null check above, decides whether a holder is built, so a
		// recycled row that has a holder skips findViewById.
		if (convertView.getTag() == null) {
			h = new ViewHodler();
			h.end_position = (TextView) convertView
					.findViewById(R.id.end_position);
			h.start_position = (TextView) convertView
					.findViewById(R.id.start_position);
			h.name = (TextView) convertView.findViewById(R.id.name);
			h.phone_number = (TextView) convertView
					.findViewById(R.id.phone_number);
			convertView.setTag(h);
		} else {
			h = (ViewHodler) convertView.getTag();
		}
		h.end_position.setText(list.get(position).getE_address());
		h.start_position.setText(list.get(position).getS_address());
		h.name.setText("ZHANF");
		h.phone_number.setText(list.get(position).getTel());
	
		
		return convertView;
	}
	private class ViewHodler {

		/* 起点 */
		TextView start_position;
		/* 终点 */
		TextView end_position;
		/* 姓名 */
		TextView name;
		/* 电话号码 */
		TextView phone_number;
	}

}
