/*
 * Lists a school's show pictures in a three-column grid and opens a picture viewer on tap.
 * onCreateView looks up the views and builds the adapter, creates the handler, then starts a
 * thread. That thread posts a JSON request with type "0" to the babyShow URL and stores the reply
 * in res_data. The handler parses res_data on the main thread and asks MyDefaultView.refresh
 * whether the code and count allow display. If so, it refills prodution_t_sc_2s, the list the
 * adapter was built over, and notifies the adapter.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Context;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.Prodution_T_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FragmentBadyPicture extends Fragment {
    /**
     * Raw JSON reply: the worker thread writes it, and the handler reads it after the message
     * arrives.
     */
    private String res_data = null;
    private String req_data = null;
    private String schoolId;
    private Gson gson = null;
    private MyDefaultView mdv;
    private FrameLayout containerView;
    private int width;
    private int height;
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private View mview = null;
    private Prodution_T_SC prodution_t_sc = null;
    /**
     * Backing list handed to the adapter; it is refilled in place rather than replaced, so the
     * adapter keeps working on the same list object.
     */
    private List<Prodution_T_SC_2> prodution_t_sc_2s = new ArrayList<>();
    private CommonAdapter<Prodution_T_SC_2> adapter = null;
    private RecyclerView mRecyclerView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.fragment_bady_picture, container, false);
        // Order matters: init looks up containerView and builds the adapter, and the handler must
        // exist before getData's thread sends to it.
        init();
        getHandlerMessage();
        getData();
        return mview;
    }

    private void getHandlerMessage() {
        // This Handler is created on the main thread without a Looper argument, so parsing and
        // view updates run on the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    try {
                        prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                        // Malformed JSON or a null object list throws here and is caught below, so
                        // nothing is added to the grid.
                        Boolean bol = mdv.refresh(containerView, prodution_t_sc.getCode(), prodution_t_sc.getObject().size());
                        if (bol) {
                            updateView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void init() {
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        schoolId = UserInfoHelper.getInstance().getShoolId();
        setRecycleViewShow();
    }


    private void updateView() {
        // Clearing before addAll keeps a later reply from appending duplicates to the grid.
        prodution_t_sc_2s.clear();
        prodution_t_sc_2s.addAll(prodution_t_sc.getObject());
        adapter.notifyDataSetChanged();
    }


    private void setRecycleViewShow() {
        mRecyclerView = (RecyclerView) mview.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Image load size is derived from the screen width and truncated to int: a width of 1080
        // gives 648 by 432.
        width = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
        height = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();
        adapter = new CommonAdapter<Prodution_T_SC_2>(mContext, R.layout.item_prodution_picture, prodution_t_sc_2s) {

            @Override
            protected void convert(ViewHolder holder, Prodution_T_SC_2 prodution_t_sc_2, int position) {
                // Each cell loads its url into img_picture, with pic_default as placeholder, at
                // the size computed above.
                MyGlide.getInstance().load(mContext, prodution_t_sc_2.getUrl(), (ImageView) holder.getView(R.id.img_picture), R.mipmap.pic_default, width, height);
                holder.setText(R.id.tv_title, prodution_t_sc_2.getTitle());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                // Every URL is sent in list order as a JSON array, with the tapped position as
                // "index", so the viewer gets the whole set and a start point. Position n matches
                // URL n because both come from prodution_t_sc_2s.
                List<String> listImages = new ArrayList<String>();
                for (int i = 0; i < prodution_t_sc_2s.size(); i++) {
                    listImages.add(prodution_t_sc_2s.get(i).getUrl());
                }
                String list = gson.toJson(listImages);
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void getData() {
        new Thread() {
            @Override
            public void run() {
                Prodution_T_CS prodution_t_cs = new Prodution_T_CS();
                // The session id is read on the worker thread at request time, while schoolId was
                // read earlier in init.
                prodution_t_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                prodution_t_cs.setSchoolId(schoolId);
                prodution_t_cs.setType("0");//获取风采图片
                req_data = gson.toJson(prodution_t_cs);
                String url = LoveBabyConfig.school_babyShow_url;
                try {
                    // This post blocks; on IOException no message is sent, and the grid keeps
                    // whatever it showed before.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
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
