/*
 * Lets the teacher pick babies from a grouped, expandable list and hands the picked babies back to
 * the calling screen. onCreate wires the views and creates the main-thread Handler. It then starts
 * a background thread that posts the teacher's session id and user id as JSON. The response string
 * comes back through the Handler, is parsed with Gson and becomes the adapter's group list. The
 * select-all box and the adapter's callback change the same checked flags on the parsed groups and
 * babies, and the confirm button walks those flags to build the result list.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.GrowRecorExpertsListViewAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibabyforteacher.model.requestVO.SelectBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrowthBabySelectActivity extends Activity implements View.OnClickListener {

    private ImageButton back_btn;
    private TextView tv_publish;
    private ExpandableListView listView;
    private CheckBox selectAll_cb;
    /**
     * Reused as the result Intent; it carries the chosen babies back under the key "back".
     */
    private Intent intent;

    private Gson gson = null;

    /**
     * Message code that the worker thread sets on msg.what and the Handler switches on; the bundle
     * key is the separate string "Tag".
     */
    private final int Tag = 1;
    private Handler mHandler = null; //主线程消息的接收

    private Context mContext = null;

    private List<GrowthInsert_CS_2_StuList> stuList = new ArrayList<>();
    private GrowRecorExpertsListViewAdapter adapter = null;


    private String msg_data;
    private LeaderNoticeSelectReceiver_SC leaderNoticeSelectReceiver_SC;
    /**
     * Groups from the last parsed response. It stays null until the first successful load, which
     * is why the confirm path checks it and the select-all box stays hidden until then.
     */
    private List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2;
    /**
     * Mirrors the select-all state; it is set both by the box's own click and by the adapter
     * callback.
     */
    private boolean isChecked;

    /**
     * **********************************************************************************************
     * ************************************ 生命周期 方法 ***********************************************
     * **********************************************************************************************
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grow_record_select_baby);

        initView();
        setView();
        // getHandlerMessage has to run before getData, because the thread started there calls
        // mHandler.sendMessage and would otherwise hit a null field.
        getHandlerMessage();
        getData();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mContext = this;
        intent = new Intent();
        gson = new Gson();
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        tv_publish = (TextView) findViewById(R.id.tv_publish);
        tv_publish.setText("确定");
        selectAll_cb = (CheckBox) findViewById(R.id.selectAll_cb);
        // Hidden until data arrives, so its click handler never iterates a null group list.
        selectAll_cb.setVisibility(View.GONE);
        listView = (ExpandableListView) findViewById(R.id.listView);

        // The callback treats state 1 as everything selected and any other value as not. The box
        // and isChecked are kept in step so that the next select-all click toggles in the right
        // direction.
        adapter = new GrowRecorExpertsListViewAdapter(mContext, 20, new LoveBabyCallBack<Integer>() {

            @Override
            public void onCallBack(Integer state) {
                MyUtils.LogTrace("选择状态：" + state);
                isChecked = state == 1;
                if (state == 1) {// 表示全选多选按钮选中
                    selectAll_cb.setChecked(true);
                } else {
                    selectAll_cb.setChecked(false);
                }

            }
        });
        listView.setAdapter(adapter);

    }

    /**
     * 给控件设置监听   Listener   sure
     */
    private void setView() {
        back_btn.setOnClickListener(this);//返回按钮
        tv_publish.setOnClickListener(this);//确定

        // Group项下没有宝贝时,点击Group项无任何反应
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group with an empty baby list neither
                // expands nor collapses. Groups with babies return false and get the default
                // toggle.
                return adapter.list1.get(groupPosition).getBabyList().isEmpty();
            }
        });


        // 全选
        selectAll_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips from the stored flag rather than from the box's own state. It then
                // rewrites every baby's and group's checked flag to match before the redraw.
                if (isChecked) {
                    isChecked = false;
                    selectAll_cb.setChecked(false);

                    for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                        for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++) {
                            leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setIschecked(false);
                            leaderNoticeSelectReceiver_SC_2.get(i).setIschecked(false);

                        }
                    }


                } else {
                    isChecked = true;
                    selectAll_cb.setChecked(true);

                    for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                        for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++) {
                            leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setIschecked(true);
                            leaderNoticeSelectReceiver_SC_2.get(i).setIschecked(true);

                        }
                    }


                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getHandlerMessage() {
        // Created on the UI thread in onCreate, so handleMessage runs there and may touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        try {
                            msg_data = msg.getData().getString("Tag");
                            // Any failure in parsing, such as a body that isn't JSON or a missing
                            // object, is caught and only logged, leaving the list as it was.
                            leaderNoticeSelectReceiver_SC = gson.fromJson(msg_data, LeaderNoticeSelectReceiver_SC.class);
                            leaderNoticeSelectReceiver_SC_2 = leaderNoticeSelectReceiver_SC.getObject();
                            // A response whose object is null leaves the list empty and the
                            // select-all box hidden.
                            if (leaderNoticeSelectReceiver_SC_2 != null) {
                                updateView();
                                selectAll_cb.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            MyUtils.LogTrace("e:" + e);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    private void updateView() {
        // The adapter now holds these same group objects, so flags set through the adapter are the
        // ones read on confirm.
        adapter.list1 = leaderNoticeSelectReceiver_SC_2;
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取宝贝信息
     */

    private void getData() {

        // Runs the network call off the UI thread and hands the raw response string to the main
        // thread inside a Message bundle.
        new Thread() {
            public void run() {

                SelectBaby_CS selectBaby_CS = new SelectBaby_CS();
                selectBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                selectBaby_CS.setTeacherId(UserInfoHelper.getInstance().getUserId());

                String selectBaby_Info = gson.toJson(selectBaby_CS);

                // 接口请求
                String url = LoveBabyConfig.growth_selectBaby_url;

                try {
                    // Blocking POST of the JSON request body; the response body is passed on
                    // unparsed.
                    String res = MyOkHttp.getInstance().post(url, selectBaby_Info);

                    Message msg = new Message();
                    msg.what = Tag;
                    Bundle bundle = new Bundle();
                    bundle.putString("Tag", res);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    // On an IOException nothing is sent to the Handler, so the list stays empty
                    // and select-all stays hidden.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * **********************************************************************************************
     * ************************************ 监听器 ***********************************************
     * **********************************************************************************************
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:

                finish();

                break;
            case R.id.tv_publish:
                // Cleared first so that repeated taps, for example after the empty-selection
                // toast, don't pile up duplicates.
                stuList.clear();
                // 数据尚未加载时没有可选的宝贝
                if (leaderNoticeSelectReceiver_SC_2 != null) {
                    for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
                        for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++) {
                            // Only babies whose own flag is set are collected; group flags are
                            // ignored here. Example: groups of 3 and 2 babies with one checked in
                            // each give a list of 2 entries, in group order.
                            if (leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).ischecked()) {
                                GrowthInsert_CS_2_StuList growthInsert_CS_2_StuList = new GrowthInsert_CS_2_StuList();
                                growthInsert_CS_2_StuList.setStudentId(leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).getBabyId());
                                growthInsert_CS_2_StuList.setStuName(leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).getBabyName());
                                stuList.add(growthInsert_CS_2_StuList);
                            }

                        }
                    }
                }
                // With nothing selected the screen stays open and no result is set.
                if (stuList.size() == 0) {
                    Toast.makeText(mContext, "请选择宝贝", Toast.LENGTH_SHORT).show();
                    break;
                }

                // The ArrayList is passed as Serializable, so GrowthInsert_CS_2_StuList must
                // itself be serializable for the extra to be marshalled. The caller receives
                // result code 0.
                intent.putExtra("back", (Serializable) stuList);
                setResult(0, intent);
                finish();
                break;
            default:
                break;
        }

    }

}
