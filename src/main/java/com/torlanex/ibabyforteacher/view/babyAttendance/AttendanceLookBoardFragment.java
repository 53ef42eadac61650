/*
 * Fetches a class's attendance for one day and lists the children in four expandable groups
 * (absence, personal leave, sick leave, attendance), each header carrying its count.
 * onActivityCreated runs init and then requestData at once, using whatever class id and date are
 * stored at that moment. The host's onCallForActivity stores new values and fetches again only
 * while the static flag is true. requestData posts JSON from a pooled thread and returns to the
 * main thread through a Handler, where initExpandableListView builds the group names and child
 * lists in the same order and installs a new BabyAffairsAdapter. The expand listener keeps at most
 * one group open and closes any group with no children.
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
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.BabyAffairsAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.BabyAttendance_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyAttendance_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyListLeave;
import com.torlanex.ibabyforteacher.model.responseVO.BabyLookBroardDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AttendanceLookBoardFragment extends Fragment {
    private Handler mHandler = null;
    private Gson mGson = null;
    private View view;
    private Context mContext = null;
    private boolean isPowers = false;
    public String permiss;

    private String mNowDate;
    private int year;
    private int month;
    private int day;

    private String classId;
    private String className;
    private String mSessionId;

    private ExpandableListView mLookBoardElv;

    private List<List<String>> itemList;

    private ArrayList<String> itemGridList;
    private ThreadPoolProxy mProxy;

    private ExpandableListView mElv;
    private ArrayList<String> mGroupNames;
    private BabyAffairsAdapter adapter;

    /**
     * Static, so it is shared by all instances of this class and is separate from the flag in
     * AttendanceDayStatisticsFragment; after the first host call sets it to false, later calls
     * only update the stored fields.
     */
    public static boolean flag = true;

    //提供一个公有的回调方法
    public void onCallForActivity(String classId,String time,String gradeName_) {
        // Stored before requestData so the background task and the adapter built later see these
        // values.
        className = gradeName_;
        mNowDate = time;
        this.classId = classId;
        if(flag){
            requestData();
            flag = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so container layout params are not applied.
        view = View.inflate(getActivity(), R.layout.fragment_attendance_look_board, null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();//布局文件的初始化
        /**第一次请求数据*/
        requestData();
    }

    private void init() {
        // Runs from onActivityCreated, after onCreateView has returned the view, so findViewById
        // on the activity can find elv_look_board.
        mSessionId = UserInfoHelper.getInstance().getSessionId();
        mContext = getActivity();
        mElv = (ExpandableListView) getActivity().findViewById(R.id.elv_look_board);
    }

    private void initExpandableListView(BabyLookBroardDetail babyLookBroardDetail) {
        // Runs on the main thread for each successful response and rebuilds the group names and
        // the adapter, discarding the previous ones.
        mGroupNames = new ArrayList<String>();
        int leaveCount = babyLookBroardDetail.getLeaveCount();
        int absenceCount = babyLookBroardDetail.getAbsenceCount();
        int attendanceCount = babyLookBroardDetail.getAttendanceCount();
        int sickLeaveCount = babyLookBroardDetail.getSickLeaveCount();
        // Group order is absence, personal leave, sick leave, attendance, and the child lists
        // added below and the switch cases in the expand listener use the same indices, so all
        // three must change together; for example, absenceCount 2 gives the header "缺勤(2人)".
        mGroupNames.add("缺勤("+absenceCount+"人)");
        mGroupNames.add("事假"+"("+leaveCount+"人)");
        mGroupNames.add("病假"+"("+sickLeaveCount+"人)");
        mGroupNames.add("出勤"+"("+attendanceCount+"人)");

        //创建一个二维集合
        List<List<BabyListLeave>> itemGridList_ = new ArrayList<List <BabyListLeave>>();
        // Declared final so the expand listener can check their sizes after this method returns.
        final List<BabyListLeave> listAbsence = babyLookBroardDetail.getListAbsence();
        final List<BabyListLeave> listAttendance = babyLookBroardDetail.getListAttendance();
        final List<BabyListLeave> listLeave = babyLookBroardDetail.getListLeave();
        final List<BabyListLeave> listSickLeave = babyLookBroardDetail.getListSickLeave();
        itemGridList_.add(listAbsence);
        itemGridList_.add(listLeave);
        itemGridList_.add(listSickLeave);
        itemGridList_.add(listAttendance);
        // The adapter receives the index-aligned group names and child lists, plus the class id,
        // name and date held when the response arrives.
        adapter = new BabyAffairsAdapter(getActivity(),mGroupNames,itemGridList_,getActivity(),classId,className,mNowDate);
        mElv.setAdapter(adapter);
        // Passing null removes the default group expand indicator.
        mElv.setGroupIndicator(null);
        //展开监听
        mElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //遍历
                int count = mElv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    //判断
                    if (groupPosition != i) {
                        mElv.collapseGroup(i);
                    }
                }
                //处理
                switch (groupPosition) {
                    // An empty group is collapsed right after it expands, so tapping a header
                    // whose count is 0 shows nothing; the empty if-branches leave non-empty groups
                    // open.
                    case 0:
                        if(listAbsence.size()>0){
                        }else {
                            mElv.collapseGroup(0);
                        }
                        break;
                    case 1:
                        if(listLeave.size()>0){
                        }else {
                            mElv.collapseGroup(1);
                        }
                        break;
                    case 2:
                        if(listSickLeave.size()>0){
                        }else {
                            mElv.collapseGroup(2);
                        }
                        break;
                    case 3:
                        if(listAttendance.size()>0){
                        }else {
                            mElv.collapseGroup(3);
                        }
                        break;
                }
            }
        });
    }

    /*请求数据*/
    private void requestData() {
        mGson = new Gson();
        mHandler = new Handler();
        // The session id is read again on every request, so a value available only after init is
        // still picked up.
        mSessionId = UserInfoHelper.getInstance().getSessionId();
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread and reads classId and mNowDate at execution time; a later
                // onCallForActivity can change them before the request is built.
                BabyAttendance_CS babyAttendanceC = new BabyAttendance_CS();
                babyAttendanceC.setSessionId(mSessionId);
                babyAttendanceC.setClassId(classId);
                babyAttendanceC.setDateDay(mNowDate);
                String req_data = mGson.toJson(babyAttendanceC);
                MyUtils.LogTrace("req_data---考勤看板请求数据--classId=" + classId + ",dateDay=" + mNowDate);
                String url = LoveBabyConfig.babyAttendanceUrl;
                try {
                    // Blocking call; an IOException is only printed and the list keeps its
                    // previous adapter.
                    final String resp_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("resp_data---考勤看板返回数据--"+resp_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BabyAttendance_SC babyAttendanceSc = mGson.fromJson(resp_data,BabyAttendance_SC.class);
                            // Only response code "1" rebuilds the list; any other code leaves it
                            // unchanged.
                            if(babyAttendanceSc.getCode().equals("1")){
                                BabyLookBroardDetail babyLookBroardDetail = babyAttendanceSc.getObject();
                                initExpandableListView(babyLookBroardDetail);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
