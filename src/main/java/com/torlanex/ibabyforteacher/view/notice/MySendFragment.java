/*
 * Shows the notice list for tab 2 in a paged RecyclerView, fetching pages over HTTP on a
 * background thread and applying the JSON reply on the main thread through mHandler.
 * onActivityCreated sets up the views, creates the handler and then starts the first load. getData
 * reads the shared paging state (startIndex, pageSize, loadMore) and tags its message with whether
 * it was a page load. The handler then either replaces the list through updateView or appends to
 * it through updateLoadMoreView. A swipe refresh or a MySendListEvent goes back to the first page,
 * while scrolling near the end or onRetry asks for the next page.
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
import com.torlanex.ibabyforteacher.model.entity.MySendListEvent;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeCenter_CS;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NoticeCenterList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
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

/**
 * desc:我发出的通知界面
 */

public class MySendFragment extends Fragment implements OnRvItemClickListener, NoticeFeedListAdapter.OnFeedActionListener {

    private final int Tag = 1;
    /**
     * Hold the JSON of the last request and the last response; both are written from the worker
     * thread in getData.
     */
    private String res_data = null;
    private String req_data = null;
    /**
     * Log prefix used by getData when printing the request and response JSON.
     */
    private String TAG = getClass().getSimpleName() + "返回";
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Backing list handed to the adapter, so positions passed to the click callbacks index
     * straight into it. A refresh empties and refills it in place, and a page load appends to it.
     */
    private List<NoticeCenterList_SC_2> noticeCenterList_SC_2 = new ArrayList<NoticeCenterList_SC_2>();
    private Handler mHandler;
    private Gson gson;
    private NoticeFeedListAdapter adapter;
    /**
     * Page size sent with every request and added to startIndex for each page load.
     */
    private int pageSize = 10;
    /**
     * One-based paging cursor; getData sends startIndex-1, so the first page asks for 0 and the
     * second (startIndex 11) asks for 10.
     */
    private int startIndex = 1;
    /**
     * Time of the last scroll-triggered page load, used to keep such loads at least 500 ms apart.
     */
    long mLastPostOnScrollTime;
    /**
     * Set by a swipe refresh and cleared when a response arrives; while set, the scroll listener
     * starts no page load.
     */
    boolean mFetchingFeeds;
    /**
     * Tells getData whether the next request is a page load, which decides whether the reply is
     * appended or replaces the list.
     */
    private boolean loadMore = false;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.no_data_ll)
    LinearLayout mNoDataLl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_received, container, false);
        // The guard skips a second registration if the view is created again while this fragment
        // instance lives, since EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Binding here fills the view fields before onActivityCreated runs init, which uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init and getHandlerMessage must come before loadingData, because the worker thread
        // started by getData posts to mHandler and needs the adapter and views ready.
        super.onActivityCreated(savedInstanceState);
        init();
        getHandlerMessage();
        loadingData();//加载数据
    }

    /**
     * 初始化view
     */
    private void init(){
        gson = new Gson();
        adapter = new NoticeFeedListAdapter(getActivity());
        adapter.setTabType(2);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        adapter.setOnRvItemClickListener(this);//条目点击事件
        adapter.setActionListener(this);
        // The scroll listener drives page loads once the list nears its end.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts again from the first page as a full replace, and mFetchingFeeds
                // stops scroll paging until the reply arrives.
                mSwipeRefreshLayout.setRefreshing(true);
                startIndex = 1;
                mFetchingFeeds = true;
                loadMore = false;
                getData();
            }
        });

    }

    /**
     * viewPager滑动到当前界面的时候回调
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Jumps back to the top only when the list already has items.
        if (isVisibleToUser && noticeCenterList_SC_2 !=null && noticeCenterList_SC_2.size()>0){
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * UI更新
     */
    private void getHandlerMessage(){
        // Created in onActivityCreated, so handleMessage runs on the main thread. Message 1 carries
        // the response of getData in obj, and arg1 tells whether it was a page load.
        mHandler =  new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // Message 1 is the only kind getData sends.
                        case 1:
                            String result = (String) msg.obj;
                            boolean isLoadMore = msg.arg1 == 1;
                            // Every reply closes the loading dialog and the refresh spinner,
                            // whether it came from the first load, a refresh or a page load.
                            MyWaitingDialog.getInstance().dismiss();
                            if (mSwipeRefreshLayout.isRefreshing()){
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            // A reply whose code is 1 counts as success; any other code, or a
                            // reply that parses to null, takes the failure branch.
                            NoticeCenterList_SC noticeCenterList_SC = gson.fromJson(result,NoticeCenterList_SC.class);
                            if (noticeCenterList_SC != null && noticeCenterList_SC.getCode() == 1){
                                // Clearing the flag here lets scroll paging resume and lets
                                // updateView schedule hiding the spinner.
                                mFetchingFeeds = false;
                                if (isLoadMore){
                                    updateLoadMoreView(noticeCenterList_SC);
                                }else {
                                    updateView(noticeCenterList_SC);
                                }
                            }else {
                                // Only a page load shows the failed footer. mFetchingFeeds is
                                // cleared so paging can be tried again, and startIndex goes back so
                                // a retry asks for the same page.
                                if (isLoadMore){
                                    // Example: a page load moved startIndex from 11 to 21 and
                                    // failed, so it goes back to 11.
                                    adapter.loadFail();
                                    startIndex -= pageSize;
                                }
                                mFetchingFeeds  = false;
                                // Shows the failure message carried in the reply.
                                SimplexToast.show(getActivity(),noticeCenterList_SC.getMessage());
                            }
                            break;
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 加载更多时更新View
     * @param noticeCenterList_sc
     */
    private void updateLoadMoreView(NoticeCenterList_SC noticeCenterList_sc) {
        // A non-empty page is appended to the shared list, and load-more is turned back on.
        if (noticeCenterList_SC_2 !=null){
            List<NoticeCenterList_SC_2> centerList = noticeCenterList_sc.getObject();
            if (centerList!=null && centerList.size()> 0){
                noticeCenterList_SC_2.addAll(centerList);
                adapter.setList(noticeCenterList_SC_2);
                adapter.loadCompleted();
                adapter.setLoadMoreEnable(true);
            }else {
                adapter.loadCompleted();
                Toast.makeText(getContext(),R.string.no_more_messages,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更新View
     * @param noticeCenterList_SC
     */
    private void updateView(NoticeCenterList_SC noticeCenterList_SC){
        // The list is cleared and refilled rather than replaced, so the adapter and the click
        // handlers keep working on the same list object.
        noticeCenterList_SC_2.clear();
        noticeCenterList_SC_2.addAll(noticeCenterList_SC.getObject());
        // The handler has already cleared mFetchingFeeds, so the spinner is normally hidden again
        // 300 ms later.
        if (mSwipeRefreshLayout !=null && !mFetchingFeeds){
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            },300);
        }
        // An empty first page hides the list and shows the no-data layout instead.
        if (noticeCenterList_SC.getObject().size() >0){
            mNoDataLl.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.setList(noticeCenterList_SC_2);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.smoothScrollToPosition(0);
        }else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化加载数据
     */
    private void loadingData(){
        // The dialog stays up until the handler receives the reply.
        MyWaitingDialog.getInstance().createDialog(getActivity(), "正在努力加载").show();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        // The request runs off the main thread. The result reaches the UI through a message to
        // mHandler.
        final boolean isLoadMore = loadMore;
        new Thread(){
            @Override
            public void run() {
                NoticeCenter_CS noticeCenter_CS = new NoticeCenter_CS();
                noticeCenter_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeCenter_CS.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                noticeCenter_CS.setUserId(UserInfoHelper.getInstance().getUserId());
                // The request carries the device's current time in this text format.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = new Date(System.currentTimeMillis());
                String currentTime = format.format(d1);
                noticeCenter_CS.setCurrentTime(currentTime);
                noticeCenter_CS.setPageSize(pageSize);
                // Converts the one-based cursor to the zero-based offset sent to the server.
                noticeCenter_CS.setStartIndex(startIndex-1);
                noticeCenter_CS.setTab(2);//选项卡类型，2：我发出的通知
                req_data = gson.toJson(noticeCenter_CS);
                MyUtils.SystemOut(TAG+"======页面请求的数据======"+req_data);
                String url = LoveBabyConfig.notice_list;
                // isLoadMore was copied before the thread started, so a later change to loadMore
                // cannot change how this reply is applied.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = isLoadMore ? 1 : 0;
                try {
                    // On IOException the message carries no response.
                    String result = MyOkHttp.getInstance().post(url,req_data);
                    // The reply text is also kept in res_data.
                    res_data = result;
                    MyUtils.SystemOut(TAG+"======页面返回的数据======"+result);
                    msg.obj = result;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The message is sent even when the request failed, so the handler still closes
                // the dialog and spinner.
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onRvItemClick(View v, int position) {
        // Opens the detail screen for the tapped notice, passing tab 2 as the request did.
        NoticeCenterList_SC_2 noticeCenterList_sc_2 = noticeCenterList_SC_2.get(position);
        Intent intent = new Intent(getActivity(),NoticeCenterDetailsActivity.class);
        intent.putExtra("noticeId",noticeCenterList_sc_2.getId());
        intent.putExtra("tabId",2);
        startActivity(intent);
    }

    @Override
    public void onFeedPhotoItemClick(int feedPosition, ArrayList<String> imageList, int photoPosition, ImageView holderImageView, Point srcImageSize) {
        // A tap on a photo opens the same detail screen as a tap on the row; the image arguments
        // are not used here.
        NoticeCenterList_SC_2 noticeCenterList_sc_2 = noticeCenterList_SC_2.get(feedPosition);
        Intent intent = new Intent(getActivity(),NoticeCenterDetailsActivity.class);
        intent.putExtra("noticeId",noticeCenterList_sc_2.getId());
        intent.putExtra("tabId",2);
        startActivity(intent);
    }

    /**
     * 已读数目的点击事件
     * @param position
     */
    @Override
    public void onReadNumberClick(int position) {
        // Opens the read-count screen with the notice's read flag, type and id.
        NoticeCenterList_SC_2 noticeCenterList_sc_2 = noticeCenterList_SC_2.get(position);
        Intent intent = new Intent(getActivity(),NoticeReadActivity.class);
        intent.putExtra("isRead",noticeCenterList_sc_2.isRead());
        intent.putExtra("type", noticeCenterList_sc_2.getType());
        intent.putExtra("id",noticeCenterList_sc_2.getId());
        startActivity(intent);
    }

    /**
     * 加载更多
     */
    @Override
    public void onRetry() {
        // Asks for the page after the current cursor. After a failed page load reset startIndex
        // from 21 to 11, this moves it back to 21 and retries that same page.
        startIndex += pageSize;
        loadMore = true;
        adapter.loadingMore();
        getData();
    }

    /**
     * A refresh event reloads the first page as a full replace, without the dialog or the swipe
     * spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MySendListEvent event) {
        if (event.isRefresh()) {
            startIndex = 1;
            loadMore = false;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * recycleView的onScroll
     */
    protected RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Only downward scrolls are checked, and only while the adapter reports it is idle.
            if (dy > 0 && adapter.isIdle()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = layoutManager.findLastVisibleItemPosition();
                int total = adapter.getItemCount();
                long currentScrollTime = System.currentTimeMillis();
                long interval = currentScrollTime - mLastPostOnScrollTime;
                // Loads the next page when the last visible item is the last or next-to-last item,
                // no refresh is running and 500 ms have passed; for example, with 11 items and the
                // item at position 10 visible, 11 - 10 = 1 triggers it.
                if (total - last <= 1 && !mFetchingFeeds && interval >= 500) {
                    // The cursor change, the footer update and the request run after the scroll
                    // callback returns.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            startIndex += pageSize;
                            loadMore = true;
                            adapter.loadingMore();
                            getData();
                        }
                    });
                    // Recording the time here makes repeated scroll events in the next 500 ms skip
                    // loading.
                    mLastPostOnScrollTime = currentScrollTime;
                }
            }
        }
    };
}
