/*
 * Shows one teacher leave request and lets a user with the right authority agree or disagree with
 * it. The activity first gets the leave-type list, from LoveBabyCache or from the server, and then
 * asks for the details, because the type name is found by matching the details' typeId against
 * that list. Each of the three requests runs on its own thread, stores the raw JSON in a field and
 * posts a message whose what value (mTag, mTag1 or mTag2) picks the case in mHandler that parses
 * it and updates the views. The result intent returns the caller's date extras with result code 1,
 * and TIME_S is added once the details arrive. Agreeing or disagreeing sends the status and the
 * remark text, and on success hides the buttons and may notify a shared callback.
 */
package com.torlanex.ibabyforteacher.view.vacate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ScrollEditText;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.SeeTVacateComfirm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateType_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.torlanex.ibabyforteacher.model.responseVO.SeeTeaVacateDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.SeeTeaVacateDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC_2;

import java.io.IOException;
import java.util.List;

/**
 * Function:教师请假详情界面
 *
 */
public class TeacherVacateDetailsActivity extends Activity implements View.OnClickListener {


    private ImageView mBack;
    private TextView mVacateType;
    private TextView mStartTime;
    private TextView mEndTime;
    private TextView mVacateReason;
    private TextView mAskforName;
    private TextView mVacateTime;
    private TextView mVacateRetrunTv;
    /**
     * Holds the reviewer's feedback text, which is sent with the decision; it is made
     * non-focusable once the leave is no longer pending or once a decision has been accepted.
     */
    private ScrollEditText mVacateRemarkEt;
    private Button mComfirmButton;
    private Button mCancelButton;
    private Context mContext;

    /**
     * Each request has a request/response pair of fields: the worker thread fills the response
     * field before posting its message, and the matching handler case reads it from there.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    /**
     * These three values are the Message.what codes that tell the handler which response arrived,
     * so they must stay distinct.
     */
    private final int mTag = 1; // 请求教师端获取请假详情
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private final int mTag1 = 2; // 确认或不同意教师请假
    private String mReq_data2 = null;
    private String mRes_data2 = null;
    private final int mTag2 = 3; // 教师端获取请假类型

    private Gson mGson = null;
    private String sessionId = null;
    /**
     * Shared by requestData and requestComfirmVacate to hold the message they post;
     * requestVacateTypeData uses a local message instead.
     */
    private Message msg = null;
    /**
     * Set by onClick just before the decision request starts, then read both by the worker thread
     * and by handler case mTag1.
     */
    private String status = null;
    private String tealeaveId = null;
    private LinearLayout comfirm_cancel_lly = null;
    /**
     * Leave types used only by updateDetailsView to turn the details' typeId into a display name.
     */
    private List<VacateReasonType_SC_2> vacateRedata = null;

