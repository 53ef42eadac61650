/*
 * Lists the current user's bookmarked childcare-knowledge articles in a pull-to-refresh scroll
 * view, grouped under one header per collection day. The first load runs from onActivityCreated
 * through lazyLoad and initData to requestData, which posts a JSON query on a worker thread and
 * hands the reply to a main-thread Handler that renders it or an empty view. Pull-to-refresh and
 * load-more go through doInBackground and onPostExecute instead. Both paths share the item list,
 * the paging offset insert_start and the timestamps startRefreshTime and lastTime, and both render
 * through updateView or insertView.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.requestVO.CollectionList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyList_SC_3_FileList;
import com.torlanex.ibabyforteacher.model.responseVO.CollectionList_ChlidCare_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CollectionList_ChlidCare_SC_2;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.find.FindChildcareKnowledgeDetailActivity;
import com.torlanex.ibabyforteacher.view.myView.DrawableCenterTextView;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的收藏 - 育儿知识
 */
public class MyCollectChildcareFragment  extends BaseFragment1 implements MyPullRefreshScrollviewInterface {

    /**
     * Set only after initView has bound the views; lazyLoad needs it together with isVisible, so
     * no request is sent before the container exists.
     */
    private boolean isPrepared;

    private String TAG = "MyCollectChildcareFragment========返回：";

    private Context mContext = null;
    private View view = null;
    private PullToRefreshScrollView pullToRefreshScrollView = null;//下拉刷新scrollView

    private LinearLayout mLayout_Container = null;//分割的内容页面的最大父ViewGroup

    private View mItem_list_item = null;
    private View mItem_head;//列表标题布局
    private LayoutInflater mInflater = null;
    private RelativeLayout mImage_layout = null;//控制布局的文档布局
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * The what code that requestData puts on its message; handleMessage ignores any other code.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private String sessionId = null;
    private String userId = null;
    /**
     * Sent as the request type on every query, from both the first-load path and the refresh path.
     */
    private String content_type = "2";
    /**
     * Offset used for the first load and for every full refresh; nothing here changes it from 0.
     */
    private int startIndex = 0;//启始片段
    private int pageSize = 10;//每页的数据条数
    /**
     * Copied from startRefreshTime each time the whole list is rebuilt. Load-more requests send it
     * as currentTime, so every later page is asked for at the same time point as the first page.
     */
    private String lastTime = null;
    private String startRefreshTime = null;  //第一次取数据的时间戳
    /**
     * Offset for the next load-more request. updateView resets it to pageSize and onPostExecute
     * adds each returned count: after a full page of 10 the next request starts at 10, and if that
     * returns 7 the one after starts at 17.
     */
    private int insert_start = startIndex;

    private CollectionList_ChlidCare_SC collectionList_chlidCare_sc = null;
    private List<CollectionList_ChlidCare_SC_2> collectionList_chlidCare_sc_2s = null;

    MyImageView img = null;


    public MyCollectChildcareFragment() {
        super();
    }

    /**
     * Reload hook for the host activity. It needs initData to have run first, because requestData
     * uses mGson and mHandler.
     */
    public void onCallForActivity() {
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoveBabyCache.ll = true;
        super.onDestroy();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and kept in view: initView looks up children in it, and the
        // handler inserts the empty-state view at its index 0.
        view = View.inflate(getActivity(), R.layout.fragment_mycollect_growrecord, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before isPrepared is set and lazyLoad is called, or updateView would
        // find no container.
        initView();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Each call that passes this check runs initData again, which builds a new Gson and
        // Handler and sends a new request.
        if (!isPrepared || !isVisible) {
            return;
        }
        initData();
    }

    private void initView() {
        mContext = getActivity();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);

        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);

