/*
 * Resets a driver's password by phone in two steps. Tapping the code button with an 11-character
 * phone number posts that number to the reset endpoint and starts MyThread, which counts down from
 * 60 once a second through handler message 1 to relabel the button. The button's selected flag
 * blocks repeat requests until the count ends. Tapping submit checks that phone, code and password
 * are filled in, then posts all three to the code-check endpoint. Replies come back to the handler
 * as message 2 (code request) or 3 (submit), where Gson parses them into ForgetBean and the
 * server's message is shown in a MyDiag.
 */
package com.example.zujiatong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.http.HttpName;
import com.example.javabean.ForgetBean;
import com.example.view.MyDiag;
import com.example.zuvolley.MyVolley;
import com.google.gson.Gson;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class Forget extends Activity implements View.OnClickListener{
	private ImageView imagereturn;
	private MyThread myThread;
	private EditText forget_edit_phone,forget_edit_yanzhengma,forget_edit_password;
	private Button forget_imagbutton,comit;
	private int index;
	private boolean isinter ;
	private MyDiag diago;
	private RequestQueue questQueue;
	String  URL = HttpName.DE+"?act=driver_register&op=reset";
	private MyVolley voole;
	private Handler handler = new Handler(){
		// Runs on the main thread, so the worker thread posts here instead of touching the button
		// itself.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Counting from 60, the labels run down to 0, where the handler clears isinter and
				// drops myThread. A further pass of the thread posts -1, and that value resets the
				// label and unselects the button so a new code can be requested.
				if((Integer)msg.obj >= 0){
					forget_imagbutton.setText("还剩"+msg.obj+"秒");
					if((Integer)msg.obj == 0){
						isinter = false;
						myThread = null;
					}
				}else{
					forget_imagbutton.setText("验证码");
					forget_imagbutton.setSelected(false);
				}
			}
			if(msg.what == 2){
				// Any parse error is swallowed, so a malformed reply shows nothing.
				try{
					Log.e("aaaaaaa", (String)msg.obj);
					Gson gson = new Gson();
					ForgetBean bean = gson.fromJson((String)msg.obj, ForgetBean.class);
					if(bean.getDatas()!= null && bean.getDatas().getMsg()!=null){
						diago = new MyDiag(Forget.this, bean.getDatas().getMsg());
						diago.show();
					}
				}catch(Exception e){
					
				}
			}
			if(msg.what == 3){
				Gson gson = new Gson();
				ForgetBean bean = null;
				try{
					bean = gson.fromJson((String)msg.obj, ForgetBean.class);
				}catch(Exception e){
				}
				// A reply that fails to parse or carries a code other than "200" is reported as a
				// network error.
				if(bean != null && "200".equals(bean.getCode())){
					if(bean.getDatas() != null && bean.getDatas().getMsg() != null){
						diago = new MyDiag(Forget.this, bean.getDatas().getMsg());
						diago.show();
						// Only this exact message counts as success: the saved password under
						// "user_login" is cleared and Login is opened, while this screen is not
						// finished.
						if(bean.getDatas().getMsg().equals("重置成功")){
							SharedPreferences prferens = getSharedPreferences("user_login", MODE_PRIVATE);
							SharedPreferences.Editor edit = prferens.edit();   
							edit.putString("password", null);
							edit.commit();
							Intent intent = new Intent(Forget.this,Login.class);
							startActivity(intent);
						}
					}
				}else{
					diago = new MyDiag(Forget.this, "网络错误");
					diago.show();
				}
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassdword);
		findById();
		init();
	}
	public void init(){
		imagereturn.setOnClickListener(this);
		forget_imagbutton.setOnClickListener(this);
		voole = new MyVolley(this);
		comit.setOnClickListener(this);
		questQueue = Volley.newRequestQueue(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	public void findById(){
		imagereturn = (ImageView)findViewById(R.id.imagereturn);
		forget_imagbutton = (Button) findViewById(R.id.forget_imagbutton);
		comit = (Button) findViewById(R.id.comit);
		forget_edit_phone = (EditText) findViewById(R.id.forget_edit_phone);
		forget_edit_yanzhengma = (EditText) findViewById(R.id.forget_edit_yanzhengma);
		forget_edit_password = (EditText) findViewById(R.id.forget_edit_password);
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
	public void onClick(View v) {
		if(imagereturn == v){
			finish();
		}
		if(v == forget_imagbutton){
			if(forget_edit_phone.getText().toString().length() != 11){
				diago = new MyDiag(this, "请输入正确手机格式");
				diago.show();
			}else{
				// Selected means a countdown is running, so taps during it neither restart the
				// timer nor send another request.
				if(!forget_imagbutton.isSelected()){
					forget_imagbutton.setSelected(true);
					index = 60;
						isinter = true;
						myThread = new MyThread();
						myThread.start();
						voole = new MyVolley(this);
						questQueue = Volley.newRequestQueue(this);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("phone_number",forget_edit_phone.getText().toString());
						// Tagged 2 so the handler's message-2 branch parses the reply; the map
						// carries only the phone number.
						voole.volley_post(URL, questQueue, handler, 2, map);
				}
			}
		}
		if(comit == v){
			if(forget_edit_phone.getText().toString().length() != 11){
				diago = new MyDiag(this, "请输入正确手机格式");
				diago.show();
			}
			else if(forget_edit_yanzhengma.getText().toString().length() == 0){
				diago = new MyDiag(this, "请输入验证码");
				diago.show();
			}
			else if(forget_edit_password.getText().toString().length() == 0){
				diago = new MyDiag(this, "请输入新密码");
				diago.show();
			}else{
				String URL1 = HttpName.DE+"?act=driver_register&op=checkCode1";
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("phone_number",forget_edit_phone.getText().toString());
				map.put("code",forget_edit_yanzhengma.getText().toString());
				map.put("password",forget_edit_password.getText().toString());
				// Tagged 3 to reach the submit branch; uses the queue and MyVolley made in init,
				// or the newer ones if a code was requested.
				voole.volley_post(URL1, questQueue, handler, 3, map);
			}
		}
	}
	public class MyThread extends Thread{
		/**
		 * Each pass sleeps one second, then decrements and posts index; an interrupt skips the
		 * decrement but still posts the current value.
		 */
		public void run() {
			while(isinter){
				try {
					Thread.sleep(1000);
					index --;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(handler != null){
					handler.obtainMessage(1,index).sendToTarget();
				}
			}
		}
	}
}
