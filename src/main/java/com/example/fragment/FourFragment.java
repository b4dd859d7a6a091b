/*
 * Runs the last registration step, where six image slots are filled in a fixed order, each from
 * the camera or the gallery. Each picture is saved as a JPEG under dbpath and posted with the
 * driver id taken from the application object. index records the slot the pending pick is for, and
 * upindex records the highest slot whose upload the server confirmed. upindex gates each next slot
 * and the finish button, which opens Login only when all six are confirmed. Upload replies are
 * handled in the handler as what 1.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.http.HttpName;
import com.example.httpclient.HttpClientPost;
import com.example.javabean.FourFragmentBean;
import com.example.myaplication.MyAplication;
import com.example.zujiatong.Login;
import com.example.zujiatong.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;

/**
 * 添加图片和业务提交
 * 
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class FourFragment extends Fragment implements View.OnClickListener {
	// The step icons, agreement row and button_next belong to the activity layout shared with the
	// other steps; the six imageviews are this fragment's slots.
	private ImageView imageview1, imageview2,imageview3, imageview4, imageview5,imageview6,select_step1, select_step2, select_step3,
			select_step4;
	private RelativeLayout reativer_tongyi;
	private Button button_next;
	private MyAplication myAplication;
	private HttpClientPost httpclient;
	// Read once from the application object when the view is built.
	private String driver_id;
	private String URL = HttpName.DE + "?act=driver_register&op=driver_imgs";
	//传递不同的状态码
	private int index = 1;
	//已上传成功的最后一张
	private int upindex = 0;
	private String Imagename = null;
	// Pictures are written to a folder on external storage before upload.
	private String dbpath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/dirver_img";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fourfragment, null);
		findById(view);
		init();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void findById(View view) {
		select_step1 = (ImageView) getActivity().findViewById(R.id.select_step1);
		select_step2 = (ImageView) getActivity().findViewById(R.id.select_step2);
		select_step3 = (ImageView) getActivity().findViewById(R.id.select_step3);
		select_step4 = (ImageView) getActivity().findViewById(R.id.select_step4);
		reativer_tongyi = (RelativeLayout) getActivity().findViewById(R.id.reativer_tongyi);
		button_next = (Button) getActivity().findViewById(R.id.button_next);
		imageview1 = (ImageView) view.findViewById(R.id.imageview1);
		imageview2 = (ImageView) view.findViewById(R.id.imageview2);
		imageview3 = (ImageView) view.findViewById(R.id.imageview3);
		imageview4 = (ImageView) view.findViewById(R.id.imageview4);
		imageview5 = (ImageView) view.findViewById(R.id.imageview5);
		imageview6 = (ImageView) view.findViewById(R.id.imageview6);
		myAplication = (MyAplication) getActivity().getApplication();
		driver_id = myAplication.getDriver_id();
	}

	public void init() {
		select_step1.setSelected(false);
		select_step2.setSelected(false);
		select_step3.setSelected(false);
		select_step4.setSelected(true);
		reativer_tongyi.setVisibility(View.GONE);
		// The shared next button is relabelled for this step, and its clicks now come to this
		// fragment.
		button_next.setText("完成注册");
		imageview1.setOnClickListener(this);
		imageview2.setOnClickListener(this);
		imageview3.setOnClickListener(this);
		imageview4.setOnClickListener(this);
		imageview5.setOnClickListener(this);
		imageview6.setOnClickListener(this);
		button_next.setOnClickListener(this);
		httpclient = new HttpClientPost();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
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

	@Override
	public void onClick(View v) {
		// Slot 1 has no prerequisite, so it is always open.
		if (v == imageview1) {
			index=1;
			showdilog();
		}
         //所有地方都需要进行判断条件便于跳转
		//2
		if (v == imageview2) {
		 // Each slot opens only once the slot before it is uploaded; index is the slot whose
		 // picture goes up next.
		 if(upindex<1){
			 showdiao("请上传行驶证");
			 return;
		 }
		 if(upindex>=1){
			 index=2;
			 showdilog();
		 }
		}
		 //3
		if (v == imageview3) {
			 if(upindex<2){
				 showdiao("请上传驾驶证");
				 return;
			 }
			 if(upindex>=2){
				 index=3;
				 showdilog();
			 }
		}
		//4
		if (v == imageview4) {
			 if(upindex<3){
				 showdiao("请上传健康证");
				 return;
			 }
			 if(upindex>=3){
				 index=4;
				 showdilog();
			 }
		}
		//5
		if (v == imageview5) {
			 if(upindex<4){
				 showdiao("请上传营运资格证");
				 return;
			 }
			 if(upindex>=4){
				 index=5;
				 showdilog();
			 }
		}
		//6
		if (v == imageview6) {
			 if(upindex<5){
				 showdiao("请上传保养证明");
				 return;
			 }
			 if(upindex>=5){
				 index=6;
				 showdilog();
			 }
		}
		if (button_next == v) {
			// Finishing needs all six uploads confirmed.
			if(upindex==6){
				//完成操作跳转到登陆页面
				Intent intent = new Intent(getActivity(), Login.class);
				getActivity().startActivity(intent);
			}
           //如果没有全部上传成功不让跳转
			if(upindex!=6){
				showdiao("请上传完整资料");
			}
		}
	}

	// The camera (request 0) returns a small bitmap in the result extras, while the gallery
	// (request 1) returns a content Uri; onActivityResult tells them apart by request code.
	private void showdilog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("选择照片");
		builder.setPositiveButton("相机", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intent, 0);
				// 对话框消失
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

	@Override
	public void onActivityResult(int requestCode,int resultCode, Intent data) {
		// resultCode is not checked; only the presence of data decides whether anything is
		// processed.
		ContentResolver resolver = getActivity().getContentResolver();
		// A cancelled picker returns null data and nothing is uploaded.
		if (data != null) {
			// 从相册取得相片
			if (requestCode == 1) {
				try {
					Uri originalUri = data.getData();
					// 数据是使用Intent返回
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// inSampleSize 4 decodes at a quarter of the width and height, so a 4000x3000
					// photo becomes 1000x750, one sixteenth of the pixels.
					opts.inSampleSize = 4;
					InputStream in = resolver.openInputStream(originalUri);
					Bitmap photo = BitmapFactory.decodeStream(in, null, opts);
					in.close();
					// A millisecond timestamp name gives each pick its own file, so an earlier
					// upload's file is not overwritten.
					Imagename = System.currentTimeMillis() + ".jpg";
					httpclient.saveBitmapFile(photo, dbpath, Imagename);
					File file = new File(dbpath, Imagename);
					// The reply is credited to the field index as it stands when the reply is
					// handled, not to a slot carried in the reply.
					httpclient.sendPostRequests(handler,
							file.getAbsolutePath(), URL, "driver_id", driver_id,
							index);
				} catch (Exception e) {
					// A failure while opening, decoding, saving or sending shows the retry dialog
					// and leaves upindex unchanged.
					Log.v("this", "" + e);
					showdiao("上传失败请重新上传");
				}
			} else if (requestCode == 0) {

				// A camera result is dropped without a message when external storage is not
				// mounted, since the file must go under dbpath.
				String sdStatus = Environment.getExternalStorageState();
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				} else {
					// With no output Uri in the capture intent, the camera puts only a thumbnail
					// bitmap under the "data" extra.
					Bitmap photo = (Bitmap) data.getExtras().get("data");
					Imagename = System.currentTimeMillis() + ".jpg";
					File file = new File(dbpath, Imagename);
					httpclient.saveBitmapFile(photo, dbpath, Imagename);
					httpclient.sendPostRequests(handler,
							file.getAbsolutePath(), URL, "driver_id", driver_id,
							index);
				}
			}
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Gson gson = new Gson();
				FourFragmentBean bean = gson.fromJson((String) msg.obj, FourFragmentBean.class);
				if(bean.getDatas()!=null){
					// datas equal to "1" means success; a null datas shows no dialog at all.
					if(bean.getDatas().equals("1")){
						// Math.max keeps progress from falling: re-uploading slot 2 after slot 4
						// is confirmed leaves upindex at 4.
						upindex = Math.max(upindex, index);
						showdiao("上传成功");
					}else{
						showdiao("上传失败请重新上传");
					}
				}
			}
		}
	};
	// Shows a modal tip that cannot be cancelled by Back or an outside tap; its single button only
	// closes it.
	public void showdiao(String string) {
		new com.example.view.AlertDialog(getActivity()).builder()
				.setMsg(string).setCancelable(false)
				.setTitle("温馨提示").setNegativeButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}
	
}
