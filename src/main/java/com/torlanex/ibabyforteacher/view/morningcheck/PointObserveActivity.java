/*
 * Lists students from the check-result service for the date passed by the caller, across the whole
 * school (the class id is sent empty), and opens a student's detail screen on tap. onCreate runs
 * initView, which sets up views, Gson, the thread pool, the handler and the intent extras, and
 * then calls requestData, which needs all of these. The worker thread posts the JSON query, stores
 * the response in resp_datas and signals PointObserveHandler, and that handler forwards the
 * message to goBackMainThread on the main thread. When the response code is "1", goBackMainThread
 * builds a PointObserveAdapter grid and its click listener.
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
import com.torlanex.ibabyforteacher.controller.adapter.PointObserveAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.CheckResultList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CheckResultList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class PointObserveActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra key under which the tapped student's id goes to SeeCheckResltDetailsActivity;
     * PointObserveActivity_T uses "studentId_t" instead.
     */
    public static String STUTEND_ID = "studentId";
    private ImageView mBack;
    private GridView mGridView;
    private PointObserveHandler handler;//主线程Handler
    /**
     * Holds the rows from the last successful response.
     */
    private List<TeacherMessageList> lists;
    private ThreadPoolProxy proxy;
    /**
     * Message code sent by the worker and matched in goBackMainThread.
     */
    private final int TAG = 1;
    private Gson mGson;
    private String mReq_datas;
    /**
     * Written on the pool thread before the message is sent, then parsed on the main thread when
     * the message is handled.
     */
    private String resp_datas;
    private String sessionId;
    private String schoolId;
    private String dateDay;
    private String mornornonncheck;
    private String seletedTime;

    /**
     * 处理主线程中的消息
     */
    private void goBackMainThread(Message msg) {
        // Message codes other than TAG are ignored.
        switch (msg.what) {
            case TAG://查询结果
                CheckResultList_SC sc = mGson.fromJson(resp_datas, CheckResultList_SC.class);
                // Only code "1" builds the grid; with any other code no adapter is set.
                if (sc.getCode().equals("1")) {
                    lists = sc.getObject();
                    initGridView(lists);
                }
                break;
        }
    }

    //handler类
    private static class PointObserveHandler extends Handler {

        /**
         * A weak reference, so a pending message does not keep a closed activity reachable; if the
         * activity is gone, the message is skipped.
         */
        WeakReference<PointObserveActivity> act;

        public PointObserveHandler(PointObserveActivity activity) {
            act = new WeakReference<PointObserveActivity>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            PointObserveActivity feed = act.get();
            if (feed != null) {
                //把消息传送到主线程
                feed.goBackMainThread(msg);
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must finish first, because requestData's runnable reads the proxy, Gson,
        // handler and extras that initView sets.
        initView();
        requestData();
    }

    private void initView() {
        setContentView(R.layout.activity_point_observe);
        mGridView = (GridView) findViewById(R.id.gridView);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        handler = new PointObserveHandler(this);
        mGson = new Gson();
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        schoolId = UserInfoHelper.getInstance().getShoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // One Intent is shared by all taps; each tap sets the same keys again before launching.
        intent = new Intent();
        //点名中的点名类型==》权限
        mornornonncheck = getIntent().getStringExtra("mornornonncheck");
        //从查询过来的时间
        seletedTime = getIntent().getStringExtra("seleteTime");
    }

    private Intent intent;

    /**
     * 初始化Gridview
     */
    private void initGridView(final List<TeacherMessageList> lists) {
        final PointObserveAdapter adap = new PointObserveAdapter(this,lists);
        mGridView.setAdapter(adap);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The listener captures the method's final parameter rather than the field, so positions
        // always index the list given to this adapter.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeacherMessageList tm = lists.get(position);
                intent.setClass(PointObserveActivity.this, SeeCheckResltDetailsActivity.class);

                String studentId = tm.getStudentId();
                String className = tm.getClassName();
                String photoUrl = tm.getPhotoUrl();
                String sex = tm.getSex();
                String studentName = tm.getStudentName();
                intent.putExtra(STUTEND_ID, studentId);
                intent.putExtra("photoUrl", photoUrl);
                intent.putExtra("className", className);
                intent.putExtra("sex", sex);
                intent.putExtra("studentName", studentName);
                // The date extra is passed on as received, including null.
                intent.putExtra("time_", seletedTime);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * 请求Gridview数据
     */
    private void requestData() {
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                CheckResultList_CS cl = new CheckResultList_CS();
                // dateDay is not used here; the request carries exactly the date from the intent.
                cl.setDateDay(seletedTime);
                cl.setSessionId(sessionId);
                // The observation lists ask for check result "0", while NormalDetailsActivity_T
                // asks for "2".
                cl.setCheckResult("0");
                cl.setCheckType(mornornonncheck);
                // An empty class id is sent, and no classId extra is read on this screen.
                cl.setClassId("");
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
                    // On an IOException the handler is never signalled and the grid stays unset.
                    e.printStackTrace();
                }
            }
        });
    }
}
