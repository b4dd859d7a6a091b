/*
 * Binds rows that pair a caption from listText with an image loaded asynchronously from the
 * matching listImage entry. Clicking an image opens detailiamge with the whole image list and the
 * tapped index. The row count comes from listText alone, so listImage must hold at least as many
 * entries. All sizes derive from the screen height, read once in the constructor.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ScreenUtil.ScreenUtil;
import com.example.view.MyImageView;
import com.example.zujiatong.R;
import com.example.zujiatong.detailiamge;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ZiZhiAdapater extends BaseAdapter {

	private Context context;
	private ArrayList<String> listImage;
	private List<String> listText;
	private int decwidth;
	private int desHeight;
	
	public ZiZhiAdapater(Context context,List<String> listText,ArrayList<String> listImage) {
		super();
		this.context = context;
		this.listImage = listImage;
		this.listText=listText;
		// decwidth is a ninth of the screen height in pixels. For example, 1800 gives 200, so
		// loaded images show at 200 square and imageview2 at 100 square.
		decwidth=ScreenUtil.getScreenHeightPix(context)/9;
		desHeight=decwidth/2;
	}


	@Override
	public int getCount() {
		return listText.size() ;
	}

	@Override
	public Object getItem(int position) {
		return listText.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// 解析索引视图
			convertView = inflater.inflate(R.layout.zizhiadapter, null, false);
		}
		ViewHolder holder;
		if (convertView.getTag() == null) {
			holder = new ViewHolder();
			holder.imageview1 = (MyImageView) convertView.findViewById(R.id.iamgeview1);
			holder.imageview2=(ImageView)convertView.findViewById(R.id.imageview2);
			holder.textview=(TextView)convertView.findViewById(R.id.textviewid);
			convertView.setTag(holder);
			// imageview2 is sized only when its holder is built; recycled rows keep that size.
			holder.imageview2.setLayoutParams(new RelativeLayout.LayoutParams(decwidth/2,decwidth/2));

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener works on the view it is handed, so a finished load resizes whichever
		// MyImageView it was given.
		ImageLoader.getInstance().displayImage(listImage.get(position), holder.imageview1, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			/**
			 * 加载异常回调
			 */
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			/**
			 * 加载完成的回调，执行UI的变化
			 */
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A null bitmap leaves the view's layout params and size unchanged.
				if (loadedImage != null) {
					MyImageView imag = (MyImageView) view;
					imag.setLayoutParams(new RelativeLayout.LayoutParams(decwidth,decwidth));
					imag.setSize(decwidth, decwidth);
					imag.setImageBitmap(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}

		});
		
		holder.imageview1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				/* 点击触发 */
				Intent intent = new Intent(context, detailiamge.class);
				Bundle b = new Bundle();
				// The list and position go under the keys iamge and index, which detailiamge must
				// read with those same names.
				b.putStringArrayList("iamge", listImage);
				b.putInt("index", position);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
		holder.textview.setText(listText.get(position));
		return convertView;
	}

	public class ViewHolder {
		ImageView imageview2;
		ImageView imageview1;
		TextView textview;
	}

}
