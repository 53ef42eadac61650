/*
 * Shows the babies of the current class in a grid and opens a detail screen when one is tapped.
 * getData posts the session id and ClassesSpace.classId on a background thread, stores the raw
 * reply in req_data and signals mHandler; the handler parses it on the main thread, refills the
 * name and photo lists the adapter reads, and toggles between the grid and the container view.
 * isPrepared gates each load: it is set once the views exist, by ClassesSpace before
 * onCallForActivity, and after a failed request, and cleared when a load starts.
 */
package com.torlanex.ibabyforteacher.view.classesSpace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.MyBabyWorksAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.ClassStarListBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassStarListBaby_SC;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.im.BabyDetailsActivity;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级空间 宝贝列表
 */
public class GradeBabyFragment extends BaseFragment1{
    private FrameLayout containerView;
    private View mview;
    private Handler mHandler;
    private MyBabyWorksAdapter sim_adapter;
    private Context mContext;
    private MyListGridView mBabyGradeGv;
    private String req_data = null;
    private Gson gson = null;
    /**
     * what codes for mHandler: Tag carries a reply in req_data, TagFail a failed request.
     */
    private final int Tag = 1;
    private final int TagFail = 2;
    private MyDefaultView mdv;
    /**
     * The same list objects go to the adapter in initView; they are cleared and refilled in place,
     * never replaced.
     */
    private List<String> mPics = new ArrayList<String>();
    private List<String> mNames = new ArrayList<String>();

    private int mLinearLayoutId = R.layout.item_classdaily_header_childcare;
    private int mChildWidget[] = {R.id.class_icon, R.id.class_name};

    private ClassStarListBaby_SC classStarListBaby_SC = null;
    private String classId = null;

    public boolean isPrepared;

    /**
     * The host's path to a reload; unlike lazyLoad it does not check isVisible, so the page on
     * screen reloads even while hidden.
     */
    public void onCallForActivity(){
        if (isPrepared){
            getData();
            isPrepared = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mview = View.inflate(getActivity(),R.layout.fragment_grade_baby_gridview,null);
        return mview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        getHandlerMessage();
        // Set only after initView and getHandlerMessage, because a load needs mHandler and the
        // views it updates.
        isPrepared=true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views are ready and the page is visible; clearing isPrepared stops
        // repeat loads until something sets it again.
        if (isPrepared && isVisible) {
            getData();
            isPrepared = false;
        }
    }

    private void getHandlerMessage() {
        // Created on the main thread, so handleMessage runs there and may touch views while
        // getData's thread does the network work.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            pd.dismiss();
                            classStarListBaby_SC = gson.fromJson(req_data, ClassStarListBaby_SC.class);
                            // The result of mdv.refresh, given the reply code and item count,
                            // decides whether the grid or the container view is shown.
                            Boolean bol = mdv.refresh(containerView, classStarListBaby_SC.getCode(), classStarListBaby_SC.getObject().size());
                            if (bol) {
                                containerView.setVisibility(View.GONE);
                                mBabyGradeGv.setVisibility(View.VISIBLE);
                                mPics.clear();
                                mNames.clear();
                                // Names and photos are added at the same index in response order,
                                // so a grid position maps back to the same entry of getObject in
                                // updateView.
                                for (int i = 0; i < classStarListBaby_SC.getObject().size(); i++) {
                                    mPics.add(classStarListBaby_SC.getObject().get(i).getPhotoUrl());
                                    mNames.add(classStarListBaby_SC.getObject().get(i).getName());
                                }
                                sim_adapter.notifyDataSetChanged();
                                updateView(classStarListBaby_SC);
                            } else {
                                containerView.setVisibility(View.VISIBLE);
                                mBabyGradeGv.setVisibility(View.GONE);
                            }
                            break;
                        case TagFail:
                            pd.dismiss();
                            // The request failed, so the data stays stale and a later load retries.
                            isPrepared = true;
                            containerView.setVisibility(View.VISIBLE);
                            mBabyGradeGv.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Parse or view errors are only logged; in the Tag case the progress dialog
                    // was dismissed before parsing, so it does not stay on screen.
                    e.printStackTrace();
                }
            }
        };
    }

    private void updateView(final ClassStarListBaby_SC classStarListBaby_SC) {
        // Rebuilt after each successful load so the click handler captures the response the grid
        // was just filled from, keeping positions aligned.
        mBabyGradeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, BabyDetailsActivity.class);
                intent.putExtra("Id", classStarListBaby_SC.getObject().get(position).getId());
                startActivity(intent);
            }
        });
    }

    private void initView() {
        mContext=getActivity();
        mdv=new MyDefaultView(mContext);

        containerView = (FrameLayout) mview.findViewById(R.id.container);
        gson = new Gson();
        mBabyGradeGv = (MyListGridView) mview.findViewById(R.id.grade_bay_gv);
        sim_adapter = new MyBabyWorksAdapter(mContext, mNames, mPics, mLinearLayoutId, mChildWidget);
        mBabyGradeGv.setAdapter(sim_adapter);
    }

    /*
  从服务器获取宝贝列表
 */
    private void getData() {
        new Thread() {
            @Override
            public void run() {

                ClassStarListBaby_CS classStarListBaby_CS = new ClassStarListBaby_CS();
                classStarListBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());

                // Read when the request is built, not when the fragment was created, so a load
                // after a class change asks for the new class.
                classId = ClassesSpace.classId;
                classStarListBaby_CS.setClassId(classId);

                if (gson == null) {
                    gson = new Gson();
                }

                String classStarListBaby = gson.toJson(classStarListBaby_CS);
                // the request carries the session id, so only the class id is logged
                MyUtils.LogTrace("宝贝列表请求：" + classId);

                String url = LoveBabyConfig.classStar_listBaby_url;
                try {
                    // req_data is written before the message is sent, so the handler sees this
                    // response. An IOException sends a failure message.
                    req_data = MyOkHttp.getInstance().post(url, classStarListBaby);
                    MyUtils.LogTrace("宝贝列表返回的数据：" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a network error TagFail is sent, and the handler shows the container and
                    // flags a retry.
                    mHandler.sendEmptyMessage(TagFail);
                }
            }
        }.start();
    }
}
