/*
 * Shows a driver's profile. onCreate binds the views, wires clicks, then init reads the "list",
 * "driver_name" and "driver_img" extras, labels the page with the name's first character and loads
 * the avatar. addItem then fills the list with Item rows through a ChooseItem adapter. The order
 * matters: initOnListtener needs the views from findById, and addItem reads driver_name set in
 * init. Taps on the vehicle or funds controls open ZiZhiActivity (with the list passed on) or
 * ZiJinActivity, and the return image finishes the activity.
 */
package com.example.zujiatong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ScreenUtil.ScreenUtil;
import com.example.adapter.ChooseItem;
import com.example.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class DriverGeRen extends Activity implements View.OnClickListener{
	private ImageView zijiguanli,cheliangzizhi,imagereturn;
	private TextView textview1,textviewzijin,textviewcheliang;
	private CircleImageView imagehead;
	private int decwidth;
	private String driver_img;
	private ListView listview;
	private ArrayList<String>list1;
	private List<Item>list;
	private String driver_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drivergeren);
		findById();
		initOnListtener();
		init();
		addItem();
	}
	public void initOnListtener(){
		zijiguanli.setOnClickListener(this);
		cheliangzizhi.setOnClickListener(this);
		textviewzijin.setOnClickListener(this);
		textviewcheliang.setOnClickListener(this);
		imagereturn.setOnClickListener(this);
	}
	public void init(){
		try{
			list1 = getIntent().getStringArrayListExtra("list");
			driver_name = getIntent().getStringExtra("driver_name");
			driver_img = getIntent().getStringExtra("driver_img");
			// substring(0, 1) throws on a null or empty name; the catch then skips the rest of the
			// block too, leaving decwidth at 0 because it is assigned after this line.
			textview1.setText(driver_name.substring(0, 1)+"师傅");
			decwidth = ScreenUtil.getScreenWidthPix(this)/4;
		}
		catch(Exception e){
			
		}
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).build();
		ImageLoader.getInstance().init(configuration);
		// Loads the image at the driver_img address into imagehead; of the four callbacks, only
		// completion does anything.
		ImageLoader.getInstance().displayImage(driver_img, imagehead, new ImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				// Sets the view's height to decwidth and keeps the bitmap's aspect ratio in the
				// width, e.g. decwidth 270 and a 200 by 100 bitmap give 540 by 270. Multiplying
				// before dividing keeps the integer ratio from being cut to a whole number first.
				if (loadedImage != null) {
					CircleImageView imag = (CircleImageView) view;
					imag.setLayoutParams(new RelativeLayout.LayoutParams(decwidth * loadedImage.getWidth() / loadedImage.getHeight(), decwidth));
					imag.setImageBitmap(loadedImage);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
			
		});
	}
	public void addItem(){
		list=new ArrayList<Item>();
		// The name row stores driver_name in path; if init could not read it, this value is null.
		list.add(new Item("姓名",driver_name,"",0));
		// Rows with type 1 are the only ones given both path and shangchuan values; type 0 rows
		// carry at most the name.
		list.add(new Item("身份证号","2130837693","2130837676",1));	
		list.add(new Item("从业资格证","","",0));
		list.add(new Item("健康证","2130837692","2130837676",1));
		list.add(new Item("驾龄","","",0));
		list.add(new Item("所属站点","","",0));
		ChooseItem adapter = new ChooseItem(this,list);
		listview.setAdapter(adapter);
	}
	public void findById(){
		listview = (ListView) findViewById(R.id.listview);
		imagereturn = (ImageView)findViewById(R.id.imagereturn);
		imagehead = (CircleImageView)findViewById(R.id.imagehead);
		textview1  = (TextView) findViewById(R.id.textview1);
		cheliangzizhi = (ImageView) findViewById(R.id.cheliangzizhi);
		zijiguanli = (ImageView) findViewById(R.id.zijiguanli);
		textviewzijin = (TextView)findViewById(R.id.textviewzijin);
		textviewcheliang = (TextView) findViewById(R.id.textviewcheliang);
	}
	@Override
	public void onClick(View v) {
		// The image and text version of each control share one action, so either can be tapped.
		if(v == cheliangzizhi||textviewcheliang == v){
			Intent intent = new Intent(this,ZiZhiActivity.class);
			intent.putStringArrayListExtra("list", list1);
			startActivity(intent);
		}
		if(zijiguanli == v ||textviewzijin == v){
			Intent intent = new Intent(this,ZiJinActivity.class);
			startActivity(intent);
		}
		if(v == imagereturn){
			finish();
		}
	}
	/**
	 * Row model for the profile list: a label in name, values in path and shangchuan, and type to
	 * tell rows apart. As a non-static inner class, each instance is tied to the DriverGeRen that
	 * made it.
	 */
	public class Item{
		private String name;
		private String path;
		private String shangchuan;
		private int type;
		public Item(String name,String path,String shangchuan,int type){
			this.name=name;
			this.path=path;
			this.shangchuan = shangchuan;
			this.type=type;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public String getShangchuan() {
			return shangchuan;
		}
		public void setShangchuan(String shangchuan) {
			this.shangchuan = shangchuan;
		}
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
	}
}
