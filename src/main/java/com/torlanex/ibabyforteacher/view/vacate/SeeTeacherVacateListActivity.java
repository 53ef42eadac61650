/*
 * Shows a school's teacher leave records for one selected month, grouped under date headers, with
 * month stepping, pull-to-refresh and load-more paging. At start it first fetches the leave type
 * list into LoveBabyCache if that cache is empty, and only then requests the first page of
 * records; the cached types turn each row's type id into a readable name. The first page is
 * fetched on a worker thread and handed to mHandler on the main thread, which drops replies for a
 * month no longer selected and rebuilds all rows. Pull-to-refresh and load-more go through
 * doInBackground and onPostExecute instead. Those share the paging state insert_start, lastTime
 * and startRefreshTime with the first-page path.
 */
package com.torlanex.ibabyforteacher.view.vacate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.SeeTeaVacateList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateType_CS;
import com.torlanex.ibabyforteacher.model.responseVO.SeeTeaVacateList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.SeeTeaVacateList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for the back and month arrows, and as the interface registered
 * with MyPullRefreshScrollview for refresh and load-more.
 */
public class SeeTeacherVacateListActivity extends AppCompatActivity implements MyPullRefreshScrollviewInterface,View.OnClickListener{
    private TextView mSelectTimeTV;

    /**
     * Request body and raw reply of the leave type call; the worker thread writes mRes_data1
     * before sending mTag1, and the handler parses it from this field rather than from the
     * message.
     */
    private  String mReq_data1 = null;
    private  String mRes_data1 = null;
    /**
     * What code of the leave type reply, while mTag (1) marks the record list reply; both are
     * final ints set from constants, so they can serve as case labels in mHandler.
     */
    private final int mTag1 = 2;
    private Gson mGson = null;
    private final int mTag = 1;

    private Context mContext = null;

    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private ImageView mBack;
    private MyDefaultView mdv;

    private LinearLayout mLayout_Container = null;
    private  View mItem_list_item = null;

    /**
     * mNextMonth is bound to img_pre_month and leads to ClickNextMonth, which moves one month
     * earlier; mLastMonth leads to ClickLastMonth, which moves one month later.
     */
    private ImageView mNextMonth;//向前
    private ImageView mLastMonth;//向后
    /**
     * Step sizes of the month handlers; each is set to 1 right before it is used.
     */
    private int clickNextNum;
    private int clickLastNum;

    /**
     * Container handed to MyDefaultView.refresh together with the reply code and row count.
     */
    private FrameLayout containerView;//加载页

    /**
     * Offset of the first page; nothing in this class changes it, so the first load, month changes
     * and pull-to-refresh all start from the top.
     */
    private int startIndex  = 0;
    private int pageSize = 10;

    /**
     * lastTime is the timestamp sent with load-more requests, copied from startRefreshTime when a
     * full page is drawn; insert_start is the offset of the next load-more page.
     */
    private String lastTime = null;
    private String startRefreshTime = null;
    private int insert_start = 0;
    /**
     * Selected month as year, dash, two-digit month; it is the month filter of every record
     * request and the key used to discard stale replies.
     */
    private String seleteTime = null;

    private Calendar calendar;
    /**
     * month and year hold the selected month, with month from 1 to 12; yearInt and monthInt keep
     * the month at opening, where the forward arrow gets disabled.
     */
    private int month ;
    private int year ;
    private int yearInt ;
    private int monthInt ;

    /**
     * Filled from the cache in initData only; rows read LoveBabyCache.vacateRedata directly.
     */
    private List<VacateReasonType_SC_2> vacateRedata = null;
    /**
     * Records currently drawn, in reply order; headers and rows look up entries by index.
     */
    private List<SeeTeaVacateList_SC_2> seeTeaVacateList_sc_2 = null;

