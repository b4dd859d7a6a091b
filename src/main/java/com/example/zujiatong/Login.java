/*
 * Logs a driver in by posting phone number, client tag and password through MyVolley. The login
 * runs automatically when the "user_login" preferences hold both values, or when the login button
 * is pressed and both fields are non-empty. The handler treats message what 1 as the reply text
 * and parses it into LoginBean. An error text is shown in a MyDiag and clears the password field.
 * A returned key stores permissions, key and driver id on the application object, saves the
 * credentials and opens DriverCenter with the driver's photos, name and avatar. Links open the
 * Forget and Register screens, and Back asks for confirmation before finishing.
 */
package com.example.zujiatong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.ScreenUtil.ScreenUtil;
import com.example.http.HttpName;
import com.example.javabean.LoginBean;
import com.example.myaplication.MyAplication;
import com.example.view.MyDiag;
import com.example.zuvolley.MyVolley;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak") 
public class Login extends Activity implements View.OnClickListener{
	private TextView textvie1;
	private TextView driver_regeister_string;
	private ImageView imagelogin;
	private Button login_button;
	/**
	 * Side length of the square login image, a third of the screen width in pixels; for example
	 * 1080 px gives a 360 × 360 image.
	 */
	private int width;//屏幕的宽度
	private MyVolley myVolley;
	private EditText edit_phone;
	private EditText edit_password;
	private RequestQueue questQueue;
	private MyAplication myAplication;
	private MyDiag diago;
	/**
	 * Sent as the "client" form field with every login post, automatic or manual.
	 */
	private String clinet="android";
	/**
	 * Login endpoint built from the HttpName base; both login paths post here with request code 1.
	 */
	private String url= HttpName.DE+"?act=driver_register&op=login";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		findbyid();
		init();
	}
	public void findbyid() {
		textvie1 = (TextView) this.findViewById(R.id.textvie1);
		 driver_regeister_string = (TextView) this.findViewById(R.id.driver_regeister_string);
		imagelogin = (ImageView) this.findViewById(R.id.imagelogin);
		login_button = (Button) this.findViewById(R.id.login_button);
		edit_phone = (EditText) this.findViewById(R.id.edit_phone);
		edit_password = (EditText) this.findViewById(R.id.edit_password);
	}
	/**
	 * Must run after findbyid, since it sizes and wires the views found there before trying an
	 * automatic login.
	 */
	public void init() {
		//设置登陆图片的大小
		width=(ScreenUtil.getScreenWidthPix(this)/3);
		imagelogin.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
		textvie1.setOnClickListener(Login.this);
		driver_regeister_string.setOnClickListener(Login.this);
		login_button.setOnClickListener(Login.this);
		questQueue=Volley.newRequestQueue(Login.this);
		myVolley=new MyVolley(this);
		myAplication = (MyAplication) getApplication();
		SharedPreferences shar=this.getSharedPreferences("user_login", Context.MODE_PRIVATE);
		String phonenumber=shar.getString("login_name", null);
		String password=shar.getString("password", null);
		// Auto-login runs only when both saved values are non-null and non-empty; the fields are
		// filled first because a successful reply re-saves whatever the text boxes hold.
		if(phonenumber!=null&&password!=null&&phonenumber.length()!=0&&password.length()!=0){
			HashMap<String, String> mapParams=new HashMap<String, String>();
			mapParams.put("phone_number", phonenumber);
			mapParams.put("client", clinet);
			mapParams.put("password", password);
			edit_phone.setText(phonenumber);
			edit_password.setText(password);
			myVolley.volley_post(url, questQueue, handler, 1, mapParams);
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
		// Stops the push service whenever this activity stops, before the superclass handling.
		PushManager.getInstance().stopService(getApplicationContext());
		super.onStop();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View arg0) {
		// Views are matched by identity; the checks are separate ifs, but a click can match only
		// one view.
		if(textvie1==arg0){
			Intent intent=new Intent(Login.this, Forget.class);
			startActivity(intent);
		}
		if(driver_regeister_string==arg0){
			Intent intent=new Intent(Login.this, Register.class);
			startActivity(intent);
		}
		if(login_button==arg0){
			// Only emptiness is checked; any non-empty phone text is posted as it stands.
			if(TextUtils.isEmpty(edit_phone.getText())){
				diago=new MyDiag(Login.this, "请输入正确手机格式");
				diago.show();
			}else if(TextUtils.isEmpty(edit_password.getText())){
				diago=new MyDiag(Login.this, "请输入密码");
				diago.show();
			}else{
				HashMap<String, String> mapParams=new HashMap<String, String>();
				mapParams.put("phone_number", edit_phone.getText().toString());
				mapParams.put("client", clinet);
				mapParams.put("password", edit_password.getText().toString());
				Log.e("saasassss", "nana");
				Log.e("hehe", edit_phone.getText().toString());
				Log.e("cxaaa", clinet);
				myVolley.volley_post(url, questQueue, handler, 1, mapParams);
			}
		}
	}
	
	@Override//短按返回
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(Login.this).setTitle("确认").setMessage("确定要退出")
			.setPositiveButton("是", listener).setNegativeButton("否", listener)
			.show();
		}
		// Returns false for every key, Back included, after the dialog has been shown.
		return false;
	}
	/**
	 * Yes finishes the activity and then closes the dialog; No only closes it.
	 */
	DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			default:
				break;
			}
			
		}
	};
	/**
	 * Created with the activity, so it handles messages on the main thread, where touching the
	 * views is allowed.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				String string=(String)msg.obj;
				// Any parse or field error ends handling silently, leaving whatever was already
				// done in place.
				try {
					Gson gson=new Gson();
					LoginBean datas1 = gson.fromJson(string, LoginBean.class);
					// The error and key checks are independent, so a reply carrying both shows the
					// dialog and still proceeds.
					if(datas1!=null&&datas1.getDatas()!=null){
						if(datas1.getDatas().getError()!=null){
							diago=new MyDiag(Login.this, datas1.getDatas().getError());
							diago.show();
							edit_password.setText("");
						}
						if(datas1.getDatas().getKey()!=null){
							// Each permission flag equal to "1" sets a service label on the
							// application object; any other value, null included, leaves that
							// label as it was.
							if("1".equals(datas1.getDatas().getPremission_1())){
								myAplication.setDidiStatus("快车");
							}
							if("1".equals(datas1.getDatas().getPremission_2())){
								myAplication.setZuStatus("租车");
							}
							if("1".equals(datas1.getDatas().getPremission_3())){
								myAplication.setDaiStatus("代驾");
							}
							if("1".equals(datas1.getDatas().getPremission_4())){
								myAplication.setBaoStatus("包车");
							}
							myAplication.setKey(datas1.getDatas().getKey());
							myAplication.setDriver_id(datas1.getDatas().getDriver_id());
							// Credentials are saved from the text fields rather than from the
							// reply, so an auto-login stores the same values it read.
							SharedPreferences shar=Login.this.getSharedPreferences("user_login", Context.MODE_PRIVATE);
							SharedPreferences.Editor edit=shar.edit();
							//司机资质的五张照片
							ArrayList<String> list=new ArrayList<String>();
							// The five photo entries keep this fixed order, the same as the row
							// labels in ZiZhiActivity, and reach DriverCenter as the "list" extra.
							list.add(datas1.getDatas().getDriver_xsz());//行驶证照片
							list.add(datas1.getDatas().getDriver_jsz());//驾驶证照片
							list.add(datas1.getDatas().getHealthy_img());//保险单照片
							list.add(datas1.getDatas().getBao_yang());//保养单据照片
							list.add(datas1.getDatas().getYun_yin());//营运资格证照片
							//密码 账号存入SharedPreferences里面
							edit.putString("login_name", edit_phone.getText().toString());
							edit.putString("password", edit_password.getText().toString());
							edit.putString("driver_id", datas1.getDatas().getKey());
							// commit writes synchronously, so the saved login is on disk before
							// DriverCenter starts.
							edit.commit();
							Intent intent=new Intent(Login.this,DriverCenter.class);
							intent.putStringArrayListExtra("list", list);
							intent.putExtra("driver_name", datas1.getDatas().getDriver_name());
							intent.putExtra("driver_img", datas1.getDatas().getDriver_img());
							startActivity(intent);
						}
					}
				} catch (Exception e) {
					//异常未处理
				}
			}
		};
	};
	 
}
