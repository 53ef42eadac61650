/*
 * Shows the server's receiver list as groups of children in an expandable list and lets the user
 * tick children one at a time, a whole group at a time, all at once, or by picking a name from a
 * search box; the ticked ids are returned to the caller. A worker thread posts the request and
 * signals a main-thread Handler, which parses the JSON with Gson and calls updateView. updateView
 * applies the ids passed in under "checkedBaby" and wires up the search view. Every selection path
 * edits the same checkedBaby list and the ischecked flags on the shared group data, then refreshes
 * the adapter and the "人" counter. The publish button returns the list with result code 5.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteBabyAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.NoticeSelectReceiver_CS;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.myView.SearchView2;
import com.torlanex.ibabyforteacher.view.notice.adapter.NoticeSelectBabyAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives its own clicks, search-box callbacks from SearchView2, picks from the search results,
 * and group and child clicks from the list adapter.
 */
public class NoticeSelectBabyActivity extends BaseActivity implements View.OnClickListener, AutoCompleteBabyAdapter.SelectBabyListener, SearchView2.SearchViewListener, NoticeSelectBabyAdapter.OnSelectBabyClickListener {

    private ExpandableListView listView;
    private NoticeSelectBabyAdapter adapter;
    private TextView tv_publish;
    private ImageButton back_btn;
    private SearchView2 searchView;
    /**
     * Rebuilt on each search as copies of the matching children. The same list instance is handed
     * to the search adapter and search view, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<LeaderNoticeSelectReceiver_SC_3> autoCompleteData = new ArrayList<>();
    private AutoCompleteBabyAdapter<LeaderNoticeSelectReceiver_SC_3> autoCompleteBabyAdapter;
    /**
     * True while the publish button is enabled. setFinish uses it to decide whether leaving needs
     * a confirmation.
     */
    private boolean isSave = false;
    private boolean isCheckedAll = false;
    /**
     * Ids of the selected children. It is replaced in init by the caller's list and returned as
     * the result. Each add is guarded by contains, so ids are not duplicated.
     */
    private List<String> checkedBaby = new ArrayList<>();
    private String req_data = null;    //网络请求到的数据
    private List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2; //列表分组数据
    private LeaderNoticeSelectReceiver_SC leaderNoticeSelectReceiver_SC;  //网络请求返回解析后的类
    private final int Tag = 1;         //网络请求完成的消息标识
    private final int Tag2 = 2;
    private Handler mHandler = null;    //接收网络请求完成的消息，刷新UI
    private Context mContext = null;
    private MyProgressDialog pd;
    /**
     * Incoming ids that matched an entry in the server list. setFinish compares it with
     * checkedBaby to detect edits.
     */
    private List<String> defCheckedTBaby = new ArrayList<>();
    /**
     * Sum of all group sizes, added up in updateView. When checkedBaby.size() equals it, check-all
     * is shown as on.
     */
    private int countBaby; //宝贝的总个数

