/*
 * Lists the students recorded with one illness for a chosen day and check type, across every class
 * of the school. onCreate sets the layout and calls init, which reads the session and intent
 * extras, and then calls requestData. That method posts the request on a pool thread, keeps the
 * raw reply in resp_datas and sends message 1, or message 2 on an IOException. goBackMainThread
 * then either fills the grid or shows a toast. Tapping a cell opens the detail screen for that
 * student.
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
import com.torlanex.ibabyforteacher.controller.adapter.AfterGvAdapter;
import com.torlanex.ibabyforteacher.controller.adapter.MorningAfterCheckAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.SickPersonList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.SickPersonDetailsList;
import com.torlanex.ibabyforteacher.model.responseVO.SickPersonList_SC;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Description: 晨检疾病后界面
 */
public class MorningAfterCheckActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the context for the toast and the detail intent.
     */
    private Context mContext;
    private ImageView mBack;
    private Gson mGson;
    private MorningCheckHandler handler;
    private ThreadPoolProxy proxy;
    private String mReq_datas;
    /**
     * Set on the worker thread before message 1 is sent, and parsed only when that message is
     * handled.
     */
    private String resp_datas;
    private String dateDay;
    private String schoolId;
    private String sessionId;
    private String mornornonncheck;
    private GridView itemGridView;
    private Intent mIntent;
    private String seletedTime;
    private MorningAfterCheckAdapter adapter;
    private String illnessname;
    /**
     * Illness filter taken from the "illnessId" extra and sent with the request.
     */
    private String illnessId;
    private List<SickPersonDetailsList> listDetail;


    /**
     * Message code for a completed request; failures use the literal 2.
     */
    private final int TAG = 1;

    /**
     * Messages are dropped once the activity has been collected.
     */
    private static class MorningCheckHandler extends Handler {
        WeakReference<MorningAfterCheckActivity> act;//弱引用防止内存泄漏

        public MorningCheckHandler(MorningAfterCheckActivity activity) {
            act = new WeakReference<MorningAfterCheckActivity>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            MorningAfterCheckActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * Runs on the main thread. Only code "1" shows the list; other codes leave the grid unchanged,
     * and what == 2 reports a failed request.
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                // The whole reply is parsed here on the main thread, from the value the worker
                // stored before it sent this message.
                SickPersonList_SC sickPersonList_Sc = mGson.fromJson(resp_datas, SickPersonList_SC.class);//将返回的数据解析出来
                if (sickPersonList_Sc.getCode().equals("1")) {
                    listDetail = sickPersonList_Sc.getObject();//获取到了异常人员的数据
                    initGridView(listDetail);

                }
                break;
            case 2:
                // A short toast is the only feedback when the request fails.
                Toast.makeText(mContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up the back button and the grid.
        setContentView(R.layout.activity_morning_after_check);
        init();
        // requestData depends on the proxy, handler, Gson and extras that init prepares.
        requestData();

    }

    private void init() {
        // Kept as a field so the anonymous click listener and the handler path can use it.
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        handler = new MorningCheckHandler(this);//因为需要将该handler在子线程中发送，所以需要一个全局的变量
        proxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        dateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");//格式化为年月日的格式
        schoolId = UserInfoHelper.getInstance().getShoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mGson = new Gson();
        mIntent = new Intent();
        itemGridView = (GridView) findViewById(R.id.itemGridView);
        mornornonncheck = getIntent().getStringExtra("mornornonncheck");//通过intent获取所要的数据
        // Read from the "seleteTime" extra and sent unchanged; unlike the abnormal-result screen,
        // there is no fallback to today.
        seletedTime = getIntent().getStringExtra("seleteTime");
        illnessname = getIntent().getStringExtra("illnessname");
        illnessId = getIntent().getStringExtra("illnessId");
    }

    //初始化数据
    private void initGridView(final List<SickPersonDetailsList> listDetail) {
        // A new adapter is set for each successful reply, replacing the previous contents.
        AfterGvAdapter afterGvAdapter = new AfterGvAdapter(this, listDetail);
        itemGridView.setAdapter(afterGvAdapter);
        itemGridView.setSelector(new ColorDrawable(0));//替换默认背景,利用透明色
        itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击进入详情页
                mIntent.setClass(mContext, SeeCheckResltDetailsActivity.class);
                // position indexes the same list given to the adapter, so it matches the tapped
                // cell.
                String studentId = listDetail.get(position).getStudentId();
                String className = listDetail.get(position).getClassName();
                String photoUrl = listDetail.get(position).getPhotoUrl();
                String sex = listDetail.get(position).getSex();
                String studentName = listDetail.get(position).getStudentName();
                mIntent.putExtra("photoUrl", photoUrl);
                mIntent.putExtra("className", className);
                mIntent.putExtra("sex", sex);
                mIntent.putExtra("studentName", studentName);
                // The student id goes under "student_id_t" here, while the abnormal-result screen
                // uses other keys for the same detail activity.
                mIntent.putExtra("student_id_t", studentId);
                // May be null when no time extra was passed.
                mIntent.putExtra("time_", seletedTime);
                startActivity(mIntent);
            }


        });
    }

    /**
     * 发送请求给服务器
     */
    private void requestData() {
        // Runs off the main thread because post blocks. On an IOException a failure message is
        // sent instead, and the grid stays empty.
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                SickPersonList_CS sickPersonList_cS = new SickPersonList_CS();//获取异常人员列表
                // seletedTime is sent as is, so a missing extra sends a null date.
                sickPersonList_cS.setDateDay(seletedTime);
                sickPersonList_cS.setSessionId(sessionId);
                sickPersonList_cS.setCheckType(mornornonncheck);
                sickPersonList_cS.setClassId("");//传空为全部
                sickPersonList_cS.setSchoolId(schoolId);
                // Narrows the list to one illness; null if the extra was absent.
                sickPersonList_cS.setIllnessId(illnessId);
                mReq_datas = mGson.toJson(sickPersonList_cS);
                MyUtils.LogTrace("请求列表的数据====" + mReq_datas);
                String url = LoveBabyConfig.morningAfterCheckUrl;
                try {
                    resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    //将数据转到主线程中去
                    Message msg = Message.obtain();
                    msg.what = TAG;
                    // Sent only after resp_datas is assigned, so the handler sees this reply.
                    handler.sendEmptyMessage(TAG);//开启异步处理消息

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so finish is the only action.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
