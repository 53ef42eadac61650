/*
 * Shows a grid of students returned by a check-result query and opens a detail screen for the
 * tapped student. onCreate runs init, which reads the session, the school and two intent extras,
 * and then requestData, which posts the query on a pool thread. The raw response is kept in
 * resp_datas, and message TAG is sent to a handler. The handler parses it on the main thread and
 * fills the grid only when the response code is "1". The pool thread and the main thread share
 * resp_datas, and each read happens after the message that follows the write.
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
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AbnormalSickAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.CheckResultList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CheckResultList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherMessageList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/*教师端*/
public class SeeAbnormalSickActivity extends AppCompatActivity implements View.OnClickListener{
       /**
        * Message code that requestData sends and goBackMainThread matches; the two must stay equal
        * or the grid is never filled.
        */
       private final int TAG=1;
       private GridView mGridView;
       private ImageView mBack;
       private SeeAbnnormalSickHandler handler;
       private ThreadPoolProxy proxy;
      private  String sessionId;
       private String schoolId;
       private Gson mGson;
       /**
        * resp_datas is written on the pool thread and read on the main thread only after the TAG
        * message arrives.
        */
       private String mReq_datas,resp_datas;
       private String dateDay;
       /**
        * One Intent is reused for every grid tap, so each click overwrites the extras of the
        * previous one.
        */
       private Intent intent;
       private List<TeacherMessageList> lists;
       private String mornornonncheck ;
       private String seletedTime;

       /**
        * Holds the activity weakly, so a pending message cannot keep a finished activity alive. If
        * the activity has been collected, the message is dropped.
        */
       private static class  SeeAbnnormalSickHandler extends Handler{
          WeakReference<SeeAbnormalSickActivity> act;
           public SeeAbnnormalSickHandler(SeeAbnormalSickActivity seeAbnormalSickActivity) {
               act=new WeakReference<>(seeAbnormalSickActivity);
           }

           @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
           @Override
           public void handleMessage(Message msg) {
            SeeAbnormalSickActivity seeActivity=act.get();
               if (seeActivity!=null){
                    seeActivity.goBackMainThread(msg);
               }
           }
       }

    /**
     * Runs on the main thread, because the handler was created in onCreate and so is bound to the
     * main looper. A JsonParseException leaves semList null, which skips the grid.
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                CheckResultList_SC semList = null;
                try {
                    semList = mGson.fromJson(resp_datas, CheckResultList_SC.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                // Only code "1" fills the grid. Any other code, or a body that is not such JSON,
                // leaves the screen empty and shows nothing to the user.
                if (semList != null && "1".equals(semList.getCode())){
                    lists = semList.getObject();
                    //===================初始化数据==============
                    initGridView(lists);
                    break;
                }
        }
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before requestData, because the request uses proxy, handler, mGson,
        // sessionId and the extras that init sets.
        init();
        requestData();
    }
    private void init() {
        setContentView(R.layout.activity_abnormal_sick);
        mGridView = (GridView) findViewById(R.id.gridView);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        handler=new SeeAbnnormalSickHandler(this);
        proxy= ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        sessionId= UserInfoHelper.getInstance().getSessionId();
        schoolId=UserInfoHelper.getInstance().getShoolId();
        mGson=new Gson();
        // Today's date in yyyy-MM-dd form, used only when no seleteTime extra was passed.
        dateDay= MyDateUtils.initDateFormat("yyyy-MM-dd");
        proxy= ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        intent=new Intent();
         // Either extra may be null. A null check type goes into the request unchanged.
         mornornonncheck=getIntent().getStringExtra("mornornonncheck");
         seletedTime=getIntent().getStringExtra("seleteTime");
    }

    /**
     * The listener captures the same list given to the adapter, so a clicked position indexes the
     * row that was shown.
     */
    private void initGridView(final List<TeacherMessageList> lists) {
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        AbnormalSickAdapter adapter=new AbnormalSickAdapter(this, lists);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeacherMessageList bean= lists.get(position);
                String studentId=bean.getStudentId();
                intent.setClass(SeeAbnormalSickActivity.this,SeeCheckResltDetailsActivity.class);
                String className=bean.getClassName();
                String photoUrl=bean.getPhotoUrl();
                String sex= bean.getSex();
                String studentName=bean.getStudentName();
                intent.putExtra("SeeAbnormal_id", studentId);
                intent.putExtra("photoUrl",photoUrl );
                intent.putExtra("className", className);
                intent.putExtra("sex", sex);
                intent.putExtra("studentName",studentName);
                // The student id is sent under two keys, SeeAbnormal_id and SeeAbnormal_id_t.
                intent.putExtra("SeeAbnormal_id_t",studentId);
                //传递时间
                intent.putExtra("time_",seletedTime);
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

    private void requestData() {
        proxy.execute(new Runnable() {
            @Override
            public void run() {
                CheckResultList_CS cs=new CheckResultList_CS();
                // With no seleteTime extra, for example, the request carries dateDay; otherwise it
                // carries the passed time unchanged.
                cs.setDateDay(seletedTime==null?dateDay:seletedTime);
                cs.setSessionId(sessionId);
                // The result filter is fixed at "1" and the class id is sent empty, so the query
                // depends only on the school, the date and the check type.
                cs.setCheckResult("1");
                cs.setCheckType(mornornonncheck);
                cs.setClassId("");
                cs.setSchoolId(schoolId);
                mReq_datas=mGson.toJson(cs);
                String url= LoveBabyConfig.checkResultUrl;
                try {
                    // Blocking POST on the pool thread. On IOException no message is sent and the
                    // grid stays empty.
                    resp_datas=MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表==="+resp_datas);
                    // Sent only after resp_datas is assigned, so the handler always reads this
                    // response.
                    handler.obtainMessage(TAG).sendToTarget();
                    
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
