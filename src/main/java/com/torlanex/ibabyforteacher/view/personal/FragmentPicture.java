/*
 * Shows the teacher's picture works as a grid, with an empty-state panel when there are none.
 * getData posts a request with type "0" on a worker thread and leaves the reply in res_data. The
 * handler built by getHandlerMessage parses that reply on the main thread and calls init, which
 * binds the views and a fresh adapter. An EventBus string "添加图片成功" reloads the list, and tapping
 * an item opens a viewer with all the picture URLs.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.ProdutionPictureAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.Prodution_T_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片的Fragment页面
 */
public class FragmentPicture extends Fragment implements View.OnClickListener {
    private String TAG = getClass().getSimpleName()+"返回";
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message code the worker thread uses to tell mHandler that a reply is in res_data.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private String flag = "0";
    private View mview;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private ProgressDialog pd;
    private Prodution_T_SC prodution_t_sc = null;
    private List<Prodution_T_SC_2> prodution_t_sc_2 = null;
    private MyListGridView mProdutionPicGv;
    private List<Map<String, Object>> data_list;
    private ProdutionPictureAdapter adapter;
    private Button add_pictureprodution;
    private RelativeLayout rl_empty;
    private ScrollView picture_scrollView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onEvent to refresh events; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView unregisters, and onCreate does not run again when the view is recreated
        // while the fragment lives on, so registration must also happen here. The check avoids
        // registering twice on first creation, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mview = inflater.inflate(R.layout.fragment_picture, container, false);
        mContext = getActivity();
        pd = new ProgressDialog(mContext);
        gson = new Gson();
        // The handler must exist before getData starts its thread, because that thread sends to
        // mHandler.
        getHandlerMessage();
        getData();
        return mview;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if (msg.equals("添加图片成功")) {
            getData();
        }
    }

    /**
     * 获取Handler的消息
     */
    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    try {
                        // A null or malformed res_data makes this throw; the catch below only
                        // prints the error and leaves the screen as it was.
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        // Code 1 means success; on any other code nothing on screen changes.
                        if (prodution_t_sc.getCode() == 1) {
                            init();
                            List<Prodution_T_SC_2> responseList = prodution_t_sc.getObject();
                            // A null or empty list shows the empty panel on a lighter grey
                            // background; otherwise the panel is hidden.
                            if (responseList == null || responseList.size() == 0) {
                                rl_empty.setVisibility(View.VISIBLE);
                                picture_scrollView.setBackgroundColor(Color.parseColor("#F4F5F9"));
                            } else {
                                rl_empty.setVisibility(View.GONE);
                                picture_scrollView.setBackgroundColor(Color.parseColor("#F8F8F8"));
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
     * 初始化GrilView
     */
    private void init() {
        // Runs on every successful reply, so each reload looks the views up again and replaces the
        // adapter with one holding the new list.
        mInflater = LayoutInflater.from(mContext);
        mProdutionPicGv = (MyListGridView) mview.findViewById(R.id.production_picture_gv);
        add_pictureprodution = (Button) mview.findViewById(R.id.add_pictureprodution);
        rl_empty = (RelativeLayout) mview.findViewById(R.id.rl_empty);
        picture_scrollView = (ScrollView) mview.findViewById(R.id.picture_scrollView);
        add_pictureprodution.setVisibility(View.VISIBLE);
        add_pictureprodution.setOnClickListener(this);

        adapter = new ProdutionPictureAdapter(getActivity());
        adapter.prodution_t_sc_2s = prodution_t_sc.getObject();
        mProdutionPicGv.setAdapter(adapter);
        mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                List<String> listImages = new ArrayList<String>();
                // Collects the URLs in adapter order, so position indexes the tapped picture in
                // the list sent as JSON under "list".
                for (int i = 0; i < adapter.prodution_t_sc_2s.size(); i++) {
                    listImages.add(adapter.prodution_t_sc_2s.get(i).getUrl());
                }

                String list = gson.toJson(listImages);
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });

    }

    /**
     * 请求数据
     */
    private void getData() {

        new Thread() {
            public void run() {
                Prodution_T_CS prodution_t_cs = new Prodution_T_CS();
                // The session and user ids are read from UserInfoHelper on every call, not cached.
                prodution_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                prodution_t_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                prodution_t_cs.setType("0");

                req_data = gson.toJson(prodution_t_cs);
                MyUtils.SystemOut(TAG + "======图片页面请求的数据======" + req_data);
                String url = LoveBabyConfig.teacher_listWork_url;

                try {
                    // On IOException the error is only printed and no message is sent, so the grid
                    // keeps its last contents.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======图片页面返回的数据======" + res_data);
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
            case R.id.add_pictureprodution:
                // Opens the add screen; a later "添加图片成功" event on EventBus triggers the reload.
                Intent intent = new Intent(getActivity(), PitctureProAddActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }
}
