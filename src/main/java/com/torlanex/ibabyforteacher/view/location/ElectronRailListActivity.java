/*
 * Lists the user's electronic fences from the server and lets the user switch one fence on or off,
 * edit or add a fence in AddRailActivity, or delete a closed fence after a confirmation dialog.
 * Each server call runs on a thread-pool worker, stores the raw JSON reply in a field and posts a
 * Handler message. That message's what code selects the branch of goBackMainThread that parses the
 * reply on the main thread and updates fenceList and the adapter. A row's checkbox follows the
 * model: selected flags change only after the server confirms, and failures rebind rows to undo
 * the tap. Turning on a fence while another is selected first closes that one and opens the chosen
 * one once the close succeeds; isSwitch, isSwitchFencingId and isSwitchPosition carry this across
 * the two replies.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.FencingDeleteData;
import com.torlanex.ibabyforteacher.model.requestVO.FencingList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.FencingOpenClose_CS;
import com.torlanex.ibabyforteacher.model.responseVO.FencingDeleteData_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FencingList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FencingList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.FencingOpenClose_SC;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:电子围栏列表
 */
public class ElectronRailListActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private RecyclerView mRecylerView;
    /**
     * Backing list of the adapter; it is replaced in full on each successful list reply, and its
     * selected flags drive the row checkboxes.
     */
    private List<FencingList_SC_2> fenceList = new ArrayList<>();
    private CommonAdapter<FencingList_SC_2> adapetr;
    /**
     * Raw JSON of the open request and reply (mReq_data, mRes_data) and of the close request and
     * reply (mReq_c_data, mRes_c_data); written on a worker thread and read when the matching
     * Handler message arrives.
     */
    private String mReq_data, mRes_data, mReq_c_data, mRes_c_data;
    private String userId;
    private String sessionId;
    private ThreadPoolProxy mProxy;
    private RailListHandler mHandler;
    private RelativeLayout noDataRl;
    private Intent mIntent;
    private final int mTag = 0;
    private Context mContext;
    /**
     * Value of the "flag" extra sent to AddRailActivity: flag 1 when editing an existing fence,
     * flag_1 2 when adding one.
     */
    private int flag = 1, flag_1 = 2;
    /**
     * Request codes for the add and edit screens; onActivityResult reloads the list for either
     * one.
     */
    private final int addRequestCode = 0;
    private final int editRequestCode = 1;
    /**
     * Pending switch: set when the user confirms opening a fence while another is selected, so the
     * close reply then opens isSwitchFencingId at isSwitchPosition.
     */
    private boolean isSwitch;
    private String isSwitchFencingId;
    private int isSwitchPosition;

    /**
     * Raw JSON of the list request and reply; the reply is parsed in the what 0 branch.
     */
    private String mRes_fenc_data, mReq_fenc_data;
    private LayoutInflater mInflater;
    private String fencingID;

    /**
     * Raw JSON of the delete request and reply; dialog holds the open delete confirmation so the
     * reply handler and the cancel button can dismiss it.
     */
    private String req_delete_data, resp_delete_data;
    private Dialog dialog;

    /**
     * Handler what codes: 1 delete reply, 2 open reply, 3 close reply, 4 open or close I/O
     * failure; the workers post the same values as literals, and the list reply uses 0.
     */
    private final int mTag_1 = 1;
    private final int mTag_2 = 2;
    private final int mTag_3 = 3;
    private final int mTag_4 = 4;
    private Gson mGson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electron_rail);
        // init must run first: requestRailData relies on the thread pool, Gson, handler and user
        // and session ids that it sets up.
        init();
        requestRailData();
    }

    /**
     * Reloads the whole list after either the add or the edit screen returns, whatever resultCode
     * it set, so changes made there show up.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case addRequestCode:
                requestRailData();
                break;
            case editRequestCode:
                requestRailData();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a type "1" list request with the current user and session on a worker thread. On
     * success the raw reply goes to mRes_fenc_data and message 0 hands it to the main thread; on
     * IOException only the stack trace is printed and the shown list stays as it is.
     */
    private void requestRailData() {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                //请求数据
                FencingList_CS fencingListCs = new FencingList_CS();
                fencingListCs.setType("1");
                fencingListCs.setUserId(userId);
                fencingListCs.setSessionId(sessionId);
                mReq_fenc_data = mGson.toJson(fencingListCs);
                String url = LoveBabyConfig.fencingListUrl;
                try {
                    mRes_fenc_data = MyOkHttp.getInstance().post(url, mReq_fenc_data);
                    MyUtils.SystemOut("围栏列表返回数据：======" + mRes_fenc_data);
                    Message msg = Message.obtain();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets up helpers, views and the adapter; the adapter is bound to the still empty fenceList
     * here and filled later by the list reply.
     */
    private void init() {
        mContext = this;
        mGson = new Gson();
        mIntent = new Intent();
        mHandler = new RailListHandler(this);
        mInflater = LayoutInflater.from(this);
        userId = UserInfoHelper.getInstance().getUserId();
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        TextView addRailTv = (TextView) findViewById(R.id.addRail_tv);
        addRailTv.setOnClickListener(this);
        noDataRl = (RelativeLayout) findViewById(R.id.no_data_rl);
        mRecylerView = (RecyclerView) findViewById(R.id.recylerView);
        mRecylerView.setLayoutManager(new LinearLayoutManager(this));
        setAdapter();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    /**
     * Derives each row's selected flag from its server status, "1" meaning open, then rebinds all
     * rows so the checkboxes match.
     */
    private void showRailList() {
        for (int i = 0; i < fenceList.size(); i++) {

            if (fenceList.get(i).getStatus().equals("1")) {
                fenceList.get(i).setSelected(true);
            } else {
                fenceList.get(i).setSelected(false);
            }
        }
        adapetr.notifyDataSetChanged();
    }

    private Map<Integer, CheckBox> checkBoxMap = new HashMap<>();
    private SparseArray<Boolean> isOpenMap = new SparseArray<>();

    /**
     * Builds the adapter over fenceList and adds click handling: tapping a row edits that fence,
     * long-pressing it offers deletion, and tapping its checkbox opens or closes it.
     */
    private void setAdapter() {
        adapetr = new CommonAdapter<FencingList_SC_2>(this, R.layout.item_electron_rail, fenceList) {

            @Override
            public int getItemCount() {
                return fenceList.size();
            }

            // Binds one row; all values are read from fenceList at position, and the checkbox
            // state comes from the item's selected flag rather than from the view.
            @Override
            protected void convert(ViewHolder holder, FencingList_SC_2 railList_2, final int position) {

                final View line = holder.getView(R.id.line);

                // The last row hides its divider line; with three fences, only position 2 has it
                // gone.
                if (fenceList.size() - 1 == position) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }

                final CheckBox isOpenCb = holder.getView(R.id.be_silence);
                isOpenCb.setButtonDrawable(R.drawable.drawable_silence_select_rail);
                TextView fencingName = (TextView) holder.getView(R.id.rail_scopeIv2);
                TextView fencingScopeTv = (TextView) holder.getView(R.id.rail_scopeIv);
                TextView fencingName2 = (TextView) holder.getView(R.id.rail_address_tv);
                String isOpenCbSatus = fenceList.get(position).getStatus();
                fencingID = fenceList.get(position).getId();
                // Rows are labelled from 1, so position 0 shows 围栏 1.
                fencingName2.setText("围栏 " + (position + 1));
                String name = railList_2.getName();
                fencingName.setText(name);
                fencingScopeTv.setText(railList_2.getRadius());

                boolean selected = fenceList.get(position).isSelected();
                isOpenCb.setChecked(selected);
                isOpenCb.setOnClickListener(new View.OnClickListener() {
                    // The CheckBox has already toggled itself when this runs. The first selected
                    // fence found decides the action: another row means ask to switch, this row
                    // means close it, and no selected row means open this one. The model changes
                    // only when the server replies.
                    @Override
                    public void onClick(View v) {

                        if (MyUtils.isNetworkConnected(mContext) || MyUtils.isWifiConnected(mContext)) {


                            boolean isHaveStart = false;
                            for (int i = 0; i < fenceList.size(); i++) {
                                if (fenceList.get(i).isSelected()) {
                                    String fencingID = fenceList.get(i).getId();
                                    if (i != position) {
                                        setTiesView(isOpenCb, position, i, fencingID);
                                        return;
                                    } else {
                                        //关闭围栏
                                        requestCloseFencing(fencingID, position);
                                        return;
                                    }
                                }

                            }

                            // Reached only when the loop found no selected fence, since each
                            // selected case returns.
                            if (!isHaveStart) {
                                //开启围栏
                                String fencingID = fenceList.get(position).getId();
                                requestOpenFencing(fencingID, position);
                            }


                        } else {
                            Toast.makeText(mContext, "网络连接断开,请检查网络", Toast.LENGTH_SHORT).show();
                            // Offline: flip the checkbox back to undo the toggle the tap just
                            // made.
                            isOpenCb.setChecked(isOpenCb.isChecked() ? false : true);
                            return;
                        }


                    }
                });
            }
        };


        // Opens the edit screen with the fence's name, id, radius, open state and point, under
        // editRequestCode so its return reloads the list.
        adapetr.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mIntent.setClass(ElectronRailListActivity.this, AddRailActivity.class);
                mIntent.putExtra("flag", flag);
                if ("1".equals(fenceList.get(position).getStatus())) {
                    mIntent.putExtra("isOpen", true);
                } else {
                    mIntent.putExtra("isOpen", false);
                }
                mIntent.putExtra("name", fenceList.get(position).getName());
                mIntent.putExtra("id", fenceList.get(position).getId());
                mIntent.putExtra("radius", fenceList.get(position).getRadius());
                // The point is a "lat,lng" pair scaled by one million; "39915000,116404000"
                // becomes "39.915,116.404".
                String point = fenceList.get(position).getPoint();
                String[] subPont = point.split(",");
                double lat = Double.valueOf(subPont[0]) / 1000000;
                double lng = Double.valueOf(subPont[1]) / 1000000;
                mIntent.putExtra("point", lat + "," + lng);
                startActivityForResult(mIntent, editRequestCode);
            }

            // Open fences (status "1") are refused with a toast; otherwise a non-cancelable
            // confirmation dialog is shown and kept in dialog. Returning true consumes the long
            // press so no item click follows.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                if ("1".equals(fenceList.get(position).getStatus())) {
                    SimplexToast.show((Activity) mContext, "当前围栏开启中,不允许删除");
                } else {
                    String fencingId = fenceList.get(position).getId();
                    View deleteView = setDeleteDailogView(fencingId, fenceList.get(position).getName());
                    dialog = MyUtils.showDailog(ElectronRailListActivity.this, deleteView);
                    dialog.setCancelable(false);
                }
                return true;
            }
        });
        mRecylerView.setAdapter(adapetr);
    }

    /**
     * Static with a weak reference so queued replies do not keep a finished activity alive; if it
     * has been collected, the message is dropped.
     */
    private static class RailListHandler extends Handler {
        WeakReference<ElectronRailListActivity> act;

        public RailListHandler(ElectronRailListActivity activity) {
            this.act = new WeakReference<>(activity);
        }

        @Override

        @RequiresApi(api = Build.VERSION_CODES.M)
        public void handleMessage(Message msg) {
            ElectronRailListActivity feed = act.get();
            if (feed != null) {

                feed.goBackMainThread(msg);

            }
        }
    }

    /**
     * Runs on the main thread and parses the raw reply field that matches msg.what. For open and
     * close replies, arg1 carries the row position the request was made for.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case 0:
                FencingList_SC fenceList_sc = mGson.fromJson(mRes_fenc_data, FencingList_SC.class);
                // A code of "1" means success: the list is replaced, and an empty result swaps the
                // RecyclerView for the no-data view.
                if ("1".equals(fenceList_sc.getCode())) {
                    fenceList.clear();
                    fenceList.addAll(fenceList_sc.getObject());
                    //展示列表
                    if (fenceList.size() != 0) {
                        noDataRl.setVisibility(View.GONE);
                        mRecylerView.setVisibility(View.VISIBLE);
                        showRailList();
                    } else {
                        noDataRl.setVisibility(View.VISIBLE);
                        mRecylerView.setVisibility(View.GONE);
                    }
                } else {
                    SimplexToast.show(this, fenceList_sc.getMessage());
                }
                break;
            case mTag_1:

                FencingDeleteData_SC fencingDeleteDataSc = mGson.fromJson(resp_delete_data, FencingDeleteData_SC.class);
                // On success the list is reloaded and the dialog closed; on any other code the
                // dialog stays open, so OK can be pressed again.
                if ("1".equals(fencingDeleteDataSc.getCode())) {
                    SimplexToast.show(this, "删除成功");
                    requestRailData();
                    dialog.dismiss();
                }


                break;

            case mTag_2:
                int position_o = msg.arg1;
                FencingOpenClose_SC fencingOpenClose_sc = mGson.fromJson(mRes_data, FencingOpenClose_SC.class);
                // On success the row is marked open and setResult(1) tells the caller something
                // changed. On failure all rows are rebound from the model, which unchecks the
                // checkbox the tap had checked.
                if ("1".equals(fencingOpenClose_sc.getCode())) {
                    fenceList.get(position_o).setStatus("1");
                    fenceList.get(position_o).setSelected(true);
                    adapetr.notifyItemChanged(position_o);
                    SimplexToast.show(this, "开启围栏成功");
                    setResult(1);
                } else {
                    adapetr.notifyDataSetChanged();
                }


                break;

            case mTag_3:
                int position_c = msg.arg1;
                FencingOpenClose_SC fencingOpenClose_sc_2 = mGson.fromJson(mRes_c_data, FencingOpenClose_SC.class);
                // A successful close marks the row closed; if it was the first half of a switch,
                // the pending fence is opened now and its own reply shows the toast. With fence 0
                // open and fence 2 confirmed, the close reply arrives with arg1 0, then an open
                // request goes out for position 2 and returns as what 2.
                if ("1".equals(fencingOpenClose_sc_2.getCode())) {
                    fenceList.get(position_c).setStatus("0");
                    fenceList.get(position_c).setSelected(false);
                    adapetr.notifyItemChanged(position_c);
                    if (isSwitch) {
                        requestOpenFencing(isSwitchFencingId, isSwitchPosition);//开启自己
                        isSwitch = false;
                    } else {
                        SimplexToast.show(this, "关闭围栏成功");
                    }
                    setResult(1);
                } else {
                    // A failed close cancels any pending switch and rebinds rows from the model.
                    isSwitch = false;
                    adapetr.notifyDataSetChanged();
                }


                break;

            case mTag_4:
                // I/O failure on open or close: drop any pending switch and rebind so the
                // checkboxes match the model again.
                int arg1 = msg.arg1;
                isSwitch = false;
                adapetr.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Confirmation dialog for opening startposition while otherisOpenPosition is selected. OK
     * sends the close for the other fence and records the pending switch. The pending fields are
     * set after the close is queued, but still before its reply is handled, because that reply
     * runs on the main thread only after this click returns. Cancel unchecks the tapped checkbox.
     */
    private void setTiesView(final CheckBox isOpenCb, final int startposition, final int otherisOpenPosition, final String fencingID) {
        final Dialog dialog1 = new Dialog(this, R.style.MyDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.error_view2, null);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String otherFenceId = fenceList.get(otherisOpenPosition).getId();

                isSwitch = true;
                requestCloseFencing(otherFenceId, otherisOpenPosition);//关闭其他
                isSwitchFencingId = fenceList.get(startposition).getId();
                isSwitchPosition = startposition;

                dialog1.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOpenCb.setChecked(false);
                dialog1.dismiss();
            }
        });

        dialog1.setCancelable(false);
        dialog1.setContentView(view);
        dialog1.show();
    }

    /**
     * start围栏
     */
    private void requestOpenFencing(final String fencingID, final int position) {

        // Posts status "1" for the fence on a worker thread; the reply is signalled as what 2 and
        // an IOException as what 4, both with the row position in arg1.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                //开启围栏

                FencingOpenClose_CS openCloseFencingCs = new FencingOpenClose_CS();
                openCloseFencingCs.setId(fencingID);
                openCloseFencingCs.setStatus("1");
                openCloseFencingCs.setSessionId(sessionId);
                mReq_data = mGson.toJson(openCloseFencingCs);
                String url = LoveBabyConfig.openOrCloseFencingUrl;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut("围栏开启返回数据：======" + mRes_data);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as requestOpenFencing but with status "0"; the reply is signalled as what 3 with the
     * position in arg1, while the what 4 failure message carries no position.
     */
    private void requestCloseFencing(final String fencingID, final int position) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                //请求数据
                FencingOpenClose_CS openCloseFencingCs = new FencingOpenClose_CS();
                openCloseFencingCs.setId(fencingID);
                openCloseFencingCs.setStatus("0");
                openCloseFencingCs.setSessionId(sessionId);
                mReq_c_data = mGson.toJson(openCloseFencingCs);
                String url = LoveBabyConfig.openOrCloseFencingUrl;
                try {
                    mRes_c_data = MyOkHttp.getInstance().post(url, mReq_c_data);
                    MyUtils.SystemOut("围栏关闭返回数据：======" + mRes_c_data);
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the delete confirmation content with the fence name and a red OK label. OK sends the
     * delete but leaves the dialog open until a successful reply; cancel dismisses the dialog
     * field, which is assigned right after this view is built and before any click can happen.
     */
    private View setDeleteDailogView(final String fencingID, String name) {
        View view = mInflater.inflate(R.layout.dailog_delete_pickup_person, null);
        final TextView okTv = (TextView) view.findViewById(R.id.tv_ok);
        TextView cancelTv = (TextView) view.findViewById(R.id.tv_cancel);

        TextView content = (TextView) view.findViewById(R.id.tv_dialog_content);
        okTv.setTextColor(Color.parseColor("#ff3823"));
        content.setText("确定删除“" + name + "”?");
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDeleteData(fencingID);
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;

    }

    /**
     * Posts the delete on a worker thread; on IOException no message is sent, so the dialog stays
     * up.
     */
    private void requestDeleteData(final String fencingID) {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                FencingDeleteData deleteFencingData = new FencingDeleteData();
                deleteFencingData.setSessionId(sessionId);
                deleteFencingData.setId(fencingID);
                req_delete_data = mGson.toJson(deleteFencingData);
                String url = LoveBabyConfig.deleteFencingUrl;
                try {
                    resp_delete_data = MyOkHttp.getInstance().post(url, req_delete_data);
                    // The assignment expression evaluates to mTag_1, so this sends an empty
                    // message with what 1.
                    mHandler.sendEmptyMessage(Message.obtain().what = mTag_1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back closes the screen; the add button opens AddRailActivity with flag 2 under
     * addRequestCode, so its return reloads the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addRail_tv:
                mIntent.setClass(this, AddRailActivity.class);
                mIntent.putExtra("flag", flag_1);
                startActivityForResult(mIntent, addRequestCode);
                break;
            default:
                break;
        }
    }
}
