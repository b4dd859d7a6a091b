/*
 * Builds the fast-car order tab. When the application holds a didi status, it shows a
 * pull-to-refresh list and registers a receiver for the order broadcast; otherwise it shows a
 * notice dialog. Each broadcast carries JSON in the message_zujiatong extra. Gson parses that into
 * GetOrderListBean, and its orders are appended to the list the adapter shows. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, so it lives only as long as the
 * tab's view.
 */
package com.example.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.adapter.DiagoListViewAdapter;
import com.example.javabean.GetOrderListBean;
import com.example.myaplication.MyAplication;
import com.example.view.AlertDialog;
import com.example.zujiatong.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 快车: the orders that PushDemoReceiver passes on are added to the list.
 */
public class ChooserDaCheFragment extends Fragment {

    private PullToRefreshListView sv_pull_refesh_one;

    private ImageView iamgeview;

    private MyAplication myAplication;

    /**
     * Shared with the adapter. Orders are only ever appended, so orders from earlier broadcasts
     * stay until the view is rebuilt with a fresh list.
     */
    private ArrayList<GetOrderListBean.datas> list;

    private DiagoListViewAdapter adapter;

    /**
     * Stays null when there is no didi status; onDestroyView checks for that before unregistering.
     */
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.personfragment, container, false);
        iamgeview = (ImageView) view.findViewById(R.id.iamgeview);
        myAplication = (MyAplication) getActivity().getApplication();
        // A null didi status means the user is not a 快车 driver, so only the notice dialog is shown.
        if (myAplication.getDidiStatus() != null) {
            sv_pull_refesh_one = (PullToRefreshListView) view.findViewById(R.id.sv_pull_refesh_one);
            list = new ArrayList<GetOrderListBean.datas>();
            adapter = new DiagoListViewAdapter(getActivity(), list);
            sv_pull_refesh_one.setAdapter(adapter);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Gson returns null for a missing extra, which the check below handles; text
                    // that is not valid JSON throws from here instead.
                    GetOrderListBean bean = new Gson().fromJson(intent.getStringExtra("message_zujiatong"),
                            GetOrderListBean.class);
                    if (bean != null && bean.getDatas() != null) {
                        list.addAll(bean.getDatas());
                        adapter.notifyDataSetChanged();
                        // The placeholder is hidden as soon as a reply with a datas list arrives,
                        // even an empty one.
                        iamgeview.setVisibility(View.GONE);
                    }
                }
            };
            // Registered on the activity, so it must be unregistered on that same activity. The
            // action must match the one the push receiver re-sends.
            getActivity().registerReceiver(receiver, new IntentFilter("com.example.zujiatong.MESSAGE_RECEIVED_ACTION"));
        } else {
            // Hidden here too, so that without the status the tab shows only the dialog.
            iamgeview.setVisibility(View.GONE);
            new AlertDialog(getActivity()).builder().setTitle("提示")
                    .setMsg("你还没成为快车司机").setNegativeButton("确定", new View.OnClickListener() {
                // The empty listener is enough: AlertDialog dismisses the dialog after calling it.
                public void onClick(View arg0) {
                }
            }).show();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this guard, the no-status case would unregister a receiver that was never
        // registered, and Context.unregisterReceiver throws IllegalArgumentException for that.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }
}
