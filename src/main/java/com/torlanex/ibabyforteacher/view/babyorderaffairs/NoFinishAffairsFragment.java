/*
 * Shows a teacher's list of unfinished affairs and opens the detail screen for a tapped entry.
 * requestData posts a list request (status, session id, execution date, class id) on a pooled
 * thread, then parses the reply on the main thread through mHandler and rebuilds one inflated row
 * per entry. Each row shows the student's name, content, photo and coloured tag labels, and
 * tapping it starts BabyOrderAffairsDetailsActivity; returning from it with request code 0 fetches
 * the list again. EventBus messages replace the execution date used by later requests. The static
 * flag lets onCallForActivity request only once until onDestroyView resets it.
 */
package com.torlanex.ibabyforteacher.view.babyorderaffairs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.AffairsDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.AffairsList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AffairsDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MatterListBean;
import com.torlanex.ibabyforteacher.model.responseVO.NoFinishAffairs_SC;
import com.torlanex.ibabyforteacher.model.responseVO.NofinishContent;
import com.torlanex.ibabyforteacher.model.responseVO.OrderObjectBean;
import com.torlanex.ibabyforteacher.model.responseVO.OrderOption;
import com.torlanex.ibabyforteacher.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyPullRefreshScrollview;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 未完成的事项
 */
public class NoFinishAffairsFragment extends Fragment implements MyPullRefreshScrollviewInterface {

    /**
     * Wrapped by a MyPullRefreshScrollview in init, which registers this fragment as its callback
     * interface.
     */
    private PullToRefreshScrollView pullToRefreshScrollView = null;

    /**
     * Receives one inflated row per list entry; updateView clears it before a full rebuild.
     */
    private LinearLayout mLayout_Container = null;

    /**
     * Reassigned on every addItemView call, so it only refers to the row being built in that call.
     */
    private View mItem_list_item = null;

    private LayoutInflater mInflater = null;

    /**
     * Created in init on the thread running onCreateView, so work posted from the pool threads
     * touches views on that thread.
     */
    private Handler mHandler;

    /**
     * Entries from the latest successful list response; row click listeners index into it when
     * tapped, so replacing it changes which entry an older row's position points to.
     */
    private List<NofinishContent> mList;

    private String mReq_datas;

    private String mSessionId;

    private NoFinishAffairs_SC mNoFinishAffairsSc;

    private Gson mGson = null;

    /**
     * After updateView's loop this holds the matter list of the last entry.
     */
    private List<MatterListBean> mMatterList;

    /**
     * Set to pageSize (10) by updateView no matter how many rows were actually built.
     */
    private int insert_start = 0;

    private int pageSize = 10;

    /**
     * Captured on the worker thread at the start of each list request and copied to lastTime when
     * the response is applied.
     */
    private String startRefreshTime = null;

    private String lastTime = null;

    private String classId ;

    private Context mContext = null;

    /**
     * Sent as the status of every list request.
     */
    private String status = "0";

    private View view = null ;

    /**
     * Used for both detail launches; onActivityResult refetches on 0, which is this value.
     */
    private int requestCode = 0 ;
    /**
     * Static, so shared by every instance: true means the next onCallForActivity issues a request.
     */
    public static boolean flag = true;
    /**
     * Decides from the response code and list size whether the list is shown, given the fragment's
     * root view.
     */
    private MyDefaultView mdv;

    public String permiss;
    /**
     * Extra keys under which requsetDetailData passes the detail fields to the detail activity.
     */
    public static String PHOTO_URL = "photo_url";
    public static String STUDENT_NAME = "name";
    public static String MATTER_OPTION = "option";
    public static String EXECUT_TIME = "time";
    public static String CONTENT = "content";
    public static String PERSON_NAME = "person_name";
    public static String PUBLISH_TIME = "publish_time";
    public static String STATUS = "status";
    public static String CLASS_NAME = "class_name";
    public static String STUDENT_SEX = "sex";
    public static String CONFESS_ID = "confressId";
    public static String ISNOFINISH = "is_nofinish";
    public static int TAG = 1;

