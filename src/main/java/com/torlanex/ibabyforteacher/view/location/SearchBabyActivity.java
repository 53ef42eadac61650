/*
 * Shows a teacher's babies grouped by class in an expandable list and lets the teacher search them
 * by name. onCreate wires the views and starts a background thread that posts the session id and
 * teacher id as JSON to the baby-selection URL. The raw reply goes through SreachBabyHandler back
 * to the main thread. There, goBackMainThread builds the class groups and a flat studentData list,
 * initData derives the search source dbData and the two filtered lists, and initViews hooks up the
 * SearchView. SearchView callbacks then refilter by name substring and switch between the result
 * list and the class tree.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteAdapter;
import com.torlanex.ibabyforteacher.controller.adapter.BabyLocationElvAdapter;
import com.torlanex.ibabyforteacher.model.entity.SearchBean;
import com.torlanex.ibabyforteacher.model.requestVO.SelectBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.BabyMessage_2;
import com.torlanex.ibabyforteacher.model.responseVO.LocationBabyMessage_1;
import com.torlanex.ibabyforteacher.model.responseVO.SelcetLocationBaby_SC;
import com.torlanex.ibabyforteacher.view.myView.SearchView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SearchBabyActivity extends AppCompatActivity implements View.OnClickListener,SearchView.SearchViewListener {


    private ImageView mBack;

    private Gson mGson;
    private RelativeLayout mNoBabyMessageRl;
    private LinearLayout mNo_data_ll;
    private ExpandableListView mElv;
    private BabyLocationElvAdapter adapter;
    private ArrayList<String> mGroupNames;
    private List<List<BabyMessage_2>> itemList;
    /**
     * Value placed in Message.what by the worker thread and matched in goBackMainThread.
     */
    private final int Tag = 0;
    private Context mContext;

    private SelcetLocationBaby_SC baby_sc;
    private SearchView searchView;
    /**
     * Search source built once from studentData in the same order, so index i here and in
     * studentData refer to the same baby.
     */
    private List<SearchBean> dbData = new ArrayList<>();
    /**
     * Filled in place and never replaced once created, because the adapter and SearchView keep
     * this same list object.
     */
    private List<SearchBean> autoCompleteData = new ArrayList<>();
    private AutoCompleteAdapter<SearchBean> autoCompleteAdapter;//自动补全适配器

    private AutoCompleteAdapter<SearchBean> resultAdapter;//搜索结果适配器
    /**
     * Stays null until the first getResultData call. After that the same list is cleared and
     * refilled, so resultAdapter sees changes through notifyDataSetChanged.
     */
    private List<SearchBean> resultData;//搜索结果数据
    private ListView lvResults;
    /**
     * Flat list of every baby across all classes; it only grows, and the data is fetched once from
     * onCreate.
     */
    private List<BabyMessage_2> studentData = new ArrayList<>();//宝贝数据

    public static String inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sreach_babymessage);

        init();
        getBabyData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void init() {
        mGson = new Gson();
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mNoBabyMessageRl = findViewById(R.id.nobabyMeesage_rl);
        mNo_data_ll = findViewById(R.id.no_data_ll);
        mElv = findViewById(R.id.elv_look_board);
        // The handler must exist before getBabyData starts its thread, which posts to it. It is
        // created here on the main thread, so its messages run there.
        mHandler = new SreachBabyHandler(this);
        // Set before any AutoCompleteAdapter is built, since both adapters read this value when
        // they are constructed.
        LoveBabyConfig.searchType = 0;
    }
    /**
     * 获取宝贝数据
     */
    private void getBabyData() {

        // Network I/O runs off the main thread. On an IOException the trace is printed and no
        // message is sent, so the screen keeps its initial layout.
        new Thread() {
            @Override
            public void run() {
                SelectBaby_CS selectBaby_CS = new SelectBaby_CS();
                selectBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                selectBaby_CS.setTeacherId(UserInfoHelper.getInstance().getUserId());

                String selectBaby_Info = mGson.toJson(selectBaby_CS);
                String url = LoveBabyConfig.selectBabyUrl;

                try {

                    String res = MyOkHttp.getInstance().post(url, selectBaby_Info);
                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Tag", res);
                    msg.setData(bundle1);
                    mHandler.sendMessage(msg);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }.start();
    }

    private String msg_data;

    /**
     * Runs on the main thread. The reply is parsed and used only when its code equals "1". An
     * empty or null baby list shows the no-data layout instead of the tree. Any exception during
     * parsing or setup, including a null code, is caught and only logged.
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case Tag:
                try {

                    msg_data = msg.getData().getString("Tag");
                    baby_sc = mGson.fromJson(msg_data,SelcetLocationBaby_SC.class);

                    if(baby_sc.getCode().equals("1")){
                        List<LocationBabyMessage_1> msgs = baby_sc.getObject();

                        if (msgs == null || msgs.size() == 0){
                            mNo_data_ll.setVisibility(View.VISIBLE);
                            mElv.setVisibility(View.GONE);
                        }else {
                            // Order matters: this fills studentData, which initData reads, and
                            // initData creates autoCompleteAdapter, which initViews hands to the
                            // SearchView.
                            setExpandListViewData(msgs);
                            //设置所有的宝贝信息
                            initData();
                            initViews();

                        }

                    }
                } catch (Exception e) {
                    MyUtils.LogTrace("e:"+e);
                }
                break;

        }
    }

    /**
     * 设置可扩展的ListView内容
     */
    private void setExpandListViewData(List<LocationBabyMessage_1> msgs) {
        mGroupNames = new ArrayList<>();
        itemList = new ArrayList<>();


        for (int i = 0; i < msgs.size(); i++) {
            String className = msgs.get(i).getClassName();
            List<BabyMessage_2> babys = msgs.get(i).getBabys();
            for (int j = 0; j < babys.size(); j++) {
                babys.get(j).setClassName(className);
            }
            itemList.add(babys);

            mGroupNames.add(className);
        }

        adapter = new BabyLocationElvAdapter(this,mGroupNames,itemList,this);
        mElv.setAdapter(adapter);
        // Removes the default expand arrow; the adapter draws the group rows.
        mElv.setGroupIndicator(null);

        for (int i = 0; i < msgs.size(); i++) {
            List<BabyMessage_2> babys = msgs.get(i).getBabys();
            studentData.addAll(babys);
        }
    }




    private void initViews() {
        // mBack and its listener are set again here, the same as in init.
        mContext = this;
        searchView = findViewById(R.id.searchView);

        mBack = findViewById(R.id.back);
        lvResults = findViewById(R.id.listView);

        mBack.setOnClickListener(this);
        searchView.setSearchViewListener(this);

        //设置适配器
        searchView.setAutoCompleteAdapter(autoCompleteAdapter,autoCompleteData);
    }

    private void initData() {
        getDbData();
        // An empty string is contained in every name, so this first pass fills autoCompleteData
        // with every baby.
        getAutoCompleteData("");
        // On this first call resultData is null, so it is only created empty and wrapped by
        // resultAdapter.
        getResultData("");
    }
    /**
     * 获取所有宝贝的数据
     */
    private void getDbData() {
        for (int i = 0; i < studentData.size(); i++) {
            String babyName = studentData.get(i).getName();
            String babyUrl = studentData.get(i).getPhotoUrl();
            String babyId = studentData.get(i).getId();
            String sex = studentData.get(i).getSex();
            String terminalid = studentData.get(i).getTerminalid();
            String userid = studentData.get(i).getUserid();
            String userkey = studentData.get(i).getUserkey();
            String className = studentData.get(i).getClassName();

            dbData.add(new SearchBean(babyId,sex,babyName,userid,terminalid,babyUrl,userkey,className));
        }
    }

    /**
     * 获取自动补全的内容
     * @param text 输入的字符
     */
    private void getAutoCompleteData(String text) {
        //从dbData中找出包含text的字符串
        if (autoCompleteData == null){
            autoCompleteData = new ArrayList<>();
        } else {
            autoCompleteData.clear();
            for (int i = 0; i < dbData.size(); i++) {
                String name = dbData.get(i).getName();
                if (name.contains(text.trim())){

                    String babyName = studentData.get(i).getName();
                    String babyUrl = studentData.get(i).getPhotoUrl();
                    String babyId = studentData.get(i).getId();
                    String sex = studentData.get(i).getSex();
                    String terminalid = studentData.get(i).getTerminalid();
                    String userid = studentData.get(i).getUserid();
                    String userkey = studentData.get(i).getUserkey();
                    String className = studentData.get(i).getClassName();

                    autoCompleteData.add(new SearchBean(babyId,sex,babyName,userid,terminalid,babyUrl,userkey,className));
                }
            }
        }

        if (autoCompleteAdapter == null){
            // Created once around the same autoCompleteData list; later calls only notify it of
            // changes.
            autoCompleteAdapter = new AutoCompleteAdapter<SearchBean>(this,autoCompleteData,this, LoveBabyConfig.searchType);
        } else {
            autoCompleteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取自动查询的结果的数据
     * @param text 输入的字符
     */
    private void getResultData(String text) {
        //从dbData中找出包含text中的字符串
        if (resultData == null){
            resultData = new ArrayList<>();
        } else {
            resultData.clear();
            for (int i = 0; i < dbData.size(); i++) {
                if (dbData.get(i).getName().contains(text.trim())){
                    resultData.add(dbData.get(i));
                }
            }
        }

        if (resultAdapter == null){
            resultAdapter = new AutoCompleteAdapter<SearchBean>(this, resultData,this, LoveBabyConfig.searchType);
        } else {
            resultAdapter.notifyDataSetChanged();
        }

    }



    /**
     * 自动补全
     * @param text 输入框的文字
     */
    @Override
    public void onRefreshAutoComplete(String text) {
        //更新autoData的数据
        getAutoCompleteData(text);
        mElv.setVisibility(View.GONE);
    }

    /**
     * 点击搜索键事件
     * @param text 输入框的文字
     */
    @Override
    public void onSearch(String text) {
        //更新resultData的数据
        getResultData(text);
        // The result list gets its adapter on the first search only, since resultAdapter always
        // wraps the same resultData list.
        if (lvResults.getAdapter() == null) {
            //将 getResultData(text)的数据传给 resultAdapter 然后显示出来
            lvResults.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }
        // With no match the class tree comes back. Otherwise the SearchView's result list is shown
        // and the tree hidden.
        if (resultData.size()<1) {
            Toast.makeText(mContext,"没有搜索到宝贝信息",Toast.LENGTH_SHORT).show();
            mElv.setVisibility(View.VISIBLE);
        } else {

            searchView.setListViewVisibility();
            mElv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoHaveDataChange() {
        Toast.makeText(mContext,"没有搜索到宝贝信息",Toast.LENGTH_SHORT).show();
        mElv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoDataChange() {
        // SearchView callback that hides the no-baby layout and restores the class tree.
        mNoBabyMessageRl.setVisibility(View.GONE);
        mElv.setVisibility(View.VISIBLE);
    }

    /**
     * Static with a weak reference so a pending message does not keep a finished activity alive.
     * If the activity has been collected, the message is dropped.
     */
    private static class SreachBabyHandler extends Handler {

        WeakReference<SearchBabyActivity> activityRef;

        public SreachBabyHandler(SearchBabyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            SearchBabyActivity activity = activityRef.get();
            if (activity != null){
                activity.goBackMainThread(msg);

            }

        }
    }
    private SreachBabyHandler mHandler;

    @Override
    public void onClick(View v) {
        switch (v.getId()){


            case R.id.back:
                // searchView is only assigned in initViews after a successful load, so it can
                // still be null here.
                if (searchView != null){
                    MyUtils.hideOkKeyboard(this,searchView);
                }
                finish();
                break;
        }

    }


}
