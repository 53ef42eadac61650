/*
 * Lists the knowledge articles of one category under a title taken from the name extra, with
 * pull-to-refresh and paging. initData posts the request on a background thread and hands the
 * reply to the main-thread handler inside the message, tagged with the current refresh generation.
 * The handler drops replies from older generations, stops the spinner, and appends rows or shows
 * the empty, failure or end views. onRefresh and the retry button restart from the first page:
 * they bump refreshCount, reset startIndex and first, and clear the adapter. getHandler has to run
 * before initData.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.FindBottom_CS;
import com.torlanex.ibabyforteacher.model.responseVO.FindBottom_SC;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FindChildcareKnowledgeActivity extends BaseAppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView title;
    private Gson mGson;
    private FindChildcareKnowledgeAdapter mAdapter;
    private Handler mHandler;
    /**
     * Set from the message in the handler and cleared again at the end of each handled reply.
     */
    private String res_data;
    private final int Tag1 = 1;//列表数据返回
    private List<FindBottom_SC.ObjectBean> mObject;
    //名字
    private String name="全部";
    private int pageSize = 20;
    private int startIndex = 0;
    //传过来的知识分类ID
    private String typeId;
    //空布局，加载失败布局，到底布局
    private View emptyView, failView, endView;
    //重新加载按钮
    private Button btnFail;
    //第一次加载为0，收到首次有效返回后为1
    private int first = 0;
    /**
     * Taken from the intent extra; when it is empty, initData fills it from UserInfoHelper.
     */
    private String schoolId;
    //每次刷新加一，旧请求的返回会被丢弃
    private int refreshCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_childcare_knowledge);
        ButterKnife.bind(this);
        initView();
        getHandler();
        initData();

    }

    private void initView() {
        if(!TextUtils.isEmpty(getIntent().getStringExtra("schoolId"))){
            schoolId=getIntent().getStringExtra("schoolId");
        }
        //知识分类
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            // When the type extra is empty, typeId stays null and is sent as null in the request.
            typeId = getIntent().getStringExtra("type");
        }
        //标题名字
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
        }
        title.setText(name);
        mGson = new Gson();
        mAdapter = new FindChildcareKnowledgeAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mObject = new ArrayList<>();
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        //空布局定义
        emptyView = View.inflate(getContext(), R.layout.view_empty, null);
        //加载失败布局
        failView = View.inflate(getContext(), R.layout.view_no_network, null);
        btnFail = (Button) failView.findViewById(R.id.btn_send);
        //到底布局
        endView = View.inflate(getContext(), R.layout.view_end, null);
        swipeLayout.setColorSchemeColors(Color.parseColor("#52d68d"));
        swipeLayout.setOnRefreshListener(this);
        // Retry does the same as a pull-to-refresh.
        btnFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

    }

    private void initData() {
        // The generation is captured when the request is sent. For example, a request sent with
        // count 2 that replies after a refresh has raised refreshCount to 3 is dropped by the
        // handler.
        final int count = refreshCount;
        new Thread() {
            @Override
            public void run() {
                String req_data;
                String url;
                schoolId=TextUtils.isEmpty(schoolId)?UserInfoHelper.getInstance().getShoolId():schoolId;
                FindBottom_CS request_CS = new FindBottom_CS(MyDateUtils.getCurrentTime(), pageSize, schoolId
                        , UserInfoHelper.getInstance().getSessionId(), startIndex,
                        typeId);
                req_data = mGson.toJson(request_CS);
                url = LoveBabyConfig.Find_List;
                try {
                    // The reply travels in msg.obj rather than in a shared field, so each reply
                    // stays with its own message and generation.
                    String reply = MyOkHttp.getInstance().post(url, req_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    msg.obj = reply;
                    msg.arg1 = count;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // On IOException obj stays null, so the handler sees an empty reply and takes
                    // the failure path.
                    Message msg = new Message();
                    msg.what = Tag1;
                    msg.arg1 = count;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Replies to requests made before the latest refresh are dropped.
                if (msg.arg1 != refreshCount) {
                    return;
                }
                // Only replies from the current generation reach this point.
                res_data = (String) msg.obj;
                // Every current reply, success or failure, stops the pull-to-refresh spinner.
                if (swipeLayout.isRefreshing()) {
                    swipeLayout.setRefreshing(false);
                }
                switch (msg.what) {
                    case Tag1:
                        // No reply: the first page shows failView with retry; a later page fails
                        // load-more and ends paging with the load-more item hidden.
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
                        // A syntax error leaves bottomSc null, and the final else treats it as a
                        // failed load.
                        FindBottom_SC bottomSc = null;
                        try {
                            bottomSc = mGson.fromJson(res_data, FindBottom_SC.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if(bottomSc!=null&&!TextUtils.isEmpty(bottomSc.getCode())
                                &&bottomSc.getCode().equals("1")){
                            if(bottomSc.getObject()!=null){
                                // first becomes 1 on the first successful reply with a list, even
                                // an empty one.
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
                                        // An empty later page follows an exactly full page, so the
                                        // end footer closes the list.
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
                            // Any other code, or an unparsable reply, shows failView with its
                            // retry button on first load, or fails load-more while paging.
                            if(first==0){
                                mAdapter.setEmptyView(failView);
                            }else {
                                mAdapter.loadMoreFail();
                                mAdapter.loadMoreEnd(true);
                            }
                        }
                        res_data = null;
                        break;
                }
            }
        };
    }

    /**
     * Same page rules as the fragment. Exactly 20 rows re-arms paging, and 1 to 19 rows appends
     * them, adds the end footer and stops paging. Null or empty appends nothing. The click
     * listener is reinstalled each time and opens the detail screen for rows with an id.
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
                if(!TextUtils.isEmpty(bean.getId())) {
                    Intent intent = new Intent(getContext(), FindChildcareKnowledgeDetailActivity.class);
                    intent.putExtra("KNOWLEDGE_ID", bean.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The back area closes this screen.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onLoadMoreRequested() {
        // Advances the offset by one page of 20; the new request is tagged with the unchanged
        // refreshCount, so its reply is accepted.
        startIndex = startIndex + 20;
        initData();
    }

    @Override
    public void onRefresh() {
        startIndex = 0;
        // Raising the generation before refetching makes the handler ignore replies still in
        // flight from the old list.
        refreshCount++;
        //是否第一次加载
        first = 0;
        if (mAdapter != null) {
            // The end footer is removed and removeAll is called before page one is requested
            // again.
            mAdapter.removeAllFooterView();
            mAdapter.removeAll();
        }
        initData();
    }
}
