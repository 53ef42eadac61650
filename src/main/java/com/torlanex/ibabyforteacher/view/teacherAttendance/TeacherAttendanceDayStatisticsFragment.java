/*
 * Shows one day's teacher attendance as a five-bar chart, together with the total headcount and
 * the attendance rate. requestData sends the board request from a pool thread and hands the reply
 * to the Handler's thread. When the reply code is "1", initDatas fills the views. Nothing is
 * requested from onActivityCreated. The only request comes from onCallForActivity while the static
 * flag is true, so init must already have run to supply the session id.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherLookBord_CS;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLookBord_Details;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLookBord_SC;
import com.torlanex.ibabyforteacher.view.myView.NewBarView;

import java.io.IOException;
import java.util.ArrayList;

public class TeacherAttendanceDayStatisticsFragment extends Fragment {

    private Handler mHandler = null;
    private Gson mGson = null;
    private String sessionId = null;
    private NewBarView mBarView;
    private TextView mPercentTv;
    private TextView mTotalPersonTv;
    private String mNowDate;
    private boolean isPowers = false;
    private Context mContext = null;
    public String permiss;
    private View view;

    public TeacherAttendanceDayStatisticsFragment() {
    }
    /**
     * 首次由Activity回调时才请求数据
     */
    public static boolean flag = true;

    /**
     * flag is static, so after the first request from any instance it stays false and later dates
     * only update mNowDate. mNowDate has no other default here, so every request uses a date
     * passed to this method.
     */
    public void onCallForActivity(String date) {
        this.mNowDate = date;
        MyUtils.LogTrace("时间---" + mNowDate);
        if (flag) {
            requestData();
            flag = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_teacher_attendance_day_statistics,null,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads only the context and session id; data waits for onCallForActivity.
        init();

    }
    private void init() {
        mContext = getActivity();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    private void initDatas(TeacherLookBord_Details stuLookBord_details) {

        // All three views are looked up in the activity's view tree.
        mBarView = (NewBarView) getActivity().findViewById(R.id.bar_view);
        mPercentTv = (TextView) getActivity().findViewById(R.id.tv_attendance_percent);
        mTotalPersonTv = (TextView) getActivity().findViewById(R.id.tv_total_person);

        // numList and strList are parallel, so index i of each forms one bar. The order is
        // attendance, late, early leave, leave, absence, which differs from the group order in the
        // board fragment.
        ArrayList<Integer> numList = new ArrayList<>();
        ArrayList<String> strList = new ArrayList<>();

        int totalCount = stuLookBord_details.getTotalCount();
        // The rate is shown as received with a % appended; 92.5 is shown as 考勤率:92.5%.
        float probability = stuLookBord_details.getProbability();
        int attendanceCount = stuLookBord_details.getAttendanceCount();
        int lateCount = stuLookBord_details.getLateCount();
        int leaveEarlyCount = stuLookBord_details.getLeaveEarlyCount();
        int isLeaveCount = stuLookBord_details.getIsLeaveCount();
        int absenceCount = stuLookBord_details.getAbsenceCount();

        numList.add(attendanceCount);
        numList.add(lateCount);
        numList.add(leaveEarlyCount);
        numList.add(isLeaveCount);
        numList.add(absenceCount);
        strList.add("出勤");
        strList.add("迟到");
        strList.add("早退");
        strList.add("请假");
        strList.add("缺勤");

        //设置条形图的底部文字
        mBarView.setBottomTextList(strList);
        //设置条形图的数据
        mBarView.setDataList(numList, 100);
        //设置条形图条块的宽度
        mBarView.setBarWidthPx(68);

        //总人数
        mTotalPersonTv.setText("总人数:" + totalCount);
        //设置考勤率
        mPercentTv.setText("考勤率:" + probability + "%");


    }
    private void requestData() {

        // A new Gson and Handler are made on each call, and the Handler binds to the calling
        // thread.
        mGson = new Gson();
        mHandler = new Handler();

        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {

                // 准备请求实体
                TeacherLookBord_CS teacherLookBord_cs = new TeacherLookBord_CS();
                teacherLookBord_cs.setDateDay(mNowDate);
                teacherLookBord_cs.setSessionId(sessionId);
                if (UserInfoHelper.getInstance().getShoolId() != null) {
                    teacherLookBord_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                }
                String req_data = mGson.toJson(teacherLookBord_cs);
                String url = LoveBabyConfig.teacherLookBoardUrl;
                try {
                    // An IOException is only printed, so the chart and texts stay as they were.
                    final String resp_data = MyOkHttp.getInstance().post(url, req_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the reply once detached, since initDatas uses getActivity() to
                            // find views.
                            if (getActivity() == null) {
                                return;
                            }
                            TeacherLookBord_SC stuLookBord_sc;
                            try {
                                stuLookBord_sc = mGson.fromJson(resp_data, TeacherLookBord_SC.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                return;
                            }
                            // Only code "1" updates the views. Any other code, or an empty body
                            // that Gson turns into null, is ignored.
                            if (stuLookBord_sc != null && "1".equals(stuLookBord_sc.getCode())) {
                                TeacherLookBord_Details stuLookBord_details = stuLookBord_sc.getObject();
                                initDatas(stuLookBord_details);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
