/*
 * Shows a grid of students returned by the check-result service for one class and date, and opens
 * a student's detail screen when one is tapped. onCreate sets the layout, then init reads the
 * session, the school, today's date and the extras from the launching intent, and requestData
 * posts a JSON query from a pool thread. The raw response is left in resp_datas, and a message
 * with what 1 goes to NormalDetails_T_Handler, which hands it to goBackMainThread on the main
 * thread. That method parses the response and, when the code is "1", builds the adapter and the
 * tap listener.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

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
import com.torlanex.ibabyforteacher.controller.adapter.NormalDetailsAdapter;
import com.torlanex.ibabyforteacher.controller.adapter.NormalExpandAdapter_T;
import com.torlanex.ibabyforteacher.model.requestVO.CheckResultList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CheckResultList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class NormalDetailsActivity_T extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private GridView mGridView;
    private NormalExpandAdapter_T adapter;
    private NormalDetails_T_Handler handler;
    /**
     * Rows from the last successful response; the tap listener indexes this list by grid position,
     * so it must be the same list the adapter was built from.
     */
    private List<TeacherMessageList> lists;
    private ThreadPoolProxy proxy;

    /**
     * Message code the worker sends and goBackMainThread switches on.
     */
    private final int TAG = 1;
    private String mReq_datas;
    private Gson mGson;
    /**
     * Raw response body, written on the pool thread before the message is sent and read on the
     * main thread once the message arrives.
     */
    private String resp_datas;
    private String sessionId;
    private String schoolId;
    /**
     * Today's date as yyyy-MM-dd, queried only when the intent carries no seleteTime extra.
     */
    private String dateDay;
    private String mornornonncheck;
    private String seletedTime;
    private String classId;
    private boolean isPowers = false;

    /**
     * 处理主线程中的消息
     */
    private void goBackMainThread(Message msg) {
        // Message codes other than TAG fall through and are ignored.
        switch (msg.what) {
            case TAG://查询结果
                CheckResultList_SC sc = mGson.fromJson(resp_datas, CheckResultList_SC.class);
                // Only code "1" fills the grid; with any other code no adapter is set, so on first
                // load the grid stays empty.
                if (sc.getCode().equals("1")) {
                    lists = sc.getObject();
                    initGridView(lists);
                }
                break;
        }
    }

    //handler类
    private static class NormalDetails_T_Handler extends Handler {

        /**
         * A weak reference, so a queued message does not keep a finished activity reachable; once
         * the activity has been collected, the message is dropped.
         */
        WeakReference<NormalDetailsActivity_T> act;

        public NormalDetails_T_Handler(NormalDetailsActivity_T activity) {
            act = new WeakReference<NormalDetailsActivity_T>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            NormalDetailsActivity_T feed = act.get();
            if (feed != null) {
                //把消息传送到主线程
                feed.goBackMainThread(msg);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up views. init must also run before
        // requestData, which uses the proxy, handler, Gson and extras that init sets.
        setContentView(R.layout.activity_normal_details);
        init();
        requestData();
    }

    private void init() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mGson = new Gson();
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        handler = new NormalDetails_T_Handler(this);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // A single Intent is reused for every tap, and each tap overwrites the same extra keys
        // before starting the detail screen.
        intent = new Intent();

        mGridView = (GridView) findViewById(R.id.gridView);

        //点名中的点名类型==》权限
        mornornonncheck = getIntent().getStringExtra("mornornonncheck");
        //从查询过来的时间
        seletedTime = getIntent().getStringExtra("seleteTime");
        //班级ID
        classId = getIntent().getStringExtra("classId");
    }

    /**
     * 初始化Gridview
     */
    private void initGridView(List<TeacherMessageList> lists) {
        final NormalDetailsAdapter adap = new NormalDetailsAdapter(this,lists);
        mGridView.setAdapter(adap);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the field that goBackMainThread set just before calling this method, so it
                // is the list the adapter shows and position maps to the tapped student.
                TeacherMessageList tm = NormalDetailsActivity_T.this.lists.get(position);
                String studentId = tm.getStudentId();
                String photoUrl = tm.getPhotoUrl();
                String className = tm.getClassName();
                String sex = tm.getSex();
                String studentName = tm.getStudentName();

                intent.setClass(NormalDetailsActivity_T.this, SeeCheckResltDetailsActivity.class);

                // The id goes under PointObserveActivity_T's key, "studentId_t", not under the
                // plain "studentId" key.
                intent.putExtra(PointObserveActivity_T.STUTEND_ID_T, studentId);
                intent.putExtra("photoUrl", photoUrl);
                intent.putExtra("className", className);
                intent.putExtra("sex", sex);
                intent.putExtra("studentName", studentName);
                // Passes the date extra as received, which may be null even when the query itself
                // fell back to today.
                intent.putExtra("time_", seletedTime);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求Gridview数据
     */
    private void requestData() {
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                CheckResultList_CS cl = new CheckResultList_CS();
                // If the launching intent had no seleteTime extra, the yyyy-MM-dd string built in
                // init is sent instead.
                cl.setDateDay(seletedTime == null ? dateDay : seletedTime);
                cl.setSessionId(sessionId);
                // This screen asks for check result "2"; the two observation screens send "0".
                cl.setCheckResult("2");
                cl.setCheckType(mornornonncheck);
                // The class id comes from the intent, so a missing extra leaves it null in the
                // request.
                cl.setClassId(classId);
                cl.setSchoolId(schoolId);
                mReq_datas = mGson.toJson(cl);
                MyUtils.LogTrace("请求列表的数据====" + mReq_datas);

                //访问服务器
                String url = LoveBabyConfig.checkResultUrl;
                try {
                    //向服务器发送请求
                    resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    //发送给主线程
                    handler.sendEmptyMessage(Message.obtain().what = TAG);
                } catch (IOException e) {
                    // On a network error no message is sent, so the grid is never filled and no
                    // error is shown.
                    e.printStackTrace();
                }
            }
        });
    }

    private Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image closes this screen.
            case R.id.back:
                this.finish();
                break;
        }
    }
}
