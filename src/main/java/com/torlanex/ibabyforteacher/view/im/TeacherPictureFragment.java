/*
 * Fetches a teacher's picture works from the server and shows them in a three-column grid; tapping
 * a picture opens a full-screen viewer at that image. onCreateView creates the handler and then
 * calls getData. getData shows a waiting dialog and posts the request on a background thread. The
 * thread stores the raw JSON in res_data and sends mHandler a Tag message. On the main thread, the
 * handler parses that JSON, asks MyDefaultView whether to show the list, and if so builds the
 * RecyclerView and adapter through init. onCallBack registers with the picture-add activity so
 * that the list is fetched again when that activity fires its callback.
 */
package com.torlanex.ibabyforteacher.view.im;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.torlanex.ibabyforteacher.model.requestVO.Teacher_listWork_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.personal.PitctureProAddActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeacherPictureFragment extends Fragment {

    private String TAG = this.getClass().getSimpleName() + "返回";

    private MyDefaultView mdv;// 默认的页面控件
    private FrameLayout containerView;
    private View mview;
    /**
     * Written by the request thread and read by the handler. The write happens before sendMessage,
     * so the handler always sees the response that triggered it.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    private String schoolId;
    private String teacherID;
    private final int Tag = 1;
    private Handler mHandler = null;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private Prodution_T_SC prodution_t_sc = null;
    /**
     * Taken from the parsed response and handed straight to the adapter. The click handler also
     * reads it, so the URL list it builds matches the adapter's positions.
     */
    private List<Prodution_T_SC_2> prodution_t_sc_2 = null;
    // RecyclerView
    private RecyclerView mProduction_rlv;
    private LinearLayoutManager mLayoutManager;
    private CommonAdapter mAdapter = null;
    private List<Map<String, Object>> data_list;

    public TeacherPictureFragment() {

    }

    @SuppressLint("ValidFragment")
    public TeacherPictureFragment(String teacherID, ProgressDialog pd) {
        // The teacher id is sent as the request's teacher id; with the no-argument constructor it
        // stays null.
        this.teacherID = teacherID;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.comon_show_picture, container, false);
        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);

        // The handler must exist before getData starts its thread, because that thread posts
        // results and failures to mHandler.
        getHandlerMessage();
        getData();// 获取服务器数据
        return mview;
    }

    /**
     * 创建作品后回调
     */
    public void onCallBack() {
        // Each time the add activity invokes this callback, getData runs again, so the dialog
        // reappears and the grid is rebuilt from a fresh response.
        PitctureProAddActivity.getInstance().onCallBack(new LoveBabyCallBack<String>() {
            @Override
            public void onCallBack(String b) {
                getData();
            }
        });
    }

    /**
     * 用于给UI界面发送消息
     */
    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Any exception is only printed. The dialog is dismissed before parsing, so it
                // closes even if the JSON cannot be parsed or the response object is missing.
                try {
                    switch (msg.what) {
                        case Tag:
                            // 取消对话框
                            MyWaitingDialog.getInstance().dismiss();
                            // 服务器传递过来的Json数组
                            prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);
                            // The default view receives the response code and the item count. The
                            // grid is built only when it returns true, and the container it
                            // manages is hidden in that case.
                            Boolean bol = mdv.refresh(containerView, prodution_t_sc.getCode(),
                                    prodution_t_sc.getObject().size());// 默认页面设置
                            if (bol == true) {// 界面刷新
                                containerView.setVisibility(View.GONE);
                                // Each successful load runs init again, creating a new adapter
                                // over the latest list and a new click listener.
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

    private void init() {
        mInflater = LayoutInflater.from(mContext);
        // 设置RecyleView
        setRecyleView();
        setRecyleViewAdapterListener();

    }

    private void setRecyleViewAdapterListener() {
        // RecyleView的item点击事件
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                List<String> listImages = new ArrayList<>();
                // The viewer receives all image URLs in list order as one JSON string, plus the
                // tapped position as the index. For example, tapping the third cell sends index 2
                // with the full list.
                for (int i = 0; i < prodution_t_sc_2.size(); i++) {
                    listImages.add(prodution_t_sc_2.get(i).getUrl());
                }
                String list = gson.toJson(listImages);
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 获取RecycleView
     */
    private void setRecyleView() {
        mProduction_rlv = (RecyclerView) mview
                .findViewById(R.id.production_picture_recycleView);// RecycleView
        // The adapter keeps a reference to this list; it is not copied, so the click handler and
        // the grid read the same items.
        prodution_t_sc_2 = prodution_t_sc.getObject();
        // Three columns per row, so for example seven pictures fill three rows, with one picture
        // in the last row.
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        mProduction_rlv.setLayoutManager(mLayoutManager);

        mAdapter = new CommonAdapter<Prodution_T_SC_2>(getActivity(), R.layout.item_prodution_picture,
                prodution_t_sc_2) {
            @Override
            protected void convert(ViewHolder holder, Prodution_T_SC_2 prodution_t_sc_2, int position) {
                // 获取Picture
                MyGlide.getInstance().load(mContext, prodution_t_sc_2.getUrl(),
                        (ImageView) holder.getView(R.id.img_picture), R.mipmap.pic_default);
                // 获取Title
                holder.setText(R.id.tv_title, prodution_t_sc_2.getTitle());

            }
        };
        // 设置RecycleView
        mProduction_rlv.setAdapter(mAdapter);
    }

    private void getData() {
        // 显示对话框
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载...").show();
        // 获取SchoolId
        schoolId = UserInfoHelper.getInstance().getShoolId();
        // The request runs off the main thread. The result is handed back through mHandler, so
        // views are touched only on the main thread; a failed request closes the dialog there.
        new Thread() {
            public void run() {
                // 将数据转换成json
                Teacher_listWork_CS tlwcs = new Teacher_listWork_CS();
                tlwcs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                tlwcs.setTeacherId(teacherID);
                tlwcs.setType("0");
                req_data = gson.toJson(tlwcs);
                MyUtils.LogTrace("图片页面请求的数据:" + req_data);

                // 请求作品列表
                String url = LoveBabyConfig.teacher_listWork_url;
                try {
                    // This call blocks the background thread until the server answers. Only after
                    // res_data is assigned is the Tag message sent, so a failed request never
                    // sends that message.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("图片页面返回的数据:" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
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

}
