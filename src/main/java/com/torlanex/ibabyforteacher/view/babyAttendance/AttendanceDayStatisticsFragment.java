/*
 * Fetches one class's attendance figures for a single day from the server and draws them as a
 * four-bar chart with total and rate text. The host calls onCallForActivity with class id, date
 * and class name, and only a call made while the static flag is true starts requestData.
 * requestData posts JSON from a pooled thread and passes the response back through a Handler,
 * where initDatas fills the views. init stores the session id and a date string in the yyyy-MM-dd
 * pattern during onActivityCreated, so the request carries a session id only if it starts after
 * that point.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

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
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.BabyAttendance_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendance_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyLookBroardDetail;
import com.torlanex.ibabyforteacher.view.myView.NewBarView;

import java.io.IOException;
import java.util.ArrayList;

public class AttendanceDayStatisticsFragment extends Fragment {
    private Handler mHandler = null;
    private Gson mGson = null;
    private View view;
    private Context mContext = null;
    private boolean isPowers = false;
    public String permiss;
    private String sessionId = null;

    private NewBarView mBarView;
    private TextView mPercentTv;
    private TextView mTotalPersonTv;

    private String classId;
    private String className;
    /**
     * Static, so it is shared by every instance of this class in the process; once any call has
     * fetched, later calls only store the new class id, date and name until the field is set back
     * to true.
     */
    public static boolean flag = true;
    private String mNowDate;

    /**
     * Arguments are stored before requestData so that its background task reads the new values.
     */
    public void onCallForActivity(String classId,String time,String gradeName_){
        this.className = gradeName_;
        this.classId = classId;
        this.mNowDate = time;
        if(flag) {
            requestData();
            flag = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied; the
        // inflater and container arguments go unused.
        view = View.inflate(getActivity(), R.layout.fragment_attendance_affairs, null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        mContext = getActivity();
        // Overwrites any date stored by an onCallForActivity call made before onActivityCreated.
        mNowDate = MyDateUtils.initDateFormat("yyyy-MM-dd");
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    private void initDatas(BabyLookBroardDetail babyLookBroardDetail) {
        // Runs on the main thread after the response arrives; if the fragment has detached by
        // then, getActivity() is null and nothing is drawn.
        if (getActivity() == null) {
            return;
        }
        // Views are looked up through the host activity's window, which finds them in this
        // fragment's inflated layout once it is attached.
        this.mBarView = (NewBarView)getActivity().findViewById(R.id.bar_view);
        this.mPercentTv = (TextView)getActivity().findViewById(R.id.tv_attendance_percent);
        this.mTotalPersonTv = (TextView)getActivity().findViewById(R.id.tv_total_person);
        ArrayList<Integer> numList = new ArrayList();
        ArrayList<String> strList = new ArrayList();
        int totalCount = babyLookBroardDetail.getTotalCount();
        float probability = babyLookBroardDetail.getProbability();
        int attendanceCount = babyLookBroardDetail.getAttendanceCount();
        int leaveCount = babyLookBroardDetail.getLeaveCount();
        int sickLeaveCount = babyLookBroardDetail.getSickLeaveCount();
        int absenceCount = babyLookBroardDetail.getAbsenceCount();
        // numList and strList are index-aligned (0 attendance, 1 personal leave, 2 sick leave, 3
        // absence); reordering one without the other mislabels the bars.
        numList.add(attendanceCount);
        numList.add(leaveCount);
        numList.add(sickLeaveCount);
        numList.add(absenceCount);
        strList.add("出勤");
        strList.add("事假");
        strList.add("病假");
        strList.add("缺勤");
        this.mBarView.setBottomTextList(strList);
        this.mBarView.setDataList(numList, 100);
        this.mBarView.setBarWidthPx(68);
        this.mTotalPersonTv.setText("总人数:" + totalCount);
        // The float prints in Java's default form, so 92.5 shows as "考勤率:92.5%" and 90 as
        // "考勤率:90.0%".
        this.mPercentTv.setText("考勤率:" + probability + "%");
    }

    /*请求数据*/
    private void requestData() {
        mGson = new Gson();
        // The no-argument Handler binds to the Looper of the thread calling requestData, so
        // initDatas runs on that thread; it must be the main thread because initDatas touches
        // views.
        mHandler = new Handler();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread and reads sessionId, classId and mNowDate when it
                // executes, not when requestData was called.
                BabyAttendance_CS babyAttendanceCs = new BabyAttendance_CS();
                babyAttendanceCs.setSessionId(sessionId);
                babyAttendanceCs.setClassId(classId);
                babyAttendanceCs.setDateDay(mNowDate);
                String req_data = mGson.toJson(babyAttendanceCs);
                MyUtils.LogTrace("req_data---考勤统计日请求数据--classId=" + classId + ",dateDay=" + mNowDate);
                String url = LoveBabyConfig.babyAttendanceUrl;
                try {
                    // Blocking call; an IOException is only printed, so a failed request leaves
                    // the chart and texts unchanged.
                    final String resp_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("req_data---考勤统计日返回数据--"+resp_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BabyAttendance_SC babyAttendanceSc = mGson.fromJson(resp_data,BabyAttendance_SC.class);
                            // Only response code "1" leads to drawing; any other code is silently
                            // ignored.
                            if(babyAttendanceSc.getCode().equals("1")){
                                BabyLookBroardDetail babyLookBroardDetail = babyAttendanceSc.getObject();
                                initDatas(babyLookBroardDetail);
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
