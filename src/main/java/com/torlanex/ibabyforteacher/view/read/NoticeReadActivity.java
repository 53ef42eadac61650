/*
 * Shows who has and has not read one notification as two tabs, unread first and read second, each
 * backed by a fragment. onCreate builds both fragments and a tab bar with plain titles. It then
 * starts two worker threads that post the same request to LoveBabyConfig.Notification_read, one
 * asking for unread people and one for read people, and park the raw JSON in fields. A main-thread
 * Handler parses each response, feeds it to its fragment, adds to the head counts and rebuilds the
 * tab titles once both have arrived. The activity also listens on EventBus for an unread entry
 * being picked and opens NotificationUnReadCallFragment as a dialog for it.
 */
package com.torlanex.ibabyforteacher.view.read;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.TabPageIndicator;
import com.torlanex.ibabyforteacher.model.TabUtil;
import com.torlanex.ibabyforteacher.model.requestVO.NotificationRead_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadGson_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadStuArrBean;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeReadActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabPage)
    TabPageIndicator tabPage;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Context mContext;
    private String id;
    private Gson mGson;
    private int type;
    private List<String> mTitle = new ArrayList<>();
    private NotificationReadGson_SC unReadBean;
    private NotificationReadGson_SC readBean;
    private List<Fragment> mFragments = new ArrayList<>();
    private NotificationUnReadFragment unReadFragment;
    private NotificationReadFragment readFragment;
    private NotificationReadTitleAdapter mAdapter;
    /**
     * Raw JSON of the unread response, written by a worker thread and read by the Handler only
     * after the Tag message arrives.
     */
    private String mRes_data;
    /**
     * Message codes for the Handler: Tag marks the unread response, Tag2 the read response.
     */
    private static final int Tag = 1;
    private static final int Tag2 = 2;
    private Handler mHandler;
    /**
     * Head counts shown in the tab titles; update adds to them, so each response must be handled
     * once.
     */
    private int unReadCount = 0;
    private int readCount = 0;
    private String mRes_data_true;
    private boolean isReadCount = false;
    private boolean isUnReadCount = false;
    /**
     * Responses handled so far; initTitle rebuilds the tabs only at 0 (first build, plain titles)
     * or 2 (both counts known).
     */
    private int requestCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_read);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives
        // NotificationUnReadEvent posts for the life of the activity.
        EventBus.getDefault().register(this);
        initView();
        // The Handler must exist before loadData starts the threads, since each thread calls
        // mHandler.sendMessage when its request returns.
        getHandlerMsg();
        loadData();
    }

    private void initView() {
        mContext = this;
        mGson = new Gson();
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        id = intent.getStringExtra("id");
        // unReadBean and readBean are still null at this point, so both fragments start without
        // data and are filled later through updapteView and update.
        unReadFragment = new NotificationUnReadFragment();
        unReadFragment = NotificationUnReadFragment.actionIntance(unReadBean, id, type);
        readFragment = new NotificationReadFragment();
        readFragment = NotificationReadFragment.actionIntance(readBean);
        // The add order sets the tab order (index 0 unread, index 1 read), matching the title
        // order in initTitle.
        mFragments.add(unReadFragment);
        mFragments.add(readFragment);
        initTitle(mTitle);
    }

    /**
     * Rebuilds the title list and a new pager adapter; at requestCount 1 nothing changes. A zero
     * count shows no number, e.g. unReadCount 3 and readCount 0 give "未读3" and "已读".
     */
    private void initTitle(List<String> mTitle) {
        mTitle.clear();
        if (requestCount == 2||requestCount==0) {
            if (unReadCount == 0) {
                mTitle.add("未读");
            } else {
                mTitle.add("未读" + unReadCount);
            }
            if (readCount == 0) {
                mTitle.add("已读");
            } else {
                mTitle.add("已读" + readCount);
            }
            // The list holds exactly two titles here, unread first.
            String[] titles = mTitle.toArray(new String[2]);
            mAdapter = new NotificationReadTitleAdapter(getSupportFragmentManager(), titles, mFragments);
            viewPager.setAdapter(mAdapter);
            tabPage.setViewPager(viewPager);
            intTab();
        }
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // false asks for unread people; the second thread sends true with the same id,
                // type and inherited sessionId.
                NotificationRead_CS read_cs = new NotificationRead_CS(false, id, type, sessionId);
                String req_cs = mGson.toJson(read_cs);
                String url = LoveBabyConfig.Notification_read;
                try {
                    MyUtils.LogTrace("未读请求。url = " + url);
                    // Blocking network call, which is why it runs on its own thread; the result is
                    // parked in mRes_data for the Handler.
                    mRes_data = MyOkHttp.getInstance().post(url, req_cs);
                    MyUtils.LogTrace("未读返回。mRes_data = " + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationRead_CS read_cs = new NotificationRead_CS(true, id, type, sessionId);
                String req_cs = mGson.toJson(read_cs);
                String url = LoveBabyConfig.Notification_read;
                try {
                    MyUtils.LogTrace( "已读请求。url = " + url);
                    mRes_data_true = MyOkHttp.getInstance().post(url, req_cs);
                    MyUtils.LogTrace("已读返回。mRes_data = " + mRes_data_true);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void getHandlerMsg() {
        // Created on the main thread in onCreate, so handleMessage runs on the UI thread and may
        // touch fragments and views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        MyUtils.LogTrace("===未读请求的数据成功==");
                        NotificationReadGson_SC readGsonSc = mGson.fromJson(mRes_data, NotificationReadGson_SC.class);
                        // Only code 1 updates the unread side; any other code shows the server
                        // message, but the response still counts towards requestCount.
                        if (readGsonSc.getCode() == 1) {
                            update(false, readGsonSc);
                        } else {
                            ToastUtils.showShortToast(mContext, readGsonSc.getMessage());
                        }
                        requestCount += 1;
                        initTitle(mTitle);
                        break;
                    case Tag2:
                        MyUtils.LogTrace("===已读请求的数据成功==");
                        NotificationReadGson_SC readGson_sc = mGson.fromJson(mRes_data_true, NotificationReadGson_SC.class);
                        // Unlike the unread branch, the read response goes to update without a
                        // code check.
                        update(true, readGson_sc);
                        requestCount += 1;
                        initTitle(mTitle);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Stores the parsed response, pushes it into the matching fragment, then adds its people to
     * readCount or unReadCount: one per teacher and one per child in each class's stuArr, e.g. 2
     * teachers plus classes of 3 and 4 children add 9.
     */
    private void update(boolean read, NotificationReadGson_SC object) {
        if (read) {
            readBean = object;
            readFragment.update(object);
        } else {
            unReadFragment.updapteView(object);
            unReadBean = object;
        }
        // A response without an object still reaches the fragment but adds nothing to the counts.
        if (object.getObject()!=null) {
            if (object.getObject().getTeachers() != null && object.getObject().getTeachers().size() > 0) {
                if (read) {
                    readCount += object.getObject().getTeachers().size();
                } else {
                    unReadCount += object.getObject().getTeachers().size();
                }
            }
            if (object.getObject().getStudents() != null && object.getObject().getStudents().size() > 0) {
                /**
                 * 孩子
                 */
                int classSize = object.getObject().getStudents().size();
                for (int i = 0; i < classSize; i++) {
                    if (object.getObject().getStudents().get(i).getStuArr() != null && object.getObject().getStudents().get(i).getStuArr().size() > 0) {
                        int stuSize = object.getObject().getStudents().get(i).getStuArr().size();
                        if (read) {
                            readCount += stuSize;
                        } else {
                            unReadCount += stuSize;
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化Tab指示器，tab标题的显示，点击事件
     */
    private void intTab() {
        new TabUtil().setTab(mContext, tabPage);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationUnReadEvent event) {
        if (event.arrBean != null) {
            showDialogInDifferentScreen(event.arrBean);
        }
    }

    private void showDialogInDifferentScreen(NotificationUnReadStuArrBean arrBean) {
        // Uses the platform fragment manager because the dialog is shown through an
        // android.app.FragmentTransaction, with a fade transition.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        NotificationUnReadCallFragment testDialog = new NotificationUnReadCallFragment().actionIntance(arrBean);
        testDialog.show(transaction, null);
    }


}
