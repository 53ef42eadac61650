/*
 * Shows the parents who joined one activity as a pull-to-refresh list of students. onCreate reads
 * the activity id and class list from the intent extras. It then fetches the first page on a
 * worker thread and hands the JSON reply to mHandler, which appends the rows. Later reloads and
 * page loads run through the MyPullRefreshScrollviewInterface callbacks registered in initView:
 * doInBackground builds the URL and request body, and onPostExecute parses the reply. The paging
 * state lives in startIndex, insert_start and lastTime, and every path changes the one list the
 * adapter was built with.
 */
package com.torlanex.ibabyforteacher.view.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ActJoinParentIfoCS;
import com.torlanex.ibabyforteacher.model.requestVO.ActJoinParentIfoCS_2;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfoList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfoList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.ActParentInfoList_SC_3;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.ListViewForScrollView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JoinParentInfoActivity extends Activity implements View.OnClickListener ,
        MyPullRefreshScrollviewInterface{
    private String TAG = this.getClass().getSimpleName()+"返回：";


    private Context context;
    private MyProgressDialog pd;
    private ImageView mBack;

    //列表
    private ListViewForScrollView mListView;
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private final int Tag = 1;

    private String sessionId = null;

    private String act_id;
    private String teacherId = null;

    //实体类
    private ActParentInfoList_SC actParentInfoList_sc = null;
    /**
     * Backing list for the adapter. It is filled in place on every load and never reassigned after
     * initView, so the adapter always sees its current contents.
     */
    private List<ActParentInfoList_SC_2> actParentInfoList_sc_2s = null;
    private List<ActParentInfoList_SC_3> actParentInfoList_sc_3s = null;

    public JoinParentInfoAdapter adapter = null;
    //上拉刷新
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    /**
     * lastTime is the time of the last accepted first-page load and is sent with later page
     * requests. startRefreshTime holds the time of the request in flight until its reply is
     * accepted.
     */
    private String lastTime, startRefreshTime;

    private List<ActJoinParentIfoCS_2> actJoinParentIfoCS_2s;

    /**
     * Paging values are kept as strings and passed straight to the request setters; startIndex
     * stays "0", so every first-page load starts at the top.
     */
    private String pageSize = "10";

    private String startIndex = "0";

    /**
     * Offset of the next page to fetch. It is reset to pageSize after a first-page load and
     * advanced by the returned row count after each further page.
     */
    private String insert_start = "0";

    /**
     * initView must run before initData, because requestData shows the dialog and the reply
     * handler writes into the adapter's list.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_parent_info);
        initView();
        initData();
    }

    private LayoutInflater mInflater = null;
    //初始化控件
    private void initView() {
        this.context = this;
        pd = new MyProgressDialog(context);
        mBack = (ImageView) findViewById(R.id.back2);
        mBack.setOnClickListener(this);

        // The act_id and classList extras are read once here and reused unchanged by every request
        // this screen sends.
        act_id = (String) getIntent().getExtras().getSerializable("act_id");
        actJoinParentIfoCS_2s = (List<ActJoinParentIfoCS_2>) getIntent().getExtras().getSerializable("classList");
        //上拉加载更多
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // Registering this activity makes it the callback that supplies request data through
        // doInBackground and receives replies through onPostExecute.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview(context, pullToRefreshScrollView);
        mprs.registerInterface(this);

        //列表
        mListView = (ListViewForScrollView) findViewById(R.id.listView);
        actParentInfoList_sc_2s = new ArrayList<>();
        adapter = new JoinParentInfoAdapter(this, actParentInfoList_sc_2s);
        mListView.setAdapter(adapter);
    }


    /**
     * requestData reads mGson and sessionId, so both are assigned before it is called.
     */
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();
        requestData();
    }

    private void requestData() {
        pd.showProgressDialog("拼命加载数据中");
        // The network call runs off the UI thread. Its result goes back through mRes_data and a
        // message code: 200 after a reply, 500 after an IOException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentTime = MyDateUtils.getCurrentTime();
                // Kept so that, if this page is accepted, later page loads send the same time as
                // lastTime.
                startRefreshTime = currentTime;
                ActJoinParentIfoCS actJoinParentIfoCS = new ActJoinParentIfoCS();
                actJoinParentIfoCS.setSessionId(sessionId);
                actJoinParentIfoCS.setId(act_id);
                actJoinParentIfoCS.setPageSize(pageSize);
                actJoinParentIfoCS.setStartIndex(startIndex);
                actJoinParentIfoCS.setCurrentTime(getTime());
                actJoinParentIfoCS.setClassList(actJoinParentIfoCS_2s);
                mReq_data = mGson.toJson(actJoinParentIfoCS);
                String url = LoveBabyConfig.activity_enrollmentParentList_url;
                MyUtils.SystemOut(TAG + "===参与家长请求的数据===" + mReq_data);
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "===参与家长请求的数据返回===" + mRes_data);
                    Message msg = new Message();
                    msg.what = 200;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(500);
                }

            }
        }).start();
    }

    /**
     * Created as a field while the activity is built, so its messages run on that thread. It
     * closes the progress dialog before acting on any code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.closeProgressDialog();
            switch (msg.what) {
                case 200:
                    // A reply with code "1" and at least one row sets insert_start to pageSize,
                    // e.g. "10", so the next page starts after the first ten rows. A code other
                    // than "1" leaves the list untouched and returns.
                    actParentInfoList_sc = mGson.fromJson(mRes_data, ActParentInfoList_SC.class);
                    if (actParentInfoList_sc.getCode().equals("1")) {
                        if (actParentInfoList_sc.getObject().size() > 0) {
                            insert_start = pageSize;
                            lastTime = startRefreshTime;
                            actParentInfoList_sc_2s.addAll(actParentInfoList_sc.getObject());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        return;
                    }
                    break;
                case 500:
                    Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back2:
                finish();
                break;
        }
    }
    /**
     * Formats the current device time with the pattern yyyy-MM-dd HH:mm:ss in the default locale
     * and time zone; only the first request's currentTime uses it.
     */
    public String getTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String time = "";
        time = formatter.format(curDate);
        return time;
    }
    /**
     * Returns a two-item list: the URL, then the JSON body. Type 1 reloads from startIndex and
     * stamps a fresh time into startRefreshTime. Any other type asks for the page at insert_start
     * with lastTime, so later pages use the same time as the loaded first page.
     */
    @Override
    public List doInBackground(int type) {
        ActJoinParentIfoCS actJoinParentIfoCS = new ActJoinParentIfoCS();
        actJoinParentIfoCS.setSessionId(sessionId);
        actJoinParentIfoCS.setId(act_id);
        actJoinParentIfoCS.setStartIndex(startIndex);
        actJoinParentIfoCS.setPageSize(pageSize);
        actJoinParentIfoCS.setClassList(actJoinParentIfoCS_2s);

        if (type == 1) {
            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime;
            actJoinParentIfoCS.setStartIndex(startIndex);
            actJoinParentIfoCS.setCurrentTime(currentTime);
        } else {
            actJoinParentIfoCS.setStartIndex(insert_start);
            actJoinParentIfoCS.setCurrentTime(lastTime);
        }
        String req_data = mGson.toJson(actJoinParentIfoCS);
        MyUtils.SystemOut("===参与家长人数请求==" + req_data);
        String url = LoveBabyConfig.activity_enrollmentParentList_url;
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(req_data);
        return data;
    }

    @Override
    public void onPostExecute(String result, int type) {
        MyUtils.SystemOut("===参与家长人数返回==" + result);
        //根据返回的code判断请求是否成功
        ActParentInfoList_SC result_Data = mGson.fromJson(result, ActParentInfoList_SC.class);
        result_Data.getObject();
        if (result_Data.getCode().equals("1")) {
            if (type == 1) {
                if (result_Data.getObject().size()<0) {
                    Toast.makeText(context, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // For type 1, a non-empty reply replaces the list contents and resets paging.
                    // An empty reply only shows the no-more-data toast and keeps the old rows.
                    if (result_Data.getObject().size() <= 0) {
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    }else {
                        // 适配器持有同一个列表，需原地替换内容
                        insert_start = pageSize;
                        lastTime = startRefreshTime;
                        actParentInfoList_sc_2s.clear();
                        actParentInfoList_sc_2s.addAll(result_Data.getObject());
                        adapter.notifyDataSetChanged();
                    }

                }
            } else {
                // insert_start grows by the row count before the emptiness check. From "10", a
                // reply of 7 rows makes it "17"; a later empty reply leaves it at "17".
                insert_start = String.valueOf(Integer.parseInt(insert_start) + result_Data.getObject().size());
                if(result_Data.getObject().size() <= 0 ){
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }else {
                    int first = actParentInfoList_sc_2s.size();
                    // New rows are appended after the existing ones, then the whole list is
                    // redrawn.
                    for(int i=0;i<result_Data.getObject().size();i++){
                        actParentInfoList_sc_2s.add(result_Data.getObject().get(i));
                    }
                    int last = actParentInfoList_sc_2s.size();
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(context, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
