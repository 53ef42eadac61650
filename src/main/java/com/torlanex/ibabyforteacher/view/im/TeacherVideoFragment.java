/*
 * Shows a teacher's video works in a three-column grid, loading them from the server the first
 * time setView is called. getData sends a JSON request from a background thread and stores the
 * reply in res_data. It then sends message 1 to the Handler built in onCreateView, which parses
 * the reply and asks MyDefaultView whether to show the list. Only then are the adapter and click
 * handling built, through init and setRecyleView. getData relies on the Gson, context and handler
 * created in onCreateView. Each item's status string decides both its thumbnail and what a tap
 * does.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Teacher_listWork_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.personal.PitctureProAddActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 教师作品--视频
 */
public class TeacherVideoFragment extends Fragment implements View.OnClickListener {
    private String TAG = this.getClass().getSimpleName() + "返回";
    private MyDefaultView mdv;
    private Button add_pictureprodution;
    private RecyclerView mProductionPictureRlv;//作品列表
    private View mview;
    private GridView mProdutionPicGv;
    private String schoolId;
    private FrameLayout containerView;
    private List<Map<String, Object>> data_list;
    /**
     * Raw response body, written by the worker thread in getData and read by the handler on the
     * main thread after the message arrives.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message code that getData sends on success and that the handler matches in its case 1.
     */
    private final int Tag = 1;
    private Handler mHandler = null;

    private Context mContext = null;
    private GridLayoutManager mLayoutManager;
    private LayoutInflater mInflater = null;
    private Prodution_T_SC prodution_t_sc = null;
    /**
     * Item list taken from the parsed response; the adapter binds it and the click listener
     * indexes it by grid position, so both see the same order.
     */
    private List<Prodution_T_SC_2> prodution_t_sc_2 = null;

    private CommonAdapter<Prodution_T_SC_2> mAdapter = null;
    /**
     * Shared scratch field, written both while binding each row and on item click, so it only
     * holds the status of whichever item was handled last.
     */
    private String status;
    private String teacherID;

    public TeacherVideoFragment() {
    }

    /**
     * Only the teacher id is kept; the dialog argument is not stored.
     */
    @SuppressLint("ValidFragment")
    public TeacherVideoFragment(String teacherID, ProgressDialog pd) {
        this.teacherID = teacherID;
    }

    /**
     * Makes setView load data only on its first call; later reloads come through onCallBack, which
     * calls getData directly.
     */
    boolean isFirst = true;
    public void setView(){
        if(isFirst){
            getData();
            isFirst = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.comon_show_video, container, false);
        mContext = getActivity();

        gson = new Gson();
        mdv = new MyDefaultView(mContext);

        containerView = (FrameLayout) mview.findViewById(R.id.container);

        getHandlerMessage();
        return mview;
    }

    /**
     * Registers with the add-work screen so that when it reports back through the callback, the
     * list is requested from the server again.
     */
    public void onCallBack(){
        PitctureProAddActivity.getInstance().onCallBack(new LoveBabyCallBack<String>() {
            @Override
            public void onCallBack(String value) {
                getData();
            }
        });
    }

    /**
     * 处理请求返回的数据
     */
    private void getHandlerMessage() {
        // Created while onCreateView runs on the main thread, so handleMessage also runs there and
        // may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 1:
                            // Dismissed before parsing, so the dialog closes even when the parsing
                            // below throws and the exception is only printed.
                            MyWaitingDialog.getInstance().dismiss();
                            prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                            // refresh receives the response code and the item count; only a true
                            // result hides the container and builds the grid.
                            Boolean bol = mdv.refresh(containerView, prodution_t_sc.getCode(), prodution_t_sc.getObject().size());
                            // true 刷新了界面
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
                }
            }
        };
    }

    /**
     * setRecyleView must run first, because the click listener is attached to the mAdapter it
     * creates.
     */
    private void init() {
        mInflater = LayoutInflater.from(mContext);
        setRecyleView();
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            //条目点击事件
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Status is read from the same list the adapter binds. Null, RUNNING or PROCESSING
                // shows the under-review message, PUBLISHED plays the item's URL, and any other
                // value shows the rejected message.
                status = prodution_t_sc_2.get(position).getStatus();
                MyUtils.LogTrace("视频状态码：" + status);
                if (status == null) {
                    Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                } else {
                    if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                        Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                        ViewHelper.playVOD(getActivity(),prodution_t_sc_2.get(position).getUrl());
                    } else {
                        Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            //长按事件
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }

        });
        add_pictureprodution = (Button) mview.findViewById(R.id.add_pictureprodution);
    }

    /**
     * 抽取方法--设置Recycle
     */
    private void setRecyleView() {
        // The RecyclerView is looked up in the activity's view tree, not in this fragment's
        // inflated view.
        mProductionPictureRlv = (RecyclerView) getActivity ().findViewById(R.id.production_picture_rlv);
        prodution_t_sc_2 = prodution_t_sc.getObject();
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        mProductionPictureRlv.setLayoutManager(mLayoutManager);
        //绑定adapter数据
        mAdapter = new CommonAdapter<Prodution_T_SC_2>(getActivity(), R.layout.item_prodution_video, prodution_t_sc_2) {
            @Override
            protected void convert(ViewHolder holder, Prodution_T_SC_2 prodution_t_sc_2, int position) {
                holder.setText(R.id.tv_title, prodution_t_sc_2.getTitle());
                status = prodution_t_sc_2.getStatus();
                // Null or empty status, RUNNING, PROCESSING and any unknown status all show the
                // default video placeholder. Only PUBLISHED shows the marker and loads the
                // thumbnail from getUrlImg, with pic_default as the fallback image.
                if (status == null || status.equals("")) {
                    holder.setBackgroundRes(R.id.img_picture, R.mipmap.video_default_1);
                } else {
                    if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
                        holder.setBackgroundRes(R.id.img_picture, R.mipmap.video_default_1);
                    } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
                        holder.setVisible(R.id.img_marks, true);
                        MyGlide.getInstance().load(mContext, prodution_t_sc_2.getUrlImg(), (ImageView) holder.getView(R.id.img_picture), R.mipmap.pic_default, 0);
                    } else {
                        holder.setBackgroundRes(R.id.img_picture, R.mipmap.video_default_1);
                    }
                }
            }
        };
        mProductionPictureRlv.setAdapter(mAdapter);
    }//end setRecyleView

    /*
 * 获取数据
 */
    private void getData() {
        // The dialog is shown on the main thread before the request starts and is dismissed in
        // the handler. On IOException a task posted to the handler dismisses it and shows a toast.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        // The network call runs off the main thread. Its result reaches the UI only through
        // res_data and the Handler.
        new Thread() {
            @Override
            public void run() {
                Teacher_listWork_CS tlwcs = new Teacher_listWork_CS();
                tlwcs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                tlwcs.setTeacherId(teacherID);
                tlwcs.setType("1");
                req_data = gson.toJson(tlwcs);
                MyUtils.SystemOut("视频页面请求的数据:" + req_data);
                String url = LoveBabyConfig.teacher_listWork_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut("视频页面返回的数据:" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    // Sent only after res_data has been assigned, so the handler parses this
                    // response.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyWaitingDialog.getInstance().dismiss();
                            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
