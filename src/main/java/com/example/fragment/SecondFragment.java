/*
 * Second registration step: on the Activity's shared next button it posts the phone number saved
 * in preferences together with the typed password, and moves on to ThreeFragment when the reply
 * says so. onClick sends the request through MyVolley with message code 5, and the handler
 * receives the JSON reply. The handler parses the reply into ShezhiMiMaBean and either replaces
 * the register container or shows a MyDiag. The step icons, the next button and reativer_tongyi
 * belong to the Activity, so every step fragment drives them. The request queue runs only between
 * onStart and onStop.
 */
package com.example.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.example.javabean.ShezhiMiMaBean;
import com.example.view.MyDiag;
import com.example.zujiatong.R;
import com.example.zuvolley.MyVolley;
import com.google.gson.Gson;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class SecondFragment extends Fragment implements View.OnClickListener {
	private EditText register_edit1;
	private EditText register_edit2;
	private MyVolley voole;
	private SharedPreferences phone;
	private ImageView select_step1;
	private ImageView select_step2;
	private ImageView select_step3;
	private ImageView select_step4;
	private RelativeLayout reativer_tongyi;
	private Button button_next;
	private String num;
	private RequestQueue questQueue;
	/**
	 * Setting endpoint, built from HttpName.DE plus the act and op query parameters.
	 */
	private String url = HttpName.DE + "?act=driver_register&op=setMessage";
	private MyDiag diago;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    
	/**
	 * Handles only message code 5, the code passed to volley_post in onClick, and expects msg.obj
	 * to be the reply as a JSON string.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 5) {
				String sb = (String) msg.obj;
				Gson gson = new Gson();
				ShezhiMiMaBean shezhi = gson.fromJson(sb, ShezhiMiMaBean.class);
				ShezhiMiMaBean.datas data = shezhi.getDatas();
				// With no datas object in the reply, nothing happens and the user stays on this
				// step.
				if (data != null) {
					if (data.getMsg().equals("设置成功")) {
						// The replace is not added to the back stack, so Back does not return to
						// this step.
						FragmentTransaction bf = getActivity()
								.getSupportFragmentManager()
								.beginTransaction();
						ThreeFragment fd = new ThreeFragment();
						bf.replace(R.id.frament_register, fd);
						bf.commit();
					}
					// Only these two exact messages are acted on; any other text is ignored
					// silently.
					if (data.getMsg().equals("设置失败")) {
						diago = new MyDiag(getActivity(), "密码错误");
						diago.show();
					}
				}
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 给View赋值
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.secondfragment, container, false);
		// findById must run before init, because init uses the views it looks up.
		findById(view);
		init();
		return view;
	}
    
	public void init() {
		phone = getActivity().getSharedPreferences("phne",
				getActivity().MODE_PRIVATE);
		// num stays null when the key was never stored.
		num = phone.getString("phnes", null);
		button_next.setOnClickListener(this);
		voole = new MyVolley(getContext());
		// A new queue is made for each created view, then started and stopped by onStart and
		// onStop.
		questQueue = Volley.newRequestQueue(getContext());
		// Marks the second of the four step icons as current.
		select_step1.setSelected(false);
		select_step2.setSelected(true);
		select_step3.setSelected(false);
		select_step4.setSelected(false);
		reativer_tongyi.setVisibility(View.GONE);
	}

	// 组件的查找
	public void findById(View view) {
		register_edit1 = (EditText) view.findViewById(R.id.register_edit1);
		register_edit2 = (EditText) view.findViewById(R.id.register_edit2);
		// This button belongs to the Activity and each step fragment registers itself on it, so
		// the fragment that set its listener most recently gets the clicks.
		button_next = (Button) getActivity().findViewById(R.id.button_next);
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

	}

	@Override
	public void onDestroy() {
		handler = null;
		super.onDestroy();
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

	@Override
	public void onStop() {
		questQueue.stop();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (button_next == v) {
			// Both fields must be non-empty, but only register_edit2 is sent, as the password.
			if (register_edit2.getText().toString().length() != 0) {
				if (register_edit1.getText().toString().length() != 0) {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("phone_number", num.trim());
					params.put("password", register_edit2.getText().toString());
					voole.volley_post(url, questQueue, handler, 5, params);
				}
			}
		}
	}

}
