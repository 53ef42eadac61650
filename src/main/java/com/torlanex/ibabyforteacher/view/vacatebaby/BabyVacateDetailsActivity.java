/*
 * Shows one student leave request, identified by the "stuleaveId" launch extra, and lets the
 * teacher confirm it. Each server call runs on its own worker thread, which stores the raw JSON
 * reply in a field and sends a message code to mHandler. The handler then parses that field on the
 * UI thread. Leave reason types must be loaded before the details, because a detail only carries a
 * type id, which is matched against the cached type list to show a name. A successful confirmation
 * shows a short dialog, then closes the screen after one second.
 */
package com.torlanex.ibabyforteacher.view.vacatebaby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.VacateDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateType_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC_2;

import java.io.IOException;
import java.util.List;

public class BabyVacateDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    private Intent intent;
    private TextView mVacateReason;
    private TextView mAskforTime;
    private Button mComfrim_btn;
    private String TAG = getClass().getSimpleName() + "返回：";
    /**
     * Request and response pairs: the unsuffixed pair belongs to the details call (what 1), the
     * "1" pair to the confirm call (what 2), and the "2" pair to the reason type call (what 3).
     * The handler reads the response field that matches the message code.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private String mReq_data2 = null;
    private String mRes_data2 = null;
    private Gson mGson = null;

    /**
     * Message codes sent by the three worker threads. They must stay distinct, because the handler
     * picks the response field and the parser by this value alone.
     */
    private final int mTag = 1;
    private final int mTag1 = 2;
    private final int mTag2 = 3;
    private String sessionId = null;
    private String stuleaveId;
    private Message msg = null;
    private LayoutInflater mInflater = null;
    private List<VacateReasonType_SC_2> vacateRedatastu = null;
    private TextView mNoTv;
    private TextView mOKTv;
    private TextView mVacateComfrimTv;
    private TextView mVacateReturnTV;
    private ImageView mBack;
    private TextView mBadyNameTV;
    private TextView mBabyClass;
    private TextView mVacateStatusTV;
    private TextView mStartTimeTV;
    private TextView mEndTimeTV;
    private TextView mVacateName;
    private String startTime;
    private String endTime;
    private Context mContext;
    private ImageView mBabyIcon;
    private ImageView mSexImg;
    private boolean isshowdialog;
    /**
     * Read from the launch intent. When true, the screen was opened from a push notification, and
     * a successful confirmation closes it without calling the callBacker2 callback.
     */
    private boolean isJpush;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacatebaby_details);
        // initView has to run first: it fills the view fields that initListener binds and reads
        // the stuleaveId that initData's requests send.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops the queued server replies and the one-second close runnables that are still
        // pending, so that they do not run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        mContext = this;
        stuleaveId = getIntent().getStringExtra("stuleaveId");
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        mBack = (ImageView) findViewById(R.id.back);
        /**顶部*/
        mBabyIcon = (ImageView) findViewById(R.id.baby_icon_ivs);
        mSexImg = (ImageView) findViewById(R.id.img_sex);
        mBadyNameTV = (TextView) findViewById(R.id.babyName_tv);
        mBabyClass = (TextView) findViewById(R.id.babyclass_tvs);
        mVacateStatusTV = (TextView) findViewById(R.id.tv_vacate_type);
        mStartTimeTV = (TextView) findViewById(R.id.tv_startTime);
        mEndTimeTV = (TextView) findViewById(R.id.tv_endTime);
        mVacateReason = (TextView) findViewById(R.id.tv_vacate_reason);
        mVacateName = (TextView) findViewById(R.id.tv_askfor_name);
        mAskforTime = (TextView) findViewById(R.id.vacate_time_tv);
        mVacateReturnTV = (TextView) findViewById(R.id.vacate_retrun_tv);
        mVacateComfrimTv = (TextView) findViewById(R.id.vacate_comfrim_tv);
        mOKTv = (TextView) findViewById(R.id.tv_ok);
        mComfrim_btn = (Button) findViewById(R.id.comfirm_button);

        // Result code 1 is set up front with the TIME and TIME_S launch extras copied back
        // unchanged. Any later finish, whether from back, a confirmation or a 10002 code, returns
        // them to the caller.
        String mDateTime = getIntent().getStringExtra("dateTime");
        String selectTime = getIntent().getStringExtra("mSelectTime");
        intent = new Intent();
        intent.putExtra("TIME", mDateTime);
        intent.putExtra("TIME_S", selectTime);
        setResult(1, intent);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mComfrim_btn.setOnClickListener(this);
    }

    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The reason type list is cached in LoveBabyCache across screens. Only when it is still
        // null is it fetched first, and then the details request is chained from the what 3 branch
        // of the handler.
        if (LoveBabyCache.vacateRedatastu == null) {
            requestVacateTypeData();
        } else {
            vacateRedatastu = LoveBabyCache.vacateRedatastu;
            requestData();
        }
    }

    /**
     * Posts the session id and leave id as JSON to the details URL on a worker thread. If the post
     * throws IOException, no message is sent and the views keep their layout defaults.
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateDetails_CS vacateDetails_cs = new VacateDetails_CS();
                vacateDetails_cs.setSessionId(sessionId);
                vacateDetails_cs.setStuleaveId(stuleaveId);
                mReq_data = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.vacatedatails;
                MyUtils.LogTrace("每天详情请求=======" + stuleaveId);
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("每天详情返回========" + mRes_data);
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
     * Built on the thread that constructs the activity, which is the UI thread, so every branch
     * here may touch views. Each branch reads the response field written by its worker just before
     * the message was sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case mTag://详情
                    try {
                        // A malformed reply is caught here and ends the branch, so
                        // updateDetailsView only runs on a parsed object.
                        vacateDetails_sc = mGson.fromJson(mRes_data, VacateDetails_SC.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        break;
                    }
                    if (vacateDetails_sc == null) {
                        break;
                    }
                    // Code 1 with a non-null object fills the views. Code 10002 shows the server
                    // message and closes the screen. Any other code leaves the screen as it is
                    // with no feedback.
                    if (vacateDetails_sc.getCode() == 1 && vacateDetails_sc.getObject() != null) {
                        updateDetailsView();
                    } else if( 10002 == vacateDetails_sc.getCode()){
                        SimplexToast.show(mContext,vacateDetails_sc.getMessage());
                        finish();
                    }
                    break;
                case mTag1://确认按钮
                    // A reply that comes after the screen was left shows nothing.
                    if (isFinishing()) {
                        break;
                    }
                    Common_SC common_sc = null;
                    try {
                        common_sc = mGson.fromJson(mRes_data1, Common_SC.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (common_sc == null) {
                        break;
                    }
                    // The confirm reply's code is compared as the string "1", while the details
                    // and type replies compare an int 1. On failure the server's message is shown
                    // and the screen stays open, so the teacher can press confirm again.
                    if ("1".equals(common_sc.getCode())) {
                        showComfitDialog();
                    } else {
                        SimplexToast.show(mContext,common_sc.getMessage());
                    }
                    break;
                case mTag2://请假原因类型
                    try {
                        VacateReasonType_SC vacateReasonType_sc = mGson.fromJson(mRes_data2, VacateReasonType_SC.class);
                        // The cache is filled and the details requested only when the type reply
                        // parses with code 1. Otherwise the details request is not made from this
                        // path.
                        if (vacateReasonType_sc != null && vacateReasonType_sc.getCode() == 1) {
                            LoveBabyCache.vacateRedatastu = vacateReasonType_sc.getObject();
                            requestData();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    private VacateDetails_SC vacateDetails_sc = null;
    private VacateDetails_SC_2 vacateDetails_sc_2 = null;

    private void updateDetailsView() {
        // Keeps the detail object in a field, because showComfitDialog later reads the student
        // name from it.
        vacateDetails_sc_2 = vacateDetails_sc.getObject();
        String typeId = vacateDetails_sc_2.getTypeId();
        try {
            // A linear scan of the cached types. Every entry whose id equals typeId sets the text,
            // so the last match wins. The catch covers a null typeId or cache and leaves the
            // status view at its layout text.
            for (int i = 0; i < LoveBabyCache.vacateRedatastu.size(); i++) {
                if (typeId.equals(LoveBabyCache.vacateRedatastu.get(i).getId()))
                    mVacateStatusTV.setText(LoveBabyCache.vacateRedatastu.get(i).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The formatted date and the date type string are joined with no separator. For example,
        // the text for the start date is the getData result immediately followed by
        // getStartDateType.
        mStartTimeTV.setText(MyDateUtils.getData(vacateDetails_sc_2.getStartDate()) + vacateDetails_sc_2.getStartDateType());
        mEndTimeTV.setText(MyDateUtils.getData(vacateDetails_sc_2.getEndDate()) + vacateDetails_sc_2.getEndDateType());
        mVacateReason.setText(StringUtil.StringToEmoji(mContext, vacateDetails_sc_2.getContent()));
        mVacateName.setText(vacateDetails_sc_2.getApplicantName() + "(" + vacateDetails_sc_2.getApplicantRoleName() + ")");
        mAskforTime.setText(vacateDetails_sc_2.getPublishTime());
        String vacateStatus = vacateDetails_sc_2.getStatus();
        // Status "0" means waiting for confirmation and is the only case that shows the confirm
        // button. Status "1" shows as revoked. Any other value is treated as confirmed and also
        // shows the approver name.
        if (vacateStatus.equals("0")) {
            mVacateReturnTV.setText("等待确认");
            mComfrim_btn.setVisibility(View.VISIBLE);
        } else if (vacateStatus.equals("1")) {
            mVacateReturnTV.setText("已撤销");
            mComfrim_btn.setVisibility(View.GONE);
        } else {
            mVacateReturnTV.setText("已确认");
            // Concatenating with an empty string turns the approver name into text before it is
            // set.
            mVacateComfrimTv.setText("" + vacateDetails_sc_2.getApproverName());
            mComfrim_btn.setVisibility(View.GONE);
        }
        mBadyNameTV.setText(vacateDetails_sc_2.getStudentName());
        mBabyClass.setText(vacateDetails_sc_2.getClassName());

        // Only "0" selects the male icon; any other value, including an empty one, shows the
        // female icon.
        if (vacateDetails_sc_2.getStudentSex().equals("0")) {
            mSexImg.setImageResource(R.mipmap.man);
        } else {
            mSexImg.setImageResource(R.mipmap.woman);
        }
        // Loads the student photo from its URL into the avatar, with the default head image used
        // as the fallback resource.
        MyGlide.getInstance().load(mContext, vacateDetails_sc_2.getStudentPhotoUrl(), mBabyIcon, R.mipmap.icon_defalt_head);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Sends the confirmation. The handler's what 2 branch decides between the success
            // dialog and an error toast.
            case R.id.comfirm_button://请假的确认
                requestComfirmVacate();
                break;
        }
    }

    /**
     * Builds the same body as the details request, with the session and leave id, but posts it to
     * the confirm URL. An IOException is only printed, so the button gives no visible response in
     * that case.
     */
    private void requestComfirmVacate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateDetails_CS vacateDetails_cs = new VacateDetails_CS();
                vacateDetails_cs.setSessionId(sessionId);
                vacateDetails_cs.setStuleaveId(stuleaveId);
                mReq_data1 = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.vacatecomfirm;
                MyUtils.LogTrace("学生请假的确认" + stuleaveId);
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
     * Shows a themed dialog naming the confirmed student. It can be dismissed by touching outside
     * it, but the delayed runnable still closes the screen.
     */
    private void showComfitDialog() {
        final Dialog dialog1 = new Dialog(mContext, R.style.MyDialogTheme);
        dialog1.setCanceledOnTouchOutside(true);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_vacate_comfrim,null,false);
        /**<p>获取typeTv并且赋值*/
        TextView typeTv = (TextView) v.findViewById(R.id.tv_title);
        typeTv.setText("已确认宝贝" + vacateDetails_sc_2.getStudentName() + "的请假");
        dialog1.setContentView(v);
        dialog1.show();

        /**如果是极光传过来的数据，再接口请求后，finish()*/
        if (isJpush) {

            // Posted on mHandler rather than on a view, so the removeCallbacksAndMessages call in
            // onDestroy cancels it if the screen is closed sooner.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog1.dismiss();
                    finish();
                }
            }, 1000);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog1.dismiss();
                    // callBacker2 is checked for null because no listener may be registered. When
                    // one is present, it receives a fixed confirmation text.
                    if (MyInstance.getInstance().callBacker2 != null)
                        MyInstance.getInstance().callBacker2.onCallBack("已确认宝贝请假");
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * 请假原因类型
     */
    private void requestVacateTypeData() {
        // Fetches the student leave reason types for this session. The reply is handled by the
        // what 3 branch of the handler, which caches the list and then starts the details request.
        new Thread() {
            @Override
            public void run() {
                VacateType_CS vacateType_cs = new VacateType_CS();
                vacateType_cs.setSessionId(sessionId);
                mReq_data2 = mGson.toJson(vacateType_cs);
                String url = LoveBabyConfig.vacatereasontypestu;
                MyUtils.LogTrace("请假原因类型详情请求数据=====");
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(url, mReq_data2);
                    MyUtils.LogTrace("请假原因类型详情请求返回数据=====" + mRes_data2);
                    // Uses a local Message here instead of the shared msg field. The effect is the
                    // same: a what 3 message is sent to the handler.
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
