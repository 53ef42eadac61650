/*
 * Shows a grid of the students flagged as abnormal for a check type, class and illness on a
 * selected day, and opens one student's details on tap. onCreate sets the layout, then init reads
 * user info and intent extras into fields, then requestData runs. requestData posts a JSON request
 * on a pool thread, stores the raw reply in resp_datas and signals the handler. The handler passes
 * the message to goBackMainThread on the main thread, which parses the reply and fills the grid.
 * init must run before requestData, because the worker reads the fields that init sets.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.content.Context;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AfterGvAdapter_T;
import com.torlanex.ibabyforteacher.controller.adapter.MorningCheckDetailsAdapter_T;
import com.torlanex.ibabyforteacher.model.requestVO.SickPersonList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.SickPersonDetailsList;
import com.torlanex.ibabyforteacher.model.responseVO.SickPersonList_SC;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc  : 检查异常学生列表   老师用
 */

@SuppressWarnings("all")
public class MorningAfterCheckActivity_T extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to the activity itself in init; used for the Toast, the grid adapter and the detail
     * Intent.
     */
    private Context mContext;
    private ImageView mBack;
    private ArrayList<String> mGroupNames;
    private ExpandableListView mElv;

    private String mReq_datas;
    private String resp_datas;
    private Gson mGson;
    /**
     * Created in init before requestData, so it exists before the worker can send a message.
     */
    private MorningCheck_T_Handler handler;
    private ThreadPoolProxy proxy;

    private Intent mIntent;
    private String dateDay;
    private String schoolId;
    private String sessionId;
    private List<SickPersonDetailsList> listDetail;
    private MorningCheckDetailsAdapter_T adapter;
    /**
     * Message code that requestData sends on success and goBackMainThread matches as case 1.
     */
    private final int TAG = 1;
    private String mornornonncheck;
    private String illnessId;
    private String illnessname;
    private String classId;
    private GridView gridView;
    
    private String seletedTime;

    public MorningAfterCheckActivity_T() {
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a queued message does not
     * keep a finished activity in memory.
     */
    private static class MorningCheck_T_Handler extends Handler {
        WeakReference<MorningAfterCheckActivity_T> act;

        public MorningCheck_T_Handler(MorningAfterCheckActivity_T activity) {
            act = new WeakReference<MorningAfterCheckActivity_T>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; the message is then dropped without
            // touching any view.
            MorningAfterCheckActivity_T feed = act.get();
            if (null != feed) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * Desc   : 根据返回的数据进行页面改变  美化解耦合
     */
    private void goBackMainThread(Message msg) {
        // what == 1 is the TAG sent by requestData on success, and what == 2 reports a failed request;
        // any other message is ignored.
        switch (msg.what) {
            case TAG:
                // resp_datas was assigned on the worker thread before the message was sent, so it
                // holds this request's reply when it is read here.
                SickPersonList_SC resultListSc = mGson.fromJson(resp_datas, SickPersonList_SC.class);
                if (resultListSc.getCode().equals("1")) {//1 表示成功
                    // Any other code leaves the grid and listDetail unchanged and shows no
                    // message.
                    listDetail = resultListSc.getObject();
                    initGridView(listDetail);
                }
                break;
            case 2:
                Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up the back button and grid by
        // id.
        setContentView(R.layout.activity_morning_after_check_t);
        init();
        requestData();
    }

    private void init() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        handler = new MorningCheck_T_Handler(this);
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();

        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        schoolId = UserInfoHelper.getInstance().getShoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mGson = new Gson();
        // One Intent is reused for every tap; each click sets the same six extras again, so
        // earlier values are overwritten.
        mIntent = new Intent(); 

        gridView = (GridView) findViewById(R.id.gridView);

        // Extras missing from the launching Intent come back as null and go into the request
        // unchanged.
        mornornonncheck = getIntent().getStringExtra("mornornonncheck");
        seletedTime = getIntent().getStringExtra("seleteTime");
        illnessname = getIntent().getStringExtra("illnessname");
        classId = getIntent().getStringExtra("classId");
        illnessId = getIntent().getStringExtra("illnessId");
    }


    /**
     * The adapter and the click listener both use the same list, so a grid position is an index
     * into listDetail.
     */
    private void initGridView(final List<SickPersonDetailsList> listDetail) {
        final AfterGvAdapter_T adapter = new AfterGvAdapter_T(mContext, listDetail);

        gridView.setAdapter(adapter);
        // A ColorDrawable with value 0 is fully transparent, so tapping a cell draws no selection
        // highlight.
        gridView.setSelector(new ColorDrawable(0));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent.setClass(mContext, SeeCheckResltDetailsActivity.class);

                // position comes from the grid backed by this same list, so the index stays within
                // its bounds.
                String studentId = listDetail.get(position).getStudentId();
                String className = listDetail.get(position).getClassName();
                String photoUrl = listDetail.get(position).getPhotoUrl();
                String sex = listDetail.get(position).getSex();
                String studentName = listDetail.get(position).getStudentName();

                mIntent.putExtra("photoUrl", photoUrl);
                mIntent.putExtra("className", className);
                mIntent.putExtra("sex", sex);
                mIntent.putExtra("studentName", studentName);
                mIntent.putExtra("student_id_t", studentId);
                // The selected time received under "seleteTime" is forwarded under the key
                // "time_".
                mIntent.putExtra("time_", seletedTime);
                startActivity(mIntent);
            }
        });

    }


    /**
     * Desc   : 老师首页请求 晨/检中/晨检后数据 返回异常数据列表
     */
    private void requestData() {
        // Runs on a pool thread so the blocking network call stays off the main thread; results
        // reach the UI only through handler.
        proxy.execute(new Runnable() {
            @Override
            public void run() {

                SickPersonList_CS sickPersonListCs = new SickPersonList_CS();
                // seletedTime is sent exactly as received from the intent extra.
                sickPersonListCs.setDateDay(seletedTime);
                sickPersonListCs.setSessionId(sessionId);
                sickPersonListCs.setCheckType(mornornonncheck);
                sickPersonListCs.setClassId(classId);
                sickPersonListCs.setSchoolId(schoolId);
                sickPersonListCs.setIllnessId(illnessId);

                mReq_datas = mGson.toJson(sickPersonListCs);
                // sessionId 不写入日志
                String logDatas = (sessionId == null || sessionId.isEmpty())
                        ? mReq_datas : mReq_datas.replace(sessionId, "***");
                MyUtils.LogTrace("请求列表的数据====" + logDatas);
                // The endpoint comes from LoveBabyConfig.
                String url = LoveBabyConfig.morningAfterCheckUrl;
                try {
                    // This is a blocking post; on IOException a failure message is sent instead,
                    // and the grid is not filled.
                    resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    Message.obtain().what = TAG;
                    // Sent only after resp_datas is assigned, so goBackMainThread never parses an
                    // older reply from this request.
                    handler.sendEmptyMessage(TAG);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Code 2 makes goBackMainThread show the load-failure Toast.
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the activity.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }
}
