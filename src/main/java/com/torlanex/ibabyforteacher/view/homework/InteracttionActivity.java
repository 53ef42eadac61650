/*
 * Shows the homework list of one class as rows grouped under day headers inside a pull-to-refresh
 * scroll view, and opens a detail screen when a row is tapped. On creation it resolves the class
 * from the user's permissions, then a background thread posts a request stamped with the current
 * time and passes the JSON reply to the main thread through a Handler, which rebuilds the rows.
 * Pull gestures go through doInBackground, which builds the URL and request body, and
 * onPostExecute, which replaces the list when type is 1 and appends a page otherwise. These paths
 * share workList_SC_2 (the entries on screen), insert_start (the next page offset) and lastTime
 * (the time the shown list was requested), so later pages are read against the same moment.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.WorkList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.WorkList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WorkList_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 作业互动班级作业列表
 */
public class InteracttionActivity extends Activity implements View.OnClickListener,MyPullRefreshScrollviewInterface {
    private MyDefaultView mdv;
    private FrameLayout containerView;
    private String res_data = null;
    private String req_data = null;
    private Gson mGson = null;
    private List<WorkList_SC_2> workList_SC_2;
    /**
     * Message code for a finished first-load fetch; handleMessage ignores any other value.
     */
    private final int Tag=1;
    private Handler mHandler=null;
    private Context mContext = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_list_item = null;
    private View mItem_head = null;
    private LayoutInflater mInflater = null;
    private ImageView mBack = null;
    /**
     * startIndex is never changed here, so the first load and every refresh ask from offset 0,
     * while insert_start tracks the next offset for loading more.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    /**
     * startRefreshTime is set when a refresh request is built, and lastTime copies it only when
     * the reply is handled, so load-more pages use the time of the list actually on screen.
     */
    private String lastTime = null;
    private String startRefreshTime = null;
    private int insert_start = 0;
    /**
     * 选择班级
     */
    private LinearLayout select_class_lly;
    private TextView class_name_tv;
    private ClassPageInfo classPageInfo;
    /**
     * Stays null until updataClassName runs in init, and is sent with every request.
     */
    private String classId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_parental);
        // init must come first because getData uses mGson, and getHandlerMessage must come before
        // getData because the worker thread posts to mHandler.
        init();
        getHandlerMessage();
        getData();
    }

    /**
     * 处理子线程返回的数据
     */
    private void getHandlerMessage() {
        // Created on the main thread in onCreate, so handleMessage runs there and may touch views.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what){
                        case  Tag:
                            /**
                             * 展示所有的条目布局
                             */
                            WorkList_SC workList_SC=mGson.fromJson(req_data,WorkList_SC.class);
                            workList_SC_2=workList_SC.getObject();
                            // req_data was written by the worker thread before it sent the
                            // message; the boolean from mdv.refresh, given the reply code and
                            // entry count, chooses between drawing the rows and clearing them, and
                            // lastTime moves forward in both cases.
                            Boolean bol=mdv.refresh(containerView,workList_SC.getCode(),workList_SC_2.size());
                            if (bol){
                                uptedaView();
                            }else {
                                mLayout_Container.removeAllViews();
                                lastTime = startRefreshTime;
                            }
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 更新数据
     */
    private void uptedaView(){
        /**
         * 首次加载数据，定义一个下次请求的开始下标
         */
        insert_start = pageSize;
        /**
         * 初始化请求的下次刷新的最后时间
         */
        lastTime = startRefreshTime;
        /**
         * 展示每个item
         */
        mLayout_Container.removeAllViews();
        // Holds the day of the previous row; a header is added whenever the day changes. Only the
        // part before the first space is compared, so the time of day is ignored.
        String date = null;
        // Example: entries on day1, day1, day2 produce header, item, item, header, item.
        for(int i = 0;i<workList_SC_2.size();i++){
            // The first entry seeds date and gets a header; its own date then matches, so the
            // branch below adds only its item.
            if(i == 0){
                date = workList_SC_2.get(i).getDate().split(" ")[0];
                addheadView(i);
            }
            String tempDate = workList_SC_2.get(i).getDate().split(" ")[0];
            if(date.equals(tempDate)){
                addItemView(i);
            }else{
                addheadView(i);
                addItemView(i);
                date = tempDate;
            }
        }
    }
    /**
     * 插入view
     */
    private void insertView(int start,int end){
        // Starts from the last item already shown, so a page that continues the same day adds no
        // second header. With start 0 the first item gets a header.
        String tempDate = start > 0 ? workList_SC_2.get(start - 1).getDate().split(" ")[0] : null;
        // start and end are a half-open range of indices into workList_SC_2, drawn below the rows
        // already shown; after a first page of 10 and a next page of 4, the call is insertView(10,
        // 14).
        for(int i = start;i<end;i++){
            String date = workList_SC_2.get(i).getDate().split(" ")[0];
            if(date.equals(tempDate)){
                addItemView(i);
            }else{
                addheadView(i);
                addItemView(i);
                tempDate = date;
            }
        }
    }

    /**
     * 子线程获取数据
     */
    private void getData() {
        // The network call runs on a new thread so the main thread is not blocked; results reach
        // the screen only through mHandler.
        new Thread() {
            @Override
            public void run() {
                WorkList_CS workList_CS=new WorkList_CS();
                workList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                workList_CS.setClassId(classId);
                workList_CS.setPageSize(pageSize);
                workList_CS.setStartIndex(startIndex);
                workList_CS.setPageSize(pageSize);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                /**
                 * 设置当前时间为最后一条时间
                 */
                Date d1 = new Date(System.currentTimeMillis());
                String currentTime = format.format(d1);
                // Recorded before the request is sent; the handler later copies it into lastTime.
                startRefreshTime = currentTime;
                workList_CS.setCurrentTime(currentTime);
                res_data=mGson.toJson(workList_CS);
                String url= LoveBabyConfig.homework_workList_url;
                try {
                    // req_data receives the response body, and res_data holds the request JSON.
                    req_data= MyOkHttp.getInstance()
                            .post(url,res_data);
                    Message msg=new Message();
                    msg.what=Tag;
                    // Sent only after a successful post; on IOException nothing is sent and the
                    // screen does not change.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void init() {
        mContext = this;
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mdv=new MyDefaultView(mContext);
        containerView= (FrameLayout) findViewById(R.id.container);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        /**
         * 上拉加载和下拉刷新
         */
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(mContext,pullToRefreshScrollView);
        mprs.registerInterface(this);
        /**
         * 选择班级
         */
        select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        select_class_lly.setOnClickListener(this);
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        // Must run after class_name_tv is found, since it sets that label.
        updataClassName();
    }

    /**
     * 更新班级名称
     */
    private void updataClassName(){
        //获取权限列表  -- 判断是否有超级权限
        if (UserInfoHelper.getInstance().isHaveAuthority("68")) {
            // The same code "68" is sent as menuId when the class picker is opened; the two
            // branches choose which stored class record to use.
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        // The class id for requests and the shown class name come from the same record, so they
        // stay in step.
        classId = classPageInfo.getClassId();
        class_name_tv.setText(classPageInfo.getClassname());
    }

    /**
     * 添加头部
     */
    private void addheadView(int id){
        // Inflated with no parent and appended at the bottom of the container; the text is the
        // full date-time of the entry at id, formatted by MyDateUtils.
        mItem_head = mInflater.inflate(R.layout.item_date_header,null);
        mLayout_Container.addView(mItem_head);
        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        String date = MyDateUtils.formatDateTime(workList_SC_2.get(id).getDate());
        dateTv.setText(date);
    }

    /**
     * 添加item
     */
    private void addItemView(int item_id){
        mItem_list_item =mInflater.inflate(R.layout.interaciton_list_item, null);
        mLayout_Container.addView(mItem_list_item);
        TextView title_tv = (TextView) mItem_list_item.findViewById(R.id.title_tv);
        TextView finishTime_tv = (TextView) mItem_list_item.findViewById(R.id.finishTime_tv);
        title_tv.setText(workList_SC_2.get(item_id).getTitle());
        finishTime_tv.setText("完成时间："+workList_SC_2.get(item_id).getFinishTime());
        // item_id is captured by the listener, so a tap opens details for the entry at that index,
        // passing its id as the "id" extra.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(mContext,InteracttionDetailsActivity.class);
              intent.putExtra("id",workList_SC_2.get(item_id).getId());
              startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.select_class_lly:
                // The callback is set before the picker starts; when it fires, the cid argument is
                // ignored and the class is re-read from UserInfoHelper, then getData reloads from
                // the first page.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        updataClassName();
                        getData();
                    }
                });
                Intent intent = new Intent(mContext, TeacherSelectClassActivity.class);
                intent.putExtra("menuId","68");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public List doInBackground(int type) {
        // Does no network work itself: it returns a two-element list of URL then request JSON for
        // the caller to post.
        WorkList_CS workList_CS = new WorkList_CS();
        workList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        workList_CS.setClassId(classId);
        workList_CS.setPageSize(pageSize);
        Date date;
        // A refresh takes a new timestamp and offset 0; a load-more uses insert_start and
        // lastTime, so after a first page of 10 the next request asks for offset 10 at the first
        // refresh's time.
        if(type == 1){
            date  = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = dateFormat.format(date);
            startRefreshTime = currentTime;
            workList_CS.setStartIndex(startIndex);
            workList_CS.setCurrentTime(currentTime);
        }else{
            workList_CS.setStartIndex(insert_start);
            workList_CS.setCurrentTime(lastTime);
        }
        res_data = mGson.toJson(workList_CS);
        String url= LoveBabyConfig.homework_workList_url;
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(res_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        // A reply code other than 1 is only logged and leaves the screen unchanged.
        WorkList_SC result_Data = mGson.fromJson(result,WorkList_SC.class);
        if(result_Data.getCode() != 1){
            MyUtils.LogTrace(""+result_Data.getMessage());
        }else{
            if(type == 1){
                if(result_Data.getObject().size() < 0){
                    MyUtils.LogTrace(""+result_Data.getMessage());
                }else{
                    workList_SC_2 = result_Data.getObject();
                    // Unlike the handler path, rows are rebuilt here whatever mdv.refresh returns.
                    mdv.refresh(containerView,result_Data.getCode(),workList_SC_2.size());
                    uptedaView();
                }
            }else{
                // Grows by the number of entries returned, which stays the same when the page is
                // empty.
                insert_start += result_Data.getObject().size();
                if(result_Data.getObject().size() <= 0){
                    Toast.makeText(mContext,"没有更多数据了",Toast.LENGTH_SHORT).show();
                }else{
                    // The list can be null here if no load has succeeded yet.
                    if(workList_SC_2 == null){
                        workList_SC_2 = new ArrayList<>();
                    }
                    int start = workList_SC_2.size();
                    for(int i = 0; i < result_Data.getObject().size() ; i++){
                        workList_SC_2.add(result_Data.getObject().get(i));
                    }
                    int end = workList_SC_2.size();
                    insertView(start,end);
                }
            }
        }
    }
}
