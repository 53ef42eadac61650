/*
 * Lets the user choose which classes the machine named by the machineId extra is opened to. The
 * classes passed in the intent start out selected. The school's class list is fetched on a worker
 * thread and shown in a three-column grid, where the user toggles items or a select-all box.
 * Worker threads store the raw reply in res_data and post Tag or Tag2 to mHandler, which parses it
 * on the UI thread and then refreshes the grid or reports the save result. checkedClass drives the
 * label and the select-all state. defCheckedClass keeps the starting selection so leaving can ask
 * before discarding changes, and saving only becomes possible after the first change.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.entity.RefreshEvent;
import com.torlanex.ibabyforteacher.model.requestVO.ClassPage_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.OpenClassPage_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CameraSettingList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ClassPage_T_SC;
import com.torlanex.ibabyforteacher.view.monitor.adapter.AddClassAdapter;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddClassListActivity extends Activity implements OnRvItemClickListener, View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.finish)
    TextView mFinish;
    @BindView(R.id.tv_checked_class)
    TextView mTvCheckedClass;
    @BindView(R.id.vidiconRecyclerView)
    RecyclerView mVidiconRecyclerView;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    private String TAG = getClass().getSimpleName() + "返回";
    private AddClassAdapter mAddClassAdapter;
    /**
     * Set to true by settingSave on the first selection change; while it is false, leaving never
     * asks for confirmation.
     */
    private boolean isSave = false;

    /**
     * Raw request and reply JSON, written by a worker thread and read by mHandler after the
     * message arrives; each new reply overwrites the previous one.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;

    /**
     * Message code for the class-list reply from getData; Tag2 marks the reply to the save request
     * from submit.
     */
    private final int Tag = 1;

    private final int Tag2 = 2;

    private Handler mHandler = null;
    private Context mContext = null;
    private MyProgressDialog pd;
    private ClassPage_T_SC classPage_T_SC = null;
    /**
     * Grid items; this list is changed in place with clear and addAll rather than reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<ClassPageInfo> classPageInfos = new ArrayList<>();
    private CommonAdapter<ClassPageInfo> adapter = null;
    /**
     * Selected class names in the order they were picked, used for the label and the select-all
     * state; defCheckedClass keeps the selection from the intent for the comparison on exit.
     */
    private List<String> checkedClass = new ArrayList<>();
    private List<String> defCheckedClass = new ArrayList<>();

    /**
     * Must run before getData starts its thread, since that thread posts to mHandler. The
     * no-argument Handler attaches to the calling thread's Looper, here the UI thread from
     * onCreate, so handleMessage may touch views.
     */
    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                try {
                    switch (msg.what) {
                        case Tag:
                            MyWaitingDialog.getInstance().dismiss();//取消等待窗口
                            // A reply whose code is not 1 leaves the grid empty and shows no
                            // message.
                            classPage_T_SC = gson.fromJson(res_data, ClassPage_T_SC.class);

                            if (classPage_T_SC.getCode() == 1) {    //获取数据成功
                                updateView();
                            }

                            break;
                        case Tag2:
                            classPage_T_SC = gson.fromJson(res_data, ClassPage_T_SC.class);
                            if (classPage_T_SC != null) {
                                progressDialog.dismiss();
                                // On code 1 a RefreshEvent is posted on the default EventBus and
                                // the activity closes; otherwise the server's message is shown and
                                // the user stays on the screen to retry.
                                if (classPage_T_SC.getCode() == 1) {
                                    SimplexToast.show(mContext, "修改开放班级成功");
                                    EventBus.getDefault().post(new RefreshEvent(true));
                                    finish();
                                } else {
                                    SimplexToast.show(mContext, classPage_T_SC.getMessage());
                                }
                            }
                            progressDialog.dismiss();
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
        setContentView(R.layout.activity_add_class_list);
        ButterKnife.bind(this);
        // Order matters: the preselection must be in checkedClass before updateView runs, init
        // sets the gson and mContext that getData uses, and the handler must exist before
        // getData's thread posts to it.
        handlerIntent();
        init();
        getHandlerMessage();
        getData();
    }

    private void handlerIntent() {
        // Only the names of the serialized class beans are kept, copied into both the working and
        // the initial selection; a missing extra leaves both lists empty.
        List<CameraSettingList_SC_2.ClassesBean> classBeans = (List<CameraSettingList_SC_2.ClassesBean>) getIntent().getSerializableExtra(ModifySettingActivity.CLASS_PAGE_INFO);
        if (classBeans != null) {
            for (CameraSettingList_SC_2.ClassesBean classBean : classBeans) {
                checkedClass.add(classBean.getClassName());
                defCheckedClass.add(classBean.getClassName());
            }
        }
    }

    private int machineId;

    private void init() {
        // Falls back to 0 when the extra is absent.
        machineId = getIntent().getIntExtra("machineId", 0);
        pd = new MyProgressDialog(this);
        mContext = this;
        gson = new Gson();
        setRecycleViewShow();


    }

    /**
     * Runs on the UI thread from mHandler. It replaces the grid items with the reply's classes and
     * checks each one whose classname equals a preselected name, so a preselection of "A","C"
     * against items A, B, C checks A and C.
     */
    private void updateView() {
        classPageInfos.clear();
        classPageInfos.addAll(classPage_T_SC.getObject());
        for (String checked : checkedClass) {
            for (int i = 0; i < classPageInfos.size(); i++) {
                ClassPageInfo classPageInfo = classPageInfos.get(i);
                if (classPageInfo.getClassname().equals(checked)) {
                    classPageInfo.setChecked(true);
                }
            }
        }

        // Joins the selected names with commas for the label, so "A","C" gives "A,C" and an empty
        // selection gives an empty label.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < checkedClass.size(); i++) {
            if (i == 0) {
                sb.append(checkedClass.get(i));
            } else {
                sb.append("," + checkedClass.get(i));
            }
        }
        // Select-all shows as checked only when the selected count equals the item count; with 2
        // of 3 selected it stays unchecked.
        if (checkedClass.size() == classPageInfos.size()) {
            mCheckbox.setChecked(true);
        } else {
            mCheckbox.setChecked(false);
        }
        mTvCheckedClass.setText(sb);
        mAddClassAdapter.notifyDataSetChanged();
    }

    private void setRecycleViewShow() {
        mAddClassAdapter = new AddClassAdapter(this, classPageInfos);
        mVidiconRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAddClassAdapter.setOnRvItemClickListener(this);
        mVidiconRecyclerView.setAdapter(mAddClassAdapter);
    }


    /**
     * Shows the waiting dialog, then sends the class-list request off the UI thread. On success it
     * posts Tag, whose handler dismisses the dialog. On an IOException a posted Runnable dismisses
     * the dialog and shows a network error toast.
     */
    private void getData() {
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                //构造json字符串
                ClassPage_T_CS classPage_T_CS = new ClassPage_T_CS();
                classPage_T_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classPage_T_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                classPage_T_CS.setMenuId("1141");
                req_data = gson.toJson(classPage_T_CS);
                // 请求体含有sessionId，不写入日志
                MyUtils.SystemOut(TAG + "======页面请求的数据======");

                //请求服务器
                String url = LoveBabyConfig.classsSelect_classPage_url;
                try {

                    //返回的json字符串
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);

                    //这里是Handler对UI进行刷新
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            SimplexToast.show(mContext, "网络异常，请稍后重试");
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private ProgressDialog progressDialog;

    /**
     * Sends the new selection for machineId on a worker thread. checkedClass is cleared and
     * refilled from the items' checked flags with the class id of each checked item, and that list
     * is sent as the class ids.
     */
    private void submit() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                //构造json字符串
                OpenClassPage_CS openClassPage_cs = new OpenClassPage_CS();
                openClassPage_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                openClassPage_cs.setMachineId(machineId);
                checkedClass.clear();
                for (ClassPageInfo classPageInfo : classPageInfos) {
                    if (classPageInfo.isChecked())
                        checkedClass.add(classPageInfo.getClassId());
                }
                openClassPage_cs.setClassIds(checkedClass);
                req_data = gson.toJson(openClassPage_cs);
                // 请求体含有sessionId，不写入日志
                MyUtils.SystemOut(TAG + "======页面请求的数据======");

                //请求服务器
                String url = LoveBabyConfig.changeClasses;

                try {
                    //返回的json字符串
                    res_data = MyOkHttp.getInstance().post(url, req_data);

                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);

                    //这里是Handler对UI进行刷新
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
        };
        thread.start();
    }

    /**
     * The finish view's binding also calls this method, but no case here handles it; saving goes
     * through onClick once settingSave has replaced that listener.
     */
    @OnClick({R.id.back, R.id.finish, R.id.checkbox})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setFinish();
                break;

            case R.id.checkbox:
                // isChecked already shows the state after the tap. Checking selects every item and
                // rebuilds checkedClass in item order, while unchecking clears both. With no items
                // loaded neither list changes, yet settingSave still enables saving.
                if (mCheckbox.isChecked()) {

                    if (classPageInfos != null && classPageInfos.size() > 0) {
                        checkedClass.clear();
                        for (ClassPageInfo classPageInfo : classPageInfos) {
                            classPageInfo.setChecked(true);
                            checkedClass.add(classPageInfo.getClassname());
                        }
                    }
                } else {

                    if (classPageInfos != null && classPageInfos.size() > 0) {

                        for (ClassPageInfo info : classPageInfos) {
                            info.setChecked(false);
                        }
                        checkedClass.clear();
                    }
                }

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < checkedClass.size(); i++) {
                    if (i == 0) {
                        sb.append(checkedClass.get(i));
                    } else {
                        sb.append("," + checkedClass.get(i));
                    }
                }
                settingSave();
                mTvCheckedClass.setText(sb);
                mAddClassAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRvItemClick(View v, int position) {
        // Toggles one item. Deselecting removes the first name that matches, while selecting
        // appends the name at the end, so the label lists classes in the order they were picked.
        ClassPageInfo classPageInfo = classPageInfos.get(position);
        StringBuilder sb = new StringBuilder();
        if (classPageInfo.isChecked()) {
            if (checkedClass != null && checkedClass.size() > 0) {
                for (String name : checkedClass) {
                    if (classPageInfo.getClassname().equals(name)) {
                        // Breaking right after the removal stops the for-each before it advances
                        // over the changed list, which could otherwise throw
                        // ConcurrentModificationException.
                        checkedClass.remove(name);
                        break;
                    }
                }
            }
            classPageInfo.setChecked(false);
        } else {

            String className = classPageInfo.getClassname();
            classPageInfo.setChecked(true);
            checkedClass.add(className);
        }

        if (checkedClass.size() == classPageInfos.size()) {
            mCheckbox.setChecked(true);
        } else {
            mCheckbox.setChecked(false);
        }

        for (int i = 0; i < checkedClass.size(); i++) {
            if (i == 0) {
                sb.append(checkedClass.get(i));
            } else {
                sb.append("," + checkedClass.get(i));
            }
        }
        settingSave();
        mTvCheckedClass.setText(sb);
        mAddClassAdapter.notifyDataSetChanged();
    }

    /**
     * Closes at once unless a change was made. After a change the selections are compared by size
     * and containsAll, ignoring order, so ending with "B","A" after starting with "A","B" closes
     * without asking; any other difference asks first.
     */
    private void setFinish() {
        if (isSave) {
            if (defCheckedClass.size() == checkedClass.size() && defCheckedClass.containsAll(checkedClass)) {
                finish();
            } else {
                pd.showDialog2("确定放弃修改的内容？", true, new MyProgressDialog.DialogListener() {
                    @Override
                    public void onDialogClickListener(boolean confirm, String returnStr) {
                        if (confirm) {
                            finish();
                        } else {
                            pd.dismiss();
                        }

                    }
                });
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Back goes through the same discard check as the back arrow.
        setFinish();
    }


    /**
     * Runs on every selection change: it colours finish green and points its click listener at
     * this activity's onClick, which starts the save.
     */
    private void settingSave() {
        isSave = true;
        mFinish.setTextColor(getResources().getColor(R.color.green));
        mFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                // Closed by the Tag2 branch of the handler once the save reply arrives, or by
                // submit when the request fails.
                progressDialog = ProgressDialog.show(this, null, "正在保存开放班级...");
                submit();
                break;
        }
    }
}
