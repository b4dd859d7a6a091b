/*
 * Third registration step: the driver adds a photo and fills in the vehicle details. Tapping
 * headiamge opens a camera or gallery chooser. The result is saved as a JPEG under dbpath and
 * uploaded by HttpClientPost with driver_id, and the handler treats message code 1 as a finished
 * upload. The next button checks five required fields and turns the four checkboxes into a
 * permission bitmask. It then posts everything through MyVolley with code 2, and on a reply coded
 * "200" with a message it moves to FourFragment. driver_id comes from the MyAplication object, so
 * an earlier step must have stored it there.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.http.HttpName;
import com.example.httpclient.HttpClientPost;
import com.example.javabean.SheZhiJiBean;
import com.example.myaplication.MyAplication;
import com.example.view.MyDiag;
import com.example.zujiatong.R;
import com.example.zuvolley.MyVolley;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class ThreeFragment extends Fragment implements View.OnClickListener {

	private ImageView select_step1;
	private ImageView select_step2;
	private ImageView select_step3;
	private ImageView select_step4;

	private RelativeLayout reativer_tongyi;
	private Button button_next;
	private View viewregister;
	private ImageView headiamge;
	private CheckBox checkbox4;
	private CheckBox checkbox1;
	private CheckBox checkbox2;
	private CheckBox checkbox3;

	private EditText edittext_name;
	private EditText edittext_cheliang;
	private EditText edittext_chepai;
	private EditText edittext_chexi;
	private EditText edittext_congye;
	private EditText edittext_zhandian;

	// Endpoint for the photo upload; the lowercase url field below is the endpoint for the details
	// form.
	private String URL = HttpName.DE
			+ "?act=driver_register&op=driver_img";
	// Camera photos are always saved as image.jpg, so each one overwrites the last, while gallery
	// photos get names based on the time.
	private String postName = "image";
	private String Imagename = null;// 文件名
	private RequestQueue requestQueue;
	private String driver_id;
	private MyVolley voole;
	private HttpClientPost httpclient;
	private MyAplication myAplication;
	private String url = HttpName.DE
			+ "?act=driver_register&op=driver_info";
	// Folder on external storage where each picked bitmap is written before it is uploaded.
	private String dbpath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/iamge";
	// Cleared at the start of each next click and set by isEmpty when a required field is blank.
	private boolean isempty;
	private MyDiag diago;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 组件的查找
	public void findById(View view) {
		select_step1 = (ImageView) getActivity().findViewById(
				R.id.select_step1);
		select_step2 = (ImageView) getActivity().findViewById(
				R.id.select_step2);
		select_step3 = (ImageView) getActivity().findViewById(
				R.id.select_step3);
		select_step4 = (ImageView) getActivity().findViewById(
				R.id.select_step4);
		reativer_tongyi = (RelativeLayout) getActivity().findViewById(
				R.id.reativer_tongyi);
		// viewregister, like the step icons, is looked up in the Activity and not in this
		// fragment's view.
		viewregister = getActivity().findViewById(R.id.viewregister);
		headiamge = (ImageView) view.findViewById(R.id.headiamge);
		// 姓名
		edittext_name = (EditText) view.findViewById(R.id.edittext_name);
		// 车辆所属区域
		edittext_cheliang = (EditText) view
				.findViewById(R.id.edittext_cheliang);
		// 车牌
		edittext_chepai = (EditText) view.findViewById(R.id.edittext_chepai);
		// 车系列
		edittext_chexi = (EditText) view.findViewById(R.id.edittext_chexi);
		// 从业资格
		edittext_congye = (EditText) view.findViewById(R.id.edittext_congye);
		// 站点号码
		edittext_zhandian = (EditText) view.findViewById(R.id.edittext_zhandian);
		// 按钮
		button_next = (Button) getActivity().findViewById(R.id.button_next);
		// 站点权限
		checkbox4 = (CheckBox) view.findViewById(R.id.checkbox4);
		checkbox1 = (CheckBox) view.findViewById(R.id.checkbox1);
		checkbox2 = (CheckBox) view.findViewById(R.id.checkbox2);
		checkbox3 = (CheckBox) view.findViewById(R.id.checkbox3);
	}

	public void init() {
		select_step1.setSelected(false);
		select_step2.setSelected(false);
		select_step3.setSelected(true);
		select_step4.setSelected(false);
		reativer_tongyi.setVisibility(View.GONE);
		viewregister.setVisibility(View.GONE);

		// driver_id is read once here, but the headiamge click reads the application's value again
		// each time.
		myAplication = (MyAplication) getActivity().getApplication();
		driver_id = myAplication.getDriver_id();
		headiamge.setOnClickListener(this);
		button_next.setOnClickListener(this);
		httpclient = new HttpClientPost();
		voole = new MyVolley(getContext());
		requestQueue = Volley.newRequestQueue(getContext());
	}

	// 给View赋值
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout params of the XML root are not applied.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.threefragment, null);
		findById(view);
		init();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// Request code 0 stands for the camera and 1 for the gallery, and onActivityResult branches on
	// these two values.
	private void showdilog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("选择照片");
		builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 打开相机拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 采用forResult打开
				startActivityForResult(intent, 0);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("相册", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 获取打开图库的Intent

				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// 意图启动程序，并有返回结果
				startActivityForResult(intent, 1);
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch depends only on the request code and on data being non-null; resultCode is
		// not read, and a cancelled pick usually returns no data.
		ContentResolver resolver = getActivity().getContentResolver();
		if (data != null) {
			if (requestCode == 1) {
				try {
					// 获得图片的uri 这里是原图的
					Uri originalUri = data.getData();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, so a 4000x3000 photo becomes
					// 1000x750, one sixteenth of the pixels.
					options.inSampleSize = 4;
					// 加载到内存
					InputStream in = resolver.openInputStream(originalUri);
					Bitmap originalBitmap = BitmapFactory.decodeStream(in, null, options);
					in.close();
					// A millisecond timestamp name, for example 1700000000000.jpg, keeps each
					// gallery photo in its own file.
					Imagename = System.currentTimeMillis() + ".jpg";
					File path = new File(dbpath, Imagename);
					// The upload reads the file saved here, so the save must come before
					// sendPostRequest, which gets the same absolute path.
					httpclient.saveBitmapFile(originalBitmap, dbpath, Imagename);
					Log.e("asssss", path.getAbsolutePath());
					Log.e("assssssssss", URL);
					Log.e("assssssssss", driver_id);
					httpclient.sendPostRequest(handler,
							path.getAbsolutePath(), URL, "driver_id",
							driver_id);
				} catch (Exception e) {
					// Failures in decoding, saving or sending are only logged, and the user sees
					// no message.
					Log.e("this", e + "");
				}
			} else if (requestCode == 0) {
				// When external storage is not mounted, the camera result is dropped without any
				// notice.
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					// Without an output URI, the camera intent returns only a small thumbnail
					// bitmap in the "data" extra.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					Imagename = postName + ".jpg";
					File path = new File(dbpath, Imagename);
					httpclient.saveBitmapFile(bitmap, dbpath, Imagename);
					httpclient.sendPostRequest(handler,
							path.getAbsolutePath(), URL, "driver_id",
							driver_id);
				}
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Code 1 counts as a finished upload; after the dialog, the file list for dbpath is
			// refreshed.
			if (msg.what == 1) {
				diago = new MyDiag(getActivity(), "上传成功");
				diago.show();
				httpclient.refreshFileList(dbpath);
			}
			// Code 2 is the code that onClick passes to volley_post for the details form.
			if (msg.what == 2) {
				try {
					String sb = (String) msg.obj;
					Log.e("aaa", sb);
					Gson gson = new Gson();
					SheZhiJiBean reslut = gson.fromJson(sb, SheZhiJiBean.class);
		
					// The code is compared as the string "200"; a parse error or a missing field
					// throws inside the try and is swallowed.
					if(reslut.getCode().equals("200") ){
						if(reslut.getDatas()!=null){
							String message = reslut.getDatas().getMsg();
							if(message!=null){
							FragmentTransaction bf = getActivity()
								.getSupportFragmentManager()
								.beginTransaction();
						FourFragment fd = new FourFragment();
						// Unlike the step before it, this move is put on the back stack, so Back
						// returns to this form.
						bf.addToBackStack(null);
						bf.replace(R.id.frament_register, fd);
						bf.commit();
							}
					  }
					}
				} catch (Exception e) {
				}
			}
		}
	};

	@Override
	public void onClick(View v) {

		if (headiamge == v) {
			// The photo chooser opens only after the application holds a driver id.
			if (myAplication.getDriver_id() != null) {
				showdilog();
			}
		}
		if (button_next == v) {
			// 任一必填项为空即不提交
			isempty = false;
			isEmpty(edittext_name.getText().toString(), "姓名");
			isEmpty(edittext_cheliang.getText().toString(), "车辆所属区域");
			isEmpty(edittext_chepai.getText().toString(), "车牌号");
			isEmpty(edittext_chexi.getText().toString(), "车系列");
			isEmpty(edittext_congye.getText().toString(), "从业资格证");
			if (isempty != true) {
				// Bitmask of the checkboxes, worth 1, 2, 4 and 8 for checkbox1 to checkbox4; for
				// example, checkbox1 and checkbox3 give 5.
				int toloal = 0;

				if (checkbox1.isChecked()) {
					toloal += 1;
				}
				if (checkbox2.isChecked()) {
					toloal += 2;
				}
				if (checkbox3.isChecked()) {
					toloal += 4;
				}
				if (checkbox4.isChecked()) {
					toloal += 8;
				}

				// All four unchecked is the same case as toloal being 0, and then no request is
				// sent.
				if (checkbox1.isChecked() == false
						&& checkbox4.isChecked() == false
						&& checkbox3.isChecked() == false
						&& checkbox2.isChecked() == false) {
					new com.example.view.AlertDialog(getContext()).builder().setTitle("提示")
							.setMsg("请选择司机类型").setNegativeButton("确定", new android.view.View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				} else {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("driver_id", driver_id);
					params.put("driver_name", edittext_name.getText().toString());
					params.put("area", edittext_cheliang.getText().toString());
					params.put("car_number", edittext_chepai.getText()
							.toString());
					params.put("car_type", edittext_chexi.getText().toString());
					params.put("cong_ye", edittext_congye.getText().toString());
					// The mask goes as a decimal string under the key as spelled here.
					params.put("premission", toloal + "");
					// The number key is left out entirely when the station field is empty.
					if (edittext_zhandian.getText().toString().length() != 0) {
						params.put("number", edittext_zhandian.getText()
								.toString());
					}
					voole.volley_post(url, requestQueue, handler, 2, params);
				}
			}
		}
	}
      // Only ever sets isempty to true, so the caller must reset it first; text made only of
      // spaces counts as filled.
      public void isEmpty(String text,String name){
    	  if(text.toString().length() == 0){
    		  diago = new MyDiag(getActivity(), name+"不能为空");
    		  diago.show();
    		  isempty = true;
    	  }
      }
}
