/*
 * Loads the teachers that can be added to the machine given by the "machineId" intent extra, shows
 * them in a checkable list, and submits the checked ones with action "ADD". Each request runs on a
 * new Thread, stores the JSON reply in the shared res_data field and sends code Tag or Tag2 to
 * mHandler, which parses that field on the main thread. The adapter and the screen share one list,
 * addTeacherList_sc_2s, which is refilled in place. onCreate must bind views and build the adapter
 * before creating mHandler and starting the first request.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.torlanex.ibabyforteacher.model.entity.RefreshEvent;
import com.torlanex.ibabyforteacher.model.requestVO.AddTeacherList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.AddTeacher_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.adapter.AddTeacherAdapter;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnRvItemClickListener so the adapter reports row taps back to onRvItemClick.
 */
public class AddTeacherListActivity extends Activity implements OnRvItemClickListener{


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.finish)
    TextView mFinish;
    @BindView(R.id.vidiconRecyclerView)
    RecyclerView mVidiconRecyclerView;

    @BindView(R.id.container)
    FrameLayout mContainer;
    private ProgressDialog progressDialog;
    private AddTeacherAdapter addTeacherAdapter;

    private String TAG = this.getClass().getSimpleName() + "返回";

    /**
     * Written by the worker threads and read by handleMessage, which parses whatever the field
     * holds when the message is handled, not a copy sent with the message.
     */
    private String res_data = null;                 //返回的数据
    private String req_data = null;                 //请求的数据
    private Gson gson = null;
    /**
     * Message codes for msg.what: Tag marks the list reply, Tag2 the submit reply.
     */
    private final int Tag = 1;
    private final int Tag2 = 2;
    /**
     * Comes from the intent and is 0 when the extra is absent; both requests send it unchanged.
     */
    private int machineId;

    private Handler mHandler = null;
    private Context mContext = null;
    /**
     * Holds the last parsed reply of either request; updateView reads its object list.
     */
    private AddTeacherList_SC addTeacherList_sc = null;   //后台返回信息
    /**
     * Backing list handed to the adapter, so it is cleared and refilled rather than replaced,
     * keeping the adapter's reference valid.
     */
    private List<AddTeacherList_SC_2> addTeacherList_sc_2s = new ArrayList<>();   //后台返回信息
    /**
     * Ids gathered from the checked rows when "finish" is tapped, then sent by submit.
     */
    private List<String> teacherChecked = new ArrayList<>();

    private void getHandlerMessage() {
        // The Handler is created on the main thread, so handleMessage runs there and may touch
        // views. The worker threads post Tag or Tag2, or a task that closes the dialog when the
        // request fails.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        MyWaitingDialog.getInstance().dismiss();
                        // The waiting dialog is closed before parsing, so it also closes when the
                        // reply is an error; a null parse result leaves the screen as it was.
                        addTeacherList_sc = gson.fromJson(res_data, AddTeacherList_SC.class);
                        if (addTeacherList_sc != null) {
                            // Code 1 means success; any other code shows the server's message
                            // instead. With at least one teacher the container is hidden and the
                            // list turns white; with none the container is shown over the
                            // backgroud2 color.
                            if (addTeacherList_sc.getCode() == 1) {
                                //显示老师列表
                                if (addTeacherList_sc.getObject().size() > 0) {
                                    //有数据
                                    AddTeacherListActivity.this.mContainer.setVisibility(View.GONE);
                                    AddTeacherListActivity.this.mVidiconRecyclerView.setBackgroundResource(R.color.white);
                                } else {
                                    //无数据
                                    AddTeacherListActivity.this.mContainer.setVisibility(View.VISIBLE);
                                    AddTeacherListActivity.this.mVidiconRecyclerView.setBackgroundResource(R.color.backgroud2);
                                }
                                // Runs for an empty reply too, so rows shown earlier are cleared.
                                updateView();
                            } else {
                                SimplexToast.show(mContext, addTeacherList_sc.getMessage());
                            }

                        }
                        break;

                    case Tag2:
                        addTeacherList_sc = gson.fromJson(res_data, AddTeacherList_SC.class);
                        if (addTeacherList_sc != null) {
                            if (addTeacherList_sc.getCode() == 1) {
                                SimplexToast.show(mContext, "添加老师成功");
                                //添加成功后通知刷新
                                EventBus.getDefault().post(new RefreshEvent(true));
                                AddTeacherListActivity.this.finish();
                            } else {
                                SimplexToast.show(mContext, addTeacherList_sc.getMessage());
                            }
                            progressDialog.dismiss();
                        }
                        break;
                }
            }

        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teacher_list);
        // Binding must come first because init reaches mVidiconRecyclerView through
        // setRecycleViewShow.
        ButterKnife.bind(this);
        init();
        // mHandler has to exist before getData starts the thread that sends messages to it.
        getHandlerMessage();
        getData();
    }

    private void init() {
        machineId = getIntent().getIntExtra("machineId", 0);
        // mContext is the Activity itself, which is why it can be cast to Activity in
        // onViewClicked.
        mContext = this;
        gson = new Gson();
        setRecycleViewShow();
    }

    private void updateView() {
        // Expects addTeacherList_sc to be non-null, which the Tag branch checks before calling.
        addTeacherList_sc_2s.clear();
        addTeacherList_sc_2s.addAll(addTeacherList_sc.getObject());
        addTeacherAdapter.notifyDataSetChanged();
    }

    /**
     * 可添加老师列表展示
     */
    private void setRecycleViewShow() {

        //1.设置adapter
        addTeacherAdapter = new AddTeacherAdapter(this, addTeacherList_sc_2s);
        // A span count of 1 lays the grid out as a single column.
        mVidiconRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        addTeacherAdapter.setOnRvItemClickListener(this);
        mVidiconRecyclerView.setAdapter(addTeacherAdapter);
    }

    //日志中隐藏会话标识
    private static String hideSession(String data, String sessionId) {
        // Returns data unchanged for null input or a null or empty id; otherwise each occurrence
        // is masked, so {"sessionId":"abc"} with id "abc" becomes {"sessionId":"***"}. The empty
        // check matters because String.replace("", "***") would insert "***" around every
        // character, turning "ab" into "***a***b***".
        if (data == null || sessionId == null || sessionId.isEmpty()) {
            return data;
        }
        return data.replace(sessionId, "***");
    }

    private void getData() {
        // Shown on the main thread before the worker starts; closed by the Tag branch or the
        // failure runnable.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        new Thread() {
            @Override
            public void run() {
                //新建数据封装对象
                AddTeacherList_CS addTeacherList_cs = new AddTeacherList_CS();
                // Read once so the same value goes into the request and is masked in the log line.
                String sessionId = UserInfoHelper.getInstance().getSessionId();
                addTeacherList_cs.setSessionId(sessionId);
                addTeacherList_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                addTeacherList_cs.setMachineId(machineId);
                //封装成JSON数据
                req_data = gson.toJson(addTeacherList_cs);
                //打印页面请求的数据
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + hideSession(req_data, sessionId));
                String url = LoveBabyConfig.teacherAddList;
                //获取返回数据
                try {
                    // post returns the reply body directly, which is why the call runs on this
                    // worker thread rather than the main thread.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    // The message carries only its code; the reply itself travels in res_data.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Failures are posted back as a Runnable because the dialog and toast must be
                    // touched on the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            SimplexToast.show(mContext, "网络异常，请稍后重试");
                        }
                    });
                }

            }

        }.start();
    }

    private void submit () {
        // Kept in a field so it can be dismissed when the submit response arrives or the request
        // fails.
        progressDialog = ProgressDialog.show(this, null, "正在提交老师信息...");
        new Thread() {
            @Override
            public void run() {
                //新建数据封装对象
                AddTeacher_CS addTeacher_cs = new AddTeacher_CS();
                String sessionId = UserInfoHelper.getInstance().getSessionId();
                addTeacher_cs.setSessionId(sessionId);
                addTeacher_cs.setMachineId(machineId);
                // Same session and machine fields as the list request, plus the action and the
                // chosen ids, sent to the changeTeacher endpoint.
                addTeacher_cs.setAction("ADD");
                // The list is serialized on the next line, so the ids sent are those collected by
                // the click that called submit.
                addTeacher_cs.setTeacherIds(teacherChecked);
                //封装成JSON数据
                req_data = gson.toJson(addTeacher_cs);
                //打印页面请求的数据
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + hideSession(req_data, sessionId));
                String url = LoveBabyConfig.changeTeacher;
                //获取返回数据
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            SimplexToast.show(mContext, "网络异常，请稍后重试");
                        }
                    });
                }

            }

        }.start();
    }



    @OnClick({R.id.back, R.id.finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.finish:
                // Cleared on every tap so repeated taps do not add the same id twice.
                teacherChecked.clear();
                // Selection lives in each row's checked flag, set by onRvItemClick, so the ids are
                // rebuilt from the shared list here.
                for (AddTeacherList_SC_2 teacher : addTeacherList_sc_2s) {
                    if (teacher.isChecked()) {
                        teacherChecked.add(teacher.getTeacherId());
                    }
                }
                // At least one teacher must be checked before anything is sent; otherwise only a
                // hint is shown.
                if (teacherChecked != null && teacherChecked.size() >=1 ){
                    submit();
                }else {
                    SimplexToast.show((Activity) mContext, "请先选择老师信息");
                }
                break;
        }
    }

    @Override
    public void onRvItemClick(View v, int position) {
        // position indexes the shared list the adapter draws from, so the flag flipped here is the
        // one that row shows.
        AddTeacherList_SC_2 addTeacherList_sc_2 = addTeacherList_sc_2s.get(position);
        if (addTeacherList_sc_2.isChecked()) {
            addTeacherList_sc_2.setChecked(false);
        } else {
            addTeacherList_sc_2.setChecked(true);
        }
        // Redraws every row so the toggled checkbox state appears.
        addTeacherAdapter.notifyDataSetChanged();
    }
}