    /**
     * Execution date sent with list requests: today in yyyy-MM-dd, or the text of the latest
     * AnyEventType message.
     */
    private String mExectTime;

    /**
     * Pool for detail requests; requestData creates its own proxy per call instead.
     */
    private ThreadPoolProxy mProxy;

    /**
     * One intent reused for every detail launch, so extras from an earlier launch remain unless
     * the same key is written again.
     */
    private Intent mIntent;
    private View mItem_head;

    public NoFinishAffairsFragment() {
        super();
    }

    //flag为true时请求数据，之后直到视图销毁前不再重复请求
    public void onCallForActivity() {
        // For example, the first call sees true, requests and sets false; later calls do nothing
        // until onDestroyView sets it back.
        if (flag){
            requestData();
            flag = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach onEventMainThread for the
        // whole fragment lifetime, even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before init, which looks up its child views in it.
        view = View.inflate(getActivity(), R.layout.fragment_nofinish_affairs, null);

        // Runs before initData; requestData needs mHandler, mdv and mLayout_Container from init
        // and mGson and mSessionId from initData, so onCallForActivity must not run before
        // onCreateView.
        init();
        initData();
        return view;
    }

    private void init() {
        mContext = getActivity();
        mHandler = new Handler();
        mdv = new MyDefaultView(mContext);
        mIntent = new Intent(); //跳转的意图
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<NoFinishAffairsFragment>(mContext,pullToRefreshScrollView);
        mprs.registerInterface(this);
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        // Stores today's date unless an event already set mExectTime.
        mExectTime = getTime();
    }

    private void initData() {
        mGson = new Gson();
        mSessionId = UserInfoHelper.getInstance().getSessionId();
    }


    /**
     * 更新,第一次加载或者刷新数据
     */
    private void updateView() {
        // Rows for all of mList are built below, even when there are more than pageSize.
        insert_start = pageSize; //下一次开始显示的条目
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        // Rows are added in list order, and each row's index is the position its click listener
        // later reads.
        for (int i = 0; i < mList.size(); i++) {
            mMatterList = mList.get(i).getMatterList();
            addItemView(i);
        }
    }

    /**
     * Appends rows for indices start to end-1 without clearing the container; end must not exceed
     * mList.size().
     */
    private void insertView(int start, int end) {
        for (int i = start; i < end; i++) {
            addItemView(i);
        }
    }

    private void addItemView(final int item_id) {
        // Inflated without a parent and then added to the container, so the row shows below the
        // rows already built.
        mItem_list_item = mInflater.inflate(R.layout.item_nofinish_affairs, null);
        LinearLayout matterContanierLl = (LinearLayout) mItem_list_item.findViewById(R.id.mattlist_Ll);
        mLayout_Container.addView(mItem_list_item);
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at tap time, from whatever mList holds then.
                String confessId = mList.get(item_id).getConfessId();
                Intent intent = new Intent(getActivity(), BabyOrderAffairsDetailsActivity.class);
                intent.putExtra("confessId", confessId);
                // The result returns to onActivityResult with request code 0, which reloads the
                // list.
                startActivityForResult(intent, requestCode);
            }
        });

        if (matterContanierLl != null) {
            matterContanierLl.removeAllViews();
        }

        // Installed by addView(tv, params) on each tag with 10px left and 3px right margins,
        // replacing the tv_params set on the TextView earlier.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        float height = mContext.getResources().getDimension(R.dimen.px30dp);
        float width =  mContext.getResources().getDimension(R.dimen.px48dp);
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams((int)width, (int)height);
        params.setMargins(10,0,3,0);
        // A pixel dimension, which is why the text size is set with COMPLEX_UNIT_PX.
        float textSize = mContext.getResources().getDimension(R.dimen.px8dp);

        List<MatterListBean> list = mList.get(item_id).getMatterList();
        // The HashSet drops duplicates by MatterListBean's equals/hashCode, and its iteration
        // order is not the list order, so tag order can differ from the server's.
        Set<MatterListBean> ts = new HashSet<>();
        ts.addAll(list);

        for (MatterListBean bean : ts) {//遍历
            TextView tv = new TextView(mContext);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setPadding(5,5,5,5);
            tv.setLayoutParams(tv_params);
            tv.setText(bean.getName());
            // Background is chosen by exact name match; a name matching none of the five keeps the
            // TextView's default background.
            if (bean.getName().equals("吃药")){//事项的背景色在这里设置
                tv.setBackgroundColor(Color.parseColor("#ff0aa1ec"));
            } else if (bean.getName().equals("喝水")){
                tv.setBackgroundColor(Color.parseColor("#ffbd86fe"));
            } else if (bean.getName().equals("穿衣")){
                tv.setBackgroundColor(Color.parseColor("#ff66cccc"));
            } else if (bean.getName().equals("其他")){
                tv.setBackgroundColor(Color.parseColor("#ff45b5de"));
            } else if (bean.getName().equals("情绪")){
                tv.setBackgroundColor(Color.parseColor("#ffe6507b"));
            }

            matterContanierLl.addView(tv, params);
        }

        CircleImageView imageIcon = (CircleImageView) mItem_list_item.findViewById(R.id.profile_image);
        TextView nameTv = (TextView) mItem_list_item.findViewById(R.id.tv_name);
        TextView contentTv = (TextView) mItem_list_item.findViewById(R.id.tv_content);

        nameTv.setText(mList.get(item_id).getStudentName());
        contentTv.setText(mList.get(item_id).getContent());

        // Loads the student's photo into the circular image, passing R.mipmap.icon_defalt_head as
        // the fallback image.
        MyGlide.getInstance().load(mContext, mList.get(item_id).getStudentPhotoUrl(), imageIcon, R.mipmap.icon_defalt_head);

    }

    /**
     * 请求数据详情并跳转界面（异步请求）
     *
     * @param confessId
     */
    private void requsetDetailData(final String confessId) {
        // Network work runs on a mProxy thread, and the parsed result is handled on the main
        // thread through mHandler.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                //请求数据
                AffairsDetails_CS affairsDetailsCs = new AffairsDetails_CS();
                affairsDetailsCs.setSessionId(mSessionId);
                affairsDetailsCs.setConfessId(confessId);
                String reqDetails_data = mGson.toJson(affairsDetailsCs);
                String url = LoveBabyConfig.babyOrderDetailUrl;
                MyUtils.LogTrace("详情请求数据=====" + reqDetails_data);
                try {
                    // Blocking post; on IOException only a stack trace is printed and nothing is
                    // posted to the UI.
                    final String resDetails_data = MyOkHttp.getInstance().post(url, reqDetails_data);
                    MyUtils.LogTrace("详情返回数据=====" + resDetails_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The code is compared as the string "1" here, while the list response
                            // compares an int code.
                            AffairsDetails_SC mDetailsSc = mGson.fromJson(resDetails_data, AffairsDetails_SC.class);
                            if ("1".equals(mDetailsSc.getCode())) {
                                //跳详情
                                OrderObjectBean detailsBean = mDetailsSc.getObject();
                                String photoUrl = detailsBean.getStudentPhotoUrl();
                                String studentName = detailsBean.getStudentName();
                                String className = detailsBean.getClassName();
                                List<OrderOption> matterList = detailsBean.getMatterList();
                                String executionTime = detailsBean.getExecutionTime();
                                String content = detailsBean.getContent();
                                String personName = detailsBean.getPersonName();
                                String publishTime = detailsBean.getPublishTime();
                                String status = detailsBean.getStatus();
                                String studentSex = detailsBean.getStudentSex();

                                // Copies each detail field into mIntent under the key constants,
                                // with ISNOFINISH true so the detail screen knows the entry comes
                                // from the unfinished list.
                                mIntent.setClass(getActivity(), BabyOrderAffairsDetailsActivity.class);
                                mIntent.putExtra(PHOTO_URL, photoUrl);
                                mIntent.putExtra(STUDENT_NAME, studentName);
                                mIntent.putExtra(MATTER_OPTION, (Serializable) matterList);
                                mIntent.putExtra(EXECUT_TIME, executionTime);
                                mIntent.putExtra(CONTENT, content);
                                mIntent.putExtra(PERSON_NAME, personName);
                                mIntent.putExtra(PUBLISH_TIME, publishTime);
                                mIntent.putExtra(STATUS, status);
                                mIntent.putExtra(STUDENT_SEX, studentSex);
                                mIntent.putExtra(CLASS_NAME, className);
                                mIntent.putExtra(CONFESS_ID, confessId);
                                mIntent.putExtra(ISNOFINISH, true);

                                startActivityForResult(mIntent,requestCode);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code decides; resultCode and data are ignored, so any return with code
        // 0 reloads.
        switch (requestCode) {
            case 0:
                requestData(); //返回刷新数据
                break;
        }
    }

    private void updataClassName(){
        //检查班级权限
        if (UserInfoHelper.getInstance().isHaveAuthority("118")) {
            //最高班级权限
            MyUtils.classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();

        } else {
            //班级权限，
            MyUtils.classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = MyUtils.classPageInfo.getClassId();
    }


    @Subscribe
    public void onEventMainThread(AnyEventType messageDate){
        // The next getTime call, and so the next list request, uses this message text as the
        // execution date.
        mExectTime = messageDate.getMsg();
    }


    private void requestData() {
        // The returned value is discarded; the call only ensures mExectTime is non-null before the
        // request.
        getTime();
        // A new proxy is created for each request instead of reusing mProxy.
        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                final String currentTime = MyDateUtils.getCurrentTime();
                startRefreshTime = currentTime;
                AffairsList_CS list_cs = new AffairsList_CS();
                list_cs.setStatus(status);
                list_cs.setSessionId(mSessionId);
                list_cs.setExecutionDate(getTime());

                // The class is resolved again for every request, so a change in authority applies
                // to the next load.
                updataClassName();
                list_cs.setClassId(classId);
                mReq_datas = mGson.toJson(list_cs);
                MyUtils.LogTrace("请求列表的数据====" + mReq_datas);
                String url = LoveBabyConfig.babyOrderListUrl;
                try {
                    // Blocking post on the worker thread; an IOException leaves the current rows
                    // unchanged.
                    final String resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mNoFinishAffairsSc = mGson.fromJson(resp_datas, NoFinishAffairs_SC.class);
                            // Only a non-null response with code 1 changes the view; any other
                            // reply leaves the old rows in place.
                            if (mNoFinishAffairsSc != null && mNoFinishAffairsSc.getCode()==1 ) {
                                mList = mNoFinishAffairsSc.getObject();
                                // mdv reports whether there is data to show; when it returns false
                                // the rows are cleared and lastTime still advances.
                                Boolean bol = mdv.refresh((ViewGroup) view, mNoFinishAffairsSc.getCode(), mList
                                        .size());
                                MyUtils.LogTrace("bol===" + bol);
                                if (bol) {
                                    updateView();
                                } else {
                                    mLayout_Container.removeAllViews();
                                    lastTime = startRefreshTime;
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null for every type.
     */
    @Override
    public List doInBackground(int type) {
        return null;
    }

    /**
     * Ignores the result for every type.
     */
    @Override
    public void onPostExecute(String result, int type) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    @Override
    public void onDestroyView() {
        // Resets the static flag so that, after the view is created again, onCallForActivity
        // requests once more.
        flag = true;
        super.onDestroyView();
    }

    public String getTime() {
        // For example, with mExectTime null this returns today's date and stores it; after an
        // event it returns the event text unchanged.
        String s = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mExectTime = mExectTime!=null?mExectTime:s;
        return mExectTime;
    }

}
