/*
 * Shows the devices available to the current teacher in a pull-to-refresh list and opens a
 * settings screen for devices the user administers. A load posts the session, school and user ids
 * on a worker thread, stores the reply in a shared field, then signals a main-thread Handler. The
 * Handler parses the reply, toggles the empty-state layer and refills the adapter's list. Loads
 * run on creation, on each swipe refresh and when an EventBus ChangeNameRefreshEvent asks for a
 * refresh; the subscription lasts from onCreate to onDestroy.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.ChangeNameRefreshEvent;
import com.torlanex.ibabyforteacher.model.requestVO.VidiconList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.VidiconList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VidiconList_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VidiconListActivity extends Activity {
    @BindView(R.id.back)
    ImageView mBack;//返回
    @BindView(R.id.vidiconRecyclerView)
    RecyclerView mVidiconRecyclerView;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;//刷新相关的控件

    private String TAG = this.getClass().getSimpleName() + "返回";
    /**
     * Written by the loading thread just before it signals the Handler, which parses it.
     */
    private String res_data = null;// 获得数据
    private String req_data = null;// 发送的数据
    private Gson gson = null;
    private final int Tag = 1;//更新数据
    private Handler mHandler = null;
    private Context mContext = null;

    /**
     * Latest parsed reply; updateView copies its items into vidiconList_sc_2s.
     */
    private VidiconList_SC vidiconList_sc=null;
    /**
     * The adapter holds this exact list, so the list is refilled in place rather than replaced.
     */
    private List<VidiconList_SC_2> vidiconList_sc_2s=new ArrayList<>();
    private CommonAdapter<VidiconList_SC_2> adapter=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vidicon_list);
        ButterKnife.bind(this);
        // Registering here lets onEventMainThread receive rename notifications while this screen
        // exists.
        EventBus.getDefault().register(this);
        // init() sets mContext, which the waiting dialog needs on the next line.
        init();
        //等待加载
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        //获取数据
        getHandlerMessage();
        // getHandlerMessage has already created mHandler, which the worker thread started here
        // sends to.
        getData();
        //处理数据
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化参数
     */
    private void init() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The refresh spinner is stopped in the handler once the reply comes back, or
                // when the request fails.
                getData();
            }
        });


        // mContext is assigned before setRecycleViewShow, which passes it to the layout manager
        // and the adapter.
        mContext = this;
        gson=new Gson();

        setRecycleViewShow();
    }

    /**
     * 自己创建的方法，用来更新数据
     */
    private void updateView() {
        // Clearing first drops items the server no longer returns; a reply with an empty list
        // leaves the list empty.
        vidiconList_sc_2s.clear();
        vidiconList_sc_2s.addAll(vidiconList_sc.getObject());
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置RecycleView显示样式
     */
    private void setRecycleViewShow()
    {
        // A grid with one span lays the items out as a single column.
        mVidiconRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        adapter =new CommonAdapter<VidiconList_SC_2>(mContext,R.layout.item_vidicon_list,vidiconList_sc_2s) {
            @Override
            protected void convert(ViewHolder holder, VidiconList_SC_2 vidiconList_sc_2s, int position) {
                showItem(holder,vidiconList_sc_2s,position);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                setItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mVidiconRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置列表项的点击事件
     */
    private void setItemClick(int position)
    {
     // Taps on rows with isAdmin 0 are ignored. Other rows open ModifySettingActivity if the user
     // holds authority 1141, otherwise ModifySettingActivityTeacher; both receive the device id.
     if(vidiconList_sc_2s.get(position).getIsAdmin()!=0) {
         //1141  管理权限
         if (UserInfoHelper.getInstance().isHaveAuthority("1141")) {
             Intent intent = new Intent(mContext, ModifySettingActivity.class);
             intent.putExtra("machineId", vidiconList_sc_2s.get(position).getMachineId());
             startActivity(intent);
         } else {
             Intent intent = new Intent(mContext, ModifySettingActivityTeacher.class);
             intent.putExtra("machineId", vidiconList_sc_2s.get(position).getMachineId());
             startActivity(intent);
         }
     }
    }

    /**
     * 显示需要在recycleview显示的数据
     * @param holder
     * @param vidiconList_sc_2s
     */
    private void showItem(ViewHolder holder,VidiconList_SC_2 vidiconList_sc_2s,int position)
    {
        holder.setText(R.id.tv_name,vidiconList_sc_2s.getMachineName());
        holder.setText(R.id.tv_code,"设备编号："+vidiconList_sc_2s.getMachineNumber());
        // Non-admin rows hide the arrow icon, consistent with setItemClick ignoring taps on them.
        if(vidiconList_sc_2s.getIsAdmin()==0) {//是否管理员  0 否 1 是
            holder.setVisible(R.id.iv_into,false);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        new Thread() {
            @Override
            public void run() {
                VidiconList_CS vidiconList_cs = new VidiconList_CS();
                vidiconList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                vidiconList_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                vidiconList_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                // 转换成Json格式字符串
                req_data = gson.toJson(vidiconList_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.setUpList;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    // 更新界面显示
                    Message msg = new Message();
                    msg.what = Tag;
                    // Parsing happens in the Handler on the main thread, not here.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a network error no Tag message is sent; this Runnable instead stops the
                    // waiting dialog and the refresh spinner so that neither stays on screen.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            mSwipeRefreshLayout.setRefreshing(false);
                            SimplexToast.show(mContext, "网络异常，请稍后重试");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 处理返回的数据，更新到界面中
     */

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any exception while parsing or updating, such as malformed JSON, is caught and
                // ignored, which leaves the previous list on screen.
                try {
                    switch (msg.what) {
                        case Tag:{
                            // Both loading indicators stop as soon as a reply arrives and before
                            // it is parsed, so they clear even when parsing fails.
                            MyWaitingDialog.getInstance().dismiss();
                            // 刷新完成
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            vidiconList_sc = gson.fromJson(res_data, VidiconList_SC.class);
                            if (vidiconList_sc != null) {
                                // A reply with no items shows the empty-state container over the
                                // backgroud2 background; one or more items hide it and use a white
                                // background.
                                if (vidiconList_sc.getObject().size()>0){
                                    mContainer.setVisibility(View.GONE);  //container为空图层
                                    mVidiconRecyclerView.setBackgroundResource(R.color.white);  //设置白色背景
                                }else {
                                    mContainer.setVisibility(View.VISIBLE);
                                    mVidiconRecyclerView.setBackgroundResource (R.color.backgroud2);
                                }
                                //更新
                                updateView();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    @RequiresApi(api = 23)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeNameRefreshEvent event) {
        // Posted by VidiconChangeNameActivity after a successful rename. This reload shows no
        // waiting dialog; only the list updates.
        if(event.isRefresh()) {
            getData();
        }
    }

    /**
     * 绑定监听事件
     *
     * @param view
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Closes the list directly because this screen has no pending edit to confirm.
                finish();
                break;
            default:
                break;
        }
    }
}
