/*
 * Pages through the knowledge list of one category inside a fragment. initData posts a request on
 * a background thread, which stores the reply in res_data and sends a message to the main-thread
 * handler. The handler parses the reply and either appends rows or shows the empty, failure or end
 * views. startIndex and first are shared by the load-more callback, the retry button and the
 * handler; first tells the handler whether a reply is for the first page. getHandler has to run
 * before initData, because the worker thread sends to mHandler.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.FindBottom_CS;
import com.torlanex.ibabyforteacher.model.responseVO.FindBottom_SC;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FindBottomFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FindBottomAdapter mAdapter;
    private Gson mGson;
    private View view;
    private Handler mHandler;
    private String req_data = null;
    /**
     * Written by the worker thread and read by the handler; this field is the only path a reply
     * takes between the two threads.
     */
    private String res_data;
    /**
     * Tag1 is the only message kind the handler acts on.
     */
    private final int Tag1 = 1;//列表数据返回
    //数据
    private List<FindBottom_SC.ObjectBean> mBeanList;
    //分页开始位置
    private int startIndex = 0;
    //每一页个数
    private int pageSize = 20;
    //知识分类ID
    private String typeId = "";
    //空布局，加载失败布局，到底布局
    private View emptyView, failView, endView;
    //重新加载按钮
    private Button btnFail;
    //第一次加载为0，收到首次有效返回后为1
    private int first = 0;
    /**
     * Set from the arguments; when it is empty, initData fills it from UserInfoHelper on first
     * use.
     */
    private String schoolId;

    /**
     * Packs both ids into the arguments bundle that initView reads back, where an empty string
     * counts the same as a missing one.
     */
    public static FindBottomFragment actionIntance(String typeId,String schoolId) {
        FindBottomFragment fragment = new FindBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId",typeId);
        bundle.putString("schoolId",schoolId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the built view is reused: it is detached from its old parent so
        // that it can be attached again, and no setup or refetch is repeated.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_find_bottom, container, false);
            ButterKnife.bind(this, view);
            initView();
            getHandler();
            initData();
            // mBeanList is still empty at this point, so no rows are added; the call only installs
            // the item click listener.
            setData(mBeanList);

        }
        return view;
    }

    private void initView() {
        mGson = new Gson();
        mBeanList = new ArrayList<>();
        // An empty typeId argument leaves typeId as "", which makes the adapter hide every pinned
        // marker.
        if (!TextUtils.isEmpty(getArguments().getString("typeId"))) {
            typeId = getArguments().getString("typeId");
        }
        if (!TextUtils.isEmpty(getArguments().getString("schoolId"))) {
            schoolId = getArguments().getString("schoolId");
        }

        mAdapter = new FindBottomAdapter(getContext(),typeId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The library calls onLoadMoreRequested when the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        //空布局定义
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        //加载失败布局
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        //到底布局
        endView = View.inflate(getContext(), R.layout.view_end, null);

        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from the first page: footers and rows are cleared, the offset
                // goes back to 0 and first goes back to 0, so the next reply is treated as the
                // first page again.
                if (mAdapter != null) {
                    mAdapter.removeAllFooterView();
                    mAdapter.removeAll();
                    startIndex = 0;
                    first = 0;
                    initData();
                }
            }
        });

    }

    private void initData() {
        // The request runs on its own thread, because Android does not allow network calls on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                String url;
                schoolId=TextUtils.isEmpty(schoolId)?UserInfoHelper.getInstance().getShoolId():schoolId;
                // The request carries the current paging state: for example, after two load-more
                // calls startIndex is 40 with pageSize 20.
                FindBottom_CS request_CS = new FindBottom_CS(MyDateUtils.getCurrentTime(), pageSize
                        , schoolId, UserInfoHelper.getInstance().getSessionId(), startIndex,
                        typeId);
                req_data = mGson.toJson(request_CS);
                url = LoveBabyConfig.Find_List;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // On IOException the same message is still sent, and res_data keeps its empty
                    // value from before, so the handler takes the empty-reply branch and shows
                    // failure.
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread in onCreateView, so the list updates run on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag1:
                        // No reply: the first page shows failView with its retry button; a later
                        // page marks load-more as failed and then ends paging with the load-more
                        // item hidden.
                        if (TextUtils.isEmpty(res_data)) {
                            if(first==0){
                                //空白页
                                mAdapter.setEmptyView(failView);
                            }else {
                                //加载更多
                                mAdapter.loadMoreFail();
                                mAdapter.loadMoreEnd(true);
                            }
                            break;
                        }
                        FindBottom_SC bottomSc;
                        try {
                            // A JSON error leaves bottomSc null, and the else branch below handles
                            // it as a failed load.
                            bottomSc = mGson.fromJson(res_data, FindBottom_SC.class);
                        } catch (JsonParseException e) {
                            bottomSc = null;
                        }
                        if(bottomSc!=null&&!TextUtils.isEmpty(bottomSc.getCode())
                                &&bottomSc.getCode().equals("1")){
                            if(bottomSc.getObject()!=null){
                                // first becomes 1 on the first reply with code "1" and a list,
                                // even an empty one, so later replies take the paging branch.
                                if (first==0){
                                    //第一次加载
                                    first=1;
                                    if(bottomSc.getObject().size()>0) {
                                        setData(bottomSc.getObject());
                                    }else {
                                        mAdapter.setEmptyView(emptyView);
                                    }
                                }else{
                                    //之后加载更多，条数size返回为空时显示到底
                                    if(bottomSc.getObject().size()>0) {
                                        setData(bottomSc.getObject());
                                    }else {
                                        // An empty later page means the previous page was exactly
                                        // 20 rows; the end footer closes the list.
                                        mAdapter.addFooterView(endView);
                                        mAdapter.loadMoreEnd(true);
                                    }
                                }
                            }else {
                                //object返回为空
                                if (first==0){
                                    mAdapter.setEmptyView(emptyView);
                                }else {
                                    mAdapter.addFooterView(endView);
                                    mAdapter.loadMoreEnd(true);
                                }
                            }
                        }else {
                            // Any other code, or an unparsable reply, shows failView as the empty
                            // view on first load; during paging the load-more item fails.
                            if (first == 0) {
                                mAdapter.setEmptyView(failView);
                            } else {
                                mAdapter.loadMoreFail();
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                        // Cleared after each handled reply, so a later IOException path finds it
                        // empty.
                        res_data = null;
                        break;
                }
            }
        };
    }

    /**
     * A full page of 20 means more may follow, so loadMoreComplete re-arms paging. One to 19 rows
     * marks the last page: the rows are appended, the end footer is added and paging stops. For
     * example, 45 items arrive as 20, 20 and 5. A null or empty list appends nothing. The click
     * listener is reinstalled on every call.
     */
    private void setData(List<FindBottom_SC.ObjectBean> object) {
        if (object != null && object.size() == 20) {
            mAdapter.addData(object);
            mAdapter.loadMoreComplete();
        } else if (object != null && object.size() > 0 && object.size() < 20) {
            mAdapter.addData(object);
            mAdapter.addFooterView(endView);
            mAdapter.loadMoreEnd(true);
        }
        //条目点击
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FindBottom_SC.ObjectBean bean = mAdapter.getItem(position);
                // Rows without an id do not open the detail screen.
                if(!TextUtils.isEmpty(bean.getId())) {
                    Intent intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                    intent.putExtra("KNOWLEDGE_ID", bean.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves the offset by one page of 20, so 0 becomes 20 and then 40, matching pageSize.
        startIndex = startIndex + 20;
        initData();
    }

}
