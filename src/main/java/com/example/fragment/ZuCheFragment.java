/*
 * Same list screen as the charter tab, but it never loads data. If the application's zu status is
 * set, it configures the list for pull-up only. Each pull-up posts a message that, one second
 * later, makes the handler end the refresh indicator. Without that status it hides the placeholder
 * image and shows a dialog saying the user is not yet a rental driver.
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
 * 租车的fragment界面
 */
public class ZuCheFragment extends Fragment {

    private PullToRefreshListView sv_pull_refesh_one;

    private ImageView iamgeview;

    private MyAplication myAplication;

    private boolean isstastus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater factor = LayoutInflater.from(getActivity());
        View view = factor.inflate(R.layout.personfragment, container, false);
        iamgeview=(ImageView)view.findViewById(R.id.iamgeview);
        myAplication = (MyAplication) getActivity().getApplication();
        // The list view is looked up and wired only in this branch; without the status nothing is
        // configured.
        if (myAplication.getZuStatus() != null){
            isstastus = true;
            sv_pull_refesh_one = (PullToRefreshListView) view
                    .findViewById(R.id.sv_pull_refesh_one);
            sv_pull_refesh_one.setSelected(false);
            // Only pulling up triggers a refresh; the pull-down callback is empty.
            sv_pull_refesh_one.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            sv_pull_refesh_one
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                        public void onPullDownToRefresh(
                                final PullToRefreshBase<ListView> refreshView) {


                        }

                        public void onPullUpToRefresh(
                                final PullToRefreshBase<ListView> refreshView) {
                            Message msg = new Message();
                            msg.what = 1;
                            // Pull-up loads nothing; this delayed message only ends the spinner
                            // after a second.
                            handelr.sendMessageDelayed(msg, 1000);
                        }
                    });
        }else {
            iamgeview.setVisibility(View.GONE);
            // Both dialog buttons have empty handlers.
            new AlertDialog(getActivity()).builder().setTitle("提示")
                    .setMsg("你还没成为租车司机").setNegativeButton("取消", new View.OnClickListener() {
                public void onClick(View arg0) {
                }
            }).setPositiveButton("确定", new View.OnClickListener() {
                public void onClick(View arg0) {
                }
            }).show();
            isstastus = false;
        }
        return view;
    }

    /**
     * This field is initialised when the fragment is built, so it already exists by the time
     * onCreateView registers the listener that posts to it.
     */
    private Handler handelr = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what 1 is handled; any other message is ignored.
                    sv_pull_refesh_one.onRefreshComplete();
                    break;

                default:
                    break;
            }
        }
    };


}