    private LayoutInflater mInflater;
    private View mItem_head;
    private String schoolId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound before listeners and data loading because initData writes the month
        // label and may start requests whose replies fill the container.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_teacher_vacate);
        initView();
        initListener();
        initData();
    }

    private  void initView(){
        mContext = this;
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mdv = new MyDefaultView(mContext);
        mSelectTimeTV = (TextView) findViewById(R.id.tv_select_leave_time);

        mNextMonth = (ImageView) findViewById(R.id.img_pre_month);
        mLastMonth = (ImageView) findViewById(R.id.img_last_month);
        mLayout_Container = (LinearLayout)findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(this);

        containerView = (FrameLayout) findViewById(R.id.container);

        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Registers this activity as the interface the pull-refresh wrapper calls back.
        MyPullRefreshScrollview<Object> mprs = new  MyPullRefreshScrollview<Object>(mContext,pullToRefreshScrollView);
        mprs.registerInterface(this);
    }

    private void initListener(){
        mBack.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
    }

    private  void initData(){
        // The calendar object is kept and read again by ClickLastMonth as the limit for forward
        // steps; Calendar.MONTH counts from 0, hence the plus one.
        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        yearInt = year;
        monthInt = month;
        mSelectTimeTV.setText(year+"年"+month+"月");
        // Zero-pads single-digit months, so month 3 becomes "-03" while month 11 stays "-11".
        if (month<10){
            seleteTime = year + "-0" + month;
        }else {
            seleteTime = year + "-" + month;
        }
        schoolId = UserInfoHelper.getInstance().getShoolId();
        // Rows need the leave type names, so with an empty cache the type list is fetched first
        // and its handler starts requestData; otherwise records are requested at once.
        if (LoveBabyCache.vacateRedata == null){
            requestVacateTypeData();
        }else {
            vacateRedata = LoveBabyCache.vacateRedata;
            requestData();
        }

    }

    private void requestData(){
        // The month is captured before the thread starts, so the reply is tagged with the month it
        // was asked for even if the user steps to another month meanwhile.
        final String requestTime = seleteTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentTime = MyDateUtils.getCurrentTime();

                SeeTeaVacateList_CS babyVacateList_cs = new SeeTeaVacateList_CS();
                babyVacateList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                babyVacateList_cs.setSchoolId(schoolId);
                babyVacateList_cs.setStartIndex(""+startIndex);
                babyVacateList_cs.setPageSize(""+pageSize);
                babyVacateList_cs.setCurrentTime(currentTime);
                babyVacateList_cs.setPublishTime(requestTime);


                // Kept so that updateView can copy it into lastTime for later load-more requests.
                startRefreshTime = currentTime;
                String req_data = mGson.toJson(babyVacateList_cs);
                String url = LoveBabyConfig.seeteavacatelist;
                MyUtils.LogTrace("请求数据111======="+req_data);
                try {
                    // On an IOException the rows are cleared and a toast is shown, unless another
                    // month was picked meanwhile.
                    String res_data = MyOkHttp.getInstance().post(url,req_data);
                    MyUtils.LogTrace("服务器返回的数据11======="+res_data);
                    Message msg = Message.obtain();
                    msg.what = mTag;
                    // The month and the body travel together; the handler compares element 0 with
                    // seleteTime.
                    msg.obj = new String[]{requestTime, res_data};
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Posted to mHandler so the container and toast are touched on the main
                    // thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestTime.equals(seleteTime)) {
                                mLayout_Container.removeAllViews();
                                SimplexToast.show(SeeTeacherVacateListActivity.this, "网络连接失败，请稍后重试");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private void requestVacateTypeData(){
        // Runs the leave type request off the main thread; on IOException nothing is retried and
        // requestData is never reached, so no records are loaded.
        new Thread(){
            @Override
            public void run(){

                VacateType_CS vacateType_cs = new VacateType_CS();
                vacateType_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mReq_data1 = mGson.toJson(vacateType_cs);

                String url = LoveBabyConfig.vacatereasontype;
                MyUtils.LogTrace("请假原因类型详情请求数据====="+mReq_data1);
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.LogTrace("请假原因类型详情请求返回数据====="+mRes_data1);
                    Message msg = Message.obtain();
                    msg.what = mTag1;
                    // The message carries no payload; the handler reads the reply from mRes_data1.
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.img_pre_month:
                ClickNextMonth();
                break;
            case R.id.img_last_month:
                ClickLastMonth();
                break;
            // Opens the detail screen with no tealeaveId extra, unlike the rows added in
            // addItemView.
            case R.id.tv_vacate:
                Intent intent = new Intent(this,TeacherVacateDetailsActivity.class);
                startActivity(intent);

                break;

        }
    }

    /**
     * Moves the selection one month later. In an earlier year, month 13 wraps to January with the
     * year raised by one; in the current year it shows a toast and returns before any request once
     * the month reaches the calendar month.
     */
    private void ClickLastMonth(){
        if (year < calendar.get(Calendar.YEAR)){
            clickLastNum = 1;
            month += clickLastNum;
            if (month == 13){
                month = 1;
                year += 1;

            }
                mSelectTimeTV.setText(year+"年"+month+"月");

        }else  if (year == calendar.get(Calendar.YEAR)){
            if (month >= calendar.get(Calendar.MONTH)+1){
                SimplexToast.show(this,"下个月还没来临哦！~");
                return;
            }else {
                clickLastNum = 1;
                month += clickLastNum;
                mSelectTimeTV.setText(year+"年"+month+"月");
            }
        }
        // Reaching the opening month disables the forward arrow and swaps its image;
        // ClickNextMonth restores both when stepping back from it.
        if (year == yearInt && month == monthInt){
                mLastMonth.setClickable(false);
                mLastMonth.setImageResource(R.mipmap.ty_xyb_x);
            }

        if (month<10){
            seleteTime = year + "-0" + month;
        }else {
            seleteTime = year + "-" + month;
        }
        requestData();
    }

    /**
     * Moves the selection one month earlier with no lower limit; month 0 wraps to December of the
     * previous year. Leaving the opening month re-enables the forward arrow and restores its image
     * first.
     */
    private void ClickNextMonth(){
        if (year == yearInt && month == monthInt){
                mLastMonth.setClickable(true);
                mLastMonth.setImageResource(R.mipmap.ty_y_b2x);
            }
            clickNextNum = 1;
            month -= clickNextNum;
            if (month == 0){
                year -= 1;
                month = 12;
                clickNextNum = 0;
            }
            mSelectTimeTV.setText(year+"年"+month+"月");

        if (month<10){
            seleteTime = year + "-0" + month;
        }else {
            seleteTime = year + "-" + month;
        }

        // Every month change fetches page one again; insert_start and lastTime are reset only when
        // updateView draws that page.
        requestData();
    }

    /**
     * Rebuilds all rows from seeTeaVacateList_sc_2 and resets paging, so the next load-more starts
     * at pageSize (10) with the timestamp of the request that produced this page.
     */
    private void updateView( ){
        insert_start = pageSize;
        lastTime =startRefreshTime;
        mLayout_Container.removeAllViews();

        String date = null;
        // Groups by the date part of publishTime, the text before its first space. Two records on
        // one day followed by one on another give header, row, row, header, row; at index 0 the
        // header is added, then the equal date adds the row.
        for (int i = 0;i<seeTeaVacateList_sc_2.size();i++){
            if (i == 0){
                date = seeTeaVacateList_sc_2.get(i).getPublishTime().split(" ")[0];
                addheadView(i);
            }
            /**
             * 每条都与上一条相比较，发现日期不同时才添加新日期项
             */
            String tempDate = seeTeaVacateList_sc_2.get(i).getPublishTime().split(" ")[0];
            if (date.equals(tempDate)){
                addItemView(i);
            }else {
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }
    }

    /**
     * Draws rows start to end-1 of seeTeaVacateList_sc_2 below those already shown, e.g. with 10
     * rows shown and 7 appended it receives 10 and 17.
     */
    private void insertView(int start,int end){
        // This compares against row start-1; with nothing shown, the first new row gets a header.
        // A page that continues the previous day's group gets no second header.
        String tempDate = start > 0 ? seeTeaVacateList_sc_2.get(start-1).getPublishTime().split(" ")[0] : null;
        for (int i = start;i<end;i++){
            String date = seeTeaVacateList_sc_2.get(i).getPublishTime().split(" ")[0];
            if (date.equals(tempDate)){
                addItemView(i);
            }else {
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }
    }

    private void  addheadView(int id){

        /**
         * 添加大项头部
         */
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        dateTv.setText(MyDateUtils.formatDateTime(seeTeaVacateList_sc_2.get(id).getPublishTime()).split(" ")[0]);
}

    private  void addItemView(int item_id){

        mItem_list_item = mInflater.inflate(R.layout.vacate_item_tea, null);
        mLayout_Container.addView(mItem_list_item);

        // The listener keeps only the index and reads the list when tapped. Before opening the
        // detail screen it registers a MyInstance callback that reloads the first page through
        // requestData when invoked.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInstance.getInstance().setCallBacker2(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        requestData();
                    }
                });
                Intent intent = new Intent(SeeTeacherVacateListActivity.this, TeacherVacateDetailsActivity.class);
                intent.putExtra("tealeaveId", seeTeaVacateList_sc_2.get(item_id).getTeaLeaveId());
                startActivity(intent);
            }
        });


        TextView mVacateType = (TextView) mItem_list_item.findViewById(R.id.tv_vacate_type);

        TextView mStartTime = (TextView) mItem_list_item.findViewById(R.id.tv_start_time);
        TextView mEndTime = (TextView) mItem_list_item.findViewById(R.id.tv_leave_endTime);
        TextView mVacateReturn = (TextView) mItem_list_item.findViewById(R.id.tv_return);
        TextView mVacateName = (TextView) mItem_list_item.findViewById(R.id.tv_vacatebaby_name);
        CircleImageView mTeacherIcon = (CircleImageView) mItem_list_item.findViewById(R.id.baby_icon_iv);

        // The type id is checked against every cached type, so with duplicate ids the last match
        // wins and with no match the label keeps its layout text; a null cache or type id throws
        // inside the try and only leaves the label unset.
        String typeId = seeTeaVacateList_sc_2.get(item_id).getLeaveType();
        try {
            for (int i = 0; i< LoveBabyCache.vacateRedata.size();i++){
                if (typeId.equals(LoveBabyCache.vacateRedata.get(i).getId())){
                    mVacateType.setText(LoveBabyCache.vacateRedata.get(i).getName());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Date and its date type are joined with two spaces, for both start and end.
        mStartTime.setText(seeTeaVacateList_sc_2.get(item_id).getStartDate()+ "  " +seeTeaVacateList_sc_2.get(item_id).getStartDateType());

        mEndTime.setText(seeTeaVacateList_sc_2.get(item_id).getEndDate()+ "  " +seeTeaVacateList_sc_2.get(item_id).getEndDateType());

        mVacateName.setText(seeTeaVacateList_sc_2.get(item_id).getTeacherName());
        MyGlide.getInstance().load(mContext,seeTeaVacateList_sc_2.get(item_id).getTeacherPhotoUrl(),mTeacherIcon,R.mipmap.icon_defalt_head);

        // Status 0 means pending and gets a highlight color, 1 revoked, 2 approved; any other
        // value shows as not approved in a second color. Each row is freshly inflated, so statuses
        // 1 and 2 keep the layout color.
        String returnstatus = seeTeaVacateList_sc_2.get(item_id).getStatus();
        if (returnstatus.equals("0")){
            mVacateReturn.setText("等待审批");
            mVacateReturn.setTextColor(Color.parseColor("#EF8217"));
        }else if(returnstatus.equals("1")){
            mVacateReturn.setText("已撤销");
        }else if(returnstatus.equals("2")){
            mVacateReturn.setText("同意");
        }else {
            mVacateReturn.setText("不同意");
            mVacateReturn.setTextColor(Color.parseColor("#FF1F1F"));
        }

    }

    /**
     * Created on the main thread with the activity, so messages run on the main looper; the outer
     * catch prints and drops any other exception thrown while parsing or drawing.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case mTag:
                        try {
                            // This runs on the main thread. The message carries the requested
                            // month and the response; responses for another month are ignored.
                            String[] result = (String[]) msg.obj;
                            if (!result[0].equals(seleteTime)) {
                                break;
                            }
                            SeeTeaVacateList_SC seeTeaVacateList_sc = mGson.fromJson(result[1], SeeTeaVacateList_SC.class);
                            // refresh gets the reply code and row count and returns whether the
                            // list is drawn; when false, old rows are removed and lastTime moves
                            // to the latest request time.
                            Boolean bol = mdv.refresh(containerView, seeTeaVacateList_sc.getCode(), seeTeaVacateList_sc.getObject().size());
                            if (bol) {
                                seeTeaVacateList_sc_2 = seeTeaVacateList_sc.getObject();
                                updateView();

                            } else {
                                if (mLayout_Container.getChildCount() != 0) {
                                    mLayout_Container.removeAllViews();
                                    lastTime = startRefreshTime;
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;

                    case mTag1:
                        try {
                            // On code 1 the types go to the shared cache and the first page of
                            // records is requested; any other code stops here with no records
                            // requested.
                            VacateReasonType_SC vacateReasonType_sc = mGson.fromJson(mRes_data1, VacateReasonType_SC.class);
                            if (vacateReasonType_sc != null && vacateReasonType_sc.getCode() == 1) {
                                LoveBabyCache.vacateRedata = vacateReasonType_sc.getObject();
                                requestData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };




    @Override
    public List doInBackground(int type) {
        SeeTeaVacateList_CS seeTeaVacateList_cs = new SeeTeaVacateList_CS();
        seeTeaVacateList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        seeTeaVacateList_cs.setSchoolId(schoolId);
        seeTeaVacateList_cs.setPageSize(""+pageSize);
        seeTeaVacateList_cs.setPublishTime(seleteTime);

        if (type == 1) {                                //1代表下拉刷新，其余为加载更多
            // A refresh takes a new timestamp and remembers it in startRefreshTime, which
            // updateView later copies into lastTime.
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;

            seeTeaVacateList_cs.setStartIndex(""+startIndex);
            seeTeaVacateList_cs.setCurrentTime(currentTime);

        }else {
            // Load-more continues at insert_start and resends lastTime, the timestamp of the last
            // full load, so the offset counts against that same moment.
            seeTeaVacateList_cs.setStartIndex(""+insert_start);
            seeTeaVacateList_cs.setCurrentTime(lastTime);
        }
        String req_data = mGson.toJson(seeTeaVacateList_cs);
        String url = LoveBabyConfig.seeteavacatelist;
        MyUtils.LogTrace("教师请假记录刷新请求参数:"+req_data);

        List<String> data =new ArrayList<String >();
        data.add(url);
        data.add(req_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // A code other than 1 is only logged and leaves the shown rows as they are.
        SeeTeaVacateList_SC result_Data = mGson.fromJson(result, SeeTeaVacateList_SC.class);
        MyUtils.LogTrace("教师请假记录刷新请求参数:"+result);
        int code = result_Data.getCode();
        if (code != 1){
            MyUtils.LogTrace("教师请假记录刷新："+result_Data.getMessage());
            return;
        }
        if (type == 1){
            if (result_Data.getObject().size() < 0) {
                MyUtils.LogTrace("教师请假记录刷新："+result_Data.getMessage());
                return;
            }
            // A refresh replaces the whole list and redraws it; updateView also resets paging.
            seeTeaVacateList_sc_2 = result_Data.getObject();

            mdv.refresh(containerView,result_Data.getCode(),seeTeaVacateList_sc_2.size());
            updateView();
        }else {
            // insert_start advances by the rows received before the empty check, so an empty page
            // leaves it unchanged; after a refresh it is 10, and a page of 7 moves it to 17.
            insert_start += result_Data.getObject().size();
            if (result_Data.getObject().size()<=0){
                Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                return;
            }
            // New rows are appended to the list already shown. Only the appended range is rendered.
            if (seeTeaVacateList_sc_2 == null) {
                seeTeaVacateList_sc_2 = new ArrayList<>();
            }
            // start is the first new index and end one past the last appended row.
            int start = seeTeaVacateList_sc_2.size();
            for (int i = 0;i<result_Data.getObject().size();i++ ){
                seeTeaVacateList_sc_2.add(result_Data.getObject().get(i));
            }
            int end = seeTeaVacateList_sc_2.size();

            insertView(start,end);
        }
    }
}
