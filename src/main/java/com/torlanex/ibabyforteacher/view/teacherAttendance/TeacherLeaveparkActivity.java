/*
 * Shows one teacher's leave record for a chosen day and lets the user step the day back and forth.
 * onCreate fixes the teacher id and the starting day. showDay then updates the arrows and the date
 * label and starts a worker thread that posts two requests in turn. Replies come back through
 * mHandler on the main thread, where showDatas fills either the no-data panel or the header, leave
 * time, early-leave mark and photo. mDay is the shared state: clicks change it, and each reply is
 * checked against it before it is shown.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendanceDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendance_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MapEnd;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendanceDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC_2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 教师离园详情：一天的离园记录（时间、是否早退、打卡照片），左右箭头切换日期，不能超过今天。
 */
public class TeacherLeaveparkActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One yyyy-MM-dd format parses the TIME extra and formats the request day and the today and
     * stale-reply checks. It is used only on the main thread, because the worker gets an already
     * formatted string.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler();
    /**
     * The selected day. It starts as now and keeps its time of day, which the date-only format
     * ignores.
     */
    private final Calendar mDay = Calendar.getInstance();
    private ImageView mClickRight;
    private TextView mSelectTimeTv;
    private CircleImageView icon_cIv;
    private TextView mNameTv;
    private ImageView mTeacherSexTv;
    private TextView leaveParkTv;
    private TextView mParkTimeTv;
    private ImageView mPhotoIv;
    private LinearLayout cardPhotoLl;
    private RelativeLayout noDatasRl;
    private LinearLayout haveDataLl;
    private String mTeacherId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_topark);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.leave_click_left_image).setOnClickListener(this);
        mClickRight = (ImageView) findViewById(R.id.leave_click_right_image);
        mClickRight.setOnClickListener(this);
        mSelectTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);
        icon_cIv = (CircleImageView) findViewById(R.id.cIv_icon);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mTeacherSexTv = (ImageView) findViewById(R.id.teacher_sex);
        leaveParkTv = (TextView) findViewById(R.id.tv_toPark);
        mParkTimeTv = (TextView) findViewById(R.id.tv_park_time);
        mPhotoIv = (ImageView) findViewById(R.id.photo_Iv);
        cardPhotoLl = (LinearLayout) findViewById(R.id.cardPhoto_ll);
        noDatasRl = (RelativeLayout) findViewById(R.id.nodata_rl);
        haveDataLl = (LinearLayout) findViewById(R.id.have_datas_ll);
        ((TextView) findViewById(R.id.time_tv)).setText("离园时间");

        // A missing teacher id extra falls back to the signed-in user, so the screen shows the
        // user's own record.
        mTeacherId = getIntent().getStringExtra(TeacherAttendanceDetailsActivity.TEACHER_ID_);
        if (mTeacherId == null) {
            mTeacherId = UserInfoHelper.getInstance().getUserId();
        }
        String inputTime = getIntent().getStringExtra("TIME");
        // An empty or absent TIME leaves mDay at today. A string that fails to parse is logged and
        // also leaves today.
        if (!TextUtils.isEmpty(inputTime)) {
            try {
                mDay.setTime(mFormat.parse(inputTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This call must come after setOnClickListener on the right arrow, because setting a
        // listener makes a view clickable again and would undo the today check.
        showDay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.leave_click_left_image:
                // There is no lower bound on going back. Each step starts a new request without
                // cancelling the one before.
                mDay.add(Calendar.DATE, -1);
                showDay();
                break;
            case R.id.leave_click_right_image:
                mDay.add(Calendar.DATE, 1);
                showDay();
                break;
        }
    }

    /** 显示所选日期并请求当天的考勤；所选日期为今天时右箭头不可点。回复到达时所选日期已变，则丢弃该回复。 */
    private void showDay() {
        // Captured as a final string, so the worker sends this day and the replies are checked
        // against the day as it was when this call ran.
        final String day = mFormat.format(mDay.getTime());
        // Compares formatted dates, so the time of day in either Calendar does not matter.
        boolean today = day.equals(mFormat.format(Calendar.getInstance().getTime()));
        mClickRight.setClickable(!today);
        mClickRight.setImageResource(today ? R.mipmap.ty_xyb_iconx : R.mipmap.next);
        mSelectTimeTv.setText(day);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Two posts run one after the other on this thread: the attendance summary,
                    // then the day's details, both for the same teacher and day. An IOException
                    // from either shows the no-data panel instead.
                    TeacherAttendance_CS attendanceCs = new TeacherAttendance_CS();
                    attendanceCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                    attendanceCs.setTeacherId(mTeacherId);
                    attendanceCs.setYearMonth(day);
                    final TeacherAttendance_SC attendanceSc = mGson.fromJson(MyOkHttp.getInstance()
                            .post(LoveBabyConfig.teacherAttendanceUrl, mGson.toJson(attendanceCs)), TeacherAttendance_SC.class);
                    TeacherAttendanceDetails_CS detailsCs = new TeacherAttendanceDetails_CS();
                    detailsCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                    detailsCs.setTeacherId(mTeacherId);
                    detailsCs.setDateDay(day);
                    final TeacherAttendanceDetails_SC detailsSc = mGson.fromJson(MyOkHttp.getInstance()
                            .post(LoveBabyConfig.teacherAttendanceDetailsUrl, mGson.toJson(detailsCs)), TeacherAttendanceDetails_SC.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops a stale reply. If the user taps left twice, the first reply
                            // arrives when mDay is already two days back; its day no longer
                            // matches, so only the second reply is shown.
                            if (day.equals(mFormat.format(mDay.getTime()))) {
                                showDatas(attendanceSc, detailsSc);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (day.equals(mFormat.format(mDay.getTime()))) {
                                noDatasRl.setVisibility(View.VISIBLE);
                                haveDataLl.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void showDatas(TeacherAttendance_SC attendanceSc, TeacherAttendanceDetails_SC detailsSc) {
        // A reply can arrive after finish() but before onDestroy clears the handler, so the views
        // are left alone then.
        if (isFinishing()) {
            return;
        }
        // Only code "1" counts as success; any other code in the attendance reply shows the
        // no-data panel.
        if (!"1".equals(attendanceSc.getCode())) {
            noDatasRl.setVisibility(View.VISIBLE);
            haveDataLl.setVisibility(View.GONE);
            return;
        }
        noDatasRl.setVisibility(View.GONE);
        haveDataLl.setVisibility(View.VISIBLE);
        TeacherAttendance_SC_2 sc2 = attendanceSc.getObject();
        MyGlide.getInstance().load(this, sc2.getPhotoUrl(), icon_cIv, R.mipmap.icon_defalt_head);
        mNameTv.setText(sc2.getTeacherName());
        // "0" picks the man icon; any other value, including null, picks the woman icon.
        mTeacherSexTv.setImageResource("0".equals(sc2.getSex()) ? R.mipmap.man : R.mipmap.woman);
        if (!"1".equals(detailsSc.getCode())) {
            SimplexToast.show(this, detailsSc.getMessage());
            return;
        }
        MapEnd end = detailsSc.getObject().getMapEnd();
        // There is no end record for the day, so the leave texts are emptied and the photo row is
        // hidden.
        if (end == null) {
            leaveParkTv.setText("");
            mParkTimeTv.setText("");
            cardPhotoLl.setVisibility(View.GONE);
            return;
        }
        // The label is red in every case but only has text when leaveEarly is "1".
        leaveParkTv.setText("1".equals(end.getLeaveEarly()) ? "(早退)" : "");
        leaveParkTv.setTextColor(0xffff0000);
        mParkTimeTv.setText(end.getDateDetail() == null ? "" : end.getDateDetail());
        // The punch photo row shows only when the URL is non-empty; otherwise it is hidden, so no
        // default picture appears.
        if (!TextUtils.isEmpty(end.getUrl())) {
            MyGlide.getInstance().load(this, end.getUrl(), mPhotoIv, R.mipmap.pic_default);
            cardPhotoLl.setVisibility(View.VISIBLE);
        } else {
            cardPhotoLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued replies so none reaches a destroyed screen; worker threads already
        // running still finish their requests.
        mHandler.removeCallbacksAndMessages(null);
    }
}
