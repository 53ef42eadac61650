/*
 * Shows the signed-in user's fence warning records in a list and lets the user clear them all or
 * open an unread one. Each of the three server calls posts JSON from its own background thread,
 * stores the reply in a field and sends a code to mHandler, which parses that reply on the main
 * thread and updates the views. The list warnRecordSc2s backs the adapter and is changed only from
 * the handler. When the screen was opened with the isJpush extra, leaving it posts an EventMessage
 * and opens ElectronRailActivity.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.FenceWarnRecords_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FenceWarnRecord_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FenceWarnRecord_SC_2;
import com.umeng.socialize.utils.DeviceConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for clicks on the back arrow and the clear-records text; list item clicks go through the
 * adapter's own listener.
 */
public class WarningRecordsAct extends FragmentActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTcleanRecord;
    private RecyclerView mRecyclerView;
    private Dialog dialog;
    private Context mContext;
    private Gson mGson = null;
    /**
     * Message codes sent to mHandler: 1 = list loaded, 4 = list request failed, 2 = clear
     * finished, 3 = red point cleared. They are final ints with initializers, which makes them
     * constants, so they can be used as switch case labels.
     */
    private final int mTag = 1;
    private final int mTag1 = 4;
    private final int mTag2 = 2;
    private final int mTag3 = 3;
    /**
     * Each request/response pair is written on a worker thread just before its message is sent,
     * and the response is read by mHandler when that message arrives.
     */
    private String mRes_data = null;
    private String mReq_data = null;
    private String mRes_data2 = null;
    private String mReq_data2 = null;
    private String mRes_data3 = null;
    private String mReq_data3 = null;
    private String userId;
    private CommonAdapter<FenceWarnRecord_SC_2> adapter = null;
    private FenceWarnRecord_SC warnRecord_sc;
    private LinearLayout mLayout_Container = null;
    /**
     * Refilled in place with clear and addAll, not reassigned, so the list instance given to the
     * adapter when it was built is the one that changes.
     */
    private List<FenceWarnRecord_SC_2> warnRecordSc2s = new ArrayList<>();
    private String sessionId;
    private View mLine;
    /**
     * Comes from the intent extra "isJpush" and defaults to false when the extra is absent.
     */
    private boolean isJpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_recors);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);

        isJpush = getIntent().getBooleanExtra("isJpush", false);
        mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
        mTcleanRecord = (TextView) findViewById(R.id.clean_records);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // A vertical linear layout shows the records as a single scrolling column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceConfig.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Binds one record per row: an icon and verb chosen by type, an unread dot chosen by
        // status, and the name, fence name and time.
        adapter = new CommonAdapter<FenceWarnRecord_SC_2>(this, R.layout.item_warn_records, warnRecordSc2s) {
            @Override
            protected void convert(ViewHolder holder, FenceWarnRecord_SC_2 item, int position) {
                String type = item.getType();
                CircleImageView mIcon = holder.getView(R.id.baby_icon_iv);
                ImageView mPutaway_info_btn = holder.getView(R.id.putaway_info_btn);

                // Only the last row switches from the indented divider to the full-width one.
                if(position == warnRecordSc2s.size()-1){
                    View mLine_mar = holder.getView(R.id.line_mar);
                    View mLine = holder.getView(R.id.line);
                    mLine_mar.setVisibility(View.GONE);
                    mLine.setVisibility(View.VISIBLE);
                }
                String msg;
                // Type "0" reads as returning to the fence ("回到"); any other value, null included,
                // reads as going beyond it ("超出"). The text is name + verb + msg.
                if ("0".equals(type)) {
                    msg = "回到";
                    mIcon.setImageResource(R.mipmap.warn_re_ba_2x);
                } else {
                    msg = "超出";
                    mIcon.setImageResource(R.mipmap.warn_re_ov_2x);
                }
                String redStatus = item.getStatus();
                // The dot is hidden first and shown again only for status "0", so a reused row
                // never keeps the dot from its earlier record.
                holder.getView(R.id.red_point).setVisibility(View.GONE);
                if ("0".equals(redStatus)) {
                    mPutaway_info_btn.setVisibility(View.VISIBLE);
                    holder.getView(R.id.red_point).setVisibility(View.VISIBLE);
                } else {
                    mPutaway_info_btn.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_warn_info, item.getName() + msg + item.getMsg());
                holder.setText(R.id.tv_schoolName, item.getFencingName());
                // getDate is a millisecond value, turned into date-time text by MyUtils.
                holder.setText(R.id.tv_time, MyUtils.getDateTimeFromMillisecond(item.getDate()));
            }
        };
        // A tap sends a request only for an unread record (status "0"); tapping a read record does
        // nothing.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                if ("0".equals(warnRecordSc2s.get(position).getStatus())) {
                    deleteRedPoint(warnRecordSc2s.get(position).getFencingId());
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    private void initListener() {
        mBack.setOnClickListener(this);
        mTcleanRecord.setOnClickListener(this);
    }

    private void initData() {
        // mGson, sessionId and userId are set before requestData, because its worker thread reads
        // all three.
        mContext = WarningRecordsAct.this;
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        userId = UserInfoHelper.getInstance().getUserId();
        // Runs last in onCreate, after initView, because the reply is handled by mHandler, which
        // uses the views and adapter that initView sets up.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setIsJpush();
                finish();
                break;
            case R.id.clean_records:
                // 清空告警记录
                if (warnRecordSc2s.size() != 0)
                    showDeleteDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity first; setIsJpush then still starts the fence screen
        // when isJpush is set.
        super.onBackPressed();
        setIsJpush();
    }

    private void setIsJpush() {
        // Only a screen opened with isJpush posts the event and opens ElectronRailActivity on
        // leaving. Otherwise it just closes.
        if (isJpush) {
            EventBus.getDefault().post(new EventMessage("告警记录进来"));
            Intent intent = new Intent(WarningRecordsAct.this, ElectronRailActivity.class);
            startActivity(intent);
        }
    }

    // 请求数据
    private void requestData() {
        // The post call blocks, so it runs off the main thread, and its result goes back through
        // the field and a message.
        new Thread() {
            @Override
            public void run() {
                FenceWarnRecords_CS warnRecords_cs = new FenceWarnRecords_CS();
                warnRecords_cs.setId(userId);
                // Only the list request sets type "1"; the clear request sends just the user id
                // and session.
                warnRecords_cs.setType("1");
                warnRecords_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(warnRecords_cs);
                MyUtils.SystemOut("告警请求数据：" + mReq_data);
                String url = LoveBabyConfig.warningRecord;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut("告警返回数据：======" + mRes_data);
                    Message msg = Message.obtain();
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = Message.obtain();
                    msg.what = mTag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 清空告警记录
    private void deleteWarnData() {
        new Thread() {
            @Override
            public void run() {
                FenceWarnRecords_CS warnRecords_cs = new FenceWarnRecords_CS();
                warnRecords_cs.setId(userId);
                warnRecords_cs.setSessionId(sessionId);
                mReq_data2 = mGson.toJson(warnRecords_cs);
                MyUtils.SystemOut("告警删除请求数据：" + mReq_data2);
                String url = LoveBabyConfig.warningRecordDelete;
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(url, mReq_data2);
                    MyUtils.SystemOut("告警删除返回数据：======" + mRes_data2);
                    Message msg = new Message();
                    msg.what = mTag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 删除红点
    private void deleteRedPoint(final String fencingId) {
        new Thread() {
            @Override
            public void run() {
                FenceWarnRecords_CS warnRecords_cs = new FenceWarnRecords_CS();
                warnRecords_cs.setFencingId(fencingId);
                warnRecords_cs.setSessionId(sessionId);
                mReq_data3 = mGson.toJson(warnRecords_cs);
                MyUtils.SystemOut("删红点请求数据：" + mReq_data3);
                String url = LoveBabyConfig.redPointDelete;
                try {
                    mRes_data3 = MyOkHttp.getInstance().post(url, mReq_data3);
                    MyUtils.SystemOut("删红点返回数据：======" + mRes_data3);
                    Message msg = new Message();
                    msg.what = mTag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Made during construction on the main thread with no looper given, so it runs its callback on
     * the main looper, where views may be touched.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case mTag:
                    warnRecord_sc = mGson.fromJson(mRes_data,
                            FenceWarnRecord_SC.class);
                    // The list reply's code is compared as a number, while the clear and red-point
                    // replies compare the string "1". Any other code leaves the screen unchanged.
                    if (warnRecord_sc.getCode() == 1) {
                        if (warnRecord_sc.getObject() != null && warnRecord_sc.getObject().size() != 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mLayout_Container.setVisibility(View.GONE);
                            // With records present the clear text is dark and enabled; with none
                            // it turns light grey and disabled, and the empty container is shown.
                            mTcleanRecord.setTextColor(Color.parseColor("#333333"));
                            mTcleanRecord.setEnabled(true);
                            warnRecordSc2s.clear();
                            warnRecordSc2s.addAll(warnRecord_sc.getObject());
                            adapter.notifyDataSetChanged();
                        } else {
                            mLayout_Container.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mTcleanRecord.setTextColor(Color.parseColor("#999999"));
                            mTcleanRecord.setEnabled(false);
                        }
                    }
                    break;
                case mTag2:
                    Common_SC common_sc = mGson.fromJson(mRes_data2,
                            Common_SC.class);
                    if ("1".equals(common_sc.getCode())) {
                        // The confirm dialog is closed only here, after the server reports
                        // success.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        mTcleanRecord.setTextColor(Color.parseColor("#999999"));
                        warnRecordSc2s.clear();
                        adapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.GONE);
                        mLayout_Container.setVisibility(View.VISIBLE);
                    }
                    break;
                case mTag3:
                    Common_SC common_sc1 = mGson.fromJson(mRes_data3,
                            Common_SC.class);
                    // On success the event is posted, the fence screen opens and this one
                    // finishes; otherwise the server's message is shown as a toast.
                    if ("1".equals(common_sc1.getCode())) {
                        EventBus.getDefault().post(new EventMessage("告警记录进来"));
                        Intent intent = new Intent(WarningRecordsAct.this, ElectronRailActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        SimplexToast.show(mContext, common_sc1.getMessage());
                    }
                    break;
                // Only swaps the list for the empty container; the clear text keeps whatever state
                // it had.
                case mTag1:
                    mLayout_Container.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    break;
            }
            // Returning false also passes the message on to the Handler's own handleMessage.
            return false;
        }
    });

    private void showDeleteDialog() {
        // A new dialog is built on each open, and the field always points to the newest one, which
        // the handler dismisses after a successful clear.
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dailog_comm, null);
        ((TextView) view.findViewById(R.id.msgText)).setText("清空所有电子围栏告警记录？");
        TextView confirm = (TextView) view.findViewById(R.id.ok);
        confirm.setTextColor(Color.parseColor("#ff3823"));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm starts the clear request but leaves the dialog open until the server
                // replies.
                deleteWarnData();
            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.no);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping outside does not close it; only the cancel button or a successful clear does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

}
