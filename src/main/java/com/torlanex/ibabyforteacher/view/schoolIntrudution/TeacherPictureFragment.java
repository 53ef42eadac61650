/*
 * Loads one teacher's picture works from the server and shows them in a grid; tapping a picture
 * opens a full-screen viewer. onCreateView builds the handler first and then calls getData, which
 * shows a waiting dialog and posts the request on a background thread. The thread stores the reply
 * in res_data and sends message Tag to mHandler, which runs on the main thread because it was
 * created there. The handler parses the reply into prodution_t_sc, closes the dialog and, if
 * MyDefaultView.refresh returns true, calls init to fill and wire the grid.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.ProdutionPictureAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.Teacher_listWork_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 老师首页---风采图片
 */
public class TeacherPictureFragment extends Fragment {

    private String TAG = getClass().getSimpleName() + "返回";

    private List<Map<String, Object>> data_list;

    private FrameLayout containerView;
    private MyDefaultView mdv;

    private GridView mProdutionPicGv;
    private ProdutionPictureAdapter adapter;

    /**
     * Written by the worker thread in getData and read by the handler; set to null when the
     * request throws IOException.
     */
    private String res_data = null;
    private String req_data = null;
    private String teacherID;

    private Gson gson = null;
    /**
     * The only message code: the worker sends it on both success and failure, so the dialog is
     * dismissed either way.
     */
    private final int Tag = 1;

    private Handler mHandler = null;

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Parsed reply, kept so init can hand its list to the adapter after the handler has checked
     * it.
     */
    private Prodution_T_SC prodution_t_sc = null;
    /**
     * Root of the inflated layout; init looks up the grid here, so onCreateView must have run
     * first.
     */
    private View mview;

    private String schoolId;

    public TeacherPictureFragment() {
    }

    @SuppressLint("ValidFragment")
    public TeacherPictureFragment(String teacherID, ProgressDialog pd) {
        // teacherID becomes the teacher id in the request built by getData; with the no-argument
        // constructor it stays null.
        this.teacherID = teacherID;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.comon_show_picture, container, false);

        mContext = getActivity();
        gson = new Gson();
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) mview.findViewById(R.id.container);
        // The handler must exist before getData starts its thread, since the thread posts to
        // mHandler.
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

                            MyWaitingDialog.getInstance().dismiss();
                            // When res_data is null after a failed request, fromJson yields no
                            // object, the calls below throw, and the catch block shows the "加载失败"
                            // toast.
                            prodution_t_sc = gson.fromJson(res_data, Prodution_T_SC.class);

                            // The reply's code and item count are passed to MyDefaultView; the
                            // grid is built only when it returns true.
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

        adapter = new ProdutionPictureAdapter(getActivity());
        adapter.prodution_t_sc_2s = prodution_t_sc.getObject();
        mProdutionPicGv.setAdapter(adapter);

        mProdutionPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                List<String> listImages = new ArrayList<String>();
                // Collects the URL of every item, not just the tapped one, so the viewer gets the
                // whole set; tapping the third of five pictures sends all five URLs with index 2.
                for (int i = 0; i < adapter.prodution_t_sc_2s.size(); i++) {
                    listImages.add(adapter.prodution_t_sc_2s.get(i).getUrl());
                }
                // The URL list travels as one JSON string extra under "list", next to the tapped
                // position under "index".
                String list = gson.toJson(listImages);
                intent.putExtra("list", list);
                intent.putExtra("index", position);
                startActivity(intent);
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
                // Type "0" asks the shared work-list URL for pictures; TeacherVideoFragment sends
                // "1" to the same URL for videos.
                tlwcs.setType("0");
                req_data = gson.toJson(tlwcs);
                MyUtils.LogTrace("图片页面请求的数据:" + req_data);


                String url = LoveBabyConfig.teacher_listWork_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);

                    MyUtils.LogTrace("图片页面返回的数据:" + res_data);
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
