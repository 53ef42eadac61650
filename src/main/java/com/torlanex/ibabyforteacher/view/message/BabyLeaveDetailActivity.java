/*
 * Shows one student leave request and lets the teacher confirm it. onCreate reads the leave id and
 * status from the intent and sets the status badge and check button. A worker thread then posts
 * the detail request and signals the main-thread handler with Tag1, which parses the JSON and
 * either fills the views or shows the error container. Pressing the check button starts a second
 * worker request whose result arrives as Tag2; on success it shows a toast, posts
 * BabyLeaveCheckEvent(true) and closes the screen. Responses pass between threads through fields
 * rather than message payloads, so the handler reads mRes_data or mRes_Checkdata after each
 * signal.
 */
package com.torlanex.ibabyforteacher.view.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.VacateDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyLeaveCheck_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateDetails_SC_2;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class BabyLeaveDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_check_name)
    TextView tvCheckName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_cause)
    TextView tvLeaveCause;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.ll_check_person)
    LinearLayout llCheckPerson;
    /**
     * Bound to btn_send; clicking it reruns initData to retry loading the details.
     */
    @BindView(R.id.btn_send)
    Button btnReSend;
    /**
     * Stays null when the intent has no non-empty stuLeaveId, yet it is still sent in both
     * requests; Gson by default leaves null fields out of the JSON.
     */
    private String mStuLeaveId;
    /**
     * Status string from the intent; it defaults to "0", the only value that shows the check
     * button.
     */
    private String mStatus = "0";
    private Gson mGson;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_leave_detail);
        ButterKnife.bind(this);
        // initView must run first because it creates mGson. getHandlerMessage must come before
        // initData because the worker thread posts to mHandler, so reversing either order would
        // reach a null field.
        initView();
        getHandlerMessage();
        initData();
    }

    private void initView() {
        // Only a non-empty extra replaces a field, so an empty string leaves mStuLeaveId null and
        // mStatus at its default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("stuLeaveId"))) {
            mStuLeaveId = getIntent().getStringExtra("stuLeaveId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
            mStatus = getIntent().getStringExtra("status");
        }

        title.setText("请假详情");
        mGson = new Gson();
        // Status picks one of three layouts. "1" hides both the check button and the approver row,
        // and "0" shows the check button. Any other value hides the button but shows the approver
        // row; for example "2" gives the msg_con badge with the approver name visible.
        if (mStatus.equals("1")) {//未审批
            btnCheck.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.msg_undo);
            llCheckPerson.setVisibility(View.GONE);
        } else if (mStatus.equals("0")) {//请假申请中
            btnCheck.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.icon_wait);
            llCheckPerson.setVisibility(View.GONE);
        }else{//已审批
            btnCheck.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.msg_con);
            llCheckPerson.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request and raw response of the confirmation call; the initCheck thread writes them and the
     * handler reads them on Tag2.
     */
    private String mRes_Checkdata;
    private String mReq_Checkdata;
    private void initData() {
        // Network I/O runs off the main thread. The result is stored in mRes_data, and only an
        // empty Tag1 signal is sent.
        new Thread() {
            @Override
            public void run() {
                VacateDetails_CS vacateDetails_cs = new VacateDetails_CS();
                vacateDetails_cs.setSessionId(sessionId);
                vacateDetails_cs.setStuleaveId(mStuLeaveId);
                mReq_data = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.vacatedatails;
                MyUtils.LogTrace("学生考勤进入请假详情请求=======" + mStuLeaveId);
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A failure still sends Tag1 so the screen leaves its loading state. mRes_data
                    // is then null, because the handler clears it after each Tag1, so the error
                    // container is shown.
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Request and response of the detail call, shared between the worker thread and the handler.
     */
    private String mReq_data;
    private String mRes_data;
    private Handler mHandler;
    /**
     * Message codes: Tag1 marks a finished detail load, and Tag2 marks a finished confirmation.
     */
    private final int Tag1 = 1;
    private final int Tag2 = 2;

    private void getHandlerMessage() {
        // The no-argument Handler is created on the main thread in onCreate, so handleMessage runs
        // on the main looper, where views may be touched.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag1:
                        // Empty or null text means the request failed, so the error container
                        // replaces the scroll view.
                        if (TextUtils.isEmpty(mRes_data)) {
                            rlContainer.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        } else {
                            VacateDetails_SC vacateDetails_sc = mGson.fromJson(mRes_data, VacateDetails_SC.class);
                            // Only code 1 with a non-null object counts as success. Any other
                            // code, a null parse result or a missing object falls back to the
                            // error container.
                            if (vacateDetails_sc != null && vacateDetails_sc.getCode() == 1 && vacateDetails_sc.getObject() != null) {
                                VacateDetails_SC_2 object = vacateDetails_sc.getObject();
                                updateDetailsView(object);
                                rlContainer.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            } else {
                                rlContainer.setVisibility(View.VISIBLE);
                                scrollView.setVisibility(View.GONE);
                            }
                        }
                        // Clearing the response makes a later failed retry show the error view
                        // instead of reusing this text.
                        mRes_data = null;
                        break;
                    case Tag2:
                        // Here the code is compared with the string "1", unlike the numeric check
                        // on the detail response. Any other result leaves the screen open with no
                        // feedback.
                        BabyLeaveCheck_SC checkSc = mGson.fromJson(mRes_Checkdata, BabyLeaveCheck_SC.class);
                        if(checkSc!=null&&checkSc.getCode().equals("1")){
                            SimplexToast.show(getContext(),"确认请假成功");
                            // Subscribers receive true when a confirmation went through; the
                            // activity then closes.
                            EventBus.getDefault().post(new BabyLeaveCheckEvent(true));
                            finish();
                        }
                        break;
                }
            }
        };
    }

    /**
     * 更新数据
     * @param object
     */
    private void updateDetailsView(VacateDetails_SC_2 object) {
        // A non-empty photo URL is loaded through MyGlide, with icon_defalt_head as the
        // placeholder and corners rounded by RoundTransformation with 5. Otherwise pic_default is
        // set directly.
        if (!TextUtils.isEmpty(object.getStudentPhotoUrl())) {
            MyGlide.getInstance().load(getContext(), object.getStudentPhotoUrl(), ivHead, R.mipmap.icon_defalt_head, new RoundTransformation(getContext(), 5));
        } else {
            ivHead.setImageResource(R.mipmap.pic_default);
        }
        tvName.setText(object.getStudentName());
        tvClass.setText(object.getClassName());
        tvCheckName.setText(object.getApproverName());
        // Each bound is the date text, a space, and its date type; for example, startDate D and
        // startDateType T give "D T".
        tvStartTime.setText(object.getStartDate() + " " + object.getStartDateType());
        tvEndTime.setText(object.getEndDate() + " " + object.getEndDateType());
        // The type id and the target view are handed to MyUtils.getType instead of setting the
        // text here.
        MyUtils.getType(object.getTypeId(), tvLeaveType);
        // An empty reason hides the row. Otherwise ParseEmojiMsgUtil parses the content into a
        // SpannableString, which is set with the SPANNABLE buffer type so its spans are kept.
        if (TextUtils.isEmpty(object.getContent())) {
            tvLeaveCause.setVisibility(View.GONE);
        } else {
            SpannableString expression = ParseEmojiMsgUtil.getExpression(getContext(), object.getContent());
            tvLeaveCause.setText(expression, TextView.BufferType.SPANNABLE);
            tvLeaveCause.setVisibility(View.VISIBLE);
        }
        // Shown as "name (role)"; for example, applicant A with role R gives "A (R)".
        tvApplyName.setText(object.getApplicantName() + " (" + object.getApplicantRoleName() + ")");
        tvApplyTime.setText(object.getPublishTime());
    }

    @OnClick({R.id.back, R.id.btn_check,R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_check:
                initCheck();//确定请假
                break;
            case R.id.btn_send:
                initData();//重新发送请求
                break;
        }
    }

    private void initCheck() {
        // Sends the same request body as the detail load, but to the confirm endpoint; the result
        // reaches the handler as Tag2.
        new Thread() {
            @Override
            public void run() {
                VacateDetails_CS vacateDetails_cs = new VacateDetails_CS();
                vacateDetails_cs.setSessionId(sessionId);
                vacateDetails_cs.setStuleaveId(mStuLeaveId);
                mReq_Checkdata = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.vacatecomfirm;
                MyUtils.LogTrace("学生考勤进入请假确认请求=======" + mStuLeaveId);
                try {
                    mRes_Checkdata = MyOkHttp.getInstance().post(url, mReq_Checkdata);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
