/*
 * Builds the personal page. When the application object holds a driving status, it puts the
 * pull-to-refresh list in pull-up mode, and each pull ends after a one-second delay sent through
 * the handler. Without a status it shows a notice that the user is not yet a driver and hides the
 * image. isstastus records which of the two branches ran.
 */
package com.example.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.myaplication.MyAplication;
import com.example.view.AlertDialog;
import com.example.zujiatong.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 个人的界面
 * 
 */
public class PersonFragment extends Fragment {
	/**
	 * True only when getDaiStatus returned a non-null status while the view was built.
	 */
	private boolean isstastus;
	private PullToRefreshListView sv_pull_refesh_one;
	private ImageView iamgeview;
	private MyAplication myAplication;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.personfragment, container, false);
		iamgeview = (ImageView) view.findViewById(R.id.iamgeview);
		//获取当前用户的驾驶状态
		myAplication = (MyAplication) getActivity().getApplication();
		// Only a non-null status enables the list; any value, even an empty one, counts.
		if(myAplication.getDaiStatus()!=null){
			isstastus = true;
			// 刷新列表
			sv_pull_refesh_one = (PullToRefreshListView) view
					.findViewById(R.id.sv_pull_refesh_one);
			sv_pull_refesh_one.setSelected(false);
			// 刷新状态改变
			sv_pull_refesh_one.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			sv_pull_refesh_one
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {

						}

						// 拉起的时候执行刷新操作
						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							
							 Message msg= new Message();
							 msg.what=1;
							 // No data is loaded here; the delayed message only keeps the refresh
							 // indicator visible for a second before the handler ends it.
							 handelr.sendMessageDelayed(msg, 1000);
						}
					});
		}else{
			// Both buttons have empty handlers, so either one just closes the notice.
			new AlertDialog(getActivity()).builder().setTitle("提示").setMsg("你还没成为代驾司机").setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
			iamgeview.setVisibility(View.GONE);
			isstastus = false;
		}
		return view;
	}
   
	/**
	 * Message 1 is only sent from the refresh listener, which exists only in the status branch, so
	 * sv_pull_refesh_one is always assigned when case 1 runs.
	 */
	private Handler handelr = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				sv_pull_refesh_one.onRefreshComplete();
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
