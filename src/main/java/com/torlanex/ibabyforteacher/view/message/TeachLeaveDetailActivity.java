/*
 * Shows the details of one teacher leave request and lets a permitted user approve or reject it.
 * onCreate binds the views and sets which panels show, based on the "status" intent extra and the
 * user's exAuth value120. It then creates the main-thread Handler and starts a background thread
 * that posts the detail request. Each worker thread stores its raw response in a field and sends a
 * Tag1 or Tag2 message. The Handler parses that response on the main thread, fills the views or
 * closes the screen, and posts a BabyLeaveCheckEvent on EventBus.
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
import android.widget.EditText;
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
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.requestVO.SeeTVacateComfirm_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateDetails_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeachLeaveDetail_SC;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 教师请假
 */
public class TeachLeaveDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_cause)
    TextView tvLeaveCause;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.btn_no)
    Button btnNo;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.ll_check_person)
    LinearLayout llCheckPerson;
    @BindView(R.id.tv_check_name)
    TextView tvCheckName;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.ll_remarks_result)
    LinearLayout llRemarksResult;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_remarks_et)
    LinearLayout llRemarksEt;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.ll_bottom_container)
    LinearLayout llBoContainer;

    /**
     * Parsed detail response, assigned in the Tag1 branch of the Handler.
     */
    private TeachLeaveDetail_SC vacateDetails_sc;
    /**
     * Leave id taken from the "stuLeaveId" extra and sent as tealeaveId in both the detail and the
     * approval request.
     */
    private String mStuLeaveId;
    private Handler mHandler;
    /**
     * Raw detail response, written by the worker thread and read then cleared by the Handler on
     * Tag1.
     */
    private String mRes_detailDate;
    /**
     * Raw approval response, written by the worker in requestComfirmVacate and parsed by the
     * Handler on Tag2.
     */
    private String mRes_Checkdata;
    private Gson mGson;
    private GlideClient mClient;
    private String mRes_passDate;
    /**
     * Status extra that picks the panel layout: "0" shows icon_wait, "1" msg_undo, "2" msg_agree
     * and "3" msg_disa.
     */
    private String mStatus;
    /**
     * Message codes: Tag1 marks a detail response and Tag2 an approval response.
     */
    private final int Tag1 = 1;
    private final int Tag2 = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_leave_detail);
        ButterKnife.bind(this);
        initView();
        // The Handler has to exist before initDetialData starts its thread, since that thread
        // calls mHandler.sendMessage.
        getHandlerMessage();
        initDetialData();

    }

    private void initView() {
        mGson = new Gson();
        mClient = new GlideClient();
        // Each field is assigned only when its extra is non-empty; otherwise it keeps its previous
        // value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("stuLeaveId"))) {
            mStuLeaveId = getIntent().getStringExtra("stuLeaveId");

        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
            mStatus = getIntent().getStringExtra("status");
        }
        title.setText("请假详情");
        llCheckPerson.setVisibility(View.GONE);
        // Any status other than "0" to "3" leaves all panels as the layout defines them.
        if (mStatus.equals("1")) {
            llContainer.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.msg_undo);
            llRemarksEt.setVisibility(View.GONE);
            llRemarksResult.setVisibility(View.GONE);
        } else if (mStatus.equals("0")) {
            // The approve/reject buttons and the remark input appear only when exAuth exists and
            // value120 equals "0"; a missing exAuth or any other value hides them.
            if (UserInfoHelper.getInstance().getUserBean().getExAuth() != null) {
                if (!TextUtils.isEmpty(UserInfoHelper.getInstance().getUserBean().getExAuth().getValue120()) && UserInfoHelper.getInstance().getUserBean().getExAuth().getValue120().equals("0")) {
                    llContainer.setVisibility(View.VISIBLE);
                    llRemarksEt.setVisibility(View.VISIBLE);
                } else {
                    llContainer.setVisibility(View.GONE);
                    llRemarksEt.setVisibility(View.GONE);
                }
            } else {
                llContainer.setVisibility(View.GONE);
                llRemarksEt.setVisibility(View.GONE);
            }

            ivStatus.setImageResource(R.mipmap.icon_wait);
            llRemarksResult.setVisibility(View.GONE);
            // Gives the remark field focus in the pending state, where it may be the visible
            // input.
            etRemarks.setFocusable(true);
            etRemarks.setFocusableInTouchMode(true);
            etRemarks.requestFocus();
        } else if (mStatus.equals("2")) {
            llContainer.setVisibility(View.GONE);
            llRemarksEt.setVisibility(View.GONE);
            llRemarksResult.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.msg_agree);
        } else if (mStatus.equals("3")) {
            llContainer.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.msg_disa);
            llRemarksEt.setVisibility(View.GONE);
            llRemarksResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求详情接口
     */
    private void initDetialData() {
        // The blocking post runs off the main thread, and the result returns through mHandler
        // rather than touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateDetails_CS vacateDetails_cs = new VacateDetails_CS();
                vacateDetails_cs.setSessionId(sessionId);
                vacateDetails_cs.setTealeaveId(mStuLeaveId);
                String mReq_data = mGson.toJson(vacateDetails_cs);
                String url = LoveBabyConfig.vacatedteaatails;
                // the request body carries the session id, so only the leave id is traced
                MyUtils.LogTrace("教师请假详情请求======="+mStuLeaveId);
                try {
                    mRes_detailDate = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("教师请假返回========"+mRes_detailDate);
                    // Tag1 is sent on success and also on IOException, so the Handler always
                    // updates the screen. After a failure mRes_detailDate stays null, because the
                    // Handler clears it after each parse, and the error container is shown.
                    Message msg = Message.obtain();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = Message.obtain();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 解析内容
     */
    private void getHandlerMessage() {
        // Created during onCreate on the main thread, so handleMessage runs where the views may be
        // changed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag1:
                        // An empty or missing response shows rlContainer and hides the bottom
                        // panel.
                        if (TextUtils.isEmpty(mRes_detailDate)) {
                            rlContainer.setVisibility(View.VISIBLE);
                            llBoContainer.setVisibility(View.GONE);

                        } else {
                            vacateDetails_sc = mGson.fromJson(mRes_detailDate, TeachLeaveDetail_SC.class);
                            // Cleared so that a later failed request is not answered by parsing
                            // this stale response again.
                            mRes_detailDate = null;
                            // Only code 1 with a non-null object fills the views; any other
                            // outcome leaves the screen as it was.
                            if (vacateDetails_sc.getCode() == 1) {
                                if (vacateDetails_sc.getObject() != null) {
                                    updateDetailsView(vacateDetails_sc.getObject());
                                    rlContainer.setVisibility(View.GONE);
                                    llBoContainer.setVisibility(View.VISIBLE);
                                    // Users without authority "120" get a
                                    // BabyLeaveCheckEvent(false) posted once the detail is shown.
                                    if (!UserInfoHelper.getInstance().isHaveAuthority("120")){
                                        EventBus.getDefault().post(new BabyLeaveCheckEvent(false));
                                    }
                                }

                            }
                        }
                        break;
                    case Tag2:
                        // The approval response code is compared as the string "1". On success the
                        // buttons are hidden, a toast shows, BabyLeaveCheckEvent(true) is posted
                        // and the screen closes. Any other code leaves the screen open with no
                        // message.
                        Common_SC common_sc = mGson.fromJson(mRes_Checkdata, Common_SC.class);
                        if (common_sc.getCode().equals("1")) {
                            llContainer.setVisibility(View.GONE);
                            SimplexToast.show(getContext(), "审批成功");
                            EventBus.getDefault().post(new BabyLeaveCheckEvent(true));
                            finish();
                        }
                        break;
                }
            }
        };

    }

    /**
     * Fills the header and body from the detail object; the feedback panel's visibility is set
     * again here, replacing the choice made in initView.
     */
    private void updateDetailsView(TeachLeaveDetail_SC.ObjectBean object) {
        // A photo URL is loaded with a round transformation of radius 5 and icon_defalt_head as
        // the placeholder; without a URL, pic_default is shown.
        if (!TextUtils.isEmpty(object.getPhotoUrl())) {
            MyGlide.getInstance().load(getContext(),object.getPhotoUrl(),ivHead,R.mipmap.icon_defalt_head,new RoundTransformation(getContext(),5));
        } else {
            ivHead.setImageResource(R.mipmap.pic_default);
        }
        tvName.setText(object.getTeacherName());
        tvClass.setText("申请时间：" + object.getPublishTime());
        // Each bound is shown as its date followed by its date type, joined by one space.
        tvStartTime.setText(object.getStartDate() + " " + object.getStartDateType());
        tvEndTime.setText(object.getEndDate() + " " + object.getEndDateType());
        // MyUtils.getType writes the label for typeId directly into tvLeaveType.
        MyUtils.getType(object.getTypeId(), tvLeaveType);
        if (TextUtils.isEmpty(object.getContent())) {
            tvLeaveCause.setVisibility(View.GONE);
        } else {
            // The reason text is turned into a SpannableString with emoji expressions before
            // display; an empty reason hides the field.
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(getContext(), object.getContent());
            tvLeaveCause.setText(spannableString, TextView.BufferType.SPANNABLE);
            tvLeaveCause.setVisibility(View.VISIBLE);
        }

        // Non-empty feedback is shown in the remark result panel; empty feedback hides that panel.
        if (!TextUtils.isEmpty(object.getFeedback())) {
            tvApplyName.setText(object.getFeedback());
            llRemarksResult.setVisibility(View.VISIBLE);
        } else {
            llRemarksResult.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.back, R.id.btn_no, R.id.btn_yes, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_no:
                // Reject sends status "3" and approve sends "2", the same values that initView
                // shows as msg_disa and msg_agree.
                requestComfirmVacate("3");
                break;
            case R.id.btn_yes:
                requestComfirmVacate("2");

                break;
            case R.id.btn_send:
                // btn_send reloads the detail. The text in etRemarks reaches the server only as
                // the feedback field of requestComfirmVacate.
                initDetialData();
                break;
        }
    }

    /**
     * Posts the approval with the session id, the leave id, the current remark text and the given
     * status. Tag2 is sent only on success; an IOException is printed, no message reaches the
     * Handler and the screen stays unchanged.
     */
    private void requestComfirmVacate(final String status) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                SeeTVacateComfirm_CS seeTVacateComfirm_cs = new SeeTVacateComfirm_CS();
                seeTVacateComfirm_cs.setSessionId(sessionId);
                seeTVacateComfirm_cs.setTealeaveId(mStuLeaveId);
                // The remark text is read on the worker thread when it runs, not at the moment of
                // the click.
                seeTVacateComfirm_cs.setFeedback(etRemarks.getText().toString());
                seeTVacateComfirm_cs.setStatus(status);
                String mReq_data1 = mGson.toJson(seeTVacateComfirm_cs);
                String url = LoveBabyConfig.vacateteachercomfirm;
                // the request body carries the session id, so only the leave id and status are traced
                MyUtils.LogTrace("学生请假的确认" + mStuLeaveId + " " + status);
                try {
                    mRes_Checkdata = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.LogTrace("学生请假的确认返回========" + mRes_Checkdata);
                    Message msg = Message.obtain();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
