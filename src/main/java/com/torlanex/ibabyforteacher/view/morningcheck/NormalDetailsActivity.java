/*
 * Shows a grid of students whose check result matches a fixed filter for a given check type and
 * day, and opens a student's details on tap. onCreate sets the layout, init fills the fields, and
 * requestData posts the query on a pool thread. It stores the reply in resp_datas and signals
 * NormalDetailsHandler, which calls goBackMainThread on the main thread to parse the reply and
 * build the grid. An IOException is only printed, so the grid then stays empty.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.MorningCheckDetailsAdapter;
import com.torlanex.ibabyforteacher.controller.adapter.NormalDetailsAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.CheckResultList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CheckResultList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Desc   : 详情页面  老师用
 */


@SuppressWarnings("all")
public class NormalDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ExpandableListView mElv;
    private ImageView mBack;
    private GridView mGridView;
    /**
     * Holds the last parsed reply list; the click listener reads this field, which is the same
     * list that was passed to initGridView.
     */
    private List<TeacherMessageList> lists;

    private String mReq_datas;
    private String resp_datas;
    private Gson mGson;
    private NormalDetailsHandler handler;
    private ThreadPoolProxy proxy;

    private Intent intent;
    private MorningCheckDetailsAdapter adapter;
    /**
     * Message code shared by requestData and goBackMainThread for a received reply.
     */
    private final int TAG = 1;
    private String mornornonncheck;
    private String dateDay;
    private String schoolId;
    private String sessionId;
    private String seletedTime;

    public NormalDetailsActivity() {
    }


    /**
     * Desc   : 根据返回的数据进行页面改变  美化解耦合
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                // resp_datas was written by the worker before the message was sent, so it holds
                // the reply to this request.
                CheckResultList_SC resultListSc = mGson.fromJson(resp_datas, CheckResultList_SC.class);
                // The grid is filled only when the code is "1"; any other code leaves the screen
                // unchanged.
                if (resultListSc.getCode().equals("1")) {
                    lists = resultListSc.getObject();
                    initGridView(lists);
                }
                break;

        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_details);
        init();
        requestData();
    }

    private void init() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        // Today's date as "yyyy-MM-dd"; requestData sends it when no selected time was passed in.
        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        // Built before requestData so the worker always has a handler to signal.
        handler = new NormalDetailsHandler(this);
        mGridView = (GridView) findViewById(R.id.gridView);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mGson = new Gson();
        intent = new Intent();
        mornornonncheck = getIntent().getStringExtra("mornornonncheck");
        // May be null when the launching Intent has no "seleteTime" extra.
        seletedTime = getIntent().getStringExtra("seleteTime");
    }

    private void initGridView(final List<TeacherMessageList> list) {
        final NormalDetailsAdapter adapter = new NormalDetailsAdapter(this, list);
        mGridView.setAdapter(adapter);
        // A transparent selector, so a tapped cell shows no highlight.
        mGridView.setSelector(new ColorDrawable(0));

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes lists because the adapter was built on that same list.
                TeacherMessageList teacherMessageList = lists.get(position);
                String studentId = teacherMessageList.getStudentId();
                String photoUrl = teacherMessageList.getPhotoUrl();
                String className = teacherMessageList.getClassName();
                String sex = teacherMessageList.getSex();
                String studentName = teacherMessageList.getStudentName();

                intent.setClass(NormalDetailsActivity.this, SeeCheckResltDetailsActivity.class);

                // The student id goes under the key constant from PointObserveActivity_T; the
                // other extras use literal keys.
                intent.putExtra(PointObserveActivity_T.STUTEND_ID_T, studentId);
                intent.putExtra("photoUrl", photoUrl);
                intent.putExtra("className", className);
                intent.putExtra("sex", sex);
                intent.putExtra("studentName", studentName);
                intent.putExtra("time_", seletedTime);
                startActivity(intent);
            }
        });
    }


    /**
     * Desc   : 老师首页请求 晨/检中/晨检后 检查结果数据
     */
    private void requestData() {
        // Network work runs on the pool thread; only the handler touches views afterwards.
        proxy.execute(new Runnable() {
            @Override
            public void run() {

                CheckResultList_CS resultListCs = new CheckResultList_CS();
                // With no "seleteTime" extra, seletedTime is null and today's dateDay is sent;
                // otherwise the selected value is sent unchanged.
                resultListCs.setDateDay(seletedTime == null ? dateDay : seletedTime);
                resultListCs.setSessionId(sessionId);
                // The result filter is always "2" and the class id is always an empty string, so
                // only the check type and the date vary.
                resultListCs.setCheckResult("2");
                resultListCs.setCheckType(mornornonncheck);
                resultListCs.setClassId("");
                resultListCs.setSchoolId(schoolId);
                mReq_datas = mGson.toJson(resultListCs);
                // sessionId 不写入日志
                String logDatas = (sessionId == null || sessionId.isEmpty())
                        ? mReq_datas : mReq_datas.replace(sessionId, "***");
                MyUtils.LogTrace("请求列表的数据====" + logDatas);
                String url = LoveBabyConfig.checkResultUrl;
                try {
                    // Blocking post; it returns the reply body as a string or throws IOException.
                    resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    Message.obtain().what = TAG;
                    // Sent after resp_datas is assigned, so the main thread reads this reply.
                    handler.sendEmptyMessage(TAG);

                } catch (IOException e) {
                    // No message is sent on failure, so the grid is never built.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is the only view registered with this listener; it finishes the activity.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }

    /**
     * Static, with a WeakReference to the activity, so pending messages do not keep it alive after
     * it closes.
     */
    private static class NormalDetailsHandler extends Handler {
        WeakReference<NormalDetailsActivity> act;

        public NormalDetailsHandler(NormalDetailsActivity activity) {
            act = new WeakReference<NormalDetailsActivity>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            // Null after the activity is collected; the message is then ignored.
            NormalDetailsActivity feed = act.get();
            if (null != feed) {
                feed.goBackMainThread(msg);
            }
        }
    }
}
