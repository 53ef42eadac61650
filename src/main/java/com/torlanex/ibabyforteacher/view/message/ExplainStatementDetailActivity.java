/*
 * Shows one record fetched from the Eexplain_statement endpoint and lets the teacher confirm it
 * once its execution date has come. onCreate reads the record id and status from the intent, sets
 * the status layout and builds the main-thread handler. A worker thread then loads the detail and
 * signals Tag1; the handler fills the views and keeps the parsed object in detail_sc. The check
 * button compares that object's execution date with today and only then starts the confirmation
 * request. Its result arrives as Tag2 and, on code "1", shows a toast, posts
 * BabyLeaveCheckEvent(true) and finishes the activity. Raw JSON passes between threads in fields,
 * not in messages.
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
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ExplainStatementDetail_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyLeaveCheck_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ExplainStatementDetail_SC;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class ExplainStatementDetailActivity extends BaseAppCompatActivity {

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
     * Bound to btn_send; clicking it reruns initData to retry the detail load.
     */
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * Record id sent to both endpoints; it stays null when the extra is missing or empty.
     */
    private String mStuLeaveId;
    /**
     * Defaults to "0", the only status that shows the check button.
     */
    private String mStatus = "0";
    private Gson mGson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_statement_detail);
        ButterKnife.bind(this);
        // initView creates mGson and getHandlerMessage creates mHandler; both must exist before
        // initData's thread uses them.
        initView();
        getHandlerMessage();
        initData();
    }

    private void initView() {
        // Only a non-empty extra overrides a field; otherwise the id stays null and the status
        // stays "0".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("stuLeaveId"))) {
            mStuLeaveId = getIntent().getStringExtra("stuLeaveId");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
            mStatus = getIntent().getStringExtra("status");
        }

        title.setText("交待事宜详情");
        mGson = new Gson();
        // "1" hides the button and approver row, and "0" shows the button with the wait badge. Any
        // other value shows the approver row with the msg_con badge.
        if (mStatus.equals("1")) {
            btnCheck.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.msg_undo);
            llCheckPerson.setVisibility(View.GONE);
        } else if (mStatus.equals("0")) {
            btnCheck.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.icon_wait);
            llCheckPerson.setVisibility(View.GONE);
        } else {
            btnCheck.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.msg_con);
            llCheckPerson.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Request and raw response of the confirmation call; initCheck's thread writes them and the
     * handler reads them on Tag2.
     */
    private String mReq_Checkdata;
    private String mRes_Checkdata;

    private void initData() {
        new Thread() {
            @Override
            public void run() {
                // The session id comes from UserInfoHelper and is passed with the record id
                // through the ExplainStatementDetail_CS constructor.
                ExplainStatementDetail_CS vacateDetails_cs = new ExplainStatementDetail_CS(UserInfoHelper.getInstance().getSessionId(), mStuLeaveId);
                mReq_data = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.Eexplain_statement;
                MyUtils.LogTrace("j交代事宜详情=======" + mStuLeaveId);
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A failure still sends Tag1. Because mRes_data is cleared after each Tag1, it
                    // is null here, and the handler shows the error container.
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Detail request and response shared between the worker thread and the handler; the message
     * itself carries no data.
     */
    private String mReq_data;
    private String mRes_data;
    private Handler mHandler;
    /**
     * Tag1 marks a finished detail load, and Tag2 a finished confirmation.
     */
    private final int Tag1 = 1;
    private final int Tag2 = 2;

    private void getHandlerMessage() {
        // Built on the main thread, so handleMessage runs on the main looper and may update views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag1:
                        // Null or empty text means the load failed, so the error container is
                        // shown instead of the details.
                        if (TextUtils.isEmpty(mRes_data)) {
                            rlContainer.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        } else {
                            ExplainStatementDetail_SC vacateDetails_sc = mGson.fromJson(mRes_data, ExplainStatementDetail_SC.class);
                            // On success the object is kept in detail_sc for the check button's
                            // date test and the views are filled. When this test fails, the
                            // visibility of both containers stays as it was.
                            if (vacateDetails_sc != null && vacateDetails_sc.getCode() == 1 && vacateDetails_sc.getObject() != null) {
                                detail_sc = vacateDetails_sc.getObject();
                                updateDetailsView(vacateDetails_sc.getObject());
                                rlContainer.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Clearing the response lets the next Tag1 after a failed retry see null
                        // instead of stale text.
                        mRes_data = null;
                        break;
                    case Tag2:
                        // The confirmation code is compared as the string "1"; any other result
                        // leaves the screen open without feedback.
                        BabyLeaveCheck_SC checkSc = mGson.fromJson(mRes_Checkdata, BabyLeaveCheck_SC.class);
                        if (checkSc != null && checkSc.getCode().equals("1")) {
                            SimplexToast.show(getContext(), "确认交待事宜成功");
                            // Posts the same event type as the leave screen, so its subscribers
                            // also see this confirmation.
                            EventBus.getDefault().post(new BabyLeaveCheckEvent(true));
                            finish();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Last successfully loaded record. It is null until a Tag1 success, so btn_check does nothing
     * before then.
     */
    private ExplainStatementDetail_SC.ObjectBean detail_sc;

    /**
     * 更新数据
     *
     * @param object
     */
    private void updateDetailsView(ExplainStatementDetail_SC.ObjectBean object) {
        // A non-empty photo URL loads through MyGlide with the icon_defalt_head placeholder and a
        // RoundTransformation of 5. Otherwise pic_default is set.
        if (!TextUtils.isEmpty(object.getStudentPhotoUrl())) {
            MyGlide.getInstance().load(getContext(),object.getStudentPhotoUrl(), ivHead, R.mipmap.icon_defalt_head, new RoundTransformation(getContext(), 5));
        } else {
            ivHead.setImageResource(R.mipmap.pic_default);
        }
        tvName.setText(object.getStudentName());
        tvClass.setText(object.getClassName());
        // The approver row shows the completing person.
        tvCheckName.setText(object.getCompletePerson());
        // Matter names are joined with "/" and no leading separator; for example, names A, B and C
        // give "A/B/C". A null or empty list leaves tvLeaveType's text untouched.
        if (object.getMatterList() != null && object.getMatterList().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < object.getMatterList().size(); i++) {
                if (i == 0) {
                    builder.append(object.getMatterList().get(i).getName());
                } else {
                    builder.append("/" + object.getMatterList().get(i).getName());
                }
            }
            tvLeaveType.setText(builder.toString());
        }

        // Empty content hides the row. Otherwise ParseEmojiMsgUtil converts it to a
        // SpannableString, which is set as spannable so the spans survive.
        if (TextUtils.isEmpty(object.getContent())) {
            tvLeaveCause.setVisibility(View.GONE);
        } else {
            SpannableString expression = ParseEmojiMsgUtil.getExpression(getContext(), object.getContent());
            tvLeaveCause.setText(expression, TextView.BufferType.SPANNABLE);
            tvLeaveCause.setVisibility(View.VISIBLE);
        }
        // Shown as "name (role)"; for example, person P with role R gives "P (R)".
        tvApplyName.setText(object.getPersonName() + " (" + object.getPersonRoleName() + ")");
        tvApplyTime.setText(object.getPublishTime());
    }

    @OnClick({R.id.back, R.id.btn_check, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_check:
                // Confirmation needs a loaded record with a non-empty execution time; otherwise
                // the click does nothing.
                if (detail_sc != null && !TextUtils.isEmpty(detail_sc.getExecutionTime())) {
                    // Both dates become numbers by removing every "-" and parsing the rest as a
                    // long. The text from getData2 must therefore hold only digits and dashes, or
                    // Long.valueOf throws NumberFormatException. Numeric order matches date order
                    // only when both strings use the same year-month-day digit layout.
                    Long timeL = Long.valueOf((MyDateUtils.getData2(detail_sc.getExecutionTime())).replaceAll("-", ""));
                    Long nowL = Long.parseLong(MyDateUtils.getCurrentTimeYMD().replaceAll("-", ""));
                    // Confirmation is allowed on or after the execution date. A later date shows a
                    // not-yet toast instead.
                    if (timeL.compareTo(nowL) <= 0) {
                    initCheck();//确认交待
                    }else{
                        SimplexToast.show(getContext(),"还没到执行日期");
                    }
                }

                break;
            case R.id.btn_send:
                initData();//重新发送请求
                break;
        }
    }

    private void initCheck() {
        new Thread() {
            @Override
            public void run() {
                // Same body as the detail request, sent to the Eexplain_check endpoint; the reply
                // reaches the handler as Tag2.
                ExplainStatementDetail_CS vacateDetails_cs = new ExplainStatementDetail_CS(UserInfoHelper.getInstance().getSessionId(), mStuLeaveId);
                mReq_Checkdata = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.Eexplain_check;
                MyUtils.LogTrace("交代事宜确认请求=======" + mStuLeaveId);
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

    @OnClick(R.id.btn_send)
    public void onViewClicked() {

    }
}
