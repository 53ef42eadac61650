/*
 * Lets a teacher pick babies, grouped by class, to add to one electronic fence whose id arrives in
 * the launching intent as "fencID". onCreate wires the views and starts a background request for
 * the class and baby list. Its JSON reply passes through SreachBabyHandler to goBackMainThread,
 * which builds Group and BabyMessage objects for the expandable list and then the searchable
 * copies used by the SearchView. Tapping a child row toggles a baby's checked flag, and picking a
 * search hit sets it. The OK button collects the checked babies and posts them to the add-baby
 * service on another thread; a successful reply posts a SelectBabyEvent on EventBus and closes the
 * screen.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteAdapter;
import com.torlanex.ibabyforteacher.controller.adapter.SelectBabyAdapter;
import com.torlanex.ibabyforteacher.model.entity.BabyMessage;
import com.torlanex.ibabyforteacher.model.entity.Group;
import com.torlanex.ibabyforteacher.model.entity.SearchBean;
import com.torlanex.ibabyforteacher.model.entity.SelectBabyEvent;
import com.torlanex.ibabyforteacher.model.requestVO.FencSelectBaby_CS;
import com.torlanex.ibabyforteacher.model.requestVO.FencingAddBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyMessage_2;
import com.torlanex.ibabyforteacher.model.responseVO.FencingAddBaby_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LocationBabyMessage_1;
import com.torlanex.ibabyforteacher.model.responseVO.SelcetLocationBaby_SC;
import com.torlanex.ibabyforteacher.view.myView.SearchView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectBabyActivity extends AppCompatActivity implements View.OnClickListener, SearchView.SearchViewListener, AutoCompleteAdapter.SelectBabyListener {

    private ImageView mBack;
    private ExpandableListView mElv;
    private SelectBabyAdapter mBabyAdapter;
    private LinearLayout mNoBabyMessageRl;
    private LinearLayout mNo_data_ll;
    private SearchView searchView;
    private ListView lvResults;

    /**
     * Built from studentData in the same order, so index i in dbData and studentData refers to the
     * same baby; getAutoCompleteData relies on this.
     */
    private List<SearchBean> dbData = new ArrayList<>();  //全部可搜索的宝贝数据
    private List<SearchBean> autoCompleteData = new ArrayList<>();  //自动补全的提示数据
    /**
     * Flat list of every baby across all classes, appended in class order by
     * setExpandListViewData.
     */
    private List<BabyMessage> studentData = new ArrayList<>();
    private List<Group> groupList = new ArrayList<>();  //适配器展示的数据
    /**
     * Refilled on each OK tap with the checked babies, each given its class name, and handed to
     * the SelectBabyEvent.
     */
    private List<BabyMessage> selectedList = new ArrayList<>();  //选中的进行添加

    private AutoCompleteAdapter<SearchBean> autoCompleteAdapter;
    private AutoCompleteAdapter<SearchBean> resultAdapter;

    private Context mContext;
    /**
     * The first getResultData call only creates this list empty; later calls filter dbData into
     * it.
     */
    private List<SearchBean> resultData;
    private String msg_data;
    private Gson mGson;
    private TextView tvOk;//确定按钮
    private SreachBabyHandler mHandler;
    private SelcetLocationBaby_SC baby_sc;
    /**
     * Request and response bodies of the add call. The worker thread writes mRes_add_data before
     * sending Tag1, and goBackMainThread reads it after that.
     */
    private String mReq_add_data;
    private String mRes_add_data;
    private ProgressDialog progressDialog;

    /**
     * Fence id from the intent extra "fencID"; it is sent with both the list request and the add
     * request.
     */
    private String fencID;

    /**
     * Message.what codes: Tag carries the baby-list reply in the bundle under key "Tag", while
     * Tag1 signals that the add reply is waiting in mRes_add_data.
     */
    private final int Tag = 0;
    private final int Tag1 = 1;


    /**
     * Runs on the main thread for each message sent by the two worker threads and updates the UI
     * from the JSON reply.
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case Tag:
                try {
                    msg_data = msg.getData().getString("Tag");
                    baby_sc = mGson.fromJson(msg_data, SelcetLocationBaby_SC.class);
                    // Only code "1" is handled, so any other code leaves the screen unchanged; a
                    // parse failure or a null code throws and is caught and logged below.
                    if (baby_sc.getCode().equals("1")) {
// 返回data数据
                        List<LocationBabyMessage_1> babyMessage1List = baby_sc.getObject();
                        // An empty or missing class list shows the no-data layout and greys out
                        // OK, removing its listener so nothing can be submitted.
                        if (babyMessage1List == null || babyMessage1List.size() == 0) {
                            mNo_data_ll.setVisibility(View.VISIBLE);
                            mElv.setVisibility(View.GONE);
                            ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.no_data);
                            if (csl != null) {
                                tvOk.setTextColor(csl);
                            }
                            tvOk.setOnClickListener(null);//设置不可点击
                        } else {
                            //填充数据，刷新界面
                            setExpandListViewData(babyMessage1List);
                            initData();
                            initViews();
                        }
                    }
                } catch (Exception e) {
                    MyUtils.LogTrace("e:" + e);
                }
                break;
            case Tag1:
                //添加宝贝的返回结果
                FencingAddBaby_SC fencingAddBaby_sc = null;
                try {
                    fencingAddBaby_sc = mGson.fromJson(mRes_add_data, FencingAddBaby_SC.class);
                } catch (Exception e) {
                    MyUtils.LogTrace("e:" + e);
                }
                // A null parse result or a null code falls into the failure branch, so the dialog
                // is dismissed either way.
                String code = fencingAddBaby_sc == null ? null : fencingAddBaby_sc.getCode();
                if ("1".equals(code)) {
                    progressDialog.dismiss();
                    SimplexToast.show(mContext, "添加成功");
                    SelectBabyEvent babyEvent = new SelectBabyEvent(selectedList);
                    // Subscribers receive selectedList itself, holding the checked BabyMessage
                    // objects with their className set.
                    EventBus.getDefault().post(babyEvent);
                    finish();
                } else {
                    progressDialog.dismiss();
                    SimplexToast.show(mContext, "添加失败,请重试...");
                }
                break;
        }
    }

    /**
     * Static with a weak reference so that a queued reply does not keep a finished activity alive;
     * a message arriving after the activity is collected is dropped.
     */
    private static class SreachBabyHandler extends Handler {
        WeakReference<SelectBabyActivity> activityRef;

        public SreachBabyHandler(SelectBabyActivity activity) {
            activityRef = new WeakReference<SelectBabyActivity>(activity);

        }

        //判断代码兼容性
        @Override
        @RequiresApi(api = 16)
        public void handleMessage(Message msg) {
            SelectBabyActivity activity = activityRef.get();
            if (activity != null) {
                activity.goBackMainThread(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_babymessage);
        init();
        getBabyData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mNoBabyMessageRl = (LinearLayout) findViewById(R.id.nobabyMeesage_rl);
        mNo_data_ll = (LinearLayout) findViewById(R.id.no_data_ll);
        mElv = (ExpandableListView) findViewById(R.id.elv_look_board);
        // Created here on the main thread, so messages sent by the worker threads are handled on
        // the main thread.
        mHandler = new SreachBabyHandler(this);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);

        Intent intent = getIntent();
        fencID = intent.getStringExtra("fencID");

        // Removes the default expand and collapse arrow from the group rows.
        mElv.setGroupIndicator(null);

        // Global search mode read when the AutoCompleteAdapters are built in getAutoCompleteData
        // and getResultData, so it must be set before those run.
        LoveBabyConfig.searchType = 1;
        mElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Flips the tapped baby's checked flag and redraws; returning false leaves the
                // click unconsumed.
                BabyMessage babyMessage = groupList.get(groupPosition).getBabyMessageList().get(childPosition);
                babyMessage.changeChecked();
                mBabyAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    //获取班级宝贝数据
    private void getBabyData() {
        // Network I/O runs on a plain thread, and the reply goes to the main thread through
        // mHandler under what = Tag. An IOException is only printed, so no message is sent and the
        // list stays empty.
        new Thread() {
            public void run() {
                FencSelectBaby_CS fencSelectBaby_cs = new FencSelectBaby_CS();
                fencSelectBaby_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                fencSelectBaby_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                fencSelectBaby_cs.setFencingId(fencID);

                String selectBaby_Info = mGson.toJson(fencSelectBaby_cs);
                MyUtils.LogTrace("电子围栏-选择宝贝列表请求：" + fencID);
                String url = LoveBabyConfig.fencingSelectBabyUrl;
                try {
                    String res = MyOkHttp.getInstance().post(url, selectBaby_Info);
                    MyUtils.LogTrace("电子围栏-选择宝贝列表返回：" + res);
                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag", res);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //把请求的宝贝信息，设置给实体类
    private void setExpandListViewData(List<LocationBabyMessage_1> babyMessageList) {
        // Builds one unchecked Group per class and one unchecked BabyMessage per baby, copying id,
        // sex, photo, terminal and user fields; every baby is also appended to studentData.
        for (int i = 0; i < babyMessageList.size(); i++) {
            Group group = new Group();
            group.setName(babyMessageList.get(i).getClassName());
            group.setChecked(false);
            List<BabyMessage> babys = new ArrayList<BabyMessage>();
            for (int j = 0; j < babyMessageList.get(i).getBabys().size(); j++) {
                BabyMessage_2 babymessage_2 = babyMessageList.get(i).getBabys().get(j);
                BabyMessage babyMessage = new BabyMessage();
                babyMessage.setName(babymessage_2.getName());
                babyMessage.setChecked(false);
                babyMessage.setId(babymessage_2.getId());
                babyMessage.setSex(babymessage_2.getSex());
                babyMessage.setPhotoUrl(babymessage_2.getPhotoUrl());
                babyMessage.setTerminalid(babymessage_2.getTerminalid());
                babyMessage.setUserid(babymessage_2.getUserid());
                babyMessage.setUserkey(babymessage_2.getUserkey());
                babys.add(babyMessage);
                studentData.add(babyMessage);
//                把宝贝添加给班级，当宝贝状态改变时，通知班级宝贝数据改变
                babyMessage.addObserver(group);
                group.addObserver(babyMessage);
            }
            group.setBabyMessageList(babys);
            groupList.add(group);
        }
        // The adapter gets groupList itself, so later changes to these groups show after
        // notifyDataSetChanged.
        mBabyAdapter = new SelectBabyAdapter(SelectBabyActivity.this, groupList);
        mElv.setAdapter(mBabyAdapter);
    }


    private void initViews() {

        // mContext is first set here, after the list reply arrives; the toasts use it.
        mContext = this;
        searchView = (SearchView) findViewById(R.id.searchView);
        mBack = (ImageView) findViewById(R.id.back);
        lvResults = (ListView) findViewById(R.id.listView);
        mBack.setOnClickListener(this);

        // Both adapters report picks to onSelectBabyClick. They must already exist at this point,
        // which initData ensures.
        autoCompleteAdapter.setmSelectBabyListener(this);
        resultAdapter.setmSelectBabyListener(this);

        searchView.setSearchViewListener(this);
        // The SearchView shows autoCompleteData through autoCompleteAdapter, the same list
        // getAutoCompleteData refills in place.
        searchView.setAutoCompleteAdapter(autoCompleteAdapter, autoCompleteData);
    }


    private void initData() {
        getDbData();
        // Empty text matches every name, so with 3 babies autoCompleteData gets 3 entries.
        // getResultData at this point only creates its empty list and adapter.
        getAutoCompleteData("");
        getResultData("");
    }

    /**
     * 由宝贝列表生成可搜索的数据
     */
    private void getDbData() {
        // One SearchBean per baby in studentData order; the last constructor argument is null.
        if (studentData != null) {
            for (int i = 0; i < studentData.size(); i++) {
                String babyName = studentData.get(i).getName();
                String babyUrl = studentData.get(i).getPhotoUrl();
                String babyId = studentData.get(i).getId();
                String sex = studentData.get(i).getSex();
                String terminalid = studentData.get(i).getTerminalid();
                String userid = studentData.get(i).getUserid();
                String userkey = studentData.get(i).getUserkey();
                dbData.add(new SearchBean(babyId, sex, babyName, userid, terminalid, babyUrl, userkey, null));

            }
        }
    }

    //获取自动补全数据
    private void getAutoCompleteData(String text) {
        //如果字符串为空，展示所有数据
        if (TextUtils.isEmpty(text)) {
            if (mElv != null) {
                mElv.setVisibility(View.VISIBLE);
            }
        }

        // The list is created when the field is initialised, so in practice the else branch runs
        // on every call.
        if (autoCompleteData == null) {
            autoCompleteData = new ArrayList<>();
        } else {
            autoCompleteData.clear();
            for (int i = 0; i < dbData.size(); i++) {
                String name = dbData.get(i).getName();
                // Substring match on the trimmed text. For "Ann" among Anna, Ben and Annie,
                // entries 0 and 2 match. The bean is rebuilt from studentData at the same index,
                // which works only because dbData mirrors studentData.
                if (name.contains(text.trim())) {
                    String babyName = studentData.get(i).getName();
                    String babyUrl = studentData.get(i).getPhotoUrl();
                    String babyId = studentData.get(i).getId();
                    String sex = studentData.get(i).getSex();
                    String terminalid = studentData.get(i).getTerminalid();
                    String userid = studentData.get(i).getUserid();
                    String userkey = studentData.get(i).getUserkey();
                    autoCompleteData.add(new SearchBean(babyId, sex, babyName, userid, terminalid, babyUrl, userkey, null));
                }
            }
        }
        // Shows the no-baby layout when nothing matched; the null check skips this before the
        // views are bound.
        if (mNoBabyMessageRl != null) {
            if (autoCompleteData == null || autoCompleteData.size() <= 0) {
                mNoBabyMessageRl.setVisibility(View.VISIBLE);
            } else {
                mNoBabyMessageRl.setVisibility(View.GONE);
            }
        }

        // The first call creates the adapter over autoCompleteData, and later calls only refresh
        // it because the list was changed in place.
        if (autoCompleteAdapter == null) {
            autoCompleteAdapter = new AutoCompleteAdapter<>(SelectBabyActivity.this, autoCompleteData, this, LoveBabyConfig.searchType);
        } else {
            autoCompleteAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Filters dbData into resultData by trimmed substring, adding the same SearchBean objects that
     * dbData holds.
     */
    private void getResultData(String text) {
        if (resultData == null) {
            resultData = new ArrayList<>();
        } else {
            resultData.clear();
            for (int i = 0; i < dbData.size(); i++) {
                if (dbData.get(i).getName().contains(text.trim())) {
                    resultData.add(dbData.get(i));
                }
            }
        }
        if (resultAdapter == null) {
            resultAdapter = new AutoCompleteAdapter<>(SelectBabyActivity.this, resultData, this, LoveBabyConfig.searchType);
        } else {
            resultAdapter.notifyDataSetChanged();
        }

    }



    /**
     * 当搜索框 文本改变时 触发的回调 ,更新自动补全数据
     *
     * @param text
     */
    @Override
    public void onRefreshAutoComplete(String text) {
        // Hides the class list while suggestions are shown, even for empty text, where
        // getAutoCompleteData briefly sets it visible first.
        getAutoCompleteData(text);
        mElv.setVisibility(View.GONE);
    }

    /**
     * 点击搜索键时edit text触发的回调
     *
     * @param text
     */
    @Override
    public void onSearch(String text) {
//更新result数据
        getResultData(text);

        //第一次获取结果 还未配置适配器
        if (lvResults.getAdapter() == null) {
//获取搜索数据 设置适配器
            lvResults.setAdapter(resultAdapter);
        } else {
//更新搜索数据
            resultAdapter.notifyDataSetChanged();
        }
        // With no matches the no-baby layout is shown. Otherwise the result list is shown and both
        // the class list and the empty layout are hidden.
        if (resultData.size() < 1) {
            mNoBabyMessageRl.setVisibility(View.VISIBLE);
            mElv.setVisibility(View.GONE);
        } else {
            searchView.setListViewVisibility();
            mElv.setVisibility(View.GONE);
            mNoBabyMessageRl.setVisibility(View.GONE);
        }


    }

    /**
     * SearchView callbacks: this one shows the empty layout in place of the class list, and
     * onNoDataChange restores the class list.
     */
    @Override
    public void onNoHaveDataChange() {
        mNoBabyMessageRl.setVisibility(View.VISIBLE);
        mElv.setVisibility(View.GONE);
    }

    @Override
    public void onNoDataChange() {
        mNoBabyMessageRl.setVisibility(View.GONE);
        mElv.setVisibility(View.VISIBLE);
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (searchView != null) {
                    MyUtils.hideOkKeyboard(SelectBabyActivity.this, searchView);
                }
                finish();
                break;
            case R.id.tv_ok:
                //确定，得到数据，处理数据
                if (mBabyAdapter == null) {
                    break;
                }
                List<FencingAddBaby_CS.StuArrBean> stuArrBeanList = new ArrayList<>();
                selectedList.clear();
                // Reads the adapter's group list, so the checked flags read here are the ones
                // toggled through the adapter.
                groupList = mBabyAdapter.getGroupList();
                if (groupList != null && groupList.size() > 0) {
                    for (Group group : groupList) {
                        for (BabyMessage babyMessage : group.getBabyMessageList()) {
                            FencingAddBaby_CS.StuArrBean stuArrBean = new FencingAddBaby_CS.StuArrBean();
                            // Only checked babies yield a StuArrBean with student and terminal
                            // ids; each is also tagged with its class name and kept in
                            // selectedList.
                            if (babyMessage.isChecked()) {
                                stuArrBean.setStudentId(babyMessage.getId());
                                stuArrBean.setTerminalid(babyMessage.getTerminalid());
                                stuArrBeanList.add(stuArrBean);

                                babyMessage.setClassName(group.getName());
                                selectedList.add(babyMessage);
                            }
                        }
                    }
                }
                // With nothing checked, only a toast appears and no request is sent.
                if (selectedList != null && selectedList.size() >= 1) {
                    requestAddFencingData(stuArrBeanList);
                } else {
                    Toast.makeText(mContext, "请先选择要添加的宝贝", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //请求添加宝贝数据
    private void requestAddFencingData(final List<FencingAddBaby_CS.StuArrBean> stuArrBeanList) {

        // The dialog stays up until goBackMainThread dismisses it on a reply, or until the worker
        // thread dismisses it after an IOException.
        progressDialog = ProgressDialog.show(this, null, "正在添加宝贝...");
        new Thread() {
            public void run() {
                FencingAddBaby_CS addBabyFencingCs = new FencingAddBaby_CS();
                addBabyFencingCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                addBabyFencingCs.setId(fencID);
                addBabyFencingCs.setStuArr(stuArrBeanList);
                mReq_add_data = mGson.toJson(addBabyFencingCs);


                String url = LoveBabyConfig.addBabyFeningUrl;
                try {
                    // The response is kept in a field, not in the message, so the Tag1 message
                    // carries no data.
                    mRes_add_data = MyOkHttp.getInstance().post(url, mReq_add_data);
                    MyUtils.SystemOut("添加宝贝请求数据：" + "======" + fencID);
                    MyUtils.SystemOut("添加宝贝返回数据：" + "======" + mRes_add_data);
                    Message msg = Message.obtain();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();


    }

    @Override
    public void onSelectBabyClick(SearchBean bean) {
        // Checks every baby whose name equals the picked bean's name, across all classes, and
        // expands each class where one is found. A name present in classes 0 and 2 expands both
        // and checks both babies.
        if (bean != null) {
            for (int i = 0; i < groupList.size(); i++) {
                Group mGroup = groupList.get(i);
                List<BabyMessage> mBabyList = mGroup.getBabyMessageList();
                for (int j = 0; j < mBabyList.size(); j++) {
                    BabyMessage mBabyMessage = mBabyList.get(j);
                    if (mBabyMessage.getName().equals(bean.getName())) {
                        mElv.expandGroup(i);
                        mBabyMessage.setChecked(true);
                        // For a one-baby class, checking that baby also changes the group's own
                        // checked state, so the group is set checked as well.
                        if (mGroup.getBabyMessageList().size() == 1){
                            mGroup.setChecked(true);
                        }

                    }
                }
            }
            // Hides the suggestion list and redraws the class list with the new checks.
            searchView.setListViewGone();
            mBabyAdapter.notifyDataSetChanged();
        }

    }
}
