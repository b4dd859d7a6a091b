/*
 * Shows the driver's charter orders as a paged list and lets a row end its order. onCreateView
 * checks the application's bao status. If it is set, onCreateView creates the request queue and
 * MyVolley helper, starts an empty list and asks for the first page. Every server reply comes back
 * to the handler: what 1 for a page, what 4 for an end-order result. Pulling up asks for the next
 * page or, when none is left, posts what 2 to stop the spinner. The handler also takes what 3,
 * with a row index in arg1, and it is handed to each PersonAdapter it builds.
 */
package com.example.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.adapter.PersonAdapter;
import com.example.http.HttpName;
import com.example.javabean.ChooseBaoBean;
import com.example.javabean.ChooseBaoStatus;
import com.example.myaplication.MyAplication;
import com.example.view.AlertDialog;
import com.example.zujiatong.R;
import com.example.zuvolley.MyVolley;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专车
 */
public class ZhuanJiFragment extends Fragment {

    private PullToRefreshListView sv_pull_refesh_one;

    private MyAplication myAplication;

    private MyVolley volley;

    /**
     * Only onCreateView creates it; each page reply appends to it, so row indexes sent with what 3
     * point into this accumulated list.
     */
    private ArrayList<ChooseBaoBean.order_list> list; // 存放数据

    /**
     * The first request sends no curpage, and pull-up increments before requesting, so the first
     * pull-up asks for page 2, the next for 3.
     */
    private int curpage = 1; // 当前页

    /**
     * Updated only by a page reply with code 200; it stays false until one arrives, so an early
     * pull-up just ends the spinner.
     */
    private boolean ishashmore;// 是否有更多

    private String Url = HttpName.DE + "?act=driver_map&op=chart_bus_order_list&";// 订单列表接口

    private String url = HttpName.DE + "?act=driver_map&op=order_over"; // 结束订单接口

    private ImageView iamgeview;

    /**
     * Stored by what 3 so the later what 4 reply knows which row to mark as finished.
     */
    private int position; // 当前位置

    private RequestQueue requestQueue;

    // 处理从服务器请求到的Json数据
    private Handler hander = new Handler() {

        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {
                // Ends the refresh indicator before parsing, so it stops even if the JSON fails to
                // parse or the page is empty.
                sv_pull_refesh_one.onRefreshComplete();
                try {
                    Log.e("aaaaaa", (String) msg.obj);
                    Gson gson = new Gson();
                    ChooseBaoBean oder = gson.fromJson((String) msg.obj,
                            ChooseBaoBean.class);
                    // A null result or a code other than 200 leaves hasmore, the list and the
                    // adapter as they were.
                    if (oder != null && oder.getCode() == 200) {
                        ishashmore = oder.getHasmore();
                        Log.e("aaaaaaaaaaaaaa", ishashmore + "");
                        if (oder.getDatas() != null
                                && oder.getDatas().getOrder_list() != null
                                && oder.getDatas().getOrder_list().size() != 0) {
                            // The placeholder image is hidden only once a page actually brings
                            // orders.
                            iamgeview.setVisibility(View.GONE);
                            for (int i = 0; i < oder.getDatas().getOrder_list()
                                    .size(); i++) {
                                list.add(oder.getDatas().getOrder_list().get(i));
                            }
                            // A new adapter over the whole list replaces the old one on each page,
                            // and the same handler goes with it so rows can post back.
                            sv_pull_refesh_one.setAdapter(new PersonAdapter(
                                    getActivity(), list, hander));
                        }
                    }
                } catch (Exception e) {

                }
            }
            if (msg.what == 2) {
                // what 2 comes from a pull-up with no more pages and only relabels and closes the
                // indicator.
                sv_pull_refesh_one.setLastUpdatedLabel("没有更多了");
                sv_pull_refesh_one.onRefreshComplete();
            }
            if (msg.what == 3) {
                // For example, arg1 of 3 makes the request carry order_sn and pay_sn of the fourth
                // loaded order.
                position = msg.arg1;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("key", myAplication.getKey());
                map.put("order_sn", list.get(position).getOrder_sn());
                map.put("pay_sn", list.get(position).getPay_sn());
                // The result returns to this handler as what 4.
                volley.volley_post(url, requestQueue, hander, 4, map);
            }

            if (msg.what == 4) {

                try {
                    Gson gson = new Gson();
                    ChooseBaoStatus bean = gson.fromJson((String) msg.obj,
                            ChooseBaoStatus.class);
                    if (bean != null && bean.getCode() == 200) {
                        // Only the exact data text "订单完成" changes the row; its state is set
                        // locally to "已完成" and the list is rebound to redraw it.
                        if (bean.getDatas().equals("订单完成")) {
                            list.get(position).setState("已完成");
                            sv_pull_refesh_one.setAdapter(new PersonAdapter(
                                    getActivity(), list, hander));
                        }
                    }
                } catch (Exception e) {

                }

            }
        }
    };
    private boolean isstastus;


    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The check has an empty body, so this override behaves like the superclass.
        if (!this.getUserVisibleHint()) {
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater factor = LayoutInflater.from(getActivity());
        View view = factor.inflate(R.layout.personfragment, container, false);
        myAplication = (MyAplication) getActivity().getApplication();
        iamgeview = (ImageView) view.findViewById(R.id.iamgeview);
        // Without a bao status no request is made and the list view is never looked up or
        // configured.
        if (myAplication.getBaoStatus() != null) {
            isstastus = true;
            requestQueue = Volley.newRequestQueue(getContext());
            volley = new MyVolley(getContext());
            // 进行数据请求
            list = new ArrayList<ChooseBaoBean.order_list>();
            curpage = 1;
            ishashmore = false;
            // The first page goes out with only the key.
            volley.volleyGet(Url + "&" + "key=" + myAplication.getKey(),
                    requestQueue, hander, 1);

            sv_pull_refesh_one = (PullToRefreshListView) view
                    .findViewById(R.id.sv_pull_refesh_one);
            sv_pull_refesh_one.setSelected(false);
            // Only pull-up refresh is enabled, and its pull-down callback is empty.
            sv_pull_refesh_one.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            sv_pull_refesh_one
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                        public void onPullDownToRefresh(
                                final PullToRefreshBase<ListView> refreshView) {

                        }

                        public void onPullUpToRefresh(
                                final PullToRefreshBase<ListView> refreshView) {
                            if (ishashmore) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("key", myAplication.getKey());
                                curpage++;
                                // The reply goes through the same what 1 path and is appended to
                                // the list.
                                volley.volleyGet(Url + "&" + "key="
                                                + myAplication.getKey() + "&curpage="
                                                + curpage, requestQueue, hander,
                                        1);
                                sv_pull_refesh_one.computeScroll();
                            } else {
                                sv_pull_refesh_one.computeScroll();
                                Message msg = new Message();
                                msg.what = 2;
                                // The one-second delay lets the indicator show before what 2
                                // closes it.
                                hander.sendMessageDelayed(msg, 1000);
                            }
                        }
                    });
        } else {
            isstastus = false;
            iamgeview.setVisibility(View.GONE);
            // Both dialog buttons have empty handlers.
            new AlertDialog(getActivity()).builder().setTitle("提示")
                    .setMsg("你还没成为包车司机").setNegativeButton("取消", new View.OnClickListener() {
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
}
