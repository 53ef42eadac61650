/*
 * Shows a list of affairs fetched from the server with status "2", one tappable row per entry.
 * requestData builds a JSON request from the session id, the execution date last received through
 * EventBus and a class id chosen by user authority, posts it on a thread-pool thread, then parses
 * the reply on the main thread through mHandler and rebuilds the row container. Tapping a row
 * opens BabyOrderAffairsDetailsActivity with the entry's confessId. A result coming back for
 * request code 1 reloads the list. The static flag limits onCallForActivity to one load per view
 * lifetime.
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

public class FinishAffairsFragment extends Fragment implements MyPullRefreshScrollviewInterface {
    /**
     * Static, so it is shared by every instance of this fragment. onCallForActivity clears it
     * after loading, and onDestroyView sets it again so that the next view created loads once
     * more.
     */
    public static  boolean flag = true;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private com.google.gson.Gson mGson = null;
    /**
     * Set to pageSize (10) by updateView after each full rebuild.
     */
    private int insert_start = 0;
    private int pageSize = 10;
    /**
     * These keys name the intent extras that requsetDetailData fills with detail fields for the
     * details activity.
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
    public static String CONFREE_ID = "con_id";
    public static String ISFINISH = "isfinish";
    public static String COMPLETEPERSON = "completeperson";

    /**
     * Stamped with the current time on the worker thread at the start of each list request, then
     * copied into lastTime when the reply is handled.
     */
    private String startRefreshTime = null;
    private String lastTime = null;
    private Context mContext = null;
    /**
     * Sent as the status filter in every list request made by this fragment.
     */
    private String status= "2";
    private List<NofinishContent> mList;
    private ThreadPoolProxy mProxy;
    private String mReq_datas;
    private String mSessionId;
    private Handler mHandler;
    private View view = null;
    /**
     * Stays null until an EventBus event arrives; whatever value it holds at request time is sent
     * as the execution date.
     */
    private String mExectTime;
    private NoFinishAffairs_SC mNoFinishAffairsSc;
    private Intent mIntent;
    private List<MatterListBean> mMatterList;
    /**
     * Must match the case in onActivityResult so that returning from the details screen triggers a
     * reload.
     */
    private int requestCode = 1;
    private String classId;
    public String permiss;
    private boolean mPower;
    private MyDefaultView mdv;

    /**
     * Loads only while flag is true and then clears it, so repeated calls before onDestroyView do
     * nothing.
     */
    public void onCallForActivity() {
        if(flag){
            requestData();
            flag = false;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime and paired with the unregister call in
        // onDestroy, so events are received even while no view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and init must follow because it looks up children
        // of this view.
        view = View.inflate(getActivity(), R.layout.fragment_finish_affairs, null);
        init();
        // Sets mGson and mSessionId, which requestData reads on its worker thread, so a load only
        // works after onCreateView has run.
        initData();
        return view;
    }
    private void initData() {
        mGson = new Gson();
        mSessionId = UserInfoHelper.getInstance().getSessionId();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs init a second time, replacing the handler, default view, refresh wrapper and thread
        // pool proxy created during onCreateView.
        init();
    }

    private void init() {
        mContext = getActivity();
        // Created during a lifecycle callback, so runnables posted from worker threads run on the
        // main thread and may touch views.
        mHandler = new Handler();
        mdv = new MyDefaultView(mContext);

        mIntent = new Intent();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // Wraps the pull-to-refresh view and registers this fragment as the receiver of its
        // doInBackground and onPostExecute callbacks.
        MyPullRefreshScrollview mprs = new MyPullRefreshScrollview<LinearLayout>(mContext,pullToRefreshScrollView);
        mprs.registerInterface(this);
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }
    @Override
    public List doInBackground(int type) {
        return null;
    }
    @Override
    public void onPostExecute(String result, int type) {

    }
    /**
     * Clears the container and adds one row per element of mList, in list order. For example, a
     * reply with 3 entries yields rows for indexes 0, 1 and 2.
     */
    private void updateView() {
        insert_start = pageSize;
        lastTime = startRefreshTime;

        mLayout_Container.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            // After the loop this holds the matter list of the last entry.
            mMatterList = mList.get(i).getMatterList();
            addItemView(i);
        }
    }
    /**
     * Appends rows for indexes start up to end minus 1 without clearing, so end must not exceed
     * mList.size().
     */
    private void insertView(int start, int end) {
        for (int i = start; i < end; i++) {
            addItemView(i);
        }
    }

    /**
     * The row is added to the container before it is filled, and every field is read from mList at
     * the given index.
     */
    private void addItemView(final int item_id) {

        mItem_list_item = mInflater.inflate(R.layout.item_nofinish_affairs, null);
        LinearLayout matterContanierLl = (LinearLayout) mItem_list_item.findViewById(R.id.mattlist_Ll);

        mLayout_Container.addView(mItem_list_item);

        // The listener reads mList when it is clicked, not when it is created. If a later refresh
        // replaces mList, the index refers to the new list.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String confessId = mList.get(item_id).getConfessId();
                Intent intent = new Intent(getActivity(),BabyOrderAffairsDetailsActivity.class);
                intent.putExtra("confessId",confessId);
                startActivity(intent);
            }
        });
        if (matterContanierLl != null) {
            matterContanierLl.removeAllViews();
        }
        // These params are passed to addView below, so each tag is laid out with wrap-content size
        // and 10px left and 3px right margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float height = mContext.getResources().getDimension(R.dimen.px30dp);
        float width = mContext.getResources().getDimension(R.dimen.px48dp);
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams((int) width, (int) height);
        params.setMargins(10, 0, 3, 0);

        float textSize = mContext.getResources().getDimension(R.dimen.px8dp);
        List<MatterListBean> list = mList.get(item_id).getMatterList();
        // Copying into a HashSet drops entries that MatterListBean's equals treats as the same.
        // Iteration order follows the hash, so tags may not appear in the order the server sent
        // them.
        Set<MatterListBean> ts = new HashSet<MatterListBean>();
        ts.addAll(list);
        for (MatterListBean bean : ts) {
            TextView tv = new TextView(mContext);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setPadding(5, 5, 5, 5);
            tv.setLayoutParams(tv_params);
            tv.setText(bean.getName());
            // Five fixed matter names each get their own background colour. Any other name keeps
            // the default background, and a null name would throw here.
            if (bean.getName().equals("吃药")) {
                tv.setBackgroundColor(Color.parseColor("#ff0aa1ec"));
            } else if (bean.getName().equals("喝水")) {
                tv.setBackgroundColor(Color.parseColor("#ffbd86fe"));
            } else if (bean.getName().equals("穿衣")) {
                tv.setBackgroundColor(Color.parseColor("#ff66cccc"));
            } else if (bean.getName().equals("其他")) {
                tv.setBackgroundColor(Color.parseColor("#ff45b5de"));
            } else if(bean.getName().equals("情绪")){
                tv.setBackgroundColor(Color.parseColor("#ffe6507b"));
            }
            matterContanierLl.addView(tv, params);
        }

        CircleImageView imageIcon = (CircleImageView) mItem_list_item.findViewById(R.id.profile_image);
        TextView nameTv = (TextView) mItem_list_item.findViewById(R.id.tv_name);
        TextView contentTv = (TextView) mItem_list_item.findViewById(R.id.tv_content);
        nameTv.setText(mList.get(item_id).getStudentName());
        contentTv.setText(mList.get(item_id).getContent());
        MyGlide.getInstance().load(mContext, mList.get(item_id).getStudentPhotoUrl(), imageIcon, R.mipmap.icon_defalt_head);
    }

    //请求详情并跳转到详情页面
    private void requsetDetailData(final String confessId) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                final AffairsDetails_CS affairsDetailsCs = new AffairsDetails_CS();
                affairsDetailsCs.setSessionId(mSessionId);
                affairsDetailsCs.setConfessId(confessId);

                MyUtils.LogTrace("ID------" + confessId);

                final String reqDetails_data = mGson.toJson(affairsDetailsCs);
                String url = LoveBabyConfig.babyOrderDetailUrl;
                try {
                    final String resDetails_data = MyOkHttp.getInstance().post(url, reqDetails_data);
                    MyUtils.LogTrace("详情返回数据=====" + resDetails_data);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AffairsDetails_SC mDetailsSc = mGson.fromJson(resDetails_data, AffairsDetails_SC.class);
                            // The detail reply's code is compared as the string "1", while the
                            // list reply's code is compared as the int 1.
                            if ("1".equals(mDetailsSc.getCode())) {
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
                                String completePerson = detailsBean.getCompletePerson();
                                mIntent.setClass(getActivity(), BabyOrderAffairsDetailsActivity.class);
                                mIntent.putExtra(PHOTO_URL, photoUrl);
                                mIntent.putExtra(STUDENT_NAME, studentName);
                                // putExtra(String, Serializable) needs the list object itself to
                                // be Serializable at runtime.
                                mIntent.putExtra(MATTER_OPTION, (Serializable) matterList);
                                mIntent.putExtra(EXECUT_TIME, executionTime);
                                mIntent.putExtra(CONTENT, content);
                                mIntent.putExtra(PERSON_NAME, personName);
                                mIntent.putExtra(PUBLISH_TIME, publishTime);
                                mIntent.putExtra(STATUS, status);
                                mIntent.putExtra(STUDENT_SEX, studentSex);
                                mIntent.putExtra(CLASS_NAME, className);
                                mIntent.putExtra(CONFREE_ID, confessId);
                                mIntent.putExtra(ISFINISH, true);
                                mIntent.putExtra(COMPLETEPERSON, completePerson);
                                startActivityForResult(mIntent, requestCode);
                            }
                        }
                    });
                } catch (IOException e) {
                    // A network failure is only printed, so no details screen opens.
                    e.printStackTrace();
                }
            }
        });

    }

    //详情activityForResult的回调函数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                requestData();
                break;
        }
    }

    /**
     * Users with authority "118" get the supreme-authority class, and all others get the
     * class-authority class. The choice is stored in the shared MyUtils.classPageInfo and its id
     * is cached in classId. It is called from requestData's worker thread.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("118")) {
            MyUtils.classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            MyUtils.classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        classId = MyUtils.classPageInfo.getClassId();
    }

    /**
     * 处理activity传递过来的数据
     *
     * @param messageDate
     * @decription 获取fragment中的事件
     */
    @Subscribe
    public void onEventMainThread(AnyEventType messageDate) {
        mExectTime = messageDate.getMsg();
    }

    /**
     * Uses a new proxy from the factory rather than mProxy, and builds the request from the
     * current status, session id, mExectTime and classId.
     */
    private void requestData() {

        ThreadPoolProxyFactory.createNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                final String currentTime = MyDateUtils.getCurrentTime();
                // Written on the worker thread and read later on the main thread inside the posted
                // callback.
                startRefreshTime = currentTime;
                final AffairsList_CS list_cs = new AffairsList_CS();
                list_cs.setStatus(status);
                list_cs.setSessionId(mSessionId);
                list_cs.setExecutionDate(mExectTime);
                // Runs before setClassId so the request carries the class chosen for the current
                // authority.
                updataClassName();
                list_cs.setClassId(classId);

                mReq_datas = mGson.toJson(list_cs);
                String url = LoveBabyConfig.babyOrderListUrl;
                try {
                    final String resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Gson returns null for an empty body, and the null check below skips
                            // the update in that case.
                            mNoFinishAffairsSc = mGson.fromJson(resp_datas, NoFinishAffairs_SC.class);
                            if(mNoFinishAffairsSc!=null) {
                                if (mNoFinishAffairsSc.getCode() == 1) {
                                    mList = mNoFinishAffairsSc.getObject();
                                    // The default view receives the root view, the reply code and
                                    // the entry count. Its boolean decides between rebuilding the
                                    // rows and clearing the container.
                                    Boolean bol = mdv.refresh((ViewGroup)view,mNoFinishAffairsSc.getCode(),mList.size());

                                    if (bol) {
                                        updateView();
                                    } else {
                                        // Without a rebuild, the old rows are removed so that
                                        // stale entries do not remain visible.
                                        mLayout_Container.removeAllViews();
                                        lastTime = startRefreshTime;
                                    }

                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    // On a network failure the container keeps its previous rows and lastTime is
                    // not updated.
                    e.printStackTrace();
                }

        }
    });
}
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that the destroyed fragment receives no
        // further events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Reset before super so that, once the view is recreated, onCallForActivity loads again.
        // Because flag is static, this affects every instance.
        flag = true;
        super.onDestroyView();
    }
}