    @BindView(R.id.tv_checked_number)
    TextView mTvCheckedNumber;
    @BindView(R.id.iv_check_all)
    ImageView mIvCheckAll;
    @BindView(R.id.tv_check_all)
    TextView mTvCheckAll;
    @BindView(R.id.search_iv)
    ImageView mSearchIv;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.listView)
    ExpandableListView mListView;
    @BindView(R.id.tv_checked)
    TextView mTvChecked;
    @BindView(R.id.imageView6)
    ImageView mImageView6;
    @BindView(R.id.searchView)
    SearchView2 mSearchView;
    @BindView(R.id.no_data_ll)
    LinearLayout mNoDataLl;
    @BindView(R.id.no_teachermeesage_rl)
    LinearLayout mNoTeachermeesageRl;

    private Gson gson = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Handler is built before getData starts the worker thread, so mHandler is non-null
        // when the thread posts its result.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_select_baby);
        ButterKnife.bind(this);
        init();
        initEvent();
        getHandlerMessage();
        getData();
    }

    private void initEvent() {
        back_btn.setOnClickListener(this);
        tv_publish.setOnClickListener(this);
    }

    private void init() {
        mContext = this;
        pd = new MyProgressDialog(mContext);

        // Takes the caller's current selection. This object is the one mutated below and sent back
        // on publish.
        checkedBaby = (List<String>) getIntent().getSerializableExtra("checkedBaby");
        //下面是初始化控件，填充数据
        gson = new Gson();
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        listView = (ExpandableListView) findViewById(R.id.listView);

        // The callback only logs the state it receives.
        adapter = new NoticeSelectBabyAdapter(mContext, 20, new LoveBabyCallBack<Integer>() {
            @Override
            public void onCallBack(Integer data) {
                MyUtils.LogTrace("选择状态：" + data);
            }
        });
        adapter.setmOnSelectBabyClickListener(this);
        listView.setAdapter(adapter);
        // Returning true consumes the click, so a group whose child list is empty never expands.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 返回true就不能展开
                return adapter.list1.get(groupPosition).getBabyList().isEmpty();
            }
        });

        // A non-empty incoming selection enables the publish button straight away, before any data
        // arrives.
        if (checkedBaby.size() > 0) {
            settingSave();
        }
    }

    private void getHandlerMessage() {
        // Created during onCreate on the main thread, so handleMessage runs on the UI thread. The
        // progress dialog is closed first for either outcome.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                pd.closeProgressDialog();
                if (msg.what == Tag2) {
                    SimplexToast.show((Activity) mContext, "网络异常，请稍后重试");
                }
                if (msg.what == Tag) {
                    // req_data was set by the worker thread before it sent Tag. The message
                    // carries no payload.
                    leaderNoticeSelectReceiver_SC = gson.fromJson(req_data, LeaderNoticeSelectReceiver_SC.class);
                    leaderNoticeSelectReceiver_SC_2 = leaderNoticeSelectReceiver_SC.getObject();
                    updateView();
                    //刷新数据
                }
            }
        };
    }

    /**
     * Called only from updateView, so searchView stays null until the data has loaded. The
     * rl_search click checks for that.
     */
    private void initViews() {
        mContext = this;
        searchView = (SearchView2) findViewById(R.id.searchView);
        autoCompleteBabyAdapter = new AutoCompleteBabyAdapter<>(mContext, autoCompleteData);
        autoCompleteBabyAdapter.setSelectBabyListener(this);
        searchView.setSearchViewListener(this);
        searchView.setAutoCompleteBabyAdapter(autoCompleteBabyAdapter, autoCompleteData, 1);
    }

    //根据输入值进行搜索
    private void getAutoCompleteData(String inputValue) {
        // A null list is replaced with an empty one and no matching runs on that call.
        if (autoCompleteData == null) {
            autoCompleteData = new ArrayList<>();
        } else {
            autoCompleteData.clear();
            // Substring match of the trimmed input against every child name in every group. For
            // example, input " an " becomes "an" and matches "Anna" and "Dan". Matches are copied
            // into new objects, so ticks in the search list do not touch the main list.
            for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_SC_3List = leaderNoticeSelectReceiver_SC_2.get(i).getBabyList();
                for (int j = 0; j < leaderNoticeSelectReceiver_SC_3List.size(); j++) {
                    String name = leaderNoticeSelectReceiver_SC_3List.get(j).getBabyName();
                    if (name.contains(inputValue.trim())) {
                        LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 = new LeaderNoticeSelectReceiver_SC_3();
                        leaderNoticeSelectReceiver_SC_3.setIschecked(leaderNoticeSelectReceiver_SC_3List.get(j).ischecked());
                        leaderNoticeSelectReceiver_SC_3.setBabyName(leaderNoticeSelectReceiver_SC_3List.get(j).getBabyName());
                        leaderNoticeSelectReceiver_SC_3.setBabyId(leaderNoticeSelectReceiver_SC_3List.get(j).getBabyId());
                        leaderNoticeSelectReceiver_SC_3.setBabyUrl(leaderNoticeSelectReceiver_SC_3List.get(j).getBabyUrl());
                        autoCompleteData.add(leaderNoticeSelectReceiver_SC_3);
                    }
                }
            }
        }
        // The existing adapter holds this same list, so notifying it is enough to show the new
        // matches.
        if (autoCompleteBabyAdapter == null) {
            autoCompleteBabyAdapter = new AutoCompleteBabyAdapter<>(mContext, autoCompleteData);
        } else {
            autoCompleteBabyAdapter.setItemClick(false);
            autoCompleteBabyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        getAutoCompleteData(text);
        listView.setVisibility(View.GONE);
        mNoTeachermeesageRl.setVisibility(View.GONE);
    }

    @Override
    public void onNoHaveDataChange() {
        // The search view reports no matches: show the empty view instead of the list.
        mNoTeachermeesageRl.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onNoDataChange() {
        mNoTeachermeesageRl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        // Restores the list and the search bar, clears the typed text, and hides the keyboard
        // using the decor view's window token.
        listView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        mRlSearch.setVisibility(View.VISIBLE);
        searchView.setEtInputText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemSelectBabyClick(final String babyId) {
        //选择宝贝
        if (babyId != null) {
            for (LeaderNoticeSelectReceiver_SC_3 l3 : autoCompleteData) {
                if (l3.getBabyId().equals(babyId)) {
                    l3.setIschecked(true);
                } else {
                    l3.setIschecked(false);
                }
            }
            autoCompleteBabyAdapter.setItemClick(true);
            autoCompleteBabyAdapter.notifyDataSetChanged();

            if (leaderNoticeSelectReceiver_SC_2 != null) {
                for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                    List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_SC_3List = leaderNoticeSelectReceiver_SC_2.get(i).getBabyList();
                    for (LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 : leaderNoticeSelectReceiver_SC_3List) {
                        if (leaderNoticeSelectReceiver_SC_3.getBabyId().equals(babyId)) {
                            listView.expandGroup(i);
                            leaderNoticeSelectReceiver_SC_3.setIschecked(true);
                            if (!checkedBaby.contains(babyId)) {
                                checkedBaby.add(babyId);
                            }
                            // This break leaves only the inner loop, so later groups are still
                            // scanned and any entry with the same id in them is ticked too.
                            break;
                        }
                    }
                }
            }
            // Closing the search view is deferred by 200 ms through a Handler on the main thread.
            // The keyboard is hidden right away.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    searchView.setVisibility(View.GONE);
                    mRlSearch.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    searchView.setEtInputText("");
                }
            }, 200);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }

            adapter.notifyDataSetChanged();
            // The label shows the count followed by 人, e.g. "3人" after three picks.
            mTvCheckedNumber.setText(checkedBaby.size() + "人");
            settingSave();
        }
    }

    //控件加载，更新UI
    private void updateView() {
        // adapter.list1 refers to the same group objects, so the setIschecked calls below are what
        // the list draws.
        initViews();
        adapter.list1 = leaderNoticeSelectReceiver_SC_2;


        // Each incoming id ticks every matching child and is recorded in defCheckedTBaby. An id
        // that no longer exists on the server stays in checkedBaby but is not added to
        // defCheckedTBaby.
        for (String id1 : checkedBaby) {
            for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_SC_3List = leaderNoticeSelectReceiver_SC_2.get(i).getBabyList();
                for (LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 : leaderNoticeSelectReceiver_SC_3List) {
                    if (leaderNoticeSelectReceiver_SC_3.getBabyId().equals(id1)) {
                        leaderNoticeSelectReceiver_SC_3.setIschecked(true);
                        defCheckedTBaby.add(leaderNoticeSelectReceiver_SC_3.getBabyId());
                    }
                }
            }
        }

        // For example, groups of 10, 12 and 0 children give countBaby = 22.
        for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
            int count = leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size();
            countBaby = countBaby + count;
        }

        // With 22 of 22 selected, check-all shows as on. With an empty server list and no incoming
        // ids both counts are 0, so check-all also shows as on.
        if (checkedBaby.size() == countBaby) {
            isCheckedAll = true;
            setmIvCheckAllBg(true);
        } else {
            isCheckedAll = false;
            setmIvCheckAllBg(false);
        }

        adapter.notifyDataSetChanged();
        mTvCheckedNumber.setText(checkedBaby.size() + "人");

    }


    /*
      网络请求数据
     */
    private void getData() {
        // The request runs off the main thread. On IOException Tag2 is sent, and the list stays
        // empty.
        new Thread() {
            public void run() {
                // The request carries the session id and school id from UserInfoHelper, serialized
                // to JSON with the shared Gson instance.
                NoticeSelectReceiver_CS noticeSelectReceiver_cs = new NoticeSelectReceiver_CS();
                noticeSelectReceiver_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                noticeSelectReceiver_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                String selectBaby_Info = gson.toJson(noticeSelectReceiver_cs);
                MyUtils.SystemOut("selectBaby_Info+++++++++" + selectBaby_Info);
                String url = LoveBabyConfig.notice_selectReceiver_url;
                try {
                    // A blocking post on this worker thread. Success sends Tag and the handler
                    // parses req_data.
                    req_data = MyOkHttp.getInstance().post(url, selectBaby_Info);
                    MyUtils.SystemOut("req_datareq_data选择对象+++++++++" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(Tag2);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Back goes through setFinish, which may ask for confirmation. Publish refuses an empty
        // selection with a toast.
        switch (v.getId()) {
            case R.id.back_btn:
                setFinish();
                break;
            case R.id.tv_publish:
                //完成
                if (checkedBaby == null || checkedBaby.size() < 1) {
                    SimplexToast.show(mContext, "请先选择宝贝信息");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast relies on the list's runtime class being Serializable, as ArrayList is.
                bundle.putSerializable("checkedBaby", (Serializable) checkedBaby);
                intent.putExtras(bundle);
                setResult(5, intent);
                finish();
                break;
        }
    }


    /**
     * Bound by ButterKnife. Both actions do nothing until the server data has arrived: searchView
     * and leaderNoticeSelectReceiver_SC_2 are null before that.
     */
    @OnClick({R.id.rl_search, R.id.iv_check_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                if (searchView == null) {
                    break;
                }
                mRlSearch.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setEtInputRequestFocus(this);
                break;
            case R.id.iv_check_all:
                if (leaderNoticeSelectReceiver_SC_2 == null) {
                    break;
                }
                //全选
                if (isCheckedAll) {
                    isCheckedAll = false;
                    setmIvCheckAllBg(false);
                    for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                        List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_SC_3List = leaderNoticeSelectReceiver_SC_2.get(i).getBabyList();
                        for (LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 : leaderNoticeSelectReceiver_SC_3List) {
                            leaderNoticeSelectReceiver_SC_3.setIschecked(false);
                        }
                    }
                    cancelSave();
                    checkedBaby.clear();
                } else {
                    setmIvCheckAllBg(true);
                    isCheckedAll = true;
                    // Clearing before re-adding every id leaves exactly one entry per child. For
                    // 22 children the label then reads "22人".
                    checkedBaby.clear();
                    for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                        List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_SC_3List = leaderNoticeSelectReceiver_SC_2.get(i).getBabyList();
                        for (LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 : leaderNoticeSelectReceiver_SC_3List) {
                            leaderNoticeSelectReceiver_SC_3.setIschecked(true);
                            checkedBaby.add(leaderNoticeSelectReceiver_SC_3.getBabyId());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                mTvCheckedNumber.setText(checkedBaby.size() + "人");
                break;
        }
    }

    /**
     * The checked style also enables publish through settingSave. The unchecked style leaves
     * publish as it is; callers call cancelSave themselves.
     */
    private void setmIvCheckAllBg(boolean isCheck) {
        if (isCheck) {
            mIvCheckAll.setBackgroundResource(R.drawable.shape_bg_circular_green);
            mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
            settingSave();
        } else {
            mIvCheckAll.setBackgroundResource(R.drawable.shape_bg_circular_white);
            mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_3));
        }
    }

    /**
     * 展示保存样式
     */
    private void settingSave() {
        // Re-attaches the click listener that cancelSave removed.
        isSave = true;
        tv_publish.setTextColor(getResources().getColor(R.color.tabtitle));
        tv_publish.setOnClickListener(this);
    }

    /**
     * With the listener removed, tapping publish does nothing, and setFinish closes without
     * asking.
     */
    private void cancelSave() {
        isSave = false;
        tv_publish.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_4));
        tv_publish.setOnClickListener(null);
    }

    @Override
    public void onGroupItemClick(int groupPosition) {
        // An empty group only shows a toast. Its state and the counters are left unchanged.
        if (leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().isEmpty()) {
            SimplexToast.show((Activity) mContext, "这个班级没有宝贝可选哦！");
            return;
        }
        // The group's isFirst flag acts as its toggle. When false, every child is ticked and added
        // once. When true, every child is unticked and removed.
        if (!leaderNoticeSelectReceiver_SC_2.get(groupPosition).isFirst()) {
            leaderNoticeSelectReceiver_SC_2.get(groupPosition).setIschecked(true);
            leaderNoticeSelectReceiver_SC_2.get(groupPosition).setFirst(true);
            for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().size(); j++) {
                LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 = leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().get(j);
                leaderNoticeSelectReceiver_SC_3.setIschecked(true);
                leaderNoticeSelectReceiver_SC_3.setFirst(true);
                if (!checkedBaby.contains(leaderNoticeSelectReceiver_SC_3.getBabyId())) {
                    checkedBaby.add(leaderNoticeSelectReceiver_SC_3.getBabyId());
                }
            }
        } else {
            leaderNoticeSelectReceiver_SC_2.get(groupPosition).setIschecked(false);
            leaderNoticeSelectReceiver_SC_2.get(groupPosition).setFirst(false);
            for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().size(); j++) {
                LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 = leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().get(j);
                leaderNoticeSelectReceiver_SC_3.setIschecked(false);
                leaderNoticeSelectReceiver_SC_3.setFirst(false);
                if (checkedBaby.contains(leaderNoticeSelectReceiver_SC_3.getBabyId())) {
                    // The argument is a String, so this is remove(Object) and drops the first
                    // equal id, not an index.
                    checkedBaby.remove(leaderNoticeSelectReceiver_SC_3.getBabyId());
                }
            }
        }

        // Check-all is recomputed by comparing counts. For example, after unticking a group of 10
        // from 22 selected, 12 ≠ 22 turns it off.
        if (checkedBaby.size() == countBaby) {
            isCheckedAll = true;
            setmIvCheckAllBg(true);
        } else {
            isCheckedAll = false;
            setmIvCheckAllBg(false);
        }

        adapter.notifyDataSetChanged();
        mTvCheckedNumber.setText(checkedBaby.size() + "人");

        // Publish is enabled exactly when at least one id is selected.
        if(checkedBaby.size() > 0){
            settingSave();
        }else{
            cancelSave();
        }
    }

    @Override
    public void onChildItemClick(int groupPosition, int childPosition) {
        // Each child toggles on its own isFirst flag. This path updates only the child's flags,
        // not its group's.
        LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 = leaderNoticeSelectReceiver_SC_2.get(groupPosition).getBabyList().get(childPosition);
        if (!leaderNoticeSelectReceiver_SC_3.isFirst()) {
            leaderNoticeSelectReceiver_SC_3.setIschecked(true);
            leaderNoticeSelectReceiver_SC_3.setFirst(true);

            if (!checkedBaby.contains(leaderNoticeSelectReceiver_SC_3.getBabyId())) {
                checkedBaby.add(leaderNoticeSelectReceiver_SC_3.getBabyId());
            }
        } else {
            leaderNoticeSelectReceiver_SC_3.setIschecked(false);
            leaderNoticeSelectReceiver_SC_3.setFirst(false);

            if (checkedBaby.contains(leaderNoticeSelectReceiver_SC_3.getBabyId())) {
                checkedBaby.remove(leaderNoticeSelectReceiver_SC_3.getBabyId());
            }
        }

        if (checkedBaby.size() == countBaby) {
            isCheckedAll = true;
            setmIvCheckAllBg(true);
        } else {
            isCheckedAll = false;
            setmIvCheckAllBg(false);
        }

        adapter.notifyDataSetChanged();
        mTvCheckedNumber.setText(checkedBaby.size() + "人");
        if(checkedBaby.size() > 0){
            settingSave();
        }else{
            cancelSave();
        }
    }

    /**
     * Leaves at once if publish is disabled. Otherwise it compares the selections as sets: an
     * initial [a, b] against a current [b, a] finishes silently, while [a, c] asks first. No
     * result is set on this path, so Android reports RESULT_CANCELED to the caller.
     */
    private void setFinish() {
        if (!isSave) {
            finish();
        } else {
            if (defCheckedTBaby.size() == checkedBaby.size() && defCheckedTBaby.containsAll(checkedBaby)) {
                finish();
            } else {
                pd.showDialog2("确定放弃修改的内容？", true, new MyProgressDialog.DialogListener() {
                    @Override
                    public void onDialogClickListener(boolean confirm, String returnStr) {
                        if (confirm) {
                            finish();
                        } else {
                            pd.dismiss();
                        }
                    }
                });
            }
        }
    }
}
