/*
 * Fetches the students of one class whose morning or afternoon check on a chosen day has a given
 * status, and shows them in a tappable grid. onCreate calls init, which reads the intent extras
 * and the logged-in user's school and session, then calls requestData. requestData posts a JSON
 * request on a pool thread and stores the raw reply in resp_datas. It then signals the handler,
 * which runs goBackMainThread on the main thread to parse that reply and build the grid. Tapping a
 * student opens SeeCheckResltDetailsActivity with that student's data.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.torlanex.ibabyforteacher.controller.adapter.ExceptionGvAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.SeeExceptionDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.SeeExceptionDetail;
import com.torlanex.ibabyforteacher.model.responseVO.SeeExceptionDetails;
import com.torlanex.ibabyforteacher.model.responseVO.SeeExceptionDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.StudentList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <pre>
 *     @description:
 *          异常情况详细情况页
 *
 *
 * </pre>
 */

public class SeeExceptionDetailsActivivty extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mBack;
    private SeeExceptionDetailsHandler handler;
    private ThreadPoolProxy proxy;
    private GridView itemGridView;
    private Gson mGson;
    private String schoolId;
    private String sessionId;
    private String mReq_datas;
    private String resp_datas;
    private String classId;
    private String statusType;
    private String dateDay;
    private String mornornonncheck;
    private String seletedTime;
    private Intent mIntent;
    private String className_;
    private List<SeeExceptionDetails> lists;
    /**
     * Message code that requestData sends and goBackMainThread matches to parse the stored
     * response.
     */
    private final int TAG = 1;
    private String illnessname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_excption_details);
        init();
        requestData();

    }

    private void init() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // The handler is built here, on the main thread in onCreate, so its messages are handled
        // on the main thread's looper even though requestData posts from a pool thread.
        handler = new SeeExceptionDetailsHandler(this);
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        schoolId = UserInfoHelper.getInstance().getShoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mGson = new Gson();
        mIntent = new Intent();
        itemGridView = (GridView) findViewById(R.id.itemGridView);

        // These extras must be supplied by the launching screen; a missing key yields null. Gson
        // omits null fields by default, so that field is simply left out of the request JSON.
        classId = getIntent().getStringExtra("classId");
        statusType = getIntent().getStringExtra("statusType");
        className_ = getIntent().getStringExtra("className");
        mornornonncheck = getIntent().getStringExtra("mornornonncheck");
        // The extra key is "seleteTime"; the value becomes the request's dateDay in requestData.
        seletedTime = getIntent().getStringExtra("seleteTime");

    }


    /**
     * 初始化GridView
     *
     * @param studentList
     */
    private void initGridView(final List<StudentList> studentList) {
        // The click listener below captures this same list, so a grid position indexes straight
        // into it.
        ExceptionGvAdapter adapter = new ExceptionGvAdapter(this, studentList);
        itemGridView.setAdapter(adapter);
        itemGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUtils.LogTrace("postion===" + position);
                MyUtils.LogTrace("Name===" + studentList.get(position).getStudentName() +
                        "=====ID===" + studentList.get(position).getStudentId());

                // mIntent is a single field reused for every tap; each click overwrites the same
                // extra keys, so the next screen always sees the tapped student's values.
                mIntent.setClass(mContext, SeeCheckResltDetailsActivity.class);
                String studentId = studentList.get(position).getStudentId();
                String photoUrl = studentList.get(position).getPhotoUrl();
                String sex = studentList.get(position).getSex();
                String studentName = studentList.get(position).getStudentName();
                // This local shadows the field of the same name, so "time_" carries the student's
                // own dateDay from the response, not the activity's date.
                String dateDay = studentList.get(position).getDateDay();
                mIntent.putExtra("photoUrl", photoUrl);
                mIntent.putExtra("sex", sex);
                mIntent.putExtra("studentName", studentName);
                mIntent.putExtra("className", className_);

                mIntent.putExtra("student_id_t", studentId);
                mIntent.putExtra("time_", dateDay);
                startActivity(mIntent);
            }
        });
    }

    private void requestData() {
        // The network call runs on the thread pool because a blocking post must stay off the main
        // thread.
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                SeeExceptionDetails_CS seeExceptionDetails_cs = new SeeExceptionDetails_CS();
                //晨检哪一天的数据
                seeExceptionDetails_cs.setDateDay(seletedTime);
                seeExceptionDetails_cs.setSessionId(sessionId);
                seeExceptionDetails_cs.setCheckType(mornornonncheck);
                seeExceptionDetails_cs.setSchoolId(schoolId);
                seeExceptionDetails_cs.setClassId(classId);
                seeExceptionDetails_cs.setStatusType(statusType);

                mReq_datas = mGson.toJson(seeExceptionDetails_cs);
                // session id is masked before logging
                MyUtils.LogTrace("请求列表的数据====" + (sessionId == null || sessionId.isEmpty()
                        ? mReq_datas : mReq_datas.replace(sessionId, "***")));
                String url = LoveBabyConfig.seeExceptionDetailsUrl;
                try {
                    // Blocks until the server replies; the raw string is kept in a field so the
                    // main thread can read it after the handler message arrives.
                    resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    Message msg = Message.obtain();
                    msg.what = TAG;
                    // The message only signals that resp_datas is ready; goBackMainThread reads
                    // the data from the field, not from the message.
                    handler.sendEmptyMessage(TAG);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a finished
     * activity alive; if the activity has been collected, the message is dropped.
     */
    private static class SeeExceptionDetailsHandler extends Handler {
        WeakReference<SeeExceptionDetailsActivivty> act;

        public SeeExceptionDetailsHandler(SeeExceptionDetailsActivivty activity) {
            super();
            act = new WeakReference<SeeExceptionDetailsActivivty>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            SeeExceptionDetailsActivivty feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * 主线展示UI
     *
     * @param msg
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                // Only a reply whose code is "1" fills the grid; any other code leaves the grid as
                // it was.
                final SeeExceptionDetails_SC resultListSc = mGson.fromJson(resp_datas, SeeExceptionDetails_SC.class);
                if (resultListSc.getCode().equals("1")) {
                    SeeExceptionDetail object = resultListSc.getObject();
                    final List<StudentList> studentList = object.getStudentList();
                    initGridView(studentList);
                }
                break;
        }

    }
}