        //实例化下拉刷新类
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<Object>(mContext, pullToRefreshScrollView);
        // Registering makes this fragment the receiver of the refresh callbacks doInBackground and
        // onPostExecute.
        mprs.registerInterface(this);

    }

    private void initData() {
        // 0 data
        mGson = new Gson();
        // The ids are read before the handler and the request are set up, because the worker
        // thread in requestData reads them from these fields.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();

        // Handler message
        messageHandler();

        // request data
        requestData();
    }

    // 回调
    private void messageHandler() {
        // Created on the thread that calls initData, which is the main thread when called from
        // onActivityCreated, so handleMessage can touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == Tag) {
                    //Handle your message
                    try {
                        // mRes_data was written by the worker thread just before it sent the
                        // message; the message itself carries no data.
                        final CollectionList_ChlidCare_SC resData = mGson.fromJson(mRes_data, CollectionList_ChlidCare_SC.class);

                        // The callback receives an optional LinearLayout from ViewHelper. It is
                        // used only when the reply holds no items, and is then added at the top of
                        // the root view and made visible.
                        ViewHelper.showError(mContext, (ViewGroup) view, resData.getCode(), new ViewHelper.ViewHelpCallBack<LinearLayout>() {
                            @Override
                            public void onCallBack(LinearLayout v) {
                                collectionList_chlidCare_sc_2s = resData.getObject();
                                if (collectionList_chlidCare_sc_2s.size() > 0) {
                                    updateView();
                                } else {
                                    // An empty reply clears any rows from an earlier load before
                                    // the empty-state view is shown.
                                    mLayout_Container.removeAllViews();
                                    if (v != null) {
                                        ((ViewGroup) view).addView(v, 0);
                                        v.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A parse failure or an empty response body is only logged, and the list
                        // stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Rebuilds the whole list from collectionList_chlidCare_sc_2s and resets the paging state.
     * Days are compared by the text before the first space of collectDate. Dates D1, D1, D2
     * produce: header, item, item, header, item. An empty list leaves the container empty.
     */
    private void updateView() {
        // 设置下次请求取数据的启始位置
        insert_start = pageSize;
        // 记录第一次请求的时间戳
        lastTime = startRefreshTime;

        // 清除所有的动态添加的布局
        mLayout_Container.removeAllViews();

        // 初始化
        String date = null;

        //考察数据
        for (int i = 0; i < collectionList_chlidCare_sc_2s.size(); i++) {

            // The first item gets its header here, and date is set to its own day. The equals
            // branch below then adds its row once, with no second header.
            if (i == 0) {
                // 第一条数据特殊处理，因为第一个要添加header
                date = collectionList_chlidCare_sc_2s.get(i).getCollectDate().split(" ")[0];
                addheadView(i);
            }

            // temp date
            String tempDate = collectionList_chlidCare_sc_2s.get(i).getCollectDate().split(" ")[0];
            // 日期相同的情况，直接添加item
            if (date.equals(tempDate)) {
                addItemView(i);
            }
            // 日期不同的情况，先添加header，再添加item
            else {
                addheadView(i);
                addItemView(i);

                date = tempDate;
            }
        }
    }

    /**
     * First-load and reload request, always for page 0. On IOException no message is sent, so the
     * screen is not updated.
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // 获得系统时间
                Date date = new Date();
                // SimpleDateFormat is not thread-safe, so each run builds its own instance.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = dateFormat.format(date);

                // Kept so that updateView can copy it into lastTime once the reply has been
                // rendered.
                startRefreshTime = currentTime;

                CollectionList_CS collectionList_cs = new CollectionList_CS();
                collectionList_cs.setSessionId(sessionId);
                collectionList_cs.setType(content_type);
                collectionList_cs.setUserId(userId);
                collectionList_cs.setStartIndex(startIndex);
                collectionList_cs.setPageSize(pageSize);
                collectionList_cs.setCurrentTime(currentTime);
                mReq_data = mGson.toJson(collectionList_cs);

                MyUtils.SystemOut(TAG + "==育儿知识==正常的加载请求的数据======");
                String url = LoveBabyConfig.collection_collectionK_url;
                MyUtils.SystemOut(TAG + "======育儿知识==正常的加载请求的数据=============，" + " url = " + url);

                try {
                    // A blocking post, which is why it runs off the main thread. The reply goes
                    // through the shared field, not through the message.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);

                    MyUtils.SystemOut(TAG + "==育儿知识==正常的加载返回的数据======" + mRes_data);

                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Appends rows for indices start to end-1 after the rows already shown. tempDate starts as the
     * day of the item at start-1, so a day that carries over from the previous page gets no second
     * header. If the last shown day is D2 and the new days are D2, D3, the result is: item,
     * header, item. When start is 0 tempDate is null, so the first new item always gets a header.
     */
    private void insertView(int start, int end) {

        // 初始化    使用已有的最后一条数据判断
        String tempDate = start > 0 ? collectionList_chlidCare_sc_2s.get(start - 1).getCollectDate().split(" ")[0] : null;

        //考察数据
        for (int i = start; i < end; i++) {

            // temp date
            String date = collectionList_chlidCare_sc_2s.get(i).getCollectDate().split(" ")[0];
            // 日期相同的情况，直接添加item
            if (date.equals(tempDate)) {
                addItemView(i);
            }
            // 日期不同的情况，先添加header，再添加item
            else {
                addheadView(i);
                addItemView(i);

                tempDate = date;
            }
        }
    }


    private void addheadView(int id) {
        // mItem_head is replaced on every call, so it only ever refers to the latest header.
        mItem_head = mInflater.inflate(R.layout.item_date_header, null);

        mLayout_Container.addView(mItem_head);

        TextView date = (TextView) mItem_head.findViewById(R.id.date);
        // The header text is the part before the first space of the formatted collectDate. The
        // grouping key, by contrast, is taken from the raw collectDate.
        date.setText(MyDateUtils.formatDateTime(collectionList_chlidCare_sc_2s.get(id).getCollectDate()).split(" ")[0]);
    }

    // 添加列表每一个条目
    private void addItemView(int item_id) {

        // Inflated with a null parent, so the row takes default LinearLayout parameters when the
        // container adds it.
        mItem_list_item = mInflater.inflate(R.layout.childcare_list_item, null);

        mLayout_Container.addView(mItem_list_item);

        // 赋值
        ImageView img = (ImageView) mItem_list_item.findViewById(R.id.img);
        TextView title = (TextView) mItem_list_item.findViewById(R.id.title);
        TextView content = (TextView) mItem_list_item.findViewById(R.id.content);
        TextView category = (TextView) mItem_list_item.findViewById(R.id.category);
        DrawableCenterTextView author = (DrawableCenterTextView) mItem_list_item.findViewById(R.id.author);

        title.setText(collectionList_chlidCare_sc_2s.get(item_id).getTitle());
        content.setText(collectionList_chlidCare_sc_2s.get(item_id).getSummary());

        // The category is shown with a trailing comma and the author with the suffix 发布, so the
        // two read as one line.
        category.setText(collectionList_chlidCare_sc_2s.get(item_id).getCategoryName() + ",");
        author.setText(collectionList_chlidCare_sc_2s.get(item_id).getAuthor() + "发布");

        MyGlide.getInstance().load(mContext, collectionList_chlidCare_sc_2s.get(item_id).getFrontCoverUrl(), img, R.mipmap.pic_default, 112, 112);
        // The id is captured as a final local so that the click listener opens the detail screen
        // for this row's article, passed as KNOWLEDGE_ID.
        final String id = collectionList_chlidCare_sc_2s.get(item_id).getId();
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FindChildcareKnowledgeDetailActivity.class);
                intent.putExtra("KNOWLEDGE_ID", id);
                startActivity(intent);
            }
        });

    }


    //控制布局文档图属的函数
    private void layoutImage(List<ClassDailyList_SC_3_FileList> fileList) {
        // A single file goes into an item_vedio cell. Type "0" loads the url as an image. Type "1"
        // loads the urlImg cover and shows the masker, or uses video_default when there is no
        // cover. Any other type loads nothing.
        if (fileList.size() > 0) {
            if (fileList.size() <= 1) {
                RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.item_vedio, null);
                MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                ImageView masker = (ImageView) rl.findViewById(R.id.masker);
                img.url = fileList.get(0).getUrl();
                mImage_layout.addView(rl);

                String urlType = fileList.get(0).getUrlType();

                switch (urlType) {
                    case "0":
                        MyGlide.getInstance().load(mContext, fileList.get(0).getUrl(), img, R.mipmap.pic_default);
                        break;

                    case "1":
                        if (TextUtils.isEmpty(fileList.get(0).getUrlImg())) {
                            img.setBackgroundResource(R.mipmap.video_default);
                            img.setVisibility(View.VISIBLE);
                        } else {
                            masker.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().load(mContext, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);
                        }
                        break;
                }


            } else {
                // Grid layout. Four files use turnNum 2 and a side of 30% of the screen width,
                // which gives a 2x2 grid. Two files use 30% and three or more use 20%, both with
                // turnNum 3. With 9 files, rows hold indices 0-2, 3-5 and 6-8, because turnNum
                // goes 3, 6, 12.
                int turnNum;//换行的图片下标，换行后翻倍

                int view_size;//每个图片的大小
                int rowNum = 0;//几行
                int column = 0;//几列
                int initPadding = 8;//每个图片之间的间距

                if (fileList.size() == 4) {
                    turnNum = 2;
                    view_size = new Double(getActivity().getWindowManager().
                            getDefaultDisplay().getWidth() * 0.3).intValue();
                } else {
                    turnNum = 3;
                    if (fileList.size() <= 2) {
                        view_size = new Double(getActivity().getWindowManager().
                                getDefaultDisplay().getWidth() * 0.3).intValue();
                    } else {
                        view_size = new Double(getActivity().getWindowManager().
                                getDefaultDisplay().getWidth() * 0.2).intValue();
                    }
                }

                List<String> ingUrl1 = new ArrayList<>();//存放所有的图片网址
                for (int i = 0; i < fileList.size(); i++) {
                    img = new MyImageView(mContext);
                    img.url = fileList.get(i).getUrl();

                    ingUrl1.add(fileList.get(i).getUrl());
                    MyGlide.getInstance().load(mContext, fileList.get(i).getUrl(), img, R.mipmap.pic_default);

                    if (i == turnNum) {
                        rowNum++;
                        turnNum *= 2;
                        column = 0;
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view_size, view_size);
                    // Each cell is placed by its margins. Row 1, column 2 with a side of 100 gives
                    // a top margin of 108 and a left margin of 226.
                    layoutParams.topMargin = (view_size + initPadding) * rowNum;
                    layoutParams.leftMargin = (view_size + initPadding) * column + 10;
                    layoutParams.rightMargin = 10;
                    column++;
                    mImage_layout.addView(img, layoutParams);
                }
            }
        }
    }


    /****************************************
     * 下拉刷新的函数doInBackground，onPostExecute
     */
    @Override
    public List doInBackground(int type) {

        CollectionList_CS collectionList_cs = new CollectionList_CS();
        collectionList_cs.setSessionId(sessionId);
        collectionList_cs.setUserId(userId);
        collectionList_cs.setPageSize(pageSize);
        collectionList_cs.setType(content_type);

        // 获得系统时间
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = dateFormat.format(date);


        // Type 1 is a full refresh: it takes a new timestamp and starts from offset 0. Any other
        // type loads more, from insert_start, at lastTime.
        if (type == 1) {  //刷新
            startRefreshTime = currentTime;
            collectionList_cs.setStartIndex(startIndex);
            collectionList_cs.setCurrentTime(currentTime);
        } else {
            if (TextUtils.isEmpty(lastTime)) {
                // If nothing has been rendered yet, lastTime is still empty, so the current time
                // is used instead.
                lastTime = currentTime;
            }
            collectionList_cs.setStartIndex(insert_start);
            collectionList_cs.setCurrentTime(lastTime);

            MyUtils.SystemOut(TAG + "======刷新时的请求参数时间=============" + lastTime);

        }
        mReq_data = mGson.toJson(collectionList_cs);
        MyUtils.SystemOut(TAG + "======刷新时的请求参数=============");
        String url = LoveBabyConfig.collection_collectionK_url;
        MyUtils.SystemOut(TAG + "======刷新时的请求参数=============，" + " url = " + url);
        // Returns two elements in order, the url and then the JSON body; the refresh helper posts
        // them and passes the reply to onPostExecute.
        List<String> data = new ArrayList<>();
        data.add(url);
        data.add(mReq_data);
        return data;
    }


    @Override
    public void onPostExecute(String result, int type) {
        CollectionList_ChlidCare_SC result_Data = mGson.fromJson(result, CollectionList_ChlidCare_SC.class);
        MyUtils.SystemOut(TAG + "======刷新时的回调结果=============" + result);

        // check data
        result_Data.getObject();
        // Any code other than 1 shows the server message and leaves the list and paging state
        // unchanged.
        if (result_Data.getCode() != 1) {
            Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            if (type == 1) {
                //返回值为空
                if (result_Data.getObject().size() < 0) {
                    Toast.makeText(mContext, result_Data.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // A refresh replaces the list and rebuilds every row through updateView, which
                    // also resets insert_start and lastTime.
                    collectionList_chlidCare_sc_2s = result_Data.getObject();
                    updateView();
                }
            } else {//加载更多
                // The offset advances by the number of items actually returned, even when that
                // number is zero.
                insert_start += result_Data.getObject().size();

                if (result_Data.getObject().size() <= 0) {
                    Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    if (collectionList_chlidCare_sc_2s == null) {
                        collectionList_chlidCare_sc_2s = new ArrayList<>();
                    }
                    // With 10 rows shown and 5 returned, start is 10 and end is 15, and only those
                    // 5 rows are appended.
                    int start = collectionList_chlidCare_sc_2s.size();
                    for (int i = 0; i < result_Data.getObject().size(); i++) {
                        collectionList_chlidCare_sc_2s.add(result_Data.getObject().get(i));
                    }
                    int end = collectionList_chlidCare_sc_2s.size();

                    insertView(start, end);
                }
            }
        }
    }


}
