/*
 * Shows a list of affairs for one class, fetched from the server with status "1", the execution
 * date last received over EventBus, and a class id chosen from the user's authority. requestData
 * builds the request on a worker thread and posts the reply to the main-thread Handler. updateView
 * then rebuilds every row from mList. The static flag lets onCallForActivity start only one load
 * until the view is destroyed. Tapping a row opens BabyOrderAffairsDetailsActivity, and any result
 * for request code 2 reloads the list.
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
 * Both callbacks of the pull-refresh interface are empty here, so reloads come only from
 * onCallForActivity and onActivityResult.
 */
public class CancelAffairsFragment extends Fragment implements MyPullRefreshScrollviewInterface {

    /**
     * Static, so every instance shares it. True means the next onCallForActivity call will load
     * data, and onDestroyView sets it back to true.
     */
    public static boolean flag = true;
    /**
     * Intent extra keys that requsetDetailData uses to pass detail fields to the details screen,
     * which must read the same keys.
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
    public static String CONFESS_ID = "ID";
    public static String ISCANCEL = "iscancel";
    public String permiss;
    private PullToRefreshScrollView pullToRefreshScrollView = null;
    private LinearLayout mLayout_Container = null;
    private View mItem_list_item = null;
    private LayoutInflater mInflater = null;
    private Gson mGson = null;
    private String mSessionId;
    /**
     * insert_start is set to pageSize (10) after each full rebuild.
     */
    private int insert_start = 0, pageSize = 10;
    /**
     * startRefreshTime is stamped when each list request starts and is copied into lastTime once
     * the reply is applied, whether or not rows were drawn.
     */
    private String startRefreshTime = null;
    private String lastTime = null;
    private Context mContext = null;
    /**
     * Status value sent with every list request; nothing in this class changes it.
     */
    private String status = "1";
    private String classId;
    private Handler mHandler;
    private String mReq_datas;
    private NoFinishAffairs_SC mNoFinishAffairsSc;
    private AffairsDetails_SC mDetailsSc;
    private List<NofinishContent> mList;
    private List<MatterListBean> mMatterList;
    private String mExectTime;
    private View mItem_head;
    private Intent mIntent;
    private View view = null;
    /**
     * Request code for the details screen. onActivityResult matches it as the literal 2, so the
     * two must stay equal.
     */
    private int requsetCode = 2;
    private MyDefaultView mdv;
    private String mConfessId;
    private boolean mPower;

    /**
     * Called by the host activity; loads at most once per view lifetime. Example: two calls in a
     * row send one request, because the first call sets flag to false.
     */
    public void onCallForActivity() {
        if (flag) {
            requestData();
            flag = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy. Without it onEventMainThread never runs, and list
        // requests go out with mExectTime still null.
        EventBus.getDefault().register(this);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // init must run after this line because it looks up child views inside view.
        view = View.inflate(getActivity(), R.layout.fragment_cancel_affairs, null);
        init();
        initData();
        return view;
    }

    private void initData() {
        mGson = new Gson();
        mSessionId = UserInfoHelper.getInstance().getSessionId();
    }

    /**
     * Must run before any request, since requestData posts to mHandler and fills
     * mLayout_Container. The Handler is created here on the main thread, so the Runnables posted
     * to it run there.
     */
    private void init() {
        mContext = getActivity();
        mHandler = new Handler();
        mdv = new MyDefaultView(mContext);
        mIntent = new Intent();
        mLayout_Container = (LinearLayout) view.findViewById(R.id.sub_root_container);
        mInflater = LayoutInflater.from(mContext);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        MyPullRefreshScrollview<PullToRefreshScrollView> mprs = new MyPullRefreshScrollview<PullToRefreshScrollView>(mContext, pullToRefreshScrollView);
        mprs.registerInterface(this);
    }

    @Override
    public List doInBackground(int type) {
        return null;
    }

    @Override
    public void onPostExecute(String result, int type) {

    }

    /**
     * Clears the container and adds one row per entry of mList in list order. A row's index equals
     * its position in mList, which addItemView and its click handler rely on.
     */
    private void updateView() {
        insert_start = pageSize;
        lastTime = startRefreshTime;
        mLayout_Container.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            // After the loop mMatterList holds only the last entry's list; addItemView reads each
            // list from mList itself.
            mMatterList = mList.get(i).getMatterList();
            addItemView(i);
        }
    }

