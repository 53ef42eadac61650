/*
 * Lets a teacher pick the classes a notice goes to from a grid, and returns the selection to the
 * calling screen. onCreate reads the earlier selection from the intent, sets up a three-column
 * list and a Handler, then fetches the teacher's classes on a worker thread that posts a message
 * back to the main thread. When the list arrives, classes whose id matches an earlier pick are
 * marked checked and remembered as the starting selection. Tapping an item toggles it in
 * checkedClass, and the OK listener is attached only while that list is non-empty. OK returns the
 * list with result code 6, while back asks for confirmation when the selection changed.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.torlanex.ibabyforteacher.model.NoticeClass;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeClassSelelct_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeClass_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.monitor.custom.SpacesItemDecoration;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.notice.adapter.NoticeAddClassAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//园内通知选择班级
public class AddClassListActivity extends BaseActivity implements OnRvItemClickListener, View.OnClickListener {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.ok)
    TextView mOk;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private NoticeAddClassAdapter mAddClassAdapter;
    private MyProgressDialog pd;
    /**
     * Log prefix made from the class's simple name plus a fixed suffix.
     */
    private String TAG = getClass().getSimpleName() + "返回";
    private ProgressDialog progressDialog;
    /**
     * True while at least one class is selected; setFinish only compares selections when this is
     * set.
     */
    private boolean isSave = false;
    /**
     * Written by the worker thread before it posts Tag, then parsed in handleMessage on the main
     * thread.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message codes: Tag carries a successful response, Tag2 a network failure.
     */
    private final int Tag = 1;
    private final int Tag2 = 2;
    private Handler mHandler = null;
    private Context mContext = null;
    private NoticeClass_SC noticeClass_sc = null;
    /**
     * The adapter holds this same list, so updateView clears and refills it in place rather than
     * replacing it.
     */
    private List<NoticeClass> classPageInfos = new ArrayList<NoticeClass>();
    private List<NoticeClass> checkedClass = new ArrayList<NoticeClass>();
    /**
     * The loaded entries that matched the incoming selection; setFinish compares checkedClass
     * against this to detect changes.
     */
    private List<NoticeClass> defCheckedClass = new ArrayList<NoticeClass>();

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            MyWaitingDialog.getInstance().dismiss();
                            // Any exception from parsing or updating, such as a null or malformed
                            // response, falls into the empty catch below, so the grid stays as it
                            // was.
                            noticeClass_sc = gson.fromJson(res_data, NoticeClass_SC.class);
                            // Only code 1 refreshes the list; any other code closes the dialog and
                            // shows nothing.
                            if (noticeClass_sc.getCode() == 1) {
                                updateView();
                            }
                            break;
                        case Tag2:
                            MyWaitingDialog.getInstance().dismiss();
                            SimplexToast.show(mContext, "网络异常，请稍后重试");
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
        setContentView(R.layout.activity_notice_add_class_list);
        ButterKnife.bind(this);
        init();
        // The handler must exist before getData starts the thread that posts to it, and init must
        // already have created gson, which the thread uses.
        getHandlerMessage();
        getData();
        // When classes arrive already selected, OK is enabled at once, without waiting for a tap.
        if (checkedClass.size() > 0) {
            settingSave();
        }
    }

    private void init() {
        // Replaces the initial empty list with the list passed by the caller; later adds and
        // removes change this list.
        checkedClass = (List<NoticeClass>) getIntent().getSerializableExtra("checkedClass");
        pd = new MyProgressDialog(this);
        mContext = this;
        gson = new Gson();
        setRecycleViewShow();
    }

    //刷新UI
    private void updateView() {
        classPageInfos.clear();
        classPageInfos.addAll(noticeClass_sc.getObject());
        // Matching is by id because the parsed entries are new objects built from JSON. Example:
        // incoming ids {A, C} and loaded [A, B, C] mark A and C checked and make defCheckedClass
        // [A, C].
        for (NoticeClass noticeClass : checkedClass) {
            for (int i = 0; i < classPageInfos.size(); i++) {
                NoticeClass classPageInfo = classPageInfos.get(i);
                if (classPageInfo.getId().equals(noticeClass.getId())) {
                    classPageInfo.setChecked(true);
                    defCheckedClass.add(classPageInfo);
                }
            }
        }
        mAddClassAdapter.notifyDataSetChanged();
    }


    /**
     * 设置RecycleView显示
     */
    private void setRecycleViewShow() {
        mAddClassAdapter = new NoticeAddClassAdapter(this, classPageInfos);
        // A grid three items wide, with 10 as the spacing value passed to the decoration.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
        mAddClassAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(mAddClassAdapter);
    }


    /**
     * 获取班级信息
     */
    private void getData() {
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        // The network call runs off the main thread, and its outcome returns only through mHandler
        // messages.
        new Thread() {
            @Override
            public void run() {
                NoticeClassSelelct_CS noticeClassSelelct_cs = new NoticeClassSelelct_CS();
                noticeClassSelelct_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeClassSelelct_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                req_data = gson.toJson(noticeClassSelelct_cs);
                // 请求数据含sessionId，不写入日志
                MyUtils.SystemOut(TAG + "======页面请求的数据======");
                String url = LoveBabyConfig.class_list;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(Tag2);
                }
            }
        }.start();
    }

    /**
     * Item条目监听事件
     */
    @Override
    public void onRvItemClick(View v, int position) {
        // Toggles the tapped class. A checked item is unchecked and the entry with the same id is
        // removed from checkedClass. An unchecked item is checked and appended. Example: with [A]
        // selected, tapping B gives [A, B]; tapping A again gives [B].
        NoticeClass classPageInfo = classPageInfos.get(position);
        StringBuilder id = new StringBuilder();
        if (classPageInfo.isChecked()) {
            if (checkedClass != null && checkedClass.size() > 0) {
                for (NoticeClass noticeClass : checkedClass) {
                    if (classPageInfo.getId().equals(noticeClass.getId())) {
                        // The break right after remove ends the for-each loop; going on iterating
                        // after a removal would generally throw ConcurrentModificationException.
                        checkedClass.remove(noticeClass);
                        break;
                    }
                }
            }
            classPageInfo.setChecked(false);
        } else {
            classPageInfo.setChecked(true);
            checkedClass.add(classPageInfo);
        }

        // Keeps the OK button's color, listener and isSave in line with whether any class is still
        // selected.
        if (checkedClass.size() > 0) {
            settingSave();
        } else {
            cancelSave();
        }


        // Redraws the whole grid so the changed checkbox state appears.
        mAddClassAdapter.notifyDataSetChanged();
    }

    //有选择班级，可以确定保存了
    private void settingSave() {
        isSave = true;
        mOk.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
        mOk.setOnClickListener(this);
    }

    //未选择班级，取消保存按钮
    private void cancelSave() {
        isSave = false;
        mOk.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_4));
        mOk.setOnClickListener(null);

    }


    //保存选中班级并退出此页面
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // The list goes back under the same "checkedClass" key that init reads, so the
                // caller can pass it back on the next launch; the caller must check result code 6.
                if (checkedClass != null && checkedClass.size() >= 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("checkedClass", (Serializable) checkedClass);
                    intent.putExtras(bundle);
                    setResult(6, intent);
                    finish();
                } else {
                    SimplexToast.show(mContext, "请先选择班级信息");
                }
                break;
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                setFinish();
                break;
        }
    }

    private void setFinish() {
        if (isSave) {
            // Leaves without a prompt when both selections have the same size and every current
            // entry is among the starting ones. Example: start [A, C], now [C, A] finishes at
            // once; now [A] differs in size and prompts.
            if(defCheckedClass.size() == checkedClass.size() && defCheckedClass.containsAll(checkedClass)){
                finish();
            }else {
                pd.showDialog2("确定放弃修改的内容？", true, new MyProgressDialog.DialogListener() {
                    @Override
                    public void onDialogClickListener(boolean isCheck, String returnStr) {
                        // Confirming discards the changes and closes the screen; declining only
                        // closes the dialog.
                        if (isCheck) {
                            finish();
                        } else {
                            pd.dismiss();
                        }
                    }
                });
            }
        } else {
            // With nothing selected, isSave is false, so back leaves without a prompt even if
            // classes that were chosen at the start have been cleared.
            finish();
        }
    }
}
