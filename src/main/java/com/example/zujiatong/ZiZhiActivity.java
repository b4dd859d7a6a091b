/*
 * Manages the five driver qualification photos. Tapping a row records its upload flag and offers
 * camera or gallery. When a picture comes back, onActivityResult writes it as a JPEG into a folder
 * on external storage and uploads that file through HttpClientPost with the session key and the
 * flag. GetPostResult and the dialog helper stand apart from this path.
 */
package com.example.zujiatong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.adapter.ZiZhiAdapater;
import com.example.http.HttpName;
import com.example.httpclient.HttpClientPost;
import com.example.myaplication.MyAplication;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 资质信息管理
 * */
public class ZiZhiActivity extends Activity implements
		AdapterView.OnItemClickListener ,View.OnClickListener{
	/**
	 * Used both to write the picked image a second time and to send the upload.
	 */
	private HttpClientPost httpclient;
	private ListView listview = null;
	private MyAplication myApliction;
	private RequestQueue requestQueue = null;
	private ArrayList<String> list2 = null; 
	private String key;
	private ImageView return_iamge;
	/**
	 * Photo entries from the launching intent, passed with the labels to the adapter.
	 */
	ArrayList<String> list;
	/**
	 * Row labels; the row at position p uploads with flag p + 1.
	 */
	private String[] textString = { "行驶证", "驾驶证", "保险单", "保养单据", "营运资格证"};
	private String Imagename = null;
	private String postName = null;
	/**
	 * Upload flag of the last row tapped, 1 to 5. It is read when the picture returns, so it must
	 * be set before the chooser dialog opens.
	 */
	private int index = 1;
	/**
	 * Upload endpoint built from the HttpName base.
	 */
	private  String URL=HttpName.DE+"?act=driver_map&op=driver_imgs";
	/**
	 * Folder on external storage where each picture is written before upload.
	 */
	private String dbpath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/zizhi";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zizhiguanli);
		listview = (ListView) this.findViewById(R.id.listview1);
		return_iamge=(ImageView) this.findViewById(R.id.return_iamge);
		list=this.getIntent().getStringArrayListExtra("list");
		init();
		// init must run first so the label list is filled and the session key is read.
		ZiZhiAdapater zizhi = new ZiZhiAdapater(this, list2,list);
		listview.setAdapter(zizhi);
		return_iamge.setOnClickListener(ZiZhiActivity.this);
		listview.setOnItemClickListener(ZiZhiActivity.this);
	}
	public void init() {
		requestQueue = Volley.newRequestQueue(this);
		list2 = new ArrayList<String>();
		myApliction = (MyAplication) getApplication();
		key = myApliction.getKey();
		httpclient=new  HttpClientPost();
		for (int i = 0; i < textString.length; i++) {
			list2.add(textString[i]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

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

	 

	@SuppressWarnings("unchecked")
	public void GetPostResult(final String url) {
		StringRequest reslut = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			public void onResponse(String response) {
				handler.obtainMessage(2, response.toString()).sendToTarget();
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Log.v("TAG", error.toString());
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		requestQueue.add(reslut);
	}

	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

			}
			switch (msg.what) {
			}
		};
	};

	/*
	 * 点击项目后弹出对话框自独选择照片
	 */
	private void showdilog() {
		// Camera uses request code 0 and gallery request code 1, matching the branches in
		// onActivityResult.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择照片");
		builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 0);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	// 保存位图到本地
	public static void saveBitmapFile(Bitmap bitmap, String dbpath,
			String imageadress) {
		// Creates the folder if missing and overwrites any file of the same name; an IOException
		// is only printed.
		String state = Environment.getExternalStorageState();
		boolean exist = state.equals(Environment.MEDIA_MOUNTED);
		File file = new File(dbpath);
		if (!file.exists()) {
			file.mkdirs();
		}
		try {
			FileOutputStream fi = new FileOutputStream(file + "/" + imageadress);
			// JPEG quality 40 on the 0–100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fi);
			fi.flush();
			fi.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ContentResolver resolver = this.getContentResolver();
		// A cancelled pick or capture returns no data and is ignored.
		if (data != null) {
			if (requestCode == 1) {
				Uri originalUri = data.getData();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of width and height, so a 4000 × 3000 picture becomes 1000
				// × 750, about a sixteenth of the pixels.
				options.inSampleSize = 4;
				Bitmap bitmap = null;
				try {
					InputStream in = resolver.openInputStream(originalUri);
					bitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
					// Both branches write the same name, so each new picture replaces the previous
					// local file.
					Imagename = postName + ".jpg";
					saveBitmapFile(bitmap, dbpath, Imagename);
					File file = new File(dbpath, Imagename);
					// The file at dbpath/Imagename is what gets uploaded, together with the
					// session key and the current flag.
					httpclient.saveBitmapFile(bitmap, dbpath, Imagename);
					RequestParams params = new RequestParams();
					params.put("key", key);
					params.put("flag", index);
					httpclient.sendPostRequestdo(handler, file.getAbsolutePath(),URL, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 0) {
				// 点击相机触发
				boolean externalStorageState = android.os.Environment
						.getExternalStorageState().equals(
								android.os.Environment.MEDIA_MOUNTED);
				if (externalStorageState) {
					// With no output location given, the camera returns only a small thumbnail in
					// the "data" extra, and that thumbnail is what gets saved and uploaded.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					Imagename = postName + ".jpg";
					saveBitmapFile(bitmap, dbpath, Imagename);
					File file = new File(dbpath, Imagename);
					httpclient.saveBitmapFile(bitmap, dbpath, Imagename);
					RequestParams params = new RequestParams();
					params.put("key", key);
					params.put("flag", index);
					httpclient.sendPostRequestdo(handler, file.getAbsolutePath(),URL, params);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows 0 to 4 set flags 1 to 5; for example tapping the third row (保险单) uploads with flag
		// 3, and any other position does nothing.
		if(position==0){
			index = 1;
			showdilog();
		}
		if(position==1){
			index=2;
			showdilog();
		}
		if(position==2){
			index=3;
			showdilog();
		}
		if(position==3){
			index=4;
			showdilog();
		}
		if(position==4){
			index=5;
			showdilog();
		}
	}

	@Override
	public void onClick(View v) {
		// The back image closes the screen.
		if(return_iamge==v){
			this.finish();
		}
		
	}
	

	/*
	 * 提示成功对话框
	 */
	@SuppressWarnings("deprecation")
	public void isSuccessDiao(String name) {
		// Both buttons only close the dialog.
		Dialog alertDialog = new AlertDialog.Builder(this).setTitle("温馨提示：")
				.setMessage(name)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create();
		alertDialog.show();
	}

}
