/*
 * Loads one teacher's video works and shows them in a grid; tapping a video plays it only when its
 * review status is published. onCreateView only inflates the layout and prepares Gson,
 * MyDefaultView and the handler. Loading waits until setView is called, and the isFirst flag
 * limits this to the first call. getData posts the request on a background thread, stores the
 * reply in res_data and messages mHandler on the main thread. The handler parses the reply and, if
 * MyDefaultView.refresh returns true, calls init to fill the grid and handle taps.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Teacher_listWork_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.personal.ProdutionVideoAdapter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 老师首页---风采视频
 */
public class TeacherVideoFragment extends Fragment {

    private String TAG = getClass().getSimpleName() + "返回";

    private List<Map<String, Object>> data_list;

    private FrameLayout containerView;
    private MyDefaultView mdv;

    private GridView mProdutionPicGv;
    private ProdutionVideoAdapter adapter;

    /**
     * Shared between the worker thread, which writes it, and the handler, which parses it; null
     * after an IOException.
     */
    private String res_data = null;
    private String req_data = null;
    private String teacherID;

    private Gson gson = null;
    /**
     * Message code sent by the worker in both the success and failure paths, so the waiting dialog
     * is always dismissed.
     */
    private final int Tag = 1;

    private Handler mHandler = null;

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private Prodution_T_SC prodution_t_sc = null;
    private List<Prodution_T_SC_2> prodution_t_sc_2 = null;
    private View mview;

    private String status;
    private String schoolId;
    private Button add_pictureprodution;

    public TeacherVideoFragment() {
    }

    @SuppressLint("ValidFragment")
    public TeacherVideoFragment(String teacherID, ProgressDialog pd) {
        this.teacherID = teacherID;
    }

    /**
     * Must be called after onCreateView, because getData uses the context, Gson instance and
     * handler set up there.
     */
    public void setView() {
        if (isFirst) {
            getData();
            isFirst = false;
        }
    }

    /**
     * Starts true and is cleared after the first setView, so later calls do not reload the list.
     */
    boolean isFirst = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        mview = inflater.inflate(R.layout.comon_show_video, container, false);

        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        // The handler is created here on the main thread, so handleMessage later runs there and
        // can touch views.
        getHandlerMessage();
        return mview;
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:

                            MyWaitingDialog.getInstance().dismiss();
                            // A null res_data leaves no parsed object, so the next line throws and
                            // the catch shows the "加载失败" toast.
                            prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);

                            // The grid is built only when MyDefaultView.refresh returns true for
                            // this code and item count.
                            Boolean bol = mdv.refresh(containerView, prodution_t_sc.getCode(), prodution_t_sc.getObject().size());
                            if (bol) {
                                containerView.setVisibility(View.GONE);

                                init();
                            }

                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        mProdutionPicGv = (GridView) mview.findViewById(R.id.production_picture_gv);
        add_pictureprodution = (Button) mview.findViewById(R.id.add_pictureprodution);

        adapter = new ProdutionVideoAdapter(getActivity(), 1);
        adapter.prodution_t_sc_2s = prodution_t_sc.getObject();
        mProdutionPicGv.setAdapter(adapter);

        mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped item's status decides the outcome and is kept in the status field.
                status = adapter.prodution_t_sc_2s.get(position).getStatus();
                MyUtils.LogTrace("视频状态码：" + status);
                // A missing status is treated like a video still under review.
                if (status == null) {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                } else {
                    // RUNNING and PROCESSING both mean still under review; only PUBLISHED plays.
                    // Any other value is reported as failing review.
                    if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                        Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                        // Plays the tapped item's URL through ViewHelper.playVOD.
                        ViewHelper.playVOD(getActivity(), adapter.prodution_t_sc_2s.get(position).getUrl());

                    } else {
                        Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void getData() {
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        new Thread() {
            @Override
            public void run() {
                Teacher_listWork_CS tlwcs = new Teacher_listWork_CS();
                tlwcs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                tlwcs.setTeacherId(teacherID);
                // Type "1" asks the shared work-list URL for videos, where the picture fragment
                // sends "0".
                tlwcs.setType("1");
                req_data = gson.toJson(tlwcs);
                MyUtils.SystemOut("视频页面请求的数据:" + req_data);


                String url = LoveBabyConfig.teacher_listWork_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);

                    MyUtils.SystemOut("视频页面返回的数据:" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    res_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();

    }

}
