/*
 * Shows a paged, pull-to-refresh list of messages for one menu, fetched from the server for a set
 * of class IDs. onCreate reads the intent extras and builds the views, then creates the
 * main-thread Handler, starts the first request, builds the rows for the class picker and wires
 * item clicks. Each request runs on a new thread that stores the raw reply in mRes_data and sends
 * Tag1. The handler parses that reply and uses `first` to tell a first page (empty or fail view)
 * from later pages (end footer, load-more end or fail). Refresh, a class choice and a
 * BabyLeaveCheckEvent all reset paging and fetch again, while load-more moves startIndex forward
 * by pageSize.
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
import android.widget.Button;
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
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.TeacherInfo;
import com.torlanex.ibabyforteacher.model.requestVO.MessageClassify_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MessageClassfy_SC;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.SelectClassDialog;
import com.torlanex.ibabyforteacher.view.notice.NoticeCenterDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息分类列表
 */
public class MessageClassifyNewActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.back)
    RelativeLayout back;

    /**
     * Rows asked for per request; a reply with exactly this many rows means another page may
     * follow.
     */
    private int pageSize;
    /**
     * Offset sent with each request: 0 after a refresh, then raised by pageSize on each load-more.
     */
    private int startIndex;
    private String schoolId;
    private TeacherInfo teacherInfo;
    /**
     * Class IDs sent in the request, filled in initView from UserInfoHelper and replaced when a
     * class is chosen in the dialog.
     */
    private List<String> babyClassList;
    private Gson mGson;
    private Handler mHandler;
    /**
     * Written by the worker thread and read on the main thread by the handler, which clears it
     * after parsing; null or empty is handled as a failed request.
     */
    private String mRes_data;
    private String mRes_classData;
    private final int Tag1 = 1, Tag2 = 2;
    private SelectClassDialog mClassDialog;
    /**
     * Defaults to 119 and is replaced by the "menuID" extra; it decides whether the class button
     * shows, which permission check applies, how the adapter is built and which detail screen a
     * click opens.
     */
    private int menuId;
    private String type;
    /**
     * 0 means the next reply is handled as a first page; the handler sets it to 1 only after a
     * reply with code "1" and a non-null list.
     */
    private int first;
    private List<ClassPageInfo> tempClassInfos;
    /**
     * Rows given to the class dialog, with a synthetic all-classes row at index 0; the dialog's
     * callback replaces this list.
     */
    private List<ClassPageInfo> classPageInfos;
    private MessageBabyLeaveAdapter mAdapter;
    private View emptyView, failView, endView;
    private Button btnFail;
    /**
     * The last clicked item and its position, kept so onEvent can mark that row read.
     */
    private MessageClassfy_SC.ObjectBean mBean;
    private int mPosition;

    /**
     * Defaults that apply before onCreate; initView may overwrite menuId and type from the intent.
     */
    public MessageClassifyNewActivity() {
        this.pageSize = 20;
        this.startIndex = 0;
        this.menuId = 119;
        this.type = "系统消息";
        this.first = 0;
        this.tempClassInfos = new ArrayList<>();
        this.classPageInfos = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_classify_new);
        ButterKnife.bind(this);
        // Registers for onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        // Must run before initData, because the worker thread sends its result to mHandler.
        getHandlerMessage();
        initData();
        // Runs after initView, so its hiding of tvRight overrides the visibility chosen there.
        getClassInfos();
        initListener();
    }

    private void initView() {
        babyClassList = new ArrayList<>();
        mGson = new Gson();
        swipeLayout.setColorSchemeColors(Color.parseColor("#4cd489"));
        swipeLayout.setOnRefreshListener(this);
        // The spinner stays on until the handler gets the first reply.
        swipeLayout.setRefreshing(true);
        // These views are inflated once and reused as the adapter's empty view, failure view and
        // end footer.
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        endView = View.inflate(getContext(), R.layout.view_end, null);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("schoolId"))) {
            schoolId = getIntent().getStringExtra("schoolId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        // Only menuId 119 or 118 shows the class filter button; every other value hides it.
        menuId = getIntent().getIntExtra("menuID", 119);
        if (menuId == 119 || menuId == 118) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        if (type.equals("爱宝贝365")) {
            title.setText("系统消息");
        } else {
            title.setText(type);
        }

        // When teacher info is present, its school ID replaces any schoolId passed in the intent.
        if (UserInfoHelper.getInstance().getTeacherInfo() != null) {
            teacherInfo = UserInfoHelper.getInstance().getTeacherInfo();
            schoolId = teacherInfo.getSchoolId();
        }
        //默认全园查询
        if (UserInfoHelper.getInstance().isHaveAuthority(menuId + "")) {
            // With permission for this menuId, every class in the class list is queried; without
            // it, only the classes from the class-power list; a null list leaves babyClassList
            // empty.
            if (UserInfoHelper.getInstance().getClassPageInfoList() != null) {
                for (int i = 0; i < UserInfoHelper.getInstance().getClassPageInfoList().size(); i++) {
                    babyClassList.add(UserInfoHelper.getInstance().getClassPageInfoList().get(i).getClassId());
                }
            }
        } else {
            if (UserInfoHelper.getInstance().getClassPageInfosOfClassPower() != null) {
                for (int i = 0; i < UserInfoHelper.getInstance().getClassPageInfosOfClassPower().size(); i++) {
                    babyClassList.add(UserInfoHelper.getInstance().getClassPageInfosOfClassPower().get(i).getClassId());
                }
            }
        }
        mAdapter = new MessageBabyLeaveAdapter(menuId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // The retry button on the failure view reloads from the first page.
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private void initData() {
        // Each call starts a new thread that sends the current babyClassList, schoolId, pageSize
        // and startIndex, so these must be set before it is called.
        new Thread() {
            @Override
            public void run() {
                String menuid = String.valueOf(menuId);
                MessageClassify_CS classify_cs = new MessageClassify_CS("", babyClassList, "1", MyDateUtils.getCurrentTime(),
                        menuid, pageSize, schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex, "1");
                String mReq_data = mGson.toJson(classify_cs);
                String url = LoveBabyConfig.Mmessage_Classigy_list;
                try {
                    // The reply is handed over through the mRes_data field, not through the
                    // message, so the handler reads whatever that field holds when the message
                    // arrives.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A network error still sends Tag1; mRes_data is not set, so it keeps the null
                    // the handler left after the last reply, and the handler shows a failure.
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getClassInfos() {
        if (UserInfoHelper.getInstance().isHaveAuthority(menuId + "")) {
            // Uses the same permission rule as initView, so the picker offers the same classes
            // that are queried by default.
            tempClassInfos.addAll(UserInfoHelper.getInstance().getClassPageInfoList());
        } else {
            tempClassInfos.addAll(UserInfoHelper.getInstance().getClassPageInfosOfClassPower());
        }
        // With one class or none there is nothing to choose, so the filter button is hidden.
        if (tempClassInfos.size() <= 1) {
            tvRight.setVisibility(View.GONE);
        }

        // The all-classes row has no class ID; the dialog callback relies on that to leave it out
        // of the query.
        ClassPageInfo pageInfo = new ClassPageInfo();
        pageInfo.setClassname("全部班级");
        pageInfo.setChecked(true);
        classPageInfos.add(0, pageInfo);
        for (int i = 0; i < tempClassInfos.size(); i++) {
            ClassPageInfo classInfo = tempClassInfos.get(i);
            // New objects are built from the fields, so check marks set in the dialog do not
            // change the ClassPageInfo objects held by UserInfoHelper.
            ClassPageInfo classPageInfo = new ClassPageInfo();
            classPageInfo.setChecked(classInfo.isChecked());
            classPageInfo.setClassId(classInfo.getClassId());
            classPageInfo.setClassname(classInfo.getClassname());
            classPageInfo.setGradeId(classInfo.getGradeId());
            classPageInfo.setGradeName(classInfo.getGradeName());
            classPageInfos.add(classPageInfo);
        }
    }

    private void getHandlerMessage() {
        // Created in onCreate on the main thread, so handleMessage runs there and may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any reply, good or bad, stops the refresh spinner.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                switch (msg.what) {
                    case Tag1:
                        if (!TextUtils.isEmpty(mRes_data)) {
                            MessageClassfy_SC classfy_sc = mGson.fromJson(mRes_data, MessageClassfy_SC.class);
                            // Only a parsed reply whose code is exactly "1" counts as success.
                            if (classfy_sc != null && !TextUtils.isEmpty(classfy_sc.getCode()) && classfy_sc.getCode().equals("1")) {
                                if (classfy_sc.getObject() != null) {
                                    // First page: a non-empty list is shown, and an empty list
                                    // puts emptyView in place of the rows.
                                    if (first == 0) {
                                        first = 1;
                                        if (classfy_sc.getObject().size() > 0) {
                                            updateView(classfy_sc.getObject());
                                        } else {
                                            mAdapter.setEmptyView(emptyView);
                                        }
                                    } else {
                                        // Later page: no new rows means the end has been reached,
                                        // so the end footer is added and load-more is switched
                                        // off.
                                        if (classfy_sc.getObject().size() > 0) {
                                            updateView(classfy_sc.getObject());
                                        } else {
                                            mAdapter.addFooterView(endView);
                                            mAdapter.loadMoreEnd(true);
                                        }
                                    }
                                } else {
                                    // A successful reply with no list at all is handled like an
                                    // empty list; first stays 0 in this case.
                                    if (first == 0) {
                                        mAdapter.setEmptyView(emptyView);
                                    } else {
                                        mAdapter.addFooterView(endView);
                                        mAdapter.loadMoreEnd(true);
                                    }
                                }
                            } else {
                                // A reply whose code is not "1" shows failView on the first page.
                                // On later pages, load-more is marked as failed and ended.
                                if (first == 0) {
                                    mAdapter.setEmptyView(failView);
                                } else {
                                    mAdapter.loadMoreFail();
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                            // Cleared so that a later network error does not show this reply
                            // again.
                            mRes_data = null;
                        } else {
                            // An empty reply is handled the same as a code other than "1".
                            if (first == 0) {
                                mAdapter.setEmptyView(failView);
                            } else {
                                mAdapter.loadMoreFail();
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                        break;
                }
            }
        };
    }

    private void updateView(List<MessageClassfy_SC.ObjectBean> object) {
        // Worked example with pageSize 20: 20 rows are appended and load-more stays on; 7 rows are
        // appended, the end footer is added and load-more is switched off.
        if (object != null && object.size() == pageSize) {
            mAdapter.addData(object);
            mAdapter.loadMoreComplete();
        } else if (object != null && object.size() > 0 && object.size() < pageSize) {
            mAdapter.addData(object);
            mAdapter.addFooterView(endView);
            mAdapter.loadMoreEnd(true);
        }
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before starting the detail screen so that onEvent can later mark this row
                // read.
                mBean = mAdapter.getItem(position);
                mPosition = position;
                // menuId selects the detail screen; the item's msgId goes in as "stuLeaveId" (or
                // "noticeId" for 70), and a menuId not listed here ignores the click.
                if (menuId == 119) {
                    Intent intent = new Intent(getContext(), BabyLeaveDetailActivity.class);
                    intent.putExtra("stuLeaveId", mBean.getMsgId());
                    intent.putExtra("status", mBean.getMsgBusiStatus());
                    startActivity(intent);
                } else if (menuId == 118) {
                    Intent intent = new Intent(getContext(), ExplainStatementDetailActivity.class);
                    intent.putExtra("stuLeaveId", mBean.getMsgId());
                    intent.putExtra("status", mBean.getMsgBusiStatus());
                    startActivity(intent);
                } else if (menuId == 1231) {
                    Intent intent = new Intent(getContext(), SystemMessageActivity.class);
                    intent.putExtra("stuLeaveId", mBean.getMsgId());
                    startActivity(intent);
                } else if (menuId == 70) {
                    Intent jpushIntent = new Intent(getContext(), NoticeCenterDetailsActivity.class);
                    jpushIntent.putExtra("noticeId", mBean.getMsgId());
                    jpushIntent.putExtra("tabId", "1");
                    jpushIntent.putExtra("isJpush", false);
                    startActivity(jpushIntent);
                } else if (menuId == 120) {
                    Intent intent = new Intent(getContext(), TeachLeaveDetailActivity.class);
                    intent.putExtra("stuLeaveId", mBean.getMsgId());
                    intent.putExtra("status", mBean.getMsgBusiStatus());
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                showSelectClassDialog();
                break;
        }
    }

    private void showSelectClassDialog() {
        // The dialog is created once and reused; typeId is "0" when the user has permission for
        // this menuId and "1" otherwise.
        if (mClassDialog == null) {
            String typeId;
            if (UserInfoHelper.getInstance().isHaveAuthority(menuId + ""))
                typeId = "0";
            else typeId = "1";
            mClassDialog = new SelectClassDialog(this,typeId);
            mClassDialog.setOnSelectClassListener(new SelectClassDialog.OnSelectClassListener() {
                @Override
                public void onItemClick(List<ClassPageInfo> list, ClassPageInfo classPageInfo) {
                    // Keeps the dialog's list so reopening it shows the same check marks.
                    classPageInfos = list;
                    babyClassList.clear();
                    List<String> tempClassIds = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ClassPageInfo pageInfo = list.get(i);
                        // Only checked rows that have a class ID are queried; every row with an ID
                        // is also collected as a fallback.
                        if (pageInfo.isChecked() && !TextUtils.isEmpty(pageInfo.getClassId())) {
                            babyClassList.add(pageInfo.getClassId());
                        }
                        if (!TextUtils.isEmpty(pageInfo.getClassId())) {
                            tempClassIds.add(pageInfo.getClassId());
                        }

                    }
                    tvRight.setText(classPageInfo.getClassname());
                    // When nothing with an ID is checked, all classes are queried; for example
                    // [all-classes checked, A, B] gives an empty selection, so babyClassList
                    // becomes [A, B].
                    babyClassList = babyClassList.size() == 0 ? tempClassIds : babyClassList;
                    onRefresh();
                }
            });
        }
        mClassDialog.show();
        // The dialog is filled after show() with the current rows, which may have come from an
        // earlier choice.
        mClassDialog.setDatas(classPageInfos);
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        if (mAdapter != null) {
            first = 0;
            // Existing rows and footers are removed so the new first page replaces them instead of
            // being appended.
            mAdapter.removeAll();
            mAdapter.removeAllFooterView();
        }
        startIndex = 0;
        // Reset so the handler treats the next reply as a first page and shows the empty view or
        // failure view again.
        first = 0;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example with pageSize 20: the first page uses offset 0, and the next requests use 20,
        // then 40.
        startIndex += pageSize;
        initData();
    }

    /**
     * Runs on the main thread because it updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyLeaveCheckEvent event) {
        // A true flag reloads the whole list; a false flag, as sent by SystemMessageActivity after
        // it loads a detail, marks only the last clicked item read and redraws that one row.
        if (event.isCheck) {
            onRefresh();
        } else {
            mBean.setIsRead("1");
            mAdapter.notifyItemChanged(mPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