    /**
     * Result intent handed back to the caller; it is built in initView and gains TIME_S in
     * updateDetailsView, and each change is followed by setResult again.
     */
    private Intent intent;
    /**
     * True when the screen was opened with the isJpush extra set; a successful decision then skips
     * the callBacker2 notification.
     */
    private boolean isJpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_vacate);
        initView();
        initData();
        initListener();

    }


    private void initView() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mVacateType = (TextView) findViewById(R.id.tv_vacate_type);
        mStartTime = (TextView) findViewById(R.id.tv_startTime);
        mEndTime = (TextView) findViewById(R.id.tv_endTime);
        mVacateReason = (TextView) findViewById(R.id.tv_vacate_reason);
        mAskforName = (TextView) findViewById(R.id.tv_askfor_name);
        mVacateTime = (TextView) findViewById(R.id.vacate_time_tv);
        mVacateRetrunTv = (TextView) findViewById(R.id.vacate_retrun_tv);
        mVacateRemarkEt = (ScrollEditText) findViewById(R.id.vacate_remark_et);
        mComfirmButton = (Button) findViewById(R.id.comfirm_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);
        comfirm_cancel_lly = (LinearLayout) findViewById(R.id.comfirm_cancel_lly);

        // The result is set this early so that a caller gets code 1 with TIME and TIME_T even if
        // the user leaves before the details load; a missing extra is stored as null.
        intent = new Intent();
        tealeaveId = getIntent().getStringExtra("tealeaveId");
        isJpush = getIntent().getBooleanExtra("isJpush",false);
        String mDateTime = getIntent().getStringExtra("dateTime");
        String mSelectTime = getIntent().getStringExtra("mSelectTime");
        intent.putExtra("TIME",mDateTime);
        intent.putExtra("TIME_T",mSelectTime);
        setResult(1,intent);

    }

    private void initData() {
        // The sessionId is read once here and then reused by all three requests.
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The type list is needed to turn typeId into a name. With a cached list the details are
        // requested at once; otherwise they are requested only after the types load (see case mTag2).
        if (LoveBabyCache.vacateRedata == null){
            requestVacateTypeData();
        }else{
            vacateRedata = LoveBabyCache.vacateRedata;
            requestData();
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mComfirmButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mVacateRemarkEt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // No result is set here because initView, and later updateDetailsView, have
                // already set it.
                finish();
                break;
            case R.id.comfirm_button: // 确认
                // Status "2" means agree and "3" means disagree. The worker thread sends this
                // value, and handler case mTag1 reads it to choose the label.
                status = "2";
                requestComfirmVacate();

                break;

            case R.id.cancel_button: // 取消
                status = "3";
                requestComfirmVacate();

                break;
            default:
                break;
        }
    }

    private SeeTeaVacateDetails_SC seeTeaVacateDetails_sc = null;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there;
     * the worker threads only post the what code, and the payload travels in the response fields.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The background threads post here so the
            // views are only touched on the main thread.
            switch (msg.what) {
                // A parse failure leaves null and stops. Code 1 with an object fills the views,
                // code 10002 shows the server message and closes the screen, and any other code is
                // ignored.
                case mTag: // 教师获取请假详情
                    try {
                        seeTeaVacateDetails_sc = mGson.fromJson(mRes_data, SeeTeaVacateDetails_SC.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        seeTeaVacateDetails_sc = null;
                    }
                    if (seeTeaVacateDetails_sc == null) {
                        break;
                    }
                    if (seeTeaVacateDetails_sc.getCode() == 1 && seeTeaVacateDetails_sc.getObject() != null) {
                        updateDetailsView();
                    } else if (10002 == seeTeaVacateDetails_sc.getCode()) {
                        Toast.makeText(mContext, seeTeaVacateDetails_sc.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;

                case mTag1: // 确认请假
                    Common_SC common_sc = null;
                    try {
                        common_sc = mGson.fromJson(mRes_data1, Common_SC.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    // Unlike the details and type responses, which compare a numeric code, this
                    // one compares the code as the string "1".
                    if (common_sc != null && "1".equals(common_sc.getCode())) {
                        comfirm_cancel_lly.setVisibility(View.GONE);
                        // status still holds the value sent by the button that started this
                        // request, so "2" shows the agreed label and any other value shows the
                        // disagreed one.
                        if (status.equals("2")) {
                            mVacateRetrunTv.setText("已同意");
                            mVacateRemarkEt.setFocusable(false);
                        } else {
                            mVacateRetrunTv.setText("不同意");
                            mVacateRemarkEt.setFocusable(false);
                        }
                        // Passes fixed text to callBacker2 on the shared MyInstance, if one is
                        // registered, only when the screen was not opened with isJpush.
                        if (isJpush == false){
                            if (MyInstance.getInstance().callBacker2 != null) {
                                MyInstance.getInstance().callBacker2.onCallBack("已批准教师请假");
                            }
                        }
                    }
                    break;
                case mTag2: // 教师获取请假类型
                    VacateReasonType_SC vacateType_sc;
                    try {
                        vacateType_sc = mGson.fromJson(mRes_data2, VacateReasonType_SC.class);
                        if (vacateType_sc != null) {
                            if (vacateType_sc.getCode() == 1) {
                                // Caching the list lets later openings of this screen skip the
                                // type request. On a parse failure or a code other than 1, the
                                // details are never requested.
                                LoveBabyCache.vacateRedata = vacateType_sc.getObject();
                                vacateRedata = vacateType_sc.getObject();
                                requestData();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private SeeTeaVacateDetails_SC_2 seeTeaVacateDetails_sc_2 = null;


    // 更新视图
    private void updateDetailsView() {
        // Called only after handler case mTag has checked that getObject() is non-null. Each time
        // label joins the date and its date type with two spaces, for example a start date D and
        // type T show as "D  T".
        seeTeaVacateDetails_sc_2 = seeTeaVacateDetails_sc.getObject();
        mStartTime.setText(seeTeaVacateDetails_sc_2.getStartDate() + "  " + seeTeaVacateDetails_sc_2.getStartDateType());
        mEndTime.setText(seeTeaVacateDetails_sc_2.getEndDate() + "  " + seeTeaVacateDetails_sc_2.getEndDateType());
        mVacateTime.setText(seeTeaVacateDetails_sc_2.getPublishTime());
        mVacateRemarkEt.setText(seeTeaVacateDetails_sc_2.getFeedback());
        mAskforName.setText(seeTeaVacateDetails_sc_2.getTeacherName());
        String vacateStatus = seeTeaVacateDetails_sc_2.getStatus();
        mVacateReason.setText(StringUtil.StringToEmoji(mContext,seeTeaVacateDetails_sc_2.getContent()));
        String typeId = seeTeaVacateDetails_sc_2.getTypeId();
        intent.putExtra("TIME_S",seeTeaVacateDetails_sc_2.getStartDate());
        setResult(1,intent);
        // Every entry whose id equals typeId sets the label, so if there are duplicates the last
        // match wins. If typeId or vacateRedata is null, the exception is caught and the type
        // label keeps its previous text.
        try {
            for (int i = 0; i < vacateRedata.size(); i++) {
                if (typeId.equals(vacateRedata.get(i).getId())) {
                    mVacateType.setText(vacateRedata.get(i).getName());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Status "0" is pending: it shows the buttons and attaches MyUtils.setTitleListener with
        // 150 to the remark field. "1" is withdrawn, "2" is agreed and any other value is
        // disagreed, and all of these lock the remark.
        if (vacateStatus.equals("0")) {
            mVacateRetrunTv.setText("等待审批");
            comfirm_cancel_lly.setVisibility(View.VISIBLE);
            MyUtils.setTitleListener(mVacateRemarkEt, 150, mContext);
        }else if (vacateStatus.equals("1")) {
            mVacateRetrunTv.setText("已撤销");
            setEditText();
        } else if (vacateStatus.equals("2")) {
            mVacateRetrunTv.setText("同意");
            setEditText();
        } else {
            mVacateRetrunTv.setText("不同意");
            setEditText();
        }

        // Runs after the status branch, so a user without authority "120" never sees the buttons,
        // even for a pending request.
        if (!UserInfoHelper.getInstance().isHaveAuthority("120")){
            comfirm_cancel_lly.setVisibility(View.GONE);
        }
    }

    /**
     * 设置不可编辑状态
     */
    private void setEditText(){
        // Only focus is removed; the text already set on the remark field stays visible.
        mVacateRemarkEt.setFocusable(false);
    }

    /**
     * 教师端获取请假详情
     */
    private void requestData() {
        // The body carries only sessionId and tealeaveId. On IOException nothing is posted, so the
        // views keep their layout defaults.
        new Thread(new Runnable() {

            @Override
            public void run() {
                VacateDetails_CS vacateDetails_cs = new VacateDetails_CS();
                vacateDetails_cs.setSessionId(sessionId);
                vacateDetails_cs.setTealeaveId(tealeaveId);
                mReq_data = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.vacatedteaatails;
                MyUtils.LogTrace("教师请假详情请求=======");

                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("教师请假返回========" + mRes_data);
                    msg = Message.obtain();
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 确认教师请假请求
     */
    private void requestComfirmVacate() {
        // The remark text is read from the view on this worker thread at send time. On IOException
        // no message is posted, so the buttons stay visible and the user can try again.
        new Thread(new Runnable() {

            @Override
            public void run() {
                SeeTVacateComfirm_CS seeTVacateComfirm_cs = new SeeTVacateComfirm_CS();
                seeTVacateComfirm_cs.setSessionId(sessionId);
                seeTVacateComfirm_cs.setTealeaveId(tealeaveId);
                seeTVacateComfirm_cs.setFeedback(mVacateRemarkEt.getText().toString());
                seeTVacateComfirm_cs.setStatus(status);
                mReq_data1 = mGson.toJson(seeTVacateComfirm_cs);
                String url = LoveBabyConfig.vacateteachercomfirm;
                MyUtils.LogTrace("学生请假的确认");
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.LogTrace("学生请假的确认返回========" + mRes_data1);
                    msg = Message.obtain();
                    msg.what = mTag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * 教师端请求请假类型
     */
    private void requestVacateTypeData() {
        // The body carries only the sessionId. If the post fails, no details request follows,
        // because requestData is started only from handler case mTag2.
        new Thread() {

            public void run() {
                VacateType_CS vacateType_cs = new VacateType_CS();
                vacateType_cs.setSessionId(sessionId);
                mReq_data2 = mGson.toJson(vacateType_cs);
                String url = LoveBabyConfig.vacatereasontype;
                MyUtils.LogTrace("请假原因类型详情请求数据=====");
                try {
                    // The response is held in mRes_data2, which handler case mTag2 parses once the
                    // message arrives.
                    mRes_data2 = MyOkHttp.getInstance().post(url,mReq_data2);
                    MyUtils.LogTrace("请假原因类型详情请求返回数据====="+mRes_data2);
                    Message msg = Message.obtain();
                    msg.what = mTag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }.start();
    }

}
