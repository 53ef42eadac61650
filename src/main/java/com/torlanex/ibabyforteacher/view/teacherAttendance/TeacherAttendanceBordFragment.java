/*
 * Shows one day's teacher attendance board as an expandable list of five status groups: absence,
 * late, early leave, leave and attendance. After the host activity is created, init sets today's
 * date and the session id, and requestDatas posts the date, session id and school id from a pool
 * thread. The reply is parsed on the Handler's thread and passed to initExpandableListView when
 * its code is "1". onCallForActivity lets the activity supply another date, but it requests again
 * only while the static flag is still true. Expanding a group collapses every other group, and
 * also collapses the expanded group itself when its list is empty.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.TeacherLookBoardAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherLookBord_CS;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherListLeave;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLookBord_Details;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLookBord_SC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceBordFragment extends Fragment{
    private ExpandableListView mElv;
    private FragmentActivity mActivity;
    private ArrayList<String> itemGridList;
    private List<List<TeacherListLeave>> itemList;
    private ArrayList<String> mGroupNames;
    private Gson mGson;
    private Handler mHandler;
    private String mNowDate;
    /**
     * Filled in init and sent with every board request.
     */
    private String mSessionId;
    /**
     * 首次由Activity回调时才请求数据
     */
    public static boolean flag = true;
    private TeacherLookBoardAdapter adapter;
    private Context mContext;
    private View view;
    public String permiss;

    public TeacherAttendanceBordFragment() {
    }

    /**
     * Stores the date chosen in the activity. Because flag is static, its value is shared by every
     * instance of this fragment. Only a call made while flag is true triggers requestDatas and
     * then clears flag, so later calls just change mNowDate for whatever request runs next.
     */
    public void onCallForActivity(String date){
        this.mNowDate = date;
        MyUtils.LogTrace("时间---"+mNowDate);
        if (flag) {
            requestDatas();
            flag = false;
        }
    }
    /**
     * 加载数据
     */
    private void requestDatas() {

        // A new Gson and Handler are made on each call. The Handler binds to the thread that calls
        // requestDatas, so the reply handling posted below runs on that thread.
        mGson = new Gson();
        mHandler = new Handler();

        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // 准备请求实体
                TeacherLookBord_CS teacherLookBord_cs = new TeacherLookBord_CS();
                // mNowDate is read when the pool thread runs, so a date changed between the call
                // and this point is the one sent.
                teacherLookBord_cs.setDateDay(mNowDate);
                teacherLookBord_cs.setSessionId(mSessionId);
                // The school id is set only when UserInfoHelper has one; otherwise it is left
                // unset in the request.
                if (UserInfoHelper.getInstance().getShoolId() != null) {
                    teacherLookBord_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                }
                String req_data = mGson.toJson(teacherLookBord_cs);
                String url = LoveBabyConfig.teacherLookBoardUrl;

                try {
                    // Blocking post on the pool thread. An IOException is only printed, so a
                    // failed request leaves the list as it was and shows nothing to the user.
                    final String resp_data = MyOkHttp.getInstance().post(url, req_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops the reply once the fragment is detached, because
                            // initExpandableListView finds its views through getActivity().
                            if (getActivity() == null) {
                                return;
                            }
                            TeacherLookBord_SC teacherLookBord_sc;
                            try {
                                teacherLookBord_sc = mGson.fromJson(resp_data, TeacherLookBord_SC.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                return;
                            }
                            // Only code "1" fills the list. Any other code, or an empty body for
                            // which Gson returns null, is ignored.
                            if (teacherLookBord_sc != null && "1".equals(teacherLookBord_sc.getCode())) {
                                TeacherLookBord_Details stuLookBord_details = teacherLookBord_sc.getObject();
                                initExpandableListView(stuLookBord_details);
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container applies layout params here.
        view = View.inflate(getActivity(), R.layout.fragment_teacher_attendance_board,null);
        init();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        // Loads the board for today's date as soon as the activity exists, whatever the value of
        // flag.
        requestDatas();
    }
    private void init(){

        mNowDate = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mSessionId = UserInfoHelper.getInstance().getSessionId();
        mContext = getActivity();
    }
    private void initExpandableListView(TeacherLookBord_Details stuLookBord_details) {

        // The list is looked up in the activity's view tree, not through the fragment's view
        // field.
        mElv = (ExpandableListView) getActivity().findViewById(R.id.elv_look_board);
        mActivity = getActivity();

        int attendanceCount = stuLookBord_details.getAttendanceCount();
        int absenceCount = stuLookBord_details.getAbsenceCount();
        int lateCount = stuLookBord_details.getLateCount();
        int isLeaveCount = stuLookBord_details.getIsLeaveCount();
        int leaveEarlyCount = stuLookBord_details.getLeaveEarlyCount();

        // The order of the group titles must match itemList below and the switch in onGroupExpand:
        // index 0 is absence, 1 late, 2 early leave, 3 leave and 4 attendance. Each title carries
        // its count, so a lateCount of 3 gives 迟到(3人).
        mGroupNames = new ArrayList<>();
        mGroupNames.add("缺勤(" + absenceCount + "人)");
        mGroupNames.add("迟到(" + lateCount + "人)");
        mGroupNames.add("早退(" + leaveEarlyCount + "人)");
        mGroupNames.add("请假(" + isLeaveCount + "人)");
        mGroupNames.add("考勤(" + attendanceCount + "人)");

        final List<TeacherListLeave> listAbsence = stuLookBord_details.getListAbsence();
        final List<TeacherListLeave> listAttendance = stuLookBord_details.getListAttendance();
        final List<TeacherListLeave> listIsLeave = stuLookBord_details.getListIsLeave();
        final List<TeacherListLeave> listLate = stuLookBord_details.getListLate();
        final List<TeacherListLeave> listLeaveEarly = stuLookBord_details.getListLeaveEarly();

        //子元素集合
        itemList = new ArrayList();
        itemList.add(listAbsence);
        itemList.add(listLate);
        itemList.add(listLeaveEarly);
        itemList.add(listIsLeave);
        itemList.add(listAttendance);
        // The adapter gets the titles, the per-group lists and the date that was requested.
        adapter = new TeacherLookBoardAdapter(getActivity(), mGroupNames, itemList, getActivity(),mNowDate);
        mElv.setAdapter(adapter);
        //取消分组指示器
        mElv.setGroupIndicator(null);

        //要求1： 要求在展开一个二级项的时候将其他的分组收起来（最多只能出现1个分组被展开）
        //参数：设置分组项的展开监听
        mElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                //获得分组的个数
                int count = mElv.getExpandableListAdapter().getGroupCount();
                //遍历所有分组
                for (int i = 0; i < count; i++) {
                    //展开的不是groupPosition的组
                    if (groupPosition != i) {
                        //收起第i组
                        mElv.collapseGroup(i);

                    }
                }
                // Maps the expanded index back to its list. An empty list makes setNoData collapse
                // the group right after it opened, so an empty group never stays open.
                switch (groupPosition) {
                    case 0:
                        setNoData(listAbsence,0);
                        break;
                    case 1:
                        setNoData(listLate,1);
                        break;
                    case 2:
                        setNoData(listLeaveEarly,2);
                        break;
                    case 3:
                        setNoData(listIsLeave,3);
                        break;
                    case 4:
                        setNoData(listAttendance,4);
                        break;
                }
            }


                // Runs after every other group was collapsed, so an empty group leaves all five
                // groups closed.
                private void setNoData(List<TeacherListLeave> list, int groupPosition) {
                    if (list.size() <= 0) {
                        mElv.collapseGroup(groupPosition);
                    }
                }
        });
    }

}
