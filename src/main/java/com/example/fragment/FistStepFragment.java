/*
 * Runs the phone-number step of driver registration. It prefills the phone field from the SIM line
 * number, starts a 60-second countdown on the code button, and posts the number to request a
 * verification code; a second post sends number and code for checking. volley_post is handed the
 * handler and a what code (2 or 3), and the handler parses that code's message as the matching
 * reply; countdown ticks arrive as what 1. The worker thread and the handler share index and
 * isinter, and clearing isinter ends the thread's loop. A check reply carrying a driver id saves
 * the phone number, stores the id on the application object and replaces this fragment with
 * SecondFragment.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.http.HttpName;
import com.example.javabean.Firsetp2;
import com.example.javabean.RegisterBean;
import com.example.myaplication.MyAplication;
import com.example.view.MyDiag;
import com.example.zujiatong.R;
import com.example.zuvolley.MyVolley;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 第一步填写手机号码操作
 * 发送验证码和提交下一步
 * 
 */
@SuppressLint("HandlerLeak")
public class FistStepFragment extends Fragment implements View.OnClickListener{
	/**
	 * register_edit1 holds the phone number, which must be exactly 11 characters; register_edit2
	 * holds the received code.
	 */
	private EditText register_edit1, register_edit2;
	// register_button 为倒计时按钮
	private Button register_button, button_next;
	// http请求提交返回数据的地址
	private String url = HttpName.DE + "?act=driver_register&op=getCode";
	//不同步骤选中时候的图标
	private ImageView select_step1,select_step2, select_step3, select_step4;
	// 解析网路请求返回的数据
	private MyVolley voole;
	private RelativeLayout reativer_tongyi;
	//倒计时剩余秒数，由子线程递减
	private int index;
	//传递之后返回的信息
	private String strContent;
	/**
	 * Created in init, started in onStart and stopped in onStop; both requests go through this
	 * queue.
	 */
	private RequestQueue questQueue;
	//自定义的一个dialog
	private MyDiag diago;
	/**
	 * Receives the driver id from the check reply; FourFragment later reads it back with
	 * getDriver_id.
	 */
	private MyAplication myAplication;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.firstsetp, container, false);
		findById(view);
		init();
		return view;
	}
    /**
     * 查找控件
     * @param view
     */
	public void findById(View view) {
		register_button = (Button) view.findViewById(R.id.register_button);
		// button_next and the step icons come from the hosting activity's layout, not this
		// fragment's view, so later steps bind their own listeners and text to the same widgets.
		button_next = (Button) getActivity().findViewById(R.id.button_next);
		register_edit1 = (EditText) view.findViewById(R.id.register_edit1);
		register_edit2 = (EditText) view.findViewById(R.id.register_edit2);
		select_step1 = (ImageView) getActivity().findViewById(R.id.select_step1);
		select_step2 = (ImageView) getActivity().findViewById(R.id.select_step2);
		select_step3 = (ImageView) getActivity().findViewById(R.id.select_step3);
		select_step4 = (ImageView) getActivity().findViewById(R.id.select_step4);
		reativer_tongyi =  (RelativeLayout) getActivity().findViewById(R.id.reativer_tongyi);
	}
    /**
     * 赋值和初始化数据
     */
	public void init() {
		//注册点击事件，实现接口
		register_button.setOnClickListener(this);
		button_next.setOnClickListener(this);
		//设置点击状态改变图标
		select_step1.setSelected(true);
		select_step2.setSelected(false);
		select_step3.setSelected(false);
		select_step4.setSelected(false);
		voole = new MyVolley(getContext());
		// getLine1Number can return null or an empty value when the SIM does not expose a number,
		// leaving the field for the user to fill.
		TelephonyManager phonemamager=(TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		//返回电话号码
		phonemamager.getLine1Number();
		register_edit1.setText(phonemamager.getLine1Number());
		myAplication = (MyAplication) getActivity().getApplication();
		//请求队列启动
		questQueue = Volley.newRequestQueue(getActivity());
   
		reativer_tongyi.setVisibility(View.GONE);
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
		questQueue.start();
	}

	/**
	 * Clearing isinter lets the countdown loop exit after its current one-second sleep, which may
	 * still post one last tick.
	 */
	@Override
	public void onDestroy() {
		// 结束倒计时线程
		isinter = false;
		super.onDestroy();
	}
	/**
	 * Stopping the queue drops pending responses, so a code request still in flight when the
	 * fragment stops never reaches the handler; onStart starts it again.
	 */
	@Override
	public void onStop() {
		//停止请求队列
		questQueue.stop();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		
		// A tap is accepted only for an 11-character number, and the button's selected state works
		// as a lock: while it is selected, taps start no new countdown and send no new request.
		if(register_button==v){
			//判断电话号码是否合格
			if(register_edit1.getText().toString().length()!=0&&register_edit1.getText().toString().length()==11){
				//设置他的点击状态实现按钮样式改变
				if(register_button.isSelected()==false){
					register_button.setSelected(true);
					//自定义线程工作执行
					isinter = true;
					// The thread decrements before posting, so the first tick shows 59 and the
					// countdown reaches 0 after 60 seconds.
					index = 60;
					myThread = new MyThread();
					myThread.start();
					//map 传参
					HashMap<String , String> map = new HashMap<String, String>();
					map.put("phone_number", register_edit1.getText().toString().trim());
					voole.volley_post(url, questQueue, handler, 2, map);
				}
			}else{
				//对于不合格的用户自定义弹窗
				diago = new MyDiag(getActivity(), "请输入正确手机格式");
				diago.show();
			}
		}
		// With a wrong-length number or an empty code this branch does nothing and shows no
		// dialog.
		if(button_next==v){
			if(register_edit1.getText().toString().length()==11&&register_edit2.getText().toString().length()!=0){
				String URL = HttpName.DE+ "?act=driver_register&op=checkCode";
				HashMap<String , String> map = new HashMap<String, String>();
				map.put("phone_number", register_edit1.getText().toString().trim());
				map.put("code", register_edit2.getText().toString());
				voole.volley_post(URL, questQueue, handler, 3, map);
			}
		}
		
	}

	/**
	 * Each pass sleeps one second, decrements index through count and posts the new value as what
	 * 1; the loop checks isinter only at the top of each pass.
	 */
	public class MyThread extends Thread {
		@Override
		public void run() {
			while (isinter) {
				try {
					Thread.sleep(1000);
					count();
				} catch (InterruptedException e) {
					// An interrupted sleep skips the decrement, but the current index is still
					// posted.
					e.printStackTrace();
				}
				if (handler != null)
					handler.obtainMessage(1, index).sendToTarget();
			}

		}
	}

	private MyThread myThread;
	private boolean isinter;
	/**
	 * Initialised at construction, before onCreateView, so it is non-null when the click handlers
	 * and the thread use it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Ticks from 59 down to 0 show the remaining seconds; at 0 isinter is cleared so
				// the thread stops, and a tick below zero restores the label and unlocks the
				// button.
				if ((Integer) msg.obj >= 0) {
					register_button.setText("还剩" + msg.obj + "秒");
					if ((Integer) msg.obj == 0) {
						isinter = false;
						myThread = null;
					}
				} else {
					register_button.setText("验证码");
					register_button.setSelected(false);

				}
			}
			if (msg.what == 2) {
				try {
					Log.v("aaaaaaaaaaaaaaaa", (String) msg.obj);
					Gson json = new Gson();
					Firsetp2 bean = json.fromJson((String) msg.obj,
							Firsetp2.class);
					// Only a "200" code is handled: msg "1" confirms the code was sent, while
					// "用户已经存在" stops the countdown, unlocks the button and shows that message.
					if ("200".equals(bean.getCode())) {
						// 业务返回代码进行
						if (bean.getDatas() != null) {
							if (bean.getDatas().getMsg() != null) {
								if (bean.getDatas().getMsg().equals("1")) {
									diago = new MyDiag(getActivity(), "验证码已发送");
									diago.show();
								} 
							} 
							//存在用户
							if(bean.getDatas().getMsg().equals("用户已经存在")){
								isinter = false;
								myThread = null;
								register_button.setText("验证码");
								register_button.setSelected(false);
								diago = new MyDiag(getActivity(), bean.getDatas().getMsg());
								diago.show();
							}
						}

					}
				} catch (Exception e) {
				}
			}
			
			//第二个网络请求
			if (msg.what == 3) {
				// Parse errors in the check reply are swallowed by the empty catch, so the user
				// sees nothing for them.
				try {
					Gson gson = new Gson();
					RegisterBean regisnerbean = gson.fromJson((String) msg.obj, RegisterBean.class);
					RegisterBean.datas dats=regisnerbean.getDatas();
					Log.e("aaaaaaaaaaaaaaaa", (String) msg.obj);
					// Any msg from the check is shown; only a non-null driver_id moves on to the
					// next step.
					if(dats!=null){
						if(dats.getMsg()!=null){
							diago = new MyDiag(getActivity(), dats.getMsg());
							diago.show();
						}
						if(dats.getDriver_id()!=null){
							//保存手机号码
							SharedPreferences ss = getActivity().getSharedPreferences("phne", Context.MODE_PRIVATE);;
							SharedPreferences.Editor editor = ss.edit();
							editor.putString("phnes", register_edit1.getText().toString().trim());
							editor.commit();
							
							myAplication.setDriver_id(dats.getDriver_id());
							//创建碎片事务
							FragmentTransaction fragmenttransc = getActivity().getSupportFragmentManager().beginTransaction();
							//创建新的碎片
							SecondFragment second = new SecondFragment();
							//添加入栈
							fragmenttransc.addToBackStack(null);
							// addToBackStack lets Back return from SecondFragment to this step.
							fragmenttransc.replace(R.id.frament_register, second);
							fragmenttransc.commit();
						}
				}
				} catch (Exception e) {
				}
			}
			if (msg.what == 5) {
				register_edit2.setText(strContent);
			}
		}
	};
	private void count() {
		index = index - 1;
	}
	
}
