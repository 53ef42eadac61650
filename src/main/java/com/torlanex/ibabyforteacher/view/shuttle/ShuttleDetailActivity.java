/*
 * Shows one pickup record to a teacher: it reads a record id from the launching intent, fetches
 * that record from the server and fills the bound views from the response. The response is kept in
 * mShuttleDetail_sc so the contact and remind buttons can reuse its student id and record id, and
 * both buttons do nothing until that first fetch has succeeded. Each of the three requests goes
 * through Api, RxHelper.handleResult and an RxObserver built with this activity, and each error
 * callback shows its message as a toast. The contact path loads the student's parents and opens a
 * dialog listing them.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibabyforteacher.view.shuttle.request.ParentInfo_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.ShuttleDetail_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.ShuttleRemind_CS;
import com.torlanex.ibabyforteacher.view.shuttle.response.ParentInfo_SC;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleDetail_SC;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleRemind_SC;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:接送详情
 */

public class ShuttleDetailActivity extends BaseAppCompatActivity {

    @BindView(R.id.shuttle_photo_iv)
    ImageView mShuttlePhotoIv;
    @BindView(R.id.shuttle_status_iv)
    ImageView mShuttleStatusIv;
    @BindView(R.id.publisher_name_tv)
    TextView mPublisherNameTv;
    @BindView(R.id.baby_name_tv)
    TextView mBabyNameTv;
    @BindView(R.id.class_name_tv)
    TextView mClassNameTv;
    @BindView(R.id.shuttle_time_tv)
    TextView mShuttleTimeTv;
    @BindView(R.id.shuttle_describe_tv)
    TextView mShuttleDescribeTv;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.stay_confim_ll)
    LinearLayout mStayConfimLl;
    @BindView(R.id.confim_username_tv)
    TextView mConfimUsernameTv;
    @BindView(R.id.confirm_time_tv)
    TextView mConfirmTimeTv;
    @BindView(R.id.already_confim_ll)
    LinearLayout mAlreadyConfimLl;
    /**
     * Last record received from the server; it stays null until the first successful response,
     * which is why contact() and remind() check it first.
     */
    private ShuttleDetail_SC mShuttleDetail_sc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuttle_detail);
        // Binding has to follow setContentView so the annotated views exist, and it has to precede
        // initData because updateView writes to those fields.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // This is null if the intent carries no extra under this key, and the value is passed into
        // the request unchanged.
        String shuttleAgencyId = getIntent().getStringExtra("SHUTTLE_AGENCY_ID");

        getShuttleDetail(shuttleAgencyId);
    }

    /**
     * 获取接送详情
     *
     * @param shuttleAgencyId
     */
    private void getShuttleDetail(String shuttleAgencyId) {
        // The request pairs the current session with the record id; the reply arrives later in
        // _onNext, so nothing is drawn when this method returns.
        ShuttleDetail_CS shuttleDetail_cs = new ShuttleDetail_CS();

        shuttleDetail_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        shuttleDetail_cs.setShuttleAgencyId(shuttleAgencyId);

        Api.getDefault()
                .getShuttleDetail(shuttleDetail_cs)
                .compose(RxHelper.<ShuttleDetail_SC>handleResult())
                .subscribe(new RxObserver<ShuttleDetail_SC>(this) {
                    @Override
                    protected void _onNext(ShuttleDetail_SC shuttleDetail_sc) {

                        // The record is cached before drawing so the buttons can act on its
                        // student id and record id.
                        mShuttleDetail_sc = shuttleDetail_sc;

                        updateView(shuttleDetail_sc);
                    }

                    @Override
                    protected void _onError(String msg) {
                        SimplexToast.show(ShuttleDetailActivity.this, msg);
                    }
                });
    }

    private void updateView(ShuttleDetail_SC shuttleDetail_sc) {
        // The photo loads with a rounded-corner transformation (argument 5), and
        // shuttle_photo_default is passed as the fallback image.
        MyGlide.getInstance().load(this, shuttleDetail_sc.getImageKeyUrl(), mShuttlePhotoIv, R.mipmap.shuttle_photo_default, new RoundTransformation(this, 5));

        String status = shuttleDetail_sc.getStatus();
        // Each status string chooses which confirmation areas show and which badge image the
        // status view gets. A value other than "1" to "5" matches no case and leaves the layout's
        // own visibility. Only "1" touches the badge view's visibility, hiding it, while the other
        // cases just set its image.
        switch (status) {
            case "1":
                mShuttleStatusIv.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mAlreadyConfimLl.setVisibility(View.GONE);
                mStayConfimLl.setVisibility(View.VISIBLE);
                break;
            case "2":
                mDivider.setVisibility(View.VISIBLE);
                mAlreadyConfimLl.setVisibility(View.VISIBLE);
                mStayConfimLl.setVisibility(View.GONE);
                mShuttleStatusIv.setImageResource(R.mipmap.icon_agree);
                break;
            case "3":
                mDivider.setVisibility(View.VISIBLE);
                mAlreadyConfimLl.setVisibility(View.VISIBLE);
                mStayConfimLl.setVisibility(View.GONE);
                mShuttleStatusIv.setImageResource(R.mipmap.icon_disa);
                break;
            case "4":
                mDivider.setVisibility(View.GONE);
                mAlreadyConfimLl.setVisibility(View.GONE);
                mStayConfimLl.setVisibility(View.GONE);
                mShuttleStatusIv.setImageResource(R.mipmap.icon_undo);
                break;
            case "5":
                mDivider.setVisibility(View.GONE);
                mAlreadyConfimLl.setVisibility(View.GONE);
                mStayConfimLl.setVisibility(View.GONE);
                mShuttleStatusIv.setImageResource(R.mipmap.icon_overdue);
                break;
        }

        mPublisherNameTv.setText(shuttleDetail_sc.getSendUserName());
        mBabyNameTv.setText(shuttleDetail_sc.getStudentName());
        mClassNameTv.setText(shuttleDetail_sc.getStudentClassName());

        // The creation time is rendered with a fixed year-month-day and 24-hour pattern, unlike
        // the confirm time below, which goes through MyUtils.setTimeDisplay.
        mShuttleTimeTv.setText(MyDateUtils.formatTime("yyyy年MM月dd日 HH:mm", shuttleDetail_sc.getCreateTime()));

        SpannableString expression = ParseEmojiMsgUtil.getExpression(this, shuttleDetail_sc.getDescription());
        // A null or empty parse result falls back to the placeholder text. Otherwise
        // TextUtils.concat joins the prefix so the emoji spans in the SpannableString survive,
        // which plain String concatenation would lose.
        mShuttleDescribeTv.setText(TextUtils.isEmpty(expression) ? "描述：暂无描述" : TextUtils.concat("描述：", expression));

        // The confirmer name and time are set for every status, even when the area holding them is
        // hidden.
        mConfimUsernameTv.setText(shuttleDetail_sc.getConfirmUserName());
        mConfirmTimeTv.setText(MyUtils.setTimeDisplay(shuttleDetail_sc.getUpdateTime()));
    }

    /**
     * One handler serves all three clickable views, told apart by view id.
     */
    @OnClick({R.id.back, R.id.contact_tv, R.id.remind_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.contact_tv://联系
                contact();
                break;
            case R.id.remind_tv://再次提醒
                remind();
                break;
        }
    }

    /**
     * 联系家长
     */
    private void contact() {
        // The parent lookup needs the student id from the loaded record, so taps before the
        // details arrive are ignored.
        if (mShuttleDetail_sc == null) {
            return;
        }
        ParentInfo_CS parentInfo_cs = new ParentInfo_CS();
        // Here the session comes from the inherited sessionId field, while the other two requests
        // read it from UserInfoHelper.
        parentInfo_cs.setSessionId(sessionId);
        parentInfo_cs.setStudentId(mShuttleDetail_sc.getStudentId());

        Api.getDefault()
                .getAllParentInfo(parentInfo_cs)
                .compose(RxHelper.<List<ParentInfo_SC>>handleResult())
                .subscribe(new RxObserver<List<ParentInfo_SC>>(this) {
                    @Override
                    protected void _onNext(List<ParentInfo_SC> parentInfo_scs) {
                        // An empty parent list gets a toast instead of an empty dialog.
                        if (parentInfo_scs.size() == 0) {
                            SimplexToast.show(ShuttleDetailActivity.this, "没有可以联系的家长");
                        } else {//显示家长列表弹窗
                            showDialogInDifferentScreen(parentInfo_scs);
                        }
                    }

                    @Override
                    protected void _onError(String msg) {
                        SimplexToast.show(ShuttleDetailActivity.this, msg);
                    }
                });
    }

    /**
     * 在不同的屏幕下顯示弹窗
     *
     * @param parentInfos
     */
    private void showDialogInDifferentScreen(List<ParentInfo_SC> parentInfos) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The dialog's show call receives the fade transaction and commits it. The null tag means
        // the dialog is not registered under any tag for later lookup.
        new ShuttleCallFragment().actionIntance((ArrayList<ParentInfo_SC>) parentInfos).show(transaction, null);
    }

    /**
     * 再次提醒
     */
    private void remind() {
        if (mShuttleDetail_sc == null) {
            return;
        }
        ShuttleRemind_CS shuttleRemind_cs = new ShuttleRemind_CS();
        shuttleRemind_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        // The id comes from the loaded response rather than from the intent extra.
        shuttleRemind_cs.setShuttleAgencyId(mShuttleDetail_sc.getShuttleAgencyId());

        Api.getDefault()
                .remindShuttleAgain(shuttleRemind_cs)
                .compose(RxHelper.<ShuttleRemind_SC>handleResult())
                .subscribe(new RxObserver<ShuttleRemind_SC>(this) {
                    @Override
                    protected void _onNext(ShuttleRemind_SC remind_sc) {
                        // The server's result text is shown to the user as is.
                        SimplexToast.show(ShuttleDetailActivity.this, remind_sc.getResult());
                    }

                    @Override
                    protected void _onError(String msg) {
                        SimplexToast.show(ShuttleDetailActivity.this, msg);
                    }
                });
    }
}
