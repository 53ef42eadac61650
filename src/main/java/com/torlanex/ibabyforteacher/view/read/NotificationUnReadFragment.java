package com.torlanex.ibabyforteacher.view.read;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.NotificationSend_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadGson_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationReadParentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadParentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadSend_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadStuArrBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadStudentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadTeacherOutBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadTeachersBean;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 未读人员列表
 */
public class NotificationUnReadFragment extends Fragment {

    /**
     * Bundle keys shared by actionIntance and initView. The response bean uses a separate literal
     * key that must match in both places.
     */
    private static String NoticeId = "noticeId";
    private static String NoticeType = "noticeType";
    private static String IsRead = "isRead";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.btn_send)
    Button btnSend;

    private View view;

    private Handler mHandler;
    private Gson mGson;
    /**
     * Message code for the send-reminder response.
     */
    private static final int Tag2 = 2;
    /**
     * Written by the worker thread in onViewClicked and read in handleMessage after Tag2 is
     * posted.
     */
    private String mRes_sendData;

    private String mNoticeId = "";
    private int mNoticeType = 0;

    private String sessionId;
    private NotificationReadGson_SC gsonBean;
    private List<NotificationReadParentsBean> parentsBeanList;

    /**
     * Total of teachers plus students. Every setData call adds to it and nothing in this class
     * resets it, so repeated calls accumulate.
     */
    private int count = 0;
    private NotificationUnReadAdapter mAdapter;

    private NotificationUnReadCallFragment callFragment;

    private boolean isUnReadcount;

    /**
     * Packs the response, notice id and type into the arguments. initView reads them back on first
     * inflation.
     */
    public static NotificationUnReadFragment actionIntance(NotificationReadGson_SC gsonBean, String noticeId, int noticeType) {
        NotificationUnReadFragment unReadFragment = new NotificationUnReadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("NotificationReadGson_SC", gsonBean);
        bundle.putString(NoticeId, noticeId);
        bundle.putInt(NoticeType, noticeType);
        unReadFragment.setArguments(bundle);
        return unReadFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Same cached-view pattern as the dialog: reuse the view and detach it from any previous
        // parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_notification_unread, container, false);
            ButterKnife.bind(this, view);
            initView();
            // The Handler is created on the main thread, so handleMessage runs there and can
            // change btnSend.
            getHandlerMeassge();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {

        // gsonBean stays null when no bean was passed.
        if (getArguments().getParcelable("NotificationReadGson_SC") != null) {
            gsonBean = getArguments().getParcelable("NotificationReadGson_SC");
        }

        // mNoticeId stays "" when the id is missing or empty, and that value goes into the send
        // request.
        if (!TextUtils.isEmpty(getArguments().getString(NoticeId))) {
            mNoticeId = getArguments().getString(NoticeId);
        }

        mNoticeType = getArguments().getInt(NoticeType, 0);

        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    private void getHandlerMeassge() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag2:
                        MyUtils.LogTrace("===发送消息提醒请求的数据成功==");
                        NotificationUnReadSend_SC readSend_sc = mGson.fromJson(mRes_sendData, NotificationUnReadSend_SC.class);
                        // Code 1 means success. The button is then greyed out and made unclickable
                        // so the reminder is not sent twice from this screen.
                        if (readSend_sc.getCode() == 1) {
                            ToastUtils.showShortToast(getContext(), "提醒通知已发送");
                            btnSend.setBackgroundResource(R.drawable.bg_gray_shape);
                            btnSend.setText("已发送");
                            btnSend.setClickable(false);
                        } else {
                            ToastUtils.showShortToast(getActivity(), readSend_sc.getMessage());
                        }
                        break;
                }
            }
        };
    }

    /**
     * Rebuilds the layout manager and adapter on every call. It needs the views bound in
     * onCreateView first.
     */
    public void updapteView(NotificationReadGson_SC readGson_sc) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        List<MultiItemEntity> data = setData(readGson_sc);
        mAdapter = new NotificationUnReadAdapter(data);
        if (readGson_sc != null) {
            if (readGson_sc.getObject() != null) {
                // The list and button show only when at least one of teachers or students is
                // non-empty. Otherwise the empty view shows and the button is hidden.
                if ((readGson_sc.getObject().getStudents() != null && readGson_sc.getObject().getStudents().size() > 0)
                        || (readGson_sc.getObject().getTeachers() != null && readGson_sc.getObject().getTeachers().size() > 0)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                    // Opens the first group on load.
                    mAdapter.expandAll(0, false);
                    // isNotify means a reminder was already sent, so the button is shown but
                    // disabled.
                    if (readGson_sc.getObject().isNotify()) {
                        btnSend.setVisibility(View.VISIBLE);
                        btnSend.setBackgroundResource(R.drawable.bg_gray_shape);
                        btnSend.setText("已发送");
                        btnSend.setClickable(false);
                    } else {
                        btnSend.setVisibility(View.VISIBLE);
                        btnSend.setBackgroundResource(R.drawable.bg_btn_green);
                        btnSend.setText("发送提醒通知");
                        btnSend.setClickable(true);
                    }
                } else {
                    setEmptyView();
                }
            } else {
                setEmptyView();
            }
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            btnSend.setVisibility(View.GONE);
        }

        // The adapter is attached after expandAll, so the first bind already includes the expanded
        // rows.
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Teacher rows dial directly. Student rows open the parent chooser through an
                // event, and only when parents exist.
                if (view.getId() == R.id.iv_call) {
                    NotificationUnReadTeachersBean teachersBean = (NotificationUnReadTeachersBean) adapter.getItem(position);
                    Uri uri = Uri.parse("tel:" + teachersBean.getPhone());
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_baby_call) {
                    NotificationUnReadStuArrBean stuArrBean = (NotificationUnReadStuArrBean) adapter.getItem(position);
                    // 列表家长
                    if (stuArrBean.getParents() != null && stuArrBean.getParents().size() > 0) {
                        EventBus.getDefault().post(new NotificationUnReadEvent(stuArrBean));
                    } else {
                        ToastUtils.showShortToast(getContext(), "该宝贝无家长信息");
                    }
                }
            }
        });
    }

    private void setEmptyView() {
        mLlEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        btnSend.setVisibility(View.GONE);
    }

    /**
     * Builds the flat tree: a teacher header at index 0 holding the teachers, then one header per
     * class holding its students. Example: 3 teachers and classes of 2 and 0 students give a
     * teacher header and one class header, and count grows by 5.
     */
    public List<MultiItemEntity> setData(NotificationReadGson_SC readGson_sc) {
        List<MultiItemEntity> data = new ArrayList<>();

        if (readGson_sc != null) {
            if (readGson_sc.getObject() != null) {
                //老师
                if (readGson_sc.getObject().getTeachers() != null && readGson_sc.getObject().getTeachers().size() > 0) {
                    int size = readGson_sc.getObject().getTeachers().size();
                    count += size;
                    // The header's count is the number of teachers.
                    NotificationUnReadTeacherOutBean teacherOutBean = new NotificationUnReadTeacherOutBean("教职工", size);
                    for (int i = 0; i < size; i++) {
                        NotificationReadGson_SC.ObjectBean.TeachersBean teachersBean = readGson_sc.getObject().getTeachers().get(i);
                        NotificationUnReadTeachersBean bean = new NotificationUnReadTeachersBean(teachersBean.getPhoto(), teachersBean.getPhone()
                                , "" + teachersBean.getReadTime(), teachersBean.getName(), teachersBean.getTeacherId());
                        teacherOutBean.addSubItem(bean);
                    }
                    data.add(0, teacherOutBean);
                }
                //学生
                if (readGson_sc.getObject().getStudents() != null && readGson_sc.getObject().getStudents().size() > 0) {
                    int size = readGson_sc.getObject().getStudents().size();
                    for (int i = 0; i < size; i++) {
                        NotificationReadGson_SC.ObjectBean.StudentsBean stuBean = readGson_sc.getObject().getStudents().get(i);
                        NotificationUnReadStudentsBean studentsBean = new NotificationUnReadStudentsBean(stuBean.getClassName(), stuBean.getStuArr() == null ? 0 : stuBean.getStuArr().size());

                        // Classes with no students get no header.
                        if (stuBean != null && stuBean.getStuArr() != null && stuBean.getStuArr().size() > 0) {
                            int arrSize = stuBean.getStuArr().size();
                            count += arrSize;
                            for (int j = 0; j < arrSize; j++) {
                                NotificationReadGson_SC.ObjectBean.StudentsBean.StuArrBean stuArrBean = stuBean.getStuArr().get(j);
                                // A fresh list per student. It is empty when there are no parents,
                                // and the call button checks for that.
                                List<NotificationUnReadParentsBean> parentsBeanList = new ArrayList<>();
                                if (stuArrBean != null && stuArrBean.getParents() != null && stuArrBean.getParents().size() > 0) {
                                    int parentSize = stuArrBean.getParents().size();
                                    for (int k = 0; k < parentSize; k++) {
                                        NotificationReadGson_SC.ObjectBean.StudentsBean.StuArrBean.ParentsBean parentsBean = stuArrBean.getParents().get(k);
                                        parentsBeanList.add(new NotificationUnReadParentsBean(parentsBean.getParentId(), parentsBean.getPhone(), parentsBean.getReadTime(),
                                                parentsBean.getParentName(), parentsBean.getRoleName()));
                                    }
                                }
                                NotificationUnReadStuArrBean readStuArrBean = new NotificationUnReadStuArrBean(stuArrBean.getName()
                                        , stuArrBean.getStudentId(), stuArrBean.getPhoto(), parentsBeanList);
                                studentsBean.addSubItem(readStuArrBean);
                            }
                            data.add(studentsBean);
                        }
                    }
                }
            }
        }
        return data;
    }

    /**
     * 发送按钮
     */
    @OnClick(R.id.btn_send)
    public void onViewClicked() {
        // The post runs off the main thread and the result comes back through mHandler. On an
        // exception only the stack trace is printed, no message is sent, and the button is left
        // unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationSend_CS send_cs = new NotificationSend_CS(mNoticeId, sessionId);
                String req_cs = mGson.toJson(send_cs);
                String url = LoveBabyConfig.Notification_send;
                try {
                    mRes_sendData = MyOkHttp.getInstance().post(url, req_cs);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
