/*
 * Shows a teacher's class activity list in a pull-to-refresh scroll view, grouped under date
 * headers. The first load goes through onCallForActivity: requestData posts the request on a
 * worker thread, and the main-thread handler parses the reply. Later pull-down refreshes and
 * load-more pages go through doInBackground, which only builds the url and request body, and
 * onPostExecute, which parses the reply. Both paths fill activityList_sc_2s and then rebuild or
 * extend mLayout_Container. onCreateView must run before onCallForActivity, because the request
 * needs the dialog, handler and session data set up there.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.requestVO.ActivityList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ActivityList_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentTeacherGrade extends Fragment implements MyPullRefreshScrollviewInterface {
    private Context mContext = null;
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_head;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private Handler mHandler = null;
    /**
     * Message code the worker thread sends and handleMessage switches on, so a finished first load
     * can be told apart.
     */
    private final int Tag = 1;
    /**
     * Written by the worker thread in requestData and read by the handler after the Tag message
     * arrives, so it holds only the latest reply.
     */
    private String mRes_data;
    private Gson mGson = null;
    private String sessionId = null;
    private String schoolId = null;
    private String classId = null;
    private String lastTime = null;
    /**
     * Current time sent with the latest first load or pull-down refresh. It is copied into
     * lastTime once that reply is handled.
     */
    private String startRefreshTime = null;
    private int pageSize = 10;
    private int startIndex = 0;
    /**
     * Offset of the next load-more page. updateView sets it to pageSize, and each load-more reply
     * adds its item count. For example, with pageSize 10, a reply of 7 items moves it from 10 to
     * 17.
     */
    private int insert_start = 0;
    private String content_type = "0";
    private MyProgressDialog pd = null;
    private ActivityList_SC activityList_sc = null;
    private ClassPageInfo classPageInfo;
    private List<ActivityList_SC_2> activityList_sc_2s = null;
    /**
     * Static, so it is shared by every instance. It lets onCallForActivity start only one load
     * until onDestroyView sets it back to true.
     */
    public static boolean flag = true;
    private MyDefaultView mdv;
    private ImageView img_act, img_actStatus;
    private TextView startSign, endSign, tv_title, status_tv;
    public String permiss;

    public FragmentTeacherGrade() {

    }

    //底下tab标签调用activity时使用的方法
    public void onCallForActivity() {
        // Repeated tab selections do not reload while the view is alive, because the flag is
        // cleared after the first request starts.
        if (flag) {
            requestData();
            flag = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_grade_tec, null);
        init();
        initData();
        return view;
    }

    private void init() {
        mContext = getActivity();
        pd = new MyProgressDialog(mContext);
        mdv = new MyDefaultView(mContext);
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view
                .findViewById(R.id.pull_refresh_scrollview);
        // Registers this fragment for the pull-down and load-more callbacks, doInBackground and
        // onPostExecute, of the wrapped scroll view.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<PullToRefreshScrollView>(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
    }

    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The school id is read only when one is stored.
        if (UserInfoHelper.getInstance().getShoolId() != null) {
            schoolId = UserInfoHelper.getInstance().getShoolId();
        }
        // Creates the handler here, on the thread running onCreateView, so worker-thread replies
        // are handled on that thread.
        messageHandler();
    }

    // 有最高权限时取最高权限的班级，否则取班级权限的班级
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("69")) {
            classPageInfo = UserInfoHelper.getInstance()
                    .getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance()
                    .getClassAuthorityClass();
        }
        // Runs before every request, including on the worker thread, so each request uses
        // whichever class UserInfoHelper returns at that moment.
        classId = classPageInfo.getClassId();
    }

    private void messageHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case Tag:
                            // The dialog is closed before parsing. If parsing fails, for example
                            // because mRes_data is not valid JSON, the catch below prints the
                            // error and the dialog does not stay open.
                            pd.closeProgressDialog();
                            activityList_sc = mGson.fromJson(mRes_data, ActivityList_SC.class);
                            activityList_sc_2s = activityList_sc.getObject();
                            // mdv.refresh receives the reply code and item count, and its result
                            // decides whether the list is drawn or the container is emptied.
                            Boolean bol = mdv.refresh((ViewGroup) view, activityList_sc.getCode(), activityList_sc_2s.size());
                            if (bol) {
                                updateView();
                            } else {
                                mLayout_Container.removeAllViews();
                                // The time is kept even when nothing is drawn, so later load-more
                                // requests use the same time as this load.
                                lastTime = startRefreshTime;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
    }

    private void requestData() {
        pd.showProgressDialog("拼命加载数据中");

        new Thread(new Runnable() {

            @Override
            public void run() {
                String currentTime = MyDateUtils.getCurrentTime();
                // Stored before the request is sent, so that the handler can copy it into lastTime
                // once the reply arrives.
                startRefreshTime = currentTime;
                ActivityList_CS activityList_cs = new ActivityList_CS();
                activityList_cs.setSessionId(sessionId);
                activityList_cs.setSchoolId(schoolId);
                updataClassName();
                activityList_cs.setClassId(classId);
                activityList_cs.setType(content_type);
                activityList_cs.setStartIndex(startIndex);
                activityList_cs.setPageSize(pageSize);
                activityList_cs.setCurrentTime(currentTime);
                String req_data = mGson.toJson(activityList_cs);
                MyUtils.LogTrace("班级活动请求："+req_data);
                String url = LoveBabyConfig.activity_activityList_url;
                try {
                    // Runs on the worker thread. Only the Tag message or the posted runnable below
                    // touches views, and both run through the handler.
                    mRes_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("班级活动返回数据："+mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A network failure never reaches handleMessage, so the dialog is closed here
                    // and a load-failure toast is shown.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pd.closeProgressDialog();
                            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        }).start();

    }

    private void updateView() {
        // After a full rebuild the next load-more page starts after the first page, whatever the
        // number of items returned.
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String date = null;
        for (int i = 0; i < activityList_sc_2s.size(); i++) {
            if (i == 0) {
                // The date is the part of createTime before the first space. The first item always
                // gets a header.
                date = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
                addheadView(i);
            }
            //得到每一条的日期部分
            String tempDate = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            //如果和上一组的日期一样时
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }
    }

    /**
     * Appends items start to end-1 of activityList_sc_2s without clearing the items already shown.
     * onPostExecute passes the list size before and after appending a load-more page.
     */
    private void insertView(int start, int end) {
        // The first new item is compared with the date of the last item already shown, so a header
        // is only added where the date changes. With nothing shown, the first new item gets one.
        String tempDate = start > 0 ? activityList_sc_2s.get(start - 1).getCreateTime().split(" ")[0] : null;
        for (int i = start; i < end; i++) {
            String date = activityList_sc_2s.get(i).getCreateTime().split(" ")[0];
            if (date.equals(tempDate)) {
                addItemView(i);
            } else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }
    }

    @Override
    public List doInBackground(int type) {
        ActivityList_CS activityList_cs = new ActivityList_CS();
        activityList_cs.setSessionId(sessionId);
        activityList_cs.setSchoolId(schoolId);
        updataClassName();
        activityList_cs.setClassId(classId);
        activityList_cs.setType(content_type);
        activityList_cs.setStartIndex(startIndex);
        activityList_cs.setPageSize(pageSize);
        // Type 1 is a pull-down refresh: it uses startIndex and a fresh time. Any other type is a
        // load-more and reuses lastTime with insert_start, so pages line up with the time of the
        // last full load.
        if (type == 1) {//下拉刷新
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;
            activityList_cs.setStartIndex(startIndex);
            activityList_cs.setCurrentTime(currentTime);
        } else {
            activityList_cs.setStartIndex(insert_start);
            activityList_cs.setCurrentTime(lastTime);
        }
        String req_data = mGson.toJson(activityList_cs);
        String url = LoveBabyConfig.activity_activityList_url;
        MyUtils.LogTrace("班级活动请求:" + req_data);
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(req_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // A reply code other than 1 is only logged, and the shown list is left unchanged.
        ActivityList_SC result_Data = mGson.fromJson(result, ActivityList_SC.class);
        MyUtils.LogTrace("班级活动返回的数据:" + result);
        if (result_Data.getCode() != 1) {
            MyUtils.LogTrace("教师端班级活动：" + result_Data.getMessage());
        } else {
            if (type == 1) {
                if (result_Data.getObject().size() < 0) {
                    MyUtils.LogTrace("教师端班级活动：" + result_Data.getMessage());
                } else {
                    activityList_sc_2s = result_Data.getObject();
                    // The result of refresh is not checked here. updateView always runs and
                    // replaces the list and the view with this reply.
                    mdv.refresh((ViewGroup) view, result_Data.getCode(), activityList_sc_2s.size());
                    updateView();
                }
            } else {
                // The offset grows by the number of items actually returned. A reply of zero items
                // leaves it unchanged and shows the "no more data" toast.
                insert_start += result_Data.getObject().size();
                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // activityList_sc_2s is still null if no full load has filled it yet. In that
                    // case an empty list is created, and insertView gives the first appended item
                    // a header.
                    if (activityList_sc_2s == null) {
                        activityList_sc_2s = new ArrayList<ActivityList_SC_2>();
                    }
                    int start = activityList_sc_2s.size();
                    for (int i = 0; i < result_Data.getObject().size(); i++) {
                        activityList_sc_2s.add(result_Data.getObject().get(i));
                    }
                    int end = activityList_sc_2s.size();
                    insertView(start, end);
                }
            }
        }
    }

    private void addheadView(int id) {
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        // The header text comes from the formatted createTime, cut at the first space, while
        // grouping uses the raw createTime.
        dateTv.setText(MyDateUtils.formatDateTime(
                activityList_sc_2s.get(id).getCreateTime()).split(" ")[0]);
    }

    private void addItemView(int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.activities_list_item,
                null);
        mLayout_Container.addView(mItem_list_item);

        startSign = (TextView) mItem_list_item.findViewById(R.id.apply_time);
        endSign = (TextView) mItem_list_item.findViewById(R.id.end_time);
        img_act = (ImageView) mItem_list_item.findViewById(R.id.img_act);
        status_tv = (TextView) mItem_list_item
                .findViewById(R.id.status_tv);
        tv_title = (TextView) mItem_list_item.findViewById(R.id.tv_title);
        img_actStatus = (ImageView) mItem_list_item.findViewById(R.id.img_act_status);
        startSign.setText(activityList_sc_2s.get(item_id).getStartSign());
        endSign.setText(activityList_sc_2s.get(item_id).getEndSign());
        tv_title.setText(activityList_sc_2s.get(item_id).getTitle());
        final String status = activityList_sc_2s.get(item_id).getStatus();
        // An empty status is shown the same way as "0" (not started). "1" is shown as signing up
        // and "2" as in progress. Any other value keeps the layout's own status image and text.
        if (status.equals("0") || status.equals("")) {
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_2_2x);
            status_tv.setText("未开始");
        } else if (status.equals("1")) {
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_3_2x);
            status_tv.setText("报名中");
        } else if (status.equals("2")) {
            img_actStatus.setBackgroundResource(R.mipmap.bg_hd_4_2x);
            status_tv.setText("进行中");
        }

        MyGlide.getInstance().load(mContext,
                activityList_sc_2s.get(item_id).getPhotoUrl(), img_act, R.mipmap.pic_default);

        // The id and the status are captured per item for the click listener. classId is read from
        // the field when the item is clicked, so it reflects the most recent request.
        final String gradeId = activityList_sc_2s.get(item_id).getId();

        // The view id is set to the item's index in activityList_sc_2s.
        mItem_list_item.setId(item_id);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        ActDetailFragmentActivity.class);
                intent.putExtra("act_id", gradeId);
                // permiss is a public field. If nothing has set it, null is passed to the detail
                // screen.
                intent.putExtra("permiss", permiss);
                intent.putExtra("classId", classId);
                intent.putExtra("status", status);
                MyUtils.LogTrace("====班级活动id====" + gradeId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Resetting the static flag lets the next onCallForActivity load again once a new view is
        // created.
        flag = true;
        super.onDestroyView();
    }

}
