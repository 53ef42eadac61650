/*
 * Shows a grid of the students whose check result is abnormal on a given day, and opens a detail
 * screen when one is tapped. onCreate calls init, which sets up views, helpers and the intent
 * extras, and then calls requestData. That method posts a JSON request on a pool thread, stores
 * the raw reply in resp_datas and signals the handler. The handler runs goBackMainThread on the
 * main thread, which parses the reply and fills the grid. resp_datas is the only way the reply
 * crosses threads, because the message itself carries no data.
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
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AbnormalSickAdapter_T;
import com.torlanex.ibabyforteacher.model.requestVO.CheckResultList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CheckResultList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description:发现异常晨间早体检结果界面
 */
public class AbnormalSickActivity_T extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private Gson mGson;
    private ThreadPoolProxy proxy;
    /**
     * JSON request body built on the worker thread, kept only so it can be logged.
     */
    private String mReq_datas;
    /**
     * Written by the worker thread before the message is sent, then read by goBackMainThread.
     */
    private String resp_datas;
    /**
     * Created in init on the main thread, so its messages are handled on the main looper.
     */
    AbnormalSickHandler handler = null;
    private String dateDay;
    private String schoolId;
    private String sessionId;
    private GridView mGridView;
    private List<TeacherMessageList> lists;
    /**
     * Sent unchanged as the check type; it is null when the extra is absent.
     */
    private String mornornonncheck;
    private Intent intent;
    /**
     * Chosen day read from the "seleteTime" extra; when it is null the request falls back to
     * today's dateDay.
     */
    private String seletedTime;
    private boolean isPowers = false;//该老师是否有权限
    private String classId;

    /**
     * Holds the activity only weakly, so a queued message does not keep a finished activity alive;
     * if the activity has been collected, the message is dropped.
     */
    private static class AbnormalSickHandler extends Handler {
        WeakReference<AbnormalSickActivity_T> act;

        public AbnormalSickHandler(AbnormalSickActivity_T activity) {
            act = new WeakReference<AbnormalSickActivity_T>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            AbnormalSickActivity_T feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * Message code for a completed request; goBackMainThread handles no other code.
     */
    private final int TAG = 1;


    /**
     * A parse error or a null resp_datas leaves the result null. A null result or any code other
     * than "1" leaves the grid as it was and tells the user nothing.
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                CheckResultList_SC resultList_SC = null;
                try {
                    resultList_SC = mGson.fromJson(resp_datas, CheckResultList_SC.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (resultList_SC != null && "1".equals(resultList_SC.getCode())) {
                    lists = resultList_SC.getObject();
                    initGridView(lists);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first, because the worker started by requestData reads proxy, mGson,
        // sessionId and handler.
        init();
        requestData();

    }

    private void init() {
        setContentView(R.layout.activity_abnormal_sick);
        mGridView = (GridView) findViewById(R.id.gridView);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mGson = new Gson();
        handler = new AbnormalSickHandler(this);
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        // Today's date as year-month-day, used only when no selected time was passed in.
        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        schoolId = UserInfoHelper.getInstance().getShoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        intent = new Intent();
        mornornonncheck = getIntent().getStringExtra("mornornonncheck");
        seletedTime = getIntent().getStringExtra("seleteTime");
        // classId may be null if the caller did not supply it; it is forwarded to the request
        // unchanged.
        classId = getIntent().getStringExtra("classId");
    }

    /**
     * Builds a new adapter each time a successful reply arrives. The click handler indexes the
     * same list the adapter shows, so position maps directly to a student.
     */
    private void initGridView(final List<TeacherMessageList> lists) {
        mGridView.setSelector(new ColorDrawable(0));//替换默认背景,利用透明色
        AbnormalSickAdapter_T abnormalSickAdapter = new AbnormalSickAdapter_T(this, lists);
        mGridView.setAdapter(abnormalSickAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                TeacherMessageList detailsList = lists.get(position);
                //跳转到详情界面
                String studentId = detailsList.getStudentId();
                // The intent field is reused on every tap, so each setClass and putExtra
                // overwrites the values from the previous tap.
                intent.setClass(AbnormalSickActivity_T.this, SeeCheckResltDetailsActivity.class);
                String className = detailsList.getClassName();
                String photoUrl = detailsList.getPhotoUrl();
                String sex = detailsList.getSex();
                String studentName = detailsList.getStudentName();
                // The student id is sent under two keys, PointObserveActivity.STUTEND_ID and
                // "SeeAbnormal_id_t".
                intent.putExtra(PointObserveActivity.STUTEND_ID, studentId);
                intent.putExtra("photoUrl", photoUrl);
                intent.putExtra("className", className);
                intent.putExtra("sex", sex);
                intent.putExtra("studentName", studentName);
                intent.putExtra("SeeAbnormal_id_t", studentId);
                // This passes the raw seletedTime, which may be null, and not the today fallback
                // used by the request.
                intent.putExtra("time_", seletedTime);
                startActivity(intent);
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
     * Runs on a pool thread because the post call blocks.
     */
    private void requestData() {
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                CheckResultList_CS resultList_cS = new CheckResultList_CS();      //发送CheckResultList_CS请求
                // With no "seleteTime" extra, the body carries today's dateDay; with one, it
                // carries the passed value.
                resultList_cS.setDateDay(seletedTime == null ? dateDay : seletedTime);
                resultList_cS.setSessionId(sessionId);
                resultList_cS.setCheckResult("1");//现在是异常1.写死
                resultList_cS.setCheckType(mornornonncheck);
                resultList_cS.setClassId(classId);
                resultList_cS.setSchoolId(schoolId);
                mReq_datas = mGson.toJson(resultList_cS);
                MyUtils.LogTrace("请求列表的数据====" + mReq_datas);
                String url = LoveBabyConfig.checkResultUrl;
                try {
                    resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    //将数据转到主线程中去
                    Message msg = Message.obtain();
                    msg.what = TAG;
                    // resp_datas is assigned before this send, so the handler reads the new reply.
                    handler.sendEmptyMessage(TAG);//开启异步处理消息

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
