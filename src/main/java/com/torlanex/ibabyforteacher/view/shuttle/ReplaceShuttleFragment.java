/*
 * Shows one paged list of pickup-delegation records whose statuses are the codes passed to
 * newInstance, with pull-to-refresh, load-more and three row actions. refresh() and loadMore()
 * each build a ShuttleList_CS from shared paging state (startIndex, pageSize, startRefreshTime)
 * and hand it to getDatas. getDatas's response handler updates that state and passes the rows to
 * setData. A generation counter, raised by each refresh, lets getDatas drop answers to requests
 * issued before it. Row clicks open ShuttleDetailActivity, while the revoke, contact and remind
 * buttons record the row in clickPosition and call the server for it.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.myView.MyLoadMoreView;
import com.torlanex.ibabyforteacher.view.shuttle.adapter.ReplaceShuttleAdapter;
import com.torlanex.ibabyforteacher.view.shuttle.request.ParentInfo_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.RevokeShuttle_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.ShuttleList_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.ShuttleRemind_CS;
import com.torlanex.ibabyforteacher.view.shuttle.response.ParentInfo_SC;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleList_SC;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleRemind_SC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  获取列表实现刷新加载和列表点击事件
 */

public class ReplaceShuttleFragment extends Fragment {
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)       RecyclerView mRecyclerView;
    private List<ShuttleList_SC> lists = new ArrayList<>();
    private List<String> status = new ArrayList<>();
    private ReplaceShuttleAdapter mAdapter;
    private String startRefreshTime;
    private List<ParentInfo_SC> parentInfos;
    /**
     * Row of the last child-button click. Revoke, contact and remind read it again when they need
     * the row, including inside server responses.
     */
    private int clickPosition;
    private String sessionId;
    /**
     * Offset of the next page: pageSize after a refresh, then grown by each load-more response's
     * size, e.g. 5, then 10 after a full second page.
     */
    private int startIndex;
    /**
     * Page length sent with every request. setData treats a shorter page as the end of the list.
     */
    private int pageSize = 5;
    /**
     * True while the last request was a refresh. It is false after a load-more and before the
     * first refresh, and in that case refresh() empties the list first.
     */
    private boolean isRefresh;
    /**
     * Raised by every refresh so that responses to requests made before it are ignored.
     */
    private int refreshGeneration;
    private View noDataView;

    /**
     * The status codes travel in the arguments bundle so they survive fragment recreation;
     * initData reads them back.
     */
    public static ReplaceShuttleFragment newInstance(String[] statusArrays) {
        ReplaceShuttleFragment fragment = new ReplaceShuttleFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("STATUS", statusArrays);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        // initData starts the first refresh, so it must run after initView has created mAdapter.
        initData();
        return rootView;
    }

    private void initView() {
        // Inflated without a parent and handed to the adapter as its empty view when a refresh
        // returns nothing or fails.
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        noDataView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.list_bg));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        initRefreshLayout();
        // Shows the spinner for the first load, which initData starts; getDatas hides it when the
        // refresh answers.
        mSwipeRefreshLayout.setRefreshing(true);
    }


    private void initData() {
        String[] statusArrays = getArguments().getStringArray("STATUS");
        status = Arrays.asList(statusArrays);

        sessionId = UserInfoHelper.getInstance().getSessionId();
        refresh();
    }

    private void initAdapter() {
        mAdapter = new ReplaceShuttleAdapter(R.layout.item_replace_shuttle, lists);

        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // The adapter calls this when the list is scrolled to its footer while load-more is
        // enabled.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShuttleList_SC shuttleList_sc = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), ShuttleDetailActivity.class);
                intent.putExtra("SHUTTLE_AGENCY_ID", shuttleList_sc.getShuttleAgencyId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickPosition = position;
                if (view.getId() == R.id.revoke_ll) {
                    showRevokeDialog();
                } else if (view.getId() == R.id.contact_ll) {
                    contact();
                } else if (view.getId() == R.id.remind_ll) {
                    remind();
                }
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refresh();
            }
        });
    }

    protected void refresh() {
        /* 下拉刷新的时候，不允许加载更多 */
        mAdapter.setEnableLoadMore(false);

        /* 如果不是下拉刷新，先清空列表数据 */
        if (!isRefresh) {
            // A pull-to-refresh, where isRefresh is already true, keeps the old rows on screen
            // until the new page replaces them.
            mAdapter.setNewData(null);
        }

        /* 正在下拉刷新，不会加载更多数据 */
        isRefresh = true;
        // Any request still in flight, refresh or load-more, now carries an older generation and
        // its answer is ignored.
        refreshGeneration++;
        startIndex  = 0;
        // Each loadMore reuses this timestamp until the next refresh, so all pages of one list are
        // requested with the same currentTime.
        startRefreshTime = MyDateUtils.getCurrentTime();

        ShuttleList_CS shuttleList_cs = new ShuttleList_CS();
        shuttleList_cs.setCurrentTime(startRefreshTime);
        shuttleList_cs.setPageSize(pageSize);
        shuttleList_cs.setSendUserId(UserInfoHelper.getInstance().getUserId());
        shuttleList_cs.setStartIndex(startIndex);
        shuttleList_cs.setStatusList(status);

        getDatas(shuttleList_cs);
    }

    private void loadMore() {
        /* 正在加载更多，不是下拉刷新 */
        isRefresh = false;

        ShuttleList_CS shuttleList_cs = new ShuttleList_CS();
        shuttleList_cs.setCurrentTime(startRefreshTime);
        shuttleList_cs.setPageSize(pageSize);
        shuttleList_cs.setSendUserId(UserInfoHelper.getInstance().getUserId());
        shuttleList_cs.setStartIndex(startIndex);
        shuttleList_cs.setStatusList(status);

        getDatas(shuttleList_cs);
    }

    private void getDatas(ShuttleList_CS shuttleList_cs) {
        // Both values are captured at request time because isRefresh and refreshGeneration may
        // change before the answer arrives.
        final boolean refreshing = isRefresh;
        final int generation = refreshGeneration;
        Api.getDefault().getShuttleList(shuttleList_cs)
                .compose(RxHelper.<List<ShuttleList_SC>>handleResult())
                .subscribe(new RxObserver<List<ShuttleList_SC>>(getActivity()) {
            @Override protected void _onNext(List<ShuttleList_SC> shuttleList_scs) {
                if (generation != refreshGeneration) {
                    return;
                }
                if (refreshing) {
                    // Set to pageSize, not the row count. With 3 rows, setData still ends
                    // load-more because 3 < 5.
                    startIndex = pageSize;
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (shuttleList_scs.size() == 0) {
                        // The empty view is set only for an empty first page; setData then
                        // replaces the rows with that empty list.
                        mAdapter.setEmptyView(noDataView);
                    }
                    setData(true, shuttleList_scs);
                } else {
                    // Advances by what actually arrived, e.g. 5 + 2 = 7. setData then ends loading
                    // because 2 < 5.
                    startIndex = startIndex + shuttleList_scs.size();
                    setData(false, shuttleList_scs);
                }
            }

            @Override protected void _onError(String msg) {
                if (generation != refreshGeneration) {
                    return;
                }
                // A failed refresh re-enables load-more, stops the spinner and shows the empty
                // view. A failed load-more switches the footer to its failed state through
                // loadMoreFail.
                if (refreshing) {
                    mAdapter.setEnableLoadMore(true);
                    mSwipeRefreshLayout.setRefreshing(false);
                    mAdapter.setEmptyView(noDataView);
                } else {
                    mAdapter.loadMoreFail();
                }
                SimplexToast.show(getActivity(), msg);
            }
        });
    }

    private void setData(boolean isRefresh, List<ShuttleList_SC> data) {
        int size;
        // A null list counts as zero rows, which ends load-more.
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }

        if (isRefresh) {
            // A refresh replaces all rows, even with an empty or null list, while a load-more
            // appends only non-empty pages.
            mAdapter.setNewData(data);
        } else if (size > 0) {
            mAdapter.addData(data);
        }

        /* 每页数据的数量小于pageSize说明没有更多数据 */
        if (size < pageSize) {
            // Passing false keeps the end-of-list footer visible instead of hiding it.
            mAdapter.loadMoreEnd(false);
        } else { //    完成本次加载，并且之后可以加载更多
            mAdapter.loadMoreComplete();
        }
    }

    private void showRevokeDialog() {
        MyProgressDialog pd = new MyProgressDialog(getContext());
        String tip = "确定撤销此条代接送？";
        pd.showTipDialog2(tip, true, new MyProgressDialog.DialogListener() {
            @Override public void onDialogClickListener(boolean confirm, String returnStr) {
                if (confirm) {
                    // Cancelling the dialog sends nothing.
                    revoke();
                }
            }
        });
    }

    private void revoke() {
        ShuttleList_SC shuttleList_sc = mAdapter.getItem(clickPosition);
        RevokeShuttle_CS revokeShuttle_cs = new RevokeShuttle_CS();
        revokeShuttle_cs.setSessionId(sessionId);
        revokeShuttle_cs.setShuttleAgencyId(shuttleList_sc.getShuttleAgencyId());

        Api.getDefault().revokeShuttle(revokeShuttle_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(getActivity()) {
                    @Override protected void _onNext(String message) {
                        SimplexToast.show(getActivity(), "撤销成功");
                        // Removes the row at clickPosition as it stands when the server answers,
                        // then redraws the whole list.
                        mAdapter.remove(clickPosition);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override protected void _onError(String msg) {
                        SimplexToast.show(getActivity(), msg);
                    }
                });
    }

    private void contact() {
        ShuttleList_SC shuttleList_sc = mAdapter.getItem(clickPosition);
        ParentInfo_CS parentInfo_cs = new ParentInfo_CS();
        parentInfo_cs.setSessionId(sessionId);
        parentInfo_cs.setStudentId(shuttleList_sc.getStudentId());

        Api.getDefault().getAllParentInfo(parentInfo_cs).compose(RxHelper.<List<ParentInfo_SC>>handleResult())
                .subscribe(new RxObserver<List<ParentInfo_SC>>(getActivity()) {
                    @Override protected void _onNext(List<ParentInfo_SC> parentInfo_scs) {
                        parentInfos = parentInfo_scs;
                        // An empty parent list shows a toast instead of opening the call dialog.
                        if (parentInfos.size() == 0) {
                            SimplexToast.show(getActivity(), "没有可以联系的家长");
                        } else {
                            showDialogInDifferentScreen(parentInfos);
                        }
                    }

                    @Override protected void _onError(String msg) {
                        SimplexToast.show(getActivity(), msg);
                    }
                });
    }

    private void showDialogInDifferentScreen(List<ParentInfo_SC> parentInfos) {
        // Uses the host activity's platform android.app FragmentManager, because the transaction
        // passed to ShuttleCallFragment.show is the android.app type.
        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ShuttleCallFragment sampleDialogFragment = new ShuttleCallFragment().actionIntance((ArrayList) parentInfos);
        sampleDialogFragment.show(transaction, null);
    }

    private void remind() {
        ShuttleList_SC shuttleList_sc = mAdapter.getItem(clickPosition);
        ShuttleRemind_CS shuttleRemind_cs = new ShuttleRemind_CS();
        // Reads the session id from UserInfoHelper at click time rather than using the sessionId
        // cached in initData.
        shuttleRemind_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        shuttleRemind_cs.setShuttleAgencyId(shuttleList_sc.getShuttleAgencyId());
        Api.getDefault().remindShuttleAgain(shuttleRemind_cs)
                .compose(RxHelper.<ShuttleRemind_SC>handleResult())
                .subscribe(new RxObserver<ShuttleRemind_SC>(getActivity()) {
            @Override protected void _onNext(ShuttleRemind_SC remind_sc) {
                // The toast shows the result string returned by the server.
                SimplexToast.show(getActivity(), remind_sc.getResult());
            }

            @Override protected void _onError(String msg) {
                SimplexToast.show(getActivity(), msg);
            }
        });
    }

}
