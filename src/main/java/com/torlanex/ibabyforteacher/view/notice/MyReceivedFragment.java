/*
 * Shows a paged, pull-to-refresh list of received notices and opens a detail or reader screen when
 * a row, a photo or a read count is tapped. getData builds a request on a background thread, posts
 * it and hands the result to a main-thread Handler: what 1 carries the raw JSON, what 2 reports an
 * IOException, and arg1 says whether the request was a load-more. On success the handler either
 * replaces the list through updateView or appends through updateLoadMoreView. The refresh
 * listener, scroll listener, onRetry and the EventBus event share startIndex, loadMore and
 * mFetchingFeeds, setting them before each getData call.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.MyReceivedListEvent;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeCenter_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.notice.adapter.NoticeFeedListAdapter;
import com.torlanex.ibabyforteacher.view.read.NoticeReadActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyReceivedFragment extends Fragment implements OnRvItemClickListener, NoticeFeedListAdapter.OnFeedActionListener {

    /**
     * Tag is used in three places: as the request tab, as the adapter's tab type and as the
     * "tabId" extra for the detail screen.
     */
    private final int Tag = 1;
    private String res_data = null;
    private String req_data = null;
    /**
     * Prefix for the request and response log lines only.
     */
    private String TAG = getClass().getSimpleName() + "返回";

    private Gson gson;
    private Handler mHandler;
    private LinearLayoutManager mLinearLayoutManager;
    private NoticeFeedListAdapter adapter;
    /**
     * Backs the adapter and is indexed by adapter position in the click callbacks. Only updateView
     * and updateLoadMoreView change it, and each passes the same list back through setList so the
     * two stay in step.
     */
    private List<NoticeCenterList_SC_2> noticeCenterList_SC_2 = new ArrayList<>();
    private int pageSize = 10;// 默认每页加载10条数据
    /**
     * One-based page cursor; getData sends startIndex - 1, so the first page sends 0 and, after
     * one load-more with pageSize 10, startIndex 11 sends 10.
     */
    private int startIndex = 1;
    /**
     * Read once per getData call into isLoadMore, so changing it later does not alter a request
     * already in flight.
     */
    private boolean loadMore = false;

    @BindView(R.id.no_data_ll)
    LinearLayout mNoDataLl;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_received, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, and onActivityCreated can
        // run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: init creates gson and the adapter used by the handler and getData, and
        // getHandlerMessage must create mHandler before the request thread sends to it.
        init();
        getHandlerMessage();
        getData();
    }

    //展示页面
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The non-empty check also keeps this from touching mRecyclerView before the view is
        // bound, since the list is only filled after a response has arrived.
        if (isVisibleToUser && noticeCenterList_SC_2 != null && noticeCenterList_SC_2.size() > 0) {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /*** 初始化 */
    private void init() {
        gson = new Gson();
        adapter = new NoticeFeedListAdapter(getActivity());
        adapter.setTabType(Tag);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter.setOnRvItemClickListener(this);
        adapter.setActionListener(this);
        mRecyclerView.setAdapter(adapter);
        // 上拉加载更多
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // 设置下拉刷新样式
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        // 下拉刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to the first page with loadMore false, so the response replaces
                // the list; mFetchingFeeds true stops the scroll listener from starting a
                // load-more while the refresh is running.
                mSwipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                mFetchingFeeds = true;
                loadMore = false;
                getData();
            }
        });
    }

    /*** handler处理请求回来的数据 */
    private void getHandlerMessage() {
        // Created on the main thread from onActivityCreated, so handleMessage runs where views may
        // be changed.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                try {
                    switch (msg.what) {
                        case 1:
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // The response and its load mode travel in the message from the request
                            // thread. Any exception in parsing or updating is caught below and
                            // ends the request as failed.
                            NoticeCenterList_SC noticeCenterList_SC = gson.fromJson((String) msg.obj, NoticeCenterList_SC.class);
                            // Code 1 counts as success; any other code shows the server message,
                            // and a failed load-more also puts the adapter into its failed state
                            // so onRetry can be used.
                            if (noticeCenterList_SC.getCode() == 1) {
                                mFetchingFeeds = false;
                                // arg1 1 marks a load-more response, which is appended rather than
                                // replacing the list.
                                if (msg.arg1 == 1) {
                                    updateLoadMoreView(noticeCenterList_SC);
                                } else {
                                    updateView(noticeCenterList_SC);
                                }
                            } else {
                                if (msg.arg1 == 1) adapter.loadFail();
                                mFetchingFeeds = false;
                                SimplexToast.show(getActivity(), noticeCenterList_SC.getMessage());
                            }
                            break;
                        case 2:
                            onFetchFailed(msg.arg1 == 1);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFetchFailed(msg.arg1 == 1);
                }
            }
        };
    }

    /**
     * Stops the spinner and clears the fetching flag so scrolling can request again; only a failed
     * load-more changes the adapter footer, while a failed refresh leaves the current list shown.
     */
    private void onFetchFailed(boolean isLoadMore) {
        mSwipeRefreshLayout.setRefreshing(false);
        mFetchingFeeds = false;
        if (isLoadMore) adapter.loadFail();
    }

    /*** 更新加载更多的视图 */
    private void updateLoadMoreView(NoticeCenterList_SC noticeCenterList_sc) {
        // An empty or null page ends the loading state and shows a toast without changing the
        // list.
        if (noticeCenterList_SC_2 != null) {
            List<NoticeCenterList_SC_2> center = noticeCenterList_sc.getObject();
            if (center != null && center.size() > 0) {
                // 当加载更多完成之后,我们需要将数据进行重新处理以下并且刷新界面
                noticeCenterList_SC_2.addAll(center);
                adapter.setList(noticeCenterList_SC_2);
                adapter.loadCompleted();
                adapter.setLoadMoreEnable(true);
            } else {
                adapter.loadCompleted();
                Toast.makeText(getContext(), R.string.no_more_messages, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更新视图
     */
    private void updateView(NoticeCenterList_SC noticeCenterList_SC) {
        // Clears before refilling, so a null object from the server leaves an empty list and shows
        // the no-data layout.
        noticeCenterList_SC_2.clear();
        if (noticeCenterList_SC.getObject() != null) {
            noticeCenterList_SC_2.addAll(noticeCenterList_SC.getObject());
        }
        // mFetchingFeeds has already been cleared by the handler on success, so this runs for each
        // successful refresh and stops the spinner a second time 300 ms later.
        if (mSwipeRefreshLayout != null && !mFetchingFeeds) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 300);
        }
        if (noticeCenterList_SC_2.size() > 0) {
            mNoDataLl.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.setList(noticeCenterList_SC_2);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.smoothScrollToPosition(0);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

    /*** 获取请求数据 */
    private void getData() {
        // Copied to a final local so the thread and both result messages carry the mode that held
        // when this call started.
        final boolean isLoadMore = loadMore;
        new Thread() {
            public void run() {
                NoticeCenter_CS noticeCenter_CS = new NoticeCenter_CS();
                noticeCenter_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeCenter_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                noticeCenter_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                // Formats the device's current time in the default time zone with the pattern
                // shown.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String currentTime = formatter.format(curDate);
                noticeCenter_CS.setCurrentTime(currentTime);
                noticeCenter_CS.setPageSize(pageSize);
                // Converts the one-based cursor into the zero-based offset the request carries.
                noticeCenter_CS.setStartIndex(startIndex - 1);
                noticeCenter_CS.setTab(Tag);
                req_data = gson.toJson(noticeCenter_CS);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.notice_list;
                try {
                    // The post returns the body on this background thread; the Handler moves the
                    // result to the main thread.
                    String data = MyOkHttp.getInstance().post(url, req_data);
                    res_data = data;
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + data);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = data;
                    msg.arg1 = isLoadMore ? 1 : 0;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = isLoadMore ? 1 : 0;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    /***
     * 列表被点击了
     */
    @Override
    public void onRvItemClick(View view, int postion) {
        // postion is an index into the backing list; the local shadows the field, hence the
        // explicit this.
        NoticeCenterList_SC_2 noticeCenterList_SC_2 = this.noticeCenterList_SC_2.get(postion);
        Intent intent = new Intent(getActivity(), NoticeCenterDetailsActivity.class);
        intent.putExtra("noticeId", noticeCenterList_SC_2.getId());    //    /通告ID
        intent.putExtra("isRead", noticeCenterList_SC_2.isRead());    //   是否被阅读
        intent.putExtra("tabId", Tag);
        startActivity(intent);
    }

    /****
     * 通知图片item被点击
     */
    @Override
    public void onFeedPhotoItemClick(int feedPosition, ArrayList<String> imgUrls, int photoPosition, ImageView imgView, Point imgViewSize) {
        // Only feedPosition is used; a photo tap opens the same detail screen as a row tap.
        NoticeCenterList_SC_2 noticeCenterList_SC_2 = this.noticeCenterList_SC_2.get(feedPosition);
        Intent intent = new Intent(getActivity(), NoticeCenterDetailsActivity.class);
        intent.putExtra("noticeId", noticeCenterList_SC_2.getId());    //    /通告ID
        intent.putExtra("isRead", noticeCenterList_SC_2.isRead());    //   是否被阅读
        intent.putExtra("tabId", Tag);
        startActivity(intent);
    }

    /*** 阅读人数被点击 */
    @Override
    public void onReadNumberClick(int position) {
        NoticeCenterList_SC_2 noticeCenterList_SC_2 = this.noticeCenterList_SC_2.get(position);
        Intent intent = new Intent(getActivity(), NoticeReadActivity.class);
        intent.putExtra("isRead", noticeCenterList_SC_2.isRead());          //     是否被阅读
        intent.putExtra("type", noticeCenterList_SC_2.getType());
        intent.putExtra("id", noticeCenterList_SC_2.getId());               //     通知条目ID
        startActivity(intent);
    }

    /*** 加载失败后重新加载当前页 */
    @Override
    public void onRetry() {
        // startIndex is left as it was, so the same page is requested again and, with loadMore
        // true, appended on success.
        loadMore = true;
        adapter.loadingMore();
        getData();
    }

    /*** EventBus监听消息刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyReceivedListEvent event) {
        // Resets to the first page and replaces the list, but unlike pull-to-refresh it neither
        // shows the spinner nor sets mFetchingFeeds.
        if (event.isRefresh()) {
            startIndex = 1;
            loadMore = false;
            getData();
        }
    }


    /*** 上拉加载更多 */
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls are considered, and only while the adapter reports itself
            // idle.
            if (dy > 0 && adapter.isIdle()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int visibleItemCount = adapter.getItemCount();
                // 防止短时间内重复触发加载
                long currentScrollTime = System.currentTimeMillis();
                long deltaScrollTimeCurr2Prev = currentScrollTime - mLastPostOnScrollTime;
                // Triggers when the last visible position is within one of the item count, e.g. 10
                // items with position 9 visible gives 10 - 9 = 1; the 500 ms gap and the fetching
                // flag stop repeated triggers.
                if (visibleItemCount - lastVisibleItemPosition <= 1 && !mFetchingFeeds && deltaScrollTimeCurr2Prev >= 500) {
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Advances the cursor by one page, e.g. from 1 to 11 with pageSize 10.
                            startIndex = startIndex + pageSize;
                            loadMore = true;
                            adapter.loadingMore();
                            getData();
                        }
                    });
                    // Recorded when the load is posted, not when it runs, so the 500 ms gap counts
                    // from the trigger.
                    mLastPostOnScrollTime = currentScrollTime;
                }
            }
        }
    };

    /*** 上拉加载更多相关变量 */
    boolean mFetchingFeeds;
    /**
     * Starts at 0, so the first time check always passes.
     */
    long mLastPostOnScrollTime;//上次触发加载更多的时间

    /**
     * Unregisters the subscriber that onActivityCreated registered, so events stop reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        //注销Eventbus对象
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
