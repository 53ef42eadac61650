/*
 * Loads the teachers of the class whose id is in ClassesSpace.classId and shows them as a grid of
 * photos and names; tapping a cell opens a teacher detail screen. onActivityCreated wires the
 * views and a main-thread Handler, and then lazyLoad or onCallForActivity calls getData once for
 * each time isPrepared is set. getData posts a JSON request on a worker thread, stores the raw
 * reply in req_data and sends message Tag. The handler parses that reply and then either refills
 * mPics and mNames, refreshes the adapter and sets the click listener, or shows mdv's default view
 * in containerView.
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
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyHeader_CS;
import com.torlanex.ibabyforteacher.model.responseVO.ClassDailyHeader_SC;
import com.torlanex.ibabyforteacher.view.BaseFragment1;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradeTeacherFragment extends BaseFragment1 implements View.OnClickListener {


    private MyBabyWorksAdapter sim_adapter;
    private View mview;
    /**
     * Set true once the views and the handler exist; it is cleared after each getData call, so a
     * later lazyLoad or onCallForActivity does nothing until it is set again.
     */
    public boolean isPrepared;
    /**
     * The worker thread in getData writes the raw JSON reply here, and the handler reads it after
     * message Tag arrives; the message is sent only after the write.
     */
    private String req_data = null;
    private Gson gson = null;
    /**
     * The Message what value shared by getData and the handler.
     */
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private FrameLayout containerView;
    private MyDefaultView mdv;
    private MyListGridView mTeacherGradeGv;
    /**
     * mPics and mNames are parallel lists: index i holds the photo URL and the name of the i-th
     * teacher in the reply. They are cleared and refilled in place rather than replaced, and then
     * the adapter they were handed to is notified.
     */
    private List<String> mPics = new ArrayList<>();
    private List<String> mNames = new ArrayList<>();
    private int mLinearLayoutId = R.layout.item_classdaily_header_childcare;
    /**
     * View ids inside mLinearLayoutId, passed to the adapter for the icon and the name of each
     * cell.
     */
    private int[] mChildWidget = new int[]{R.id.class_icon, R.id.class_name};
    private ClassDailyHeader_SC classDailyHeader_SC = null;

    private String classId = null;

    /**
     * Loads without checking isVisible, for callers that ask for data directly; it still runs only
     * while isPrepared is true.
     */
    public void onCallForActivity() {
        if (isPrepared) {
            getData();
            isPrepared = false;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mview = View.inflate(getActivity(), R.layout.fragment_grade_baby_gridview, null);

        return mview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView creates the views and mdv that the handler uses, the handler
        // must exist before getData sends to it, and only then is isPrepared set so that lazyLoad
        // may load.
        initView();
        getHandlerMessage();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment1; loading waits until the views are ready and the
        // fragment is shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        getData();
        isPrepared = false;
    }

    private void getHandlerMessage() {

        // The Handler is created on the thread running onActivityCreated, so it binds to the main
        // looper and handleMessage may touch views.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            pd.dismiss();
                            classDailyHeader_SC = gson.fromJson(req_data, ClassDailyHeader_SC.class);
                            // mdv.refresh decides from the reply code and the item count whether
                            // there is content to show; when it returns false, its default view
                            // stays in containerView.
                            Boolean bol = mdv.refresh(containerView, classDailyHeader_SC.getCode(), classDailyHeader_SC.getObject().size());
                            if (bol) {
                                containerView.setVisibility(View.GONE);
                                mTeacherGradeGv.setVisibility(View.VISIBLE);
                                mPics.clear();
                                mNames.clear();
                                for (int i = 0; i < classDailyHeader_SC.getObject().size(); i++) {
                                    mPics.add(classDailyHeader_SC.getObject().get(i).getPhotoUrl());
                                    mNames.add(classDailyHeader_SC.getObject().get(i).getName());
                                }
                                sim_adapter.notifyDataSetChanged();
                                updateView(classDailyHeader_SC);
                            } else {
                                containerView.setVisibility(View.VISIBLE);
                                mTeacherGradeGv.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The listener captures this reply. position indexes getObject() in the same order the names
     * and photos were filled, so a tapped cell maps to that teacher's id.
     */
    private void updateView(final ClassDailyHeader_SC classDailyHeader_SC) {
        mTeacherGradeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyUtils.LogTrace("个人详情的教师用户ID:" + classDailyHeader_SC.getObject().get(position).getId());
                Intent intent = new Intent(mContext, ActivityIMTeacherDetails.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the flag "permiss" as true and the teacher id under
                // "userID".
                intent.putExtra("permiss", true);
                bundle.putString("userID", classDailyHeader_SC.getObject().get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);

        containerView = (FrameLayout) mview.findViewById(R.id.container);
        mTeacherGradeGv = (MyListGridView) mview.findViewById(R.id.grade_bay_gv);
        sim_adapter = new MyBabyWorksAdapter(mContext, mNames, mPics, mLinearLayoutId, mChildWidget);
        mTeacherGradeGv.setAdapter(sim_adapter);
    }

    @Override
    public void onClick(View view) {

    }

    private void getData() {
        // The class id is read on the calling thread before the worker starts, so the request uses
        // the id that is current at call time.
        classId = ClassesSpace.classId;
        new Thread() {
            public void run() {
                ClassDailyHeader_CS classDailyHeader_CS = new ClassDailyHeader_CS();
                classDailyHeader_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                classDailyHeader_CS.setClassId(classId);
                MyUtils.LogTrace("-----------:" + classId + "1-------------");
                if (gson == null) {
                    gson = new Gson();
                }
                String classDailyHeader = gson.toJson(classDailyHeader_CS);
                MyUtils.LogTrace("班级圈老师列表请求信息:" + classDailyHeader);
                String url = LoveBabyConfig.classDaily_header_url;
                try {
                    // A blocking post on the worker thread; on IOException no message is sent, so
                    // the handler never runs and the previous views remain.
                    req_data = MyOkHttp.getInstance().post(url, classDailyHeader);
                    MyUtils.LogTrace("班级圈老师列表返回:" + req_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }
}