    /**
     * Appends rows for indices from start (inclusive) to end (exclusive); end must not exceed
     * mList.size().
     */
    private void insertView(int start, int end) {
        for (int i = start; i < end; i++) {
            addItemView(i);
        }
    }

    /**
     * Builds one row for mList.get(item_id), with a chip per matter, the student name, the content
     * and the photo. The row is appended to the container before it is filled.
     */
    private void addItemView(final int item_id) {
        mItem_list_item = mInflater.inflate(R.layout.item_nofinish_affairs, null);
        /**
         * 绑定资源
         */
        LinearLayout matterContanierLl = (LinearLayout) mItem_list_item.findViewById(R.id.mattlist_Ll);
        mLayout_Container.addView(mItem_list_item);
        // item_id is captured by the listener, but mList is read only at click time. If a later
        // refresh replaces mList, the click opens whatever entry now sits at that index.
        mItem_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confess id is passed, so the details activity has to load the rest
                // itself.
                String confessId = mList.get(item_id).getConfessId();
                Intent intent = new Intent(getActivity(), BabyOrderAffairsDetailsActivity.class);
                intent.putExtra("confessId", confessId);
                startActivity(intent);
            }
        });
        if (matterContanierLl != null) {
            matterContanierLl.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float height = mContext.getResources().getDimension(R.dimen.px30dp);
        float width = mContext.getResources().getDimension(R.dimen.px48dp);
        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams((int) width, (int) height);
        // Margins are in raw pixels: 10 to the left and 3 to the right of each chip.
        params.setMargins(10, 0, 3, 0);
        float textSize = mContext.getResources().getDimension(R.dimen.px8dp);
        List<MatterListBean> list = mList.get(item_id).getMatterList();
        // Copies the matter list into a HashSet so that equal entries give one chip. Chip order
        // then follows the set's iteration rather than the server's order, and collapsing depends
        // on MatterListBean's equals and hashCode.
        Set<MatterListBean> ts = new HashSet<>();
        ts.addAll(list);
        for (MatterListBean bean : ts) {
            TextView tv = new TextView(mContext);
            tv.setTextColor(0xFFFFFFFF);
            // The size is given in pixels because getDimension has already converted the dimen
            // resource.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setPadding(5, 5, 5, 5);
            tv.setLayoutParams(tv_params);
            tv.setText(bean.getName());
            // Five known matter names each get their own background colour. Any other name keeps
            // the TextView's default background, with white text.
            if (bean.getName().equals("吃药")) {
                tv.setBackgroundColor(Color.parseColor("#ff0aa1ec"));
            } else if (bean.getName().equals("喝水")) {
                tv.setBackgroundColor(Color.parseColor("#ffbd86fe"));
            } else if (bean.getName().equals("穿衣")) {
                tv.setBackgroundColor(Color.parseColor("#ff66cccc"));
            } else if (bean.getName().equals("其他")) {
                tv.setBackgroundColor(Color.parseColor("#ff45b5de"));
            } else if (bean.getName().equals("情绪")) {
                tv.setBackgroundColor(Color.parseColor("#ffe6507b"));
            }
            matterContanierLl.addView(tv, params);
        }
        CircleImageView imageIcon = (CircleImageView) mItem_list_item.findViewById(R.id.profile_image);
        TextView nameTv = (TextView) mItem_list_item.findViewById(R.id.tv_name);
        TextView contentTv = (TextView) mItem_list_item.findViewById(R.id.tv_content);
        nameTv.setText(mList.get(item_id).getStudentName());
        contentTv.setText(mList.get(item_id).getContent());
        //使用Glide框架加载图片
        MyGlide.getInstance().load(mContext, mList.get(item_id).getStudentPhotoUrl(), imageIcon, R.mipmap.icon_defalt_head);
    }

    /**
     * Fetches the full record for one confess id on a worker thread. On code "1" it opens the
     * details activity for result, with every field packed under the key constants above and
     * ISCANCEL set to true.
     */
    private void requsetDetailData(final String confessId) {
        new Thread() {
            @Override
            public void run() {
                AffairsDetails_CS affairsDetailsCs = new AffairsDetails_CS();
                affairsDetailsCs.setSessionId(mSessionId);
                affairsDetailsCs.setConfessId(confessId);
                MyUtils.LogTrace("ID------" + mConfessId);
                final String reqDetails_data = mGson.toJson(affairsDetailsCs);
                String url = LoveBabyConfig.babyOrderDetailUrl;
                // the request body carries the session id, so only the confess id is logged
                MyUtils.LogTrace("详情请求数据=====" + confessId);
                try {
                    final String resDetails_data = MyOkHttp.getInstance().post(url, reqDetails_data);
                    MyUtils.LogTrace("详情返回数据=====" + resDetails_data);
                    // Parsing and the activity start run on the main thread via mHandler. A
                    // network IOException only prints its stack trace, and nothing is shown.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDetailsSc = mGson.fromJson(resDetails_data, AffairsDetails_SC.class);
                            // Here code is compared as the string "1", whereas the list reply
                            // compares the int 1.
                            if (mDetailsSc.getCode().equals("1")) {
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
                                // mIntent is one shared instance reused across calls, so extras
                                // from earlier calls remain unless overwritten; every key is
                                // rewritten here.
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
                                mIntent.putExtra(ISCANCEL, true);
                                // The result comes back through onActivityResult with code 2,
                                // which reloads the list.
                                startActivityForResult(mIntent, requsetCode);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Any result for request code 2 reloads the list, whatever the resultCode or data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                requestData();
                break;

            default:
                break;
        }
    }

    /**
     * Picks the class to list: users with authority "118" get getSupremeAuthorityClass, others
     * getClassAuthorityClass. The choice is stored in the static MyUtils.classPageInfo as well as
     * in classId.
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
     * Stores the date carried by the event. Only the next requestData reads it, so an event that
     * arrives after a request was built does not change that request.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType messageDate) {
        mExectTime = messageDate.getMsg();
    }

    /**
     * Runs the list request off the main thread and handles the reply on it through mHandler. Each
     * call starts a new thread, so overlapping calls can finish in any order and the last reply to
     * arrive decides the rows.
     */
    private void requestData() {
        new Thread() {
            @Override
            public void run() {
                // Taken before the request, so lastTime records when this refresh began.
                String currentTime = MyDateUtils.getCurrentTime();
                startRefreshTime = currentTime;
                AffairsList_CS list_cs = new AffairsList_CS();
                list_cs.setStatus(status);
                list_cs.setSessionId(mSessionId);
                list_cs.setExecutionDate(mExectTime);
                // The class id is resolved on every request, so a change of the user's class or
                // authority is picked up on the next load.
                updataClassName();
                list_cs.setClassId(classId);
                mReq_datas = mGson.toJson(list_cs);
                // the request body carries the session id, so only the class id is logged
                MyUtils.LogTrace("请求列表的数据====" + classId);
                String url = LoveBabyConfig.babyOrderListUrl;
                try {
                    final String resp_datas = MyOkHttp.getInstance().post(url, mReq_datas);
                    MyUtils.LogTrace("返回的数据列表===" + resp_datas);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mNoFinishAffairsSc = mGson.fromJson(resp_datas, NoFinishAffairs_SC.class);
                            // The null check covers an empty body, for which Gson returns null.
                            // Any code other than 1 leaves the current rows and lastTime
                            // unchanged.
                            if (mNoFinishAffairsSc != null && mNoFinishAffairsSc.getCode() == 1) {
                                mList = mNoFinishAffairsSc.getObject();
                                // MyDefaultView.refresh gets the root view, the code and the item
                                // count and returns whether rows should be drawn. When it returns
                                // false, the container is emptied instead.
                                Boolean bol = mdv.refresh((ViewGroup) view, mNoFinishAffairsSc.getCode(), mList.size());
                                MyUtils.LogTrace("bol===" + bol);
                                if (bol) {
                                    updateView();
                                } else {
                                    //清理所有Item
                                    mLayout_Container.removeAllViews();
                                    //设置本次刷新完成时间
                                    lastTime = startRefreshTime;
                                }
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so EventBus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Re-arms the shared flag so the next onCallForActivity after the view is recreated loads
        // again.
        flag = true;
        super.onDestroyView();
    }
}
