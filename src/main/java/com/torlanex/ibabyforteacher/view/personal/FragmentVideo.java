/*
 * Loads the logged-in teacher's video works from the server and shows them in a grid, with a
 * button that opens VideoProAddActivity. onCreateView builds the Handler first and then calls
 * getData, whose worker thread stores the raw JSON in res_data and sends a message with code Tag.
 * The handler parses res_data into prodution_t_sc, rebuilds the grid through init and switches
 * between the list and the empty placeholder. An EventBus message with the text "添加视频成功" repeats
 * the same fetch.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.Prodution_T_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：发小视频
 */
public class FragmentVideo extends Fragment implements View.OnClickListener {

    private MyListGridView mProdutionPicGv;
    private LayoutInflater mInflater;
    private Button add_pictureprodution;
    private View mview;
    private RelativeLayout rl_empty;
    private ScrollView video_scrollView;

    private List<Map<String, Object>> data_list;
    private ProdutionVideoAdapter adapter;

    private String TAG = getClass().getSimpleName() + "返回";
    private Gson gson = null;       // 声明json对象
    private Prodution_T_SC prodution_t_sc = null;
    /**
     * Written by the worker thread in getData and read by the handler only after the Tag message
     * arrives, so the message is the signal that a new response is ready.
     */
    private String res_data = null;
    private String req_data = null;
    /**
     * Message code the worker sends; the handler ignores messages with any other what value.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    private Context mContext = null;
    private String status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mview = inflater.inflate(R.layout.fragment_video, container, false);

        mContext = getActivity();
        gson = new Gson();
        // On first creation onCreate has already registered, so this branch matters when the view
        // is rebuilt after onDestroyView has unregistered the fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //对返回的数据进行解析
        getHandlerMessage();
        //获取数据
        getData();

        return mview;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus事件
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread; only the exact text "添加视频成功" triggers a reload, and other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        if (msg.getMsg().equals("添加视频成功")) {
            getData();

        }
    }


    /**
     * 功能：对返回的结果进行解析
     */
    private void getHandlerMessage() {
        // A Handler built without a Looper binds to the current thread's looper, here the main
        // thread, so handleMessage may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    try {
                        // A parse failure or a null result ends in the catch below, which leaves
                        // the grid as it was.
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        if (prodution_t_sc.getCode() == 1) {
                            // init runs before the list check because it looks up rl_empty and
                            // video_scrollView, which are null until the first init.
                            init();
                            List<Prodution_T_SC_2> responseList = prodution_t_sc.getObject();
                            // For example, an empty or missing list shows the placeholder and sets
                            // the lighter #F4F5F9 background; three items hide it and use #F8F8F8.
                            if (responseList != null && responseList.size() != 0) {
                                rl_empty.setVisibility(View.GONE);
                                video_scrollView.setBackgroundColor(Color.parseColor("#F8F8F8"));
                            } else {
                                rl_empty.setVisibility(View.VISIBLE);
                                video_scrollView.setBackgroundColor(Color.parseColor("#F4F5F9"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        }
        };

    }

    /**
     * Runs on every successful response, so each load re-finds the views and replaces the adapter.
     * It reads prodution_t_sc and must therefore run after that field is set.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        mProdutionPicGv = (MyListGridView) mview.findViewById(R.id.production_picture_gv);
        add_pictureprodution = (Button) mview.findViewById(R.id.add_pictureprodution);
        rl_empty = (RelativeLayout) mview.findViewById(R.id.rl_empty);
        video_scrollView = (ScrollView) mview.findViewById(R.id.video_scrollView);

        add_pictureprodution.setVisibility(View.VISIBLE);
        add_pictureprodution.setOnClickListener(this);
        add_pictureprodution.setText("添加视频作品");

        adapter = new ProdutionVideoAdapter(getActivity(), 2);
        // The click listener reads this same list, so a clicked position always maps to the item
        // drawn there.
        adapter.prodution_t_sc_2s = prodution_t_sc.getObject();

        mProdutionPicGv.setAdapter(adapter);
        mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status decides the action: empty, RUNNING or PROCESSING show the under-review
                // toast, PUBLISHED plays the url, and any other value shows the rejected toast.
                status = adapter.prodution_t_sc_2s.get(position).getStatus();
                MyUtils.LogTrace("视频状态码：" + status);
                // Checked first because TextUtils.isEmpty accepts null, so the equals calls below
                // never run on a null status.
                if (TextUtils.isEmpty(status)) {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();

                } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();

                } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                    ViewHelper.playVOD(getActivity(), adapter.prodution_t_sc_2s.get(position).getUrl());

                } else {
                    Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 功能：获取数据
     */
    private void getData() {
        // The request runs off the main thread because Android forbids network I/O on the UI
        // thread.
        new Thread() {
            public void run() {
                //设置Bean对象并且对对象进行赋值
                Prodution_T_CS prodution_t_cs = new Prodution_T_CS();
                prodution_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                prodution_t_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                prodution_t_cs.setType("1");
                req_data = gson.toJson(prodution_t_cs);
                MyUtils.LogTrace(TAG + "======图片页面请求的数据======" + req_data);
                String url = LoveBabyConfig.teacher_listWork_url;
                try {
                    //发送请求得到的返回值
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace(TAG + "======图片页面返回的数据======" + res_data);
                    // The message is sent only after res_data is assigned; on IOException no
                    // message is sent and the screen keeps its previous content.
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // init attaches this listener only to the add button.
            case R.id.add_pictureprodution:
                Intent intent = new Intent(getActivity(), VideoProAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration, so the fragment gets no further EventBus events while it has
        // no view.
        super.onDestroyView();
        //解除注册EventBus事件
        EventBus.getDefault().unregister(this);
    }


}
