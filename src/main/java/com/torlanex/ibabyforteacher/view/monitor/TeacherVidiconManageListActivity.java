/*
 * Shows the teachers linked to one machine and lets the user toggle each teacher's admin flag or
 * delete a teacher; the list reloads when a refresh event arrives. Each server call runs on a new
 * thread that writes its JSON reply into the shared res_data field and then sends a what-code to
 * mHandler: 1 for the list, 2 for an update, 3 for a delete. On the main thread, handleMessage
 * parses that reply and updates the views. Only the main thread changes teacherManagerList_sc_2s,
 * which the adapter reads. A successful delete posts a RefreshEvent that this activity receives
 * itself, which starts a fresh list load.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torlanex.ibabyforteacher.model.requestVO.AddTeacher_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherManagerList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherManagerList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherManagerList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.adapter.TeacherManagerListAdapter;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherVidiconManageListActivity extends Activity implements
    OnRvItemClickListener, TeacherManagerListAdapter.OnTeacherItemClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.edit)
    TextView mEdit;
    @BindView(R.id.vidiconRecyclerView)
    RecyclerView mVidiconRecyclerView;
    @BindView(R.id.finish)
    TextView mFinish;
    @BindView(R.id.container)
    FrameLayout mContainer;
    @BindView(R.id.tv_add_teacher)
    TextView mTvAddTeacher;
    /**
     * Prefix for the request and response log lines, built from the runtime class name.
     */
    private String TAG = this.getClass().getSimpleName() + "返回";

    /**
     * All three request threads write this same field just before messaging mHandler, and
     * handleMessage reads it back.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;

    /**
     * The what-codes are Tag for the list load, Tag2 for an admin-flag update and Tag3 for a
     * delete.
     */
    private final int Tag = 1, Tag2 = 2, Tag3 = 3;
    private Handler mHandler = null;

    private Context mContext = null;
    private int machineId;
    private TeacherManagerListAdapter teacherManagerListAdapter;
    private TeacherManagerList_SC teacherManagerList_sc = null;
    /**
     * This list instance is handed to the adapter and refilled in place.
     */
    private List<TeacherManagerList_SC_2> teacherManagerList_sc_2s = new ArrayList<>();
    /**
     * Toast text chosen when an admin flag is toggled, shown only after the server reports
     * success.
     */
    private String managerDialog = "";
    /**
     * Gate for delete clicks, cleared when a delete is accepted and reset by the delayed runnable
     * in onDelectClick.
     */
    private boolean isClick = true;
    private ProgressDialog progressDialog;

    /**
     * 异步消息处理机制
     */
    private void getHandlerMessage() {
        // Built without a Looper argument, so it binds to the calling thread, which is the main
        // thread from onCreate; every branch below therefore runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            // The dialog from getData closes before parsing, so it goes away even
                            // if the reply is malformed and parsing throws.
                            MyWaitingDialog.getInstance().dismiss();
                            teacherManagerList_sc = gson.fromJson(res_data, TeacherManagerList_SC.class);
                            // A null reply parses to null, which leaves the screen unchanged and
                            // shows no toast.
                            if (null != teacherManagerList_sc) {
                                // Code 1 means success; any other code shows the server's message.
                                if (teacherManagerList_sc.getCode() == 1) {
                                    // A non-empty list hides the empty-state container on a white
                                    // background, while an empty list shows it over the alternate
                                    // background.
                                    if (teacherManagerList_sc.getObject().size() > 0) {
                                        mContainer.setVisibility(View.GONE);
                                        mVidiconRecyclerView.setBackgroundResource(R.color.white);
                                    } else {
                                        mContainer.setVisibility(View.VISIBLE);
                                        mVidiconRecyclerView.setBackgroundResource(R.color.backgroud2);
                                    }
                                    // Also runs for an empty list, so rows from an earlier load
                                    // are cleared.
                                    updateView();
                                } else {
                                    SimplexToast.show(mContext, teacherManagerList_sc.getMessage());
                                }
                            }
                            break;
                        case Tag2:
                            teacherManagerList_sc = gson.fromJson(res_data, TeacherManagerList_SC.class);
                            if (null != teacherManagerList_sc) {
                                if (teacherManagerList_sc.getCode() == 1) {
                                    SimplexToast.show(mContext, managerDialog);
                                    // The caller has already flipped the item locally, so success
                                    // needs only the toast and a redraw.
                                    teacherManagerListAdapter.notifyDataSetChanged();
                                } else {
                                    SimplexToast.show(mContext, teacherManagerList_sc.getMessage());
                                }
                            }
                            break;
                        case Tag3:
                            progressDialog.dismiss();
                            teacherManagerList_sc = gson.fromJson(res_data, TeacherManagerList_SC.class);
                            if (null != teacherManagerList_sc) {
                                if (teacherManagerList_sc.getCode() == 1) {
                                    // arg1 is the row index captured at the delete click, and
                                    // remove(int) drops that index; for example, position 2
                                    // removes the third row.
                                    teacherManagerList_sc_2s.remove(msg.arg1);
                                    SimplexToast.show(mContext, "删除成功！");
                                    // This activity is a registered subscriber, so the event also
                                    // reaches onEventMainThread and reloads the full list after
                                    // the local removal.
                                    EventBus.getDefault().post(new RefreshEvent(true));
                                    teacherManagerListAdapter.notifyDataSetChanged();
                                } else {
                                    SimplexToast.show(mContext, "删除失败" + teacherManagerList_sc.getMessage());
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_manage_list);
        EventBus.getDefault().register(this);
        // Binding must come before init, which configures mVidiconRecyclerView through
        // setRecycleViewShow.
        ButterKnife.bind(this);
        init();
        // The handler must exist before getData starts its thread, because that thread sends to
        // mHandler.
        getHandlerMessage();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the finished activity stops receiving
        // RefreshEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reads machineId from the intent, or 0 when the extra is absent, and runs before getData
     * because every request sends it.
     */
    private void init() {
        //获取machineId
        machineId = getIntent().getIntExtra("machineId", 0);
        mContext = this;
        gson = new Gson();
        setRecycleViewShow();
    }


    private void updateView() {
        // Clears and refills the instance given to the adapter instead of replacing it.
        teacherManagerList_sc_2s.clear();
        teacherManagerList_sc_2s.addAll(teacherManagerList_sc.getObject());
        teacherManagerListAdapter.notifyDataSetChanged();
    }

    /**
     * @Description : 设置recycleview的显示样式
     */
    private void setRecycleViewShow() {
        teacherManagerListAdapter = new TeacherManagerListAdapter(this, teacherManagerList_sc_2s);
        // A one-column grid lays the rows out as a single vertical list.
        mVidiconRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        // This activity receives row taps as well as the checkbox and delete callbacks.
        teacherManagerListAdapter.setOnRvItemClickListener(this);
        teacherManagerListAdapter.setOnTeacherItemClickListener(this);
        mVidiconRecyclerView.setAdapter(teacherManagerListAdapter);
    }

    /**
     * 通过http请求获取数据
     */
    private void getData() {
        // Shown on the main thread and dismissed in the Tag branch or on an IO failure.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        new Thread() {
            public void run() {
                //1.拼装请求数据
                final TeacherManagerList_CS noticeList_cs = new TeacherManagerList_CS();
                noticeList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeList_cs.setMachineId(machineId);
                // The JSON body carries the sessionId and machineId.
                req_data = gson.toJson(noticeList_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======");
                //2.开始与服务器进行交互
                String url = LoveBabyConfig.changeTeacherList;
                try {
                    //3.服务器处理用户请求
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A network failure sends no message, so the dialog is closed here and the
                    // list stays as it was.
                    MyWaitingDialog.getInstance().dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 通过http请求修改老师权限信息
     */
    private void update(TeacherManagerList_SC_2 teacherManagerList_sc_2) {
        new Thread() {
            public void run() {
                //1.拼装请求数据
                final AddTeacher_CS addTeacher_cs = new AddTeacher_CS();
                addTeacher_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                addTeacher_cs.setMachineId(machineId);
                addTeacher_cs.setAction("UPDATE");
                addTeacher_cs.setTeacherId(teacherManagerList_sc_2.getTeacherId());
                // The caller has already flipped isAdminSign, so the server receives the new
                // value.
                addTeacher_cs.setIsAdminSign(teacherManagerList_sc_2.getIsAdminSign());
                req_data = gson.toJson(addTeacher_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======");
                //2.开始与服务器进行交互
                String url = LoveBabyConfig.changeTeacher;
                try {
                    //3.服务器处理用户请求
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A failed update sends no message, so no toast appears.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 通过http请求删除老师权限信息
     */
    private void delete(TeacherManagerList_SC_2 teacherManagerList_sc_2, final int position) {
        // This modal dialog stays until the Tag3 branch or the IO failure path closes it.
        progressDialog = ProgressDialog.show(this, null, "正在删除老师权限信息...");
        new Thread() {
            public void run() {
                //1.拼装请求数据
                final AddTeacher_CS addTeacher_cs = new AddTeacher_CS();
                addTeacher_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                addTeacher_cs.setMachineId(machineId);
                // Besides the session and machine, DELETE needs only the teacher id.
                addTeacher_cs.setAction("DELETE");
                addTeacher_cs.setTeacherId(teacherManagerList_sc_2.getTeacherId());
                req_data = gson.toJson(addTeacher_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======");
                //2.开始与服务器进行交互
                String url = LoveBabyConfig.changeTeacher;
                try {
                    //3.服务器处理用户请求
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag3;
                    // The row index travels in arg1, so the handler removes the same row once the
                    // server agrees.
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @OnClick({R.id.back, R.id.edit, R.id.finish, R.id.tv_add_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit://编辑
                String editStr = mEdit.getText().toString();
                // Edit mode follows the button's current label: the first text enters edit mode
                // and relabels to the second, and the second text goes back; any other text
                // changes nothing except the redraw below.
                if ("编辑".equals(editStr)) {
                    mEdit.setText("完成");
                    teacherManagerListAdapter.setEdit(true);
                    mTvAddTeacher.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVidiconRecyclerView.getLayoutParams();
                    // Reserves 150 px under the list while the add-teacher button is visible; the
                    // other branch resets it to 0.
                    layoutParams.setMargins(0, 0, 0, 150);
                    mVidiconRecyclerView.setLayoutParams(layoutParams);
                } else if ("完成".equals(editStr)) {
                    mEdit.setText("编辑");
                    teacherManagerListAdapter.setEdit(false);
                    mTvAddTeacher.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVidiconRecyclerView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    mVidiconRecyclerView.setLayoutParams(layoutParams);
                }
                // Redraws the rows so the adapter's new edit flag takes effect.
                teacherManagerListAdapter.notifyDataSetChanged();
                break;
            case R.id.finish://完成
                // The finish view is bound, but its click does nothing.
                break;
            case R.id.tv_add_teacher://添加老师
                // Passes machineId on to the add screen.
                Intent intent = new Intent(this, AddTeacherListActivity.class);
                intent.putExtra("machineId", machineId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRvItemClick(View v, int position) {
        // Row taps toggle the admin flag only in edit mode and are ignored otherwise.
        if (teacherManagerListAdapter.isEdit()) {
            TeacherManagerList_SC_2 addTeacherList_sc_2 = teacherManagerList_sc_2s.get(position);
            // A flag of 1 becomes 0 and any other value becomes 1, so 0 or 2 both turn into 1; the
            // matching toast text is stored for Tag2.
            if (addTeacherList_sc_2.getIsAdminSign() == 1) {
                addTeacherList_sc_2.setIsAdminSign(0);
                managerDialog = "取消管理权限成功";
            } else {
                addTeacherList_sc_2.setIsAdminSign(1);
                managerDialog = "设置管理权限成功";
            }
            teacherManagerListAdapter.notifyDataSetChanged();
            // The redraw above shows the new flag before the server replies.
            update(addTeacherList_sc_2);
        }
    }

    /**
     * Same toggle as onRvItemClick but without the edit-mode check, so the checkbox works in
     * either mode.
     */
    @Override
    public void onCheckBoxClick(View view, int position) {
        TeacherManagerList_SC_2 addTeacherList_sc_2 = teacherManagerList_sc_2s.get(position);
        if (addTeacherList_sc_2.getIsAdminSign() == 1) {
            addTeacherList_sc_2.setIsAdminSign(0);
            managerDialog = "取消管理权限成功";
        } else {
            addTeacherList_sc_2.setIsAdminSign(1);
            managerDialog = "设置管理权限成功";
        }
        teacherManagerListAdapter.notifyDataSetChanged();
        update(addTeacherList_sc_2);
    }

    @Override
    public void onDelectClick(View view, int position) {
        final TeacherManagerList_SC_2 addTeacherList_sc_2 = teacherManagerList_sc_2s.get(position);
        // position is captured now and passed to delete, which sends it back as arg1.
        if (isClick) {
            isClick = false;
            // ignore further delete clicks for one second
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isClick = true;
                }
            }, 1000);

            delete(addTeacherList_sc_2, position);
        }
    }

    /**
     * MAIN delivery puts getData on the main thread, which it needs because it shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(RefreshEvent event) {
        // A false event is ignored, and a true one reloads the list and shows the waiting dialog
        // again.
        if (event.isRefresh()) {
            getData();
        }
    }
}
