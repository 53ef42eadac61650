/*
 * Lists a school's show videos in a three-column grid and plays a video when tapped, if its status
 * allows. The flow matches the picture list: onCreateView builds the adapter, creates the
 * main-thread handler and starts a worker thread. That thread posts a type "1" request to the
 * babyShow URL, stores the reply in res_data and signals the handler. The handler parses the
 * reply, checks it with MyDefaultView.refresh and refills the adapter's list. Each item's status
 * string, compared with LoveBabyConfig's RUNNING, PROCESSING and PUBLISHED, decides how showItem
 * draws the cell and what setItemClick does on a tap.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Prodution_T_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentBadyVideo extends Fragment {
    /**
     * Log prefix built from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName() + "返回";
    private String res_data = null;
    private String req_data = null;
    private String schoolId;
    private Gson gson = null;
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private Prodution_T_SC prodution_t_sc = null;
    /**
     * Backing list given to the adapter; updateView refills it in place.
     */
    private List<Prodution_T_SC_2> prodution_t_sc_2s = new ArrayList<>();
    private CommonAdapter<Prodution_T_SC_2> adapter = null;
    private RecyclerView mRecyclerView = null;
    private MyDefaultView mdv;
    private FrameLayout containerView;
    private View mview;
    private int width;
    private int height;
    //视频状态码
    private String status;
    /**
     * These scratch fields are overwritten on each tap and each bind, and only the call that sets
     * one reads it.
     */
    private String status1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_bady_video, container, false);
        init();
        // The handler must be created before getData starts the thread that sends to it.
        getHandlerMessage();
        getData();
        return mview;
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            // Malformed JSON or a null object list throws here; the catch below
                            // drops the exception without any log, so the grid stays as it was.
                            prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                            Boolean bol = mdv.refresh(containerView, prodution_t_sc.getCode(), prodution_t_sc.getObject().size());
                            if (bol) {
                                updateView();
                            }
                            break;
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    private void init() {
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        setRecycleViewShow();
    }

    private void updateView() {
        // Clearing then adding means a later reply replaces the grid's contents rather than
        // extending them.
        prodution_t_sc_2s.clear();
        prodution_t_sc_2s.addAll(prodution_t_sc.getObject());
        adapter.notifyDataSetChanged();
    }

    private void setRecycleViewShow() {
        mRecyclerView = (RecyclerView) mview.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Same load size as the picture grid: a screen width of 1080 gives 648 by 432.
        width = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
        height = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();
        adapter = new CommonAdapter<Prodution_T_SC_2>(mContext, R.layout.item_prodution_video, prodution_t_sc_2s) {
            @Override
            protected void convert(ViewHolder holder, final Prodution_T_SC_2 prodution_t_sc_2, final int position) {
                // Binding is delegated, so all per-status drawing lives in showItem.
                showItem(holder, prodution_t_sc_2, position);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                setItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void setItemClick(int position) {
        status = prodution_t_sc_2s.get(position).getStatus();
        MyUtils.LogTrace("视频状态码：" + status);
        // Null is tested first because calling equals on a null status would throw.
        if (status == null) {
            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT)
                    .show();
        } else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)) {
            Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT)
                    .show();
        } else if (status.equals(LoveBabyConfig.PUBLISHED)) {
            // Only a published video is played, and it uses the item's url, not urlImg.
            ViewHelper.playVOD(getActivity(), prodution_t_sc_2s.get(position).getUrl());
        } else {
            // Any status matching none of the three constants ends here with the not-approved
            // notice.
            Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    private void showItem(ViewHolder holder, Prodution_T_SC_2 prodution_t_sc_2, int position) {
        // The status is read from the list by position, which is the same item passed in as
        // prodution_t_sc_2.
        status1 = prodution_t_sc_2s.get(position).getStatus();
        // The item url is loaded into every cell first; the branches below then change the
        // background and scale type, or load the cover image for published items.
        MyGlide.getInstance().load(mContext, prodution_t_sc_2.getUrl(), (ImageView) holder.getView(R.id.img_picture), R.mipmap.pic_default, width, height);
        holder.setText(R.id.tv_title, prodution_t_sc_2.getTitle());
        // The mark is reset on every bind because RecyclerView reuses cells; without the reset, a
        // cell that once showed a published item would keep its mark for an unpublished one.
        holder.getView(R.id.img_marks).setVisibility(View.GONE);
        // Null or empty status gets the default background with CENTER scaling, while RUNNING and
        // PROCESSING get the same background with CENTER_INSIDE.
        if (status1 == null || status1.equals("")) {
            holder.getView(R.id.img_picture).setBackgroundResource(R.mipmap.video_default_1);
            ((ImageView) holder.getView(R.id.img_picture)).setScaleType(ImageView.ScaleType.CENTER);
        } else {
            if (status1.equals(LoveBabyConfig.RUNNING) || status1.equals(LoveBabyConfig.PROCESSING)) {//显示默认图片
                holder.getView(R.id.img_picture).setBackgroundResource(R.mipmap.video_default_1);
                ((ImageView) holder.getView(R.id.img_picture)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (status1.equals(LoveBabyConfig.PUBLISHED)) {//显示图片的封面图片
                holder.getView(R.id.img_marks).setVisibility(View.VISIBLE);
                // The background is cleared for the same reuse reason: a recycled cell could still
                // carry a default or failure background.
                holder.getView(R.id.img_picture).setBackgroundResource(0);
                //设置图片地址
                MyGlide.getInstance().load(mContext, prodution_t_sc_2s.get(position).getUrlImg(),
                        (ImageView) holder.getView(R.id.img_picture), R.mipmap.pic_default, 0);
            } else {
                // Statuses other than the known ones get the failure background.
                holder.getView(R.id.img_picture).setBackgroundResource(R.mipmap.vedio_failure_1);
                ((ImageView) holder.getView(R.id.img_picture)).setScaleType(
                        ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    }

    private void getData() {
        // schoolId is read on the main thread before the worker starts, while the session id is
        // read inside the worker.
        schoolId = UserInfoHelper.getInstance().getShoolId();
        new Thread() {
            @Override
            public void run() {
                Prodution_T_CS prodution_t_cs = new Prodution_T_CS();
                prodution_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                prodution_t_cs.setSchoolId(schoolId);
                prodution_t_cs.setType("1");//获取风采视频
                req_data = gson.toJson(prodution_t_cs);
                // the request body carries the session id, so it is not logged
                MyUtils.SystemOut(TAG + "======视频页面请求的数据======");
                String url = LoveBabyConfig.school_babyShow_url;
                try {
                    // This post blocks; on IOException no message is sent and the handler never
                    // runs. On success the full reply is logged under TAG.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======视频页面返回的数据======" + res_data);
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
