/*
 * Shows a teacher's message summary: one row per message category with its count, fetched from the
 * server. initData posts a JSON request on a background thread, stores the raw reply in mRes_data
 * and signals mHandler with Tag1 on success or Tag2 on IOException. The handler parses the reply
 * on the main thread and passes it to updateView, which rebuilds the adapter rows and the click
 * listener. Pull-to-refresh and onRestart both clear the list and repeat the fetch. Tapping a row
 * opens MessageClassifyNewActivity, gated for most categories by an authority code or managed
 * classes.
 */
package com.torlanex.ibabyforteacher.view.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.TeacherInfo;
import com.torlanex.ibabyforteacher.model.requestVO.MessageList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MessageList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Message_SC;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    /**
     * Message codes for mHandler: Tag1 means the post returned, Tag2 means it threw an
     * IOException.
     */
    private final int Tag1 = 1;
    private final int Tag2 = 2;

    private Gson mGson;
    private MessageAdapter mAdapter;

    //获取到消息
    private String mReq_data;
    /**
     * The handler message carries no payload, so the reply travels through this field: the
     * background thread writes it and the Tag1 branch reads it and then clears it.
     */
    private String mRes_data;
    private Handler mHandler;
    private List<String> mClassList;
    private TeacherInfo teacherInfo;

    /**
     * initView sets this to "1" before any request is built, so requests never send "0".
     */
    private String clientType = "0";
    private MessageList_SC.ObjectBean mObjectBean;
    private List<Message_SC> messageBeanList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Sent as the class list in each request; nothing here adds to it, so it is always empty.
     */
    private List<String> babyClassList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();
        // Must run before initData, because the background thread calls mHandler.sendMessage and
        // needs the handler to exist; created here in onCreate, the handler runs on the main
        // thread.
        getHandlerMessage();
        initData();
    }

    private void initView() {
        title.setText("消息");
        mGson = new Gson();

        babyClassList=new ArrayList<>();

        mGson=new Gson();
        if (UserInfoHelper.getInstance().getTeacherInfo()!=null){
            teacherInfo=UserInfoHelper.getInstance().getTeacherInfo();
        }

        clientType = "1";
        mClassList = new ArrayList<>();

        mAdapter = new MessageAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        swipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        swipeLayout.setOnRefreshListener(this);
    }

    private void initData() {
        // The network call runs off the main thread; only the handler touches views afterwards.
        new Thread() {
            @Override
            public void run() {
                // The request holds an empty first field, the empty class list, clientType, the
                // school id, the session id and a fixed "1".
                MessageList_CS listCs = new MessageList_CS("", babyClassList, clientType, teacherInfo.getSchoolId(), UserInfoHelper.getInstance().getSessionId(), "1");
                String url = LoveBabyConfig.Mmessage_list;
                mReq_data = mGson.toJson(listCs);
                try {
                    // Only IOException is caught, and it is routed to Tag2; on success the reply
                    // is left in mRes_data before Tag1 is sent.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The spinner is stopped for both outcomes, so a failed pull-to-refresh does not
                // keep spinning.
                if (swipeLayout.isRefreshing()){
                    swipeLayout.setRefreshing(false);
                }
                switch (msg.what) {
                    case Tag1:  //获取到消息
                        MessageList_SC listSc = mGson.fromJson(mRes_data, MessageList_SC.class);
                        // Only code "1" with a non-null object counts as data; a null parse (Gson
                        // returns null for a null reply), another code or a null object all render
                        // the fallback list.
                        if (listSc != null && listSc.getCode().equals("1")) {
                            if (listSc.getObject()!=null){
                                updateView(listSc.getObject(),true);
                            }else{
                                updateView(null,false);
                            }
                        } else {
                            updateView(null,false);
                        }
                        // Cleared so a later message cannot parse a stale reply.
                        mRes_data = null;
                        break;
                    case Tag2:  //网络连接读取出错
                        // A network failure shows the same fallback list as an error code.
                        updateView(null,false);
                        break;
                }
            }
        };
    }

    /**
     * 拼接消息，更新UI
     *
     * @param object
     */
    private void updateView(MessageList_SC.ObjectBean object,boolean isData) {
        mObjectBean = object;
        // A null object is replaced by an empty ObjectBean so the getters below can still run.
        if (mObjectBean==null){
            mObjectBean=new MessageList_SC.ObjectBean();
        }
        if (mAdapter!=null){
            // Old rows are removed before the new list is set, so rows from a previous fetch never
            // remain.
            mAdapter.removeAll();
        }
        messageBeanList = new ArrayList<>();

        // Each category row is added only when its count string is non-empty; the numeric argument
        // matches the authority code checked for that row on click.
        if (!TextUtils.isEmpty(mObjectBean.getStudentLeavingUnaudit())){
            messageBeanList.add(new Message_SC(R.mipmap.babyleave_icon, "宝贝请假", mObjectBean.getStudentLeavingUnaudit(), "", mObjectBean.getStudentLeavingLastTime(), true, mObjectBean.getSchoolId(), 119));
        }

        if (!TextUtils.isEmpty(mObjectBean.getConfessUnaudit())){
            messageBeanList.add(new Message_SC(R.mipmap.matters_icon, "交待事宜", mObjectBean.getConfessUnaudit(), "", mObjectBean.getConfessLastTime(), true, mObjectBean.getSchoolId(), 118));
        }
        // The teacher leave row appears only when exactly one of the unread and unaudited counts
        // is non-empty, and shows that one; for example unread "2" with unaudited "" gives a row
        // showing "2", while both non-empty or both empty give no row.
        if (!TextUtils.isEmpty(mObjectBean.getTeacherLeavingUnread())&&TextUtils.isEmpty(mObjectBean.getTeacherLeavingUnaudit())){
            messageBeanList.add(new Message_SC(R.mipmap.babyleave_icon, "教师请假", mObjectBean.getTeacherLeavingUnread(), "", mObjectBean.getTeacherLeavingLastTime(), true, mObjectBean.getSchoolId(), 120));
        }else if(!TextUtils.isEmpty(mObjectBean.getTeacherLeavingUnaudit())&&TextUtils.isEmpty(mObjectBean.getTeacherLeavingUnread())){
            messageBeanList.add(new Message_SC(R.mipmap.babyleave_icon, "教师请假", mObjectBean.getTeacherLeavingUnaudit(), "", mObjectBean.getTeacherLeavingLastTime(), true, mObjectBean.getSchoolId(), 120));
        }
        if (!TextUtils.isEmpty(mObjectBean.getNoticeUnaudit())){
            messageBeanList.add(new Message_SC(R.mipmap.noitce_icon, "通知", mObjectBean.getNoticeUnaudit(), "", mObjectBean.getNoticeLastTime(), true, mObjectBean.getSchoolId(), 70));
        }
        // This row is always added, even with an empty count, so the list always holds at least
        // one row.
        messageBeanList.add(new Message_SC(R.mipmap.baby_icon, "爱宝贝365", mObjectBean.getMessageUnread(), "", mObjectBean.getMessageLastTime(), false, mObjectBean.getSchoolId(), 1231));
        mAdapter.setNewData(messageBeanList);
        mAdapter.notifyDataSetChanged();

        //RecyclerView点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's type string picks the branch. The four gated types open the screen if
                // the user holds that type's authority code or manages at least one class,
                // otherwise a toast says no managed class is set; "爱宝贝365" opens without a check,
                // and any other type does nothing.
                Message_SC bean = mAdapter.getItem(position);
                Intent intent = new Intent(getContext(), MessageClassifyNewActivity.class);
                intent.putExtra("menuID", bean.getMenuId());
                intent.putExtra("type", bean.getType());
                if (bean.getType().equals("宝贝请假")){
                    if(UserInfoHelper.getInstance().isHaveAuthority("119")){
                        startActivity(intent);

                    }else if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size()>0){
                        startActivity(intent);
                    }else{
                        SimplexToast.show(getContext(), "您尚未设置管理班级");
                    }
                }else if(bean.getType().equals("交待事宜")){
                    if(UserInfoHelper.getInstance().isHaveAuthority("118")){
                        startActivity(intent);
                    }else if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size()>0){
                        startActivity(intent);
                    }else{
                        SimplexToast.show(getContext(), "您尚未设置管理班级");
                    }
                }else if(bean.getType().equals("教师请假")){
                    if(UserInfoHelper.getInstance().isHaveAuthority("120")){
                        startActivity(intent);
                    }else if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size()>0){
                        startActivity(intent);
                    }else{
                        SimplexToast.show(getContext(), "您尚未设置管理班级");
                    }
                }else if(bean.getType().equals("通知")){
                    if (UserInfoHelper.getInstance().isHaveAuthority("70")){
                        startActivity(intent);
                    }else if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size()>0){
                        startActivity(intent);
                    }else{
                        SimplexToast.show(getContext(), "您尚未设置管理班级");
                    }
                }else if (bean.getType().equals("爱宝贝365")){
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Delivered on the main thread because of ThreadMode.MAIN; the activity receives events only
     * between the register in onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyLeaveCheckEvent event) {
        if (event.isCheck) {
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from MessageClassifyNewActivity, fetches the
        // counts again.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The list is cleared at once so old counts vanish while the new fetch runs; updateView
        // clears it again when the reply arrives.
        if (mAdapter!=null){
            mAdapter.removeAll();
        }
        initData();
    }
}
