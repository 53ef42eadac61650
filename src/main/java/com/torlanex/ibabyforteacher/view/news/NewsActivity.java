/*
 * Shows a school's news as a scrolling list of items grouped under date headers, inflated by hand
 * into a LinearLayout. On create, a background thread posts the first page request and a Handler
 * on the main thread parses the reply and rebuilds the list. Later loading goes through
 * MyPullRefreshScrollview, which calls doInBackground to build a url and JSON body and then passes
 * the reply to onPostExecute. Type 1 rebuilds the list from the start, and other types append the
 * next page. Paging state is shared across these paths: startRefreshTime, lastTime and
 * insert_start.
 */
package com.torlanex.ibabyforteacher.view.news;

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
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.NewsList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NewsList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NewsList_SC_2;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsActivity extends Activity implements View.OnClickListener , MyPullRefreshScrollviewInterface{
    private FrameLayout containerView;
    /**缓存Json字符串,请求数据*/
    private String res_data = null, req_data = null;
    /**用json工具封装数据*/
    private Gson gson = null;
    /**跳转界面的ID*/
    private String newsId = null ;
    /**消息标识*/
    private final int Tag = 1;
    /**schoolId*/
    private String schoolId;
    private MyDefaultView mdv;
    /**异步请求数据*/
    private Handler mHandler = null;
    /**上下文对象*/
    private Context mContext = null;
    /**
     * Wrapped by MyPullRefreshScrollview in init, which calls back into doInBackground and
     * onPostExecute.
     */
    private PullToRefreshScrollView pullToRefreshScrollView = null ;
    /**内部scrollView的容器*/
    private LinearLayout mLayout_Container = null ;
    private View  mItem_list_item = null, mItem_head = null ;
    private LayoutInflater mInflater = null;
    private ImageView mBack = null;
    /**
     * Backing list for every item view. Click handlers read it by index, so appends keep earlier
     * indices valid.
     */
    private List<NewsList_SC_2> newsList_SC_2;
    /**
     * Never changed here, so every first-page request asks from index 0.
     */
    private int startIndex = 0;
    private int pageSize = 10;

    /**
     * startRefreshTime is the time sent with the latest first-page request. lastTime copies it
     * once that page is shown, and every later page sends it as its time.
     */
    private String lastTime = null,startRefreshTime = null ;
    /**
     * Offset for the next page: set to pageSize after a rebuild, then grown by each appended
     * page's size.
     */
    private int  insert_start = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_news);

        gson = new Gson();
        // init must run before the Handler is built and the request sent, since the reply handler
        // uses mdv, containerView and mLayout_Container.
        init();
        /**Handler 处理对象*/
        getHandlerMessage();
        getData();

    }

    /**
     * Handler 的消息监听
     */
    private void getHandlerMessage(){
        // Built in onCreate on the main thread, so handleMessage runs there and may touch views,
        // unlike the thread in getData.
        mHandler = new Handler(){
            public void handleMessage(Message msg) {
                try {
                    switch(msg.what){
                        case Tag :
                            // req_data holds the server reply here, written by the thread in
                            // getData before it sends the message.
                            NewsList_SC newsList_SC = gson.fromJson(req_data, NewsList_SC.class);
                            newsList_SC_2 = newsList_SC.getObject();
                            // A false result clears any items shown and still moves lastTime
                            // forward. Any failure in parsing or in this block, such as a null
                            // list, is only printed and leaves the screen as it was.
                            Boolean bol = mdv.refresh(containerView, newsList_SC.getCode(), newsList_SC_2.size());
                            if(bol){
                                updateView();
                            }else{
                                mLayout_Container.removeAllViews();
                                lastTime = startRefreshTime;
                            }
                            break;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            };
        };
    }

    /**
     * 请求数据
     */
    private void getData(){
        // The network call runs off the main thread; on IOException no message is sent, so the
        // screen stays as it was.
        new Thread(){
            @Override
            public void run() {
                NewsList_CS newsList_CS = new NewsList_CS();
                newsList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                newsList_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                newsList_CS.setStartIndex(startIndex);
                newsList_CS.setPageSize(pageSize);
                // The request time is kept in startRefreshTime so that the later pages can send
                // the same time once this page is shown.
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                Date curDate   =   new   Date(System.currentTimeMillis());//获取当前时间
                String str   =   formatter.format(curDate);
                startRefreshTime = str;
                newsList_CS.setCurrentTime(str);

                res_data = gson.toJson(newsList_CS);

                String url = LoveBabyConfig.news_newsList_url;

                try {
                    req_data = MyOkHttp.getInstance().post(url, res_data);
                    MyUtils.LogTrace("====新闻的返回数据==="+req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            };
        }.start();
    }

    private void updateView(){

        // Example: with pageSize 10, the next page request starts at index 10 whatever the size of
        // this page.
        insert_start = pageSize ;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        String date = null ;
        // Items are assumed ordered by date. A header is added before the first item and again
        // whenever the part of getDateTime before the first space changes. For example, day parts
        // A, A, B give header, item, item, header, item.
        for(int i = 0 ; i < newsList_SC_2.size() ; i ++){
            if(i == 0){
                date = newsList_SC_2.get(i).getDateTime().split(" ")[0];
                addheadView(i);
            }
            String tempDate = newsList_SC_2.get(i).getDateTime().split(" ")[0] ;
            if(date.equals(tempDate)){

            }else{
                addheadView(i);
                date = tempDate;
            }
            addItemView(i);
        }
    }

    private void insertView(int start, int end){

        // The first new item is compared with the last item already shown, so a page that
        // continues the same day gets no repeated header. With start 0 the first item gets a header.
        String tempDate = start > 0 ? newsList_SC_2.get(start-1).getDateTime().split(" ")[0] : null ;
        for(int i = start ; i < end ; i ++){
            String date = newsList_SC_2.get(i).getDateTime().split(" ")[0] ;
            if(date.equals(tempDate)){

            }else{
                addheadView(i);
                tempDate = date;
            }
            addItemView(i);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        mContext = this ;
        String permiss = "all";
        Intent intent = getIntent();
        // Without a "permiss" extra the page defaults to "all".
        if(intent.getStringExtra("permiss") != null){
            permiss = intent.getStringExtra("permiss");
        }
        MyUtils.LogTrace("页面权限permiss"+permiss);
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) findViewById(R.id.container);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // Only the "read" permission swaps the back icon; the back button finishes the activity
        // either way.
        if(permiss.equals("read")){//当权限只能读的时候，back图片换掉

            mBack.setImageResource(R.mipmap.icon_bar_back);

        }

        schoolId = UserInfoHelper.getInstance().getShoolId();
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(this);
        pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

        // Registering this activity makes the pull-to-refresh wrapper call doInBackground and
        // onPostExecute on refresh and load-more.
        MyPullRefreshScrollview<PullToRefreshScrollView> mprs = new MyPullRefreshScrollview<PullToRefreshScrollView>(mContext,pullToRefreshScrollView);
        mprs.registerInterface(this);
    }

    private void addheadView(int id){
        // Inflated with no parent and then added, so the container's default layout params apply,
        // not the root attributes in the XML.
        mItem_head= mInflater.inflate(R.layout.item_date_header, null);
        mLayout_Container.addView(mItem_head);

        TextView dateTv = (TextView) mItem_head.findViewById(R.id.date);
        // The header shows MyDateUtils.formatDateTime's output up to its first space, while
        // grouping compares the raw getDateTime value.
        dateTv.setText(MyDateUtils.formatDateTime(newsList_SC_2.get(id).getDateTime()).split(" ")[0]);
    }

    private void  addItemView(final int item_id){
        mItem_list_item= mInflater.inflate(R.layout.item_news_list, null);
        mLayout_Container.addView(mItem_list_item);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read when the item is clicked, so it shows whatever is at that
                // position in newsList_SC_2 then.
                newsId = newsList_SC_2.get(item_id).getId() ;
                Intent intent = new Intent(NewsActivity.this,NewsDetailsActivity.class);
                intent.putExtra("newsId",newsId);
                startActivity(intent);
            }
        });


        TextView newsTitle_tv = (TextView) mItem_list_item.findViewById(R.id.newsTitle_tv);
        TextView newscontent_tv = (TextView) mItem_list_item.findViewById(R.id.newscontent_tv);
        ImageView newsimage_iv = (ImageView) mItem_list_item.findViewById(R.id.newsimage_iv);
        // Loads the cover into the item at 180 by 180 with pic_default as the placeholder.
        MyGlide.getInstance().load(mContext,newsList_SC_2.get(item_id).getFrontCoverUrl(),newsimage_iv, R.mipmap.pic_default,180, 180);

        newsTitle_tv.setText(newsList_SC_2.get(item_id).getTitle());
        newscontent_tv.setText(newsList_SC_2.get(item_id).getSummary());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public List doInBackground(int type) {

        NewsList_CS newsList_CS = new NewsList_CS();
        newsList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        newsList_CS.setSchoolId(schoolId);
        newsList_CS.setPageSize(pageSize);

        // Type 1 is a fresh load from the current time. Any other type asks for the page at
        // insert_start with the time saved when the first page was shown.
        if(type == 1){

            String currentTime = MyDateUtils.getCurrentTime();
            startRefreshTime = currentTime ;
            newsList_CS.setStartIndex(startIndex);
            newsList_CS.setCurrentTime(currentTime);

        }else{
            newsList_CS.setStartIndex(insert_start);
            newsList_CS.setCurrentTime(lastTime);
        }
        res_data = gson.toJson(newsList_CS);
        String url = LoveBabyConfig.news_newsList_url;

        // Element 0 is the url and element 1 the JSON body; MyPullRefreshScrollview receives both
        // in this order.
        List<String> data = new ArrayList<String>();
        data.add(url);
        data.add(res_data);
        return data;
    }

    @Override
    public void onPostExecute(String result,int type) {

        NewsList_SC result_Data = gson.fromJson(result, NewsList_SC.class);
        // A code other than 1 is only logged, so the current list and paging state stay unchanged.
        if (result_Data.getCode() != 1) {
            MyUtils.LogTrace("异常数据："+result_Data.getMessage());
        } else {
            if(type == 1){
                newsList_SC_2 = result_Data.getObject();
                // Unlike the Handler path, this ignores the boolean from refresh and always
                // rebuilds the list.
                mdv.refresh(containerView, result_Data.getCode(), newsList_SC_2.size());
                updateView();
            }else{
                // The offset grows before the empty check, adding 0 when the page is empty. For
                // example, a rebuild sets 10, and a page of 7 makes it 17.
                insert_start += result_Data.getObject().size();
                if(result_Data.getObject().size() <= 0 ){
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();

                }else{
                    // Example: 10 items shown and 7 received give start 10 and end 17, so only the
                    // new items and any new date headers are added.
                    int start = newsList_SC_2.size();
                    for(int i = 0 ; i < result_Data.getObject().size() ; i ++ ){
                        newsList_SC_2.add(result_Data.getObject().get(i));
                    }
                    int end = newsList_SC_2.size();

                    insertView(start,end);

                }
            }
        }
    }
}
