/*
 * Shows the signed-in teacher's attendance cards in a list and lets the user add a card or report
 * one lost. Each server call runs on its own thread, posts JSON through MyOkHttp, stores the reply
 * in a field and sends a numbered message to mHandler, which parses the reply on the main thread.
 * Adding a card takes a chain of steps: the dialog starts a check request, a passing check starts
 * the add request, and a successful add reloads the list. A long press reports a card lost after
 * the user confirms, and success also reloads the list. The add button is hidden while any listed
 * card has status "1".
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.AttendanceCard_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AttendanceCard_SC;
import com.torlanex.ibabyforteacher.model.responseVO.AttendanceCard_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityAttendanceM extends Activity implements View.OnClickListener{
    /**
     * Prefix for every log line written by the request threads.
     */
    private String TAG = getClass().getSimpleName()+"返回：";
    private Context context;
    private MyProgressDialog pd;
    private ImageView mBack;
    private RecyclerView mRecyclerView;
    /**
     * Each request/response pair belongs to one endpoint. A worker thread writes the response, and
     * the handler case that matches its message code reads it, so a pair is shared across the two
     * threads.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private String mReq_data2 = null;
    private String mRes_data2 = null;
    private String mReq_data4 = null;
    private String mRes_data4 = null;
    private Gson mGson = null;
    private TextView mAdd_attendance;
    /**
     * Message codes sent to mHandler: 1 for list loaded, 2 for card added, 3 for card reported
     * lost, 4 for card checked.
     */
    private final  int Tag = 1;
    private final  int Tag2 = 2;
    private final  int Tag3 = 3;
    private final  int Tag4 = 4;
    private String sessionId = null;
    private String teacherId = null;
    private LayoutInflater mInflater = null;
    private CommonAdapter<AttendanceCard_SC_2> mAttendanceAdapter = null;
    /**
     * The adapter is built over this exact list instance, so a refresh clears and refills the list
     * in place and then notifies the adapter. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<AttendanceCard_SC_2> mAttendanceCardList = new ArrayList<>();
    /**
     * Holds the card number typed into the add dialog until the check reply arrives, because the
     * Tag4 case reads it from here to send the add request.
     */
    private String attendanceCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_ma);
        initView();
        initData();
    }

    private void initView() {
        context = this;
        pd = new MyProgressDialog(context);
        mInflater = LayoutInflater.from(context);
        mBack = (ImageView) findViewById(R.id.back2);
        mBack.setOnClickListener(this);
        mAdd_attendance = (TextView)findViewById(R.id.add_attendance);
        mAdd_attendance.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_card);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAttendanceAdapter = new CommonAdapter<AttendanceCard_SC_2>(this,R.layout.attendancecard_list_item,mAttendanceCardList) {

            @Override
            protected void convert(ViewHolder holder, AttendanceCard_SC_2 attendanceCard_sc_2, int i) {
                String status = attendanceCard_sc_2.getStatus();
                if (status.equals("0")){
                    status = "已停用";
                    holder.setTextColorRes(R.id.tv_cardstatus,R.color.colorPrimary);
                }else if (status.equals("1")){
                    status = "使用中";
                    holder.setTextColorRes(R.id.tv_cardstatus,R.color.right_text_color);
                }else {
                    status = "已挂失";
                    holder.setTextColorRes(R.id.tv_cardstatus,R.color.red);
                }
                holder.setText(R.id.tv_cardstatus,status);
                holder.setText(R.id.tv_cardId,attendanceCard_sc_2.getId());
            }
        };

        mAttendanceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, final int i) {
                MyUtils.LogTrace("position=========="+i);
                lossCard(mAttendanceCardList.get(i).getId());//长按挂失考勤卡
                return true;
            }
        });
        mRecyclerView.setAdapter(mAttendanceAdapter);

    }

    /**
     * Reads the session and user ids once. The request threads read these fields later, so they
     * must be set before requestData starts.
     */
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();
        requestData();//获取考勤列表
    }

    /**
     * Requests the card list for the current user with type "1". The list is refreshed only by the
     * message this thread sends, never directly from the worker thread.
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AttendanceCard_CS attendanceCard_cs = new AttendanceCard_CS();
                attendanceCard_cs.setSessionId(sessionId);
                attendanceCard_cs.setType("1");
                attendanceCard_cs.setId(UserInfoHelper.getInstance().getUserId());
                String url = LoveBabyConfig.getAttendanceca;
                mReq_data = mGson.toJson(attendanceCard_cs);
                MyUtils.SystemOut(TAG + "===获取考勤卡请求===");
                try {
                    // A blocking post on the worker thread. The reply is saved in the field before
                    // the message is sent, so the handler always sees it already set.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut(TAG + "===获取考勤卡请求返回===" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the user id as id and the typed number as card, together with the school id. This call
     * is made only from the Tag4 case, after the server has accepted the number.
     */
    private void requestAddData(final String attendanceCard) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AttendanceCard_CS attendanceCard_cs = new AttendanceCard_CS();
                attendanceCard_cs.setSessionId(sessionId);
                attendanceCard_cs.setId(UserInfoHelper.getInstance().getUserId());
                attendanceCard_cs.setCard(attendanceCard);
                attendanceCard_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                attendanceCard_cs.setType("1");
                mReq_data1 = mGson.toJson(attendanceCard_cs);
                String url = LoveBabyConfig.addAttendanceca;
                MyUtils.SystemOut(TAG + "===添加卡请求===");
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.SystemOut(TAG + "===添加卡返回===" + mRes_data1);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void requestCheckData(final String attendanceCard) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AttendanceCard_CS attendanceCard_cs = new AttendanceCard_CS();
                attendanceCard_cs.setSessionId(sessionId);
                // Unlike the add request, this request puts the card number itself in the id field
                // and sends no user id.
                attendanceCard_cs.setId(attendanceCard);
                attendanceCard_cs.setType("1");
                attendanceCard_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                mReq_data4 = mGson.toJson(attendanceCard_cs);
                String url = LoveBabyConfig.checkAttendanceca;
                MyUtils.SystemOut(TAG + "===检验卡请求===");
                try {
                    mRes_data4 = MyOkHttp.getInstance().post(url, mReq_data4);
                    MyUtils.SystemOut(TAG + "===检验卡返回===" + mRes_data4);
                    Message msg = new Message();
                    msg.what = Tag4;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * The loss request carries only the session and the card id chosen by the long press.
     */
    private void requestLossData(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AttendanceCard_CS attendanceCard_cs = new AttendanceCard_CS();
                attendanceCard_cs.setSessionId(sessionId);
                attendanceCard_cs.setId(id);
                mReq_data2 = mGson.toJson(attendanceCard_cs);
                String url = LoveBabyConfig.reportlossAttendanceca;
                MyUtils.SystemOut(TAG + "===挂失卡考勤请求===");
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(url, mReq_data2);
                    MyUtils.SystemOut(TAG + "===挂失卡考勤返回===" + mRes_data2);
                    Message msg = new Message();
                    msg.what = Tag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created as an instance field while the activity is constructed, so it handles messages on
     * the main thread. Every view update happens here, not on the worker threads.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case Tag:

                    AttendanceCard_SC attendanceCard_sc = mGson.fromJson(mRes_data,AttendanceCard_SC.class);
                    // The list is replaced only when the code is 1 and the object is present. Any
                    // other reply leaves the current list and the button as they were.
                    if (attendanceCard_sc.getCode() == 1 && attendanceCard_sc.getObject() != null){
                        mAttendanceCardList.clear();
                        mAttendanceCardList.addAll(attendanceCard_sc.getObject());
                        mAttendanceAdapter.notifyDataSetChanged();
                        // Scans the cards in order. The first card with status "1" hides the add
                        // button and returns at once. When no card is in use, each pass sets the
                        // button visible. An empty list never enters the loop, so the button keeps
                        // its previous visibility. For example, statuses "0","1" show the button
                        // and then hide it, and statuses "0","2" leave it visible.
                        for (int i = 0; i < attendanceCard_sc.getObject().size(); i++) {
                            if (attendanceCard_sc.getObject().get(i).getStatus().equals("1")){
                               mAdd_attendance.setVisibility(View.GONE);
                               return;//如果考勤卡在使用中，就不能添加新卡了
                            }else {
                                mAdd_attendance.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    break;
                // A successful add shows no toast and simply reloads the list. A failed add gives
                // no feedback at all.
                case Tag2:
                    Common_SC common_sc = mGson.fromJson(mRes_data1,Common_SC.class);
                    if (common_sc.getCode().equals("1")){
                        requestData();
                    }
                    break;
                // After a successful loss report the list is reloaded, which can make the add
                // button visible again if no remaining card has status "1".
                case Tag3:
                    Common_SC common_sc2 = mGson.fromJson(mRes_data2,Common_SC.class);
                    if (common_sc2.getCode().equals("1")){
                        SimplexToast.show(ActivityAttendanceM.this,"挂失考勤卡成功");
                        requestData();
                    }else {
                        SimplexToast.show(ActivityAttendanceM.this,common_sc2.getMessage());
                    }
                    break;
                // Only a passing check goes on to the add request, using the number saved in the
                // attendanceCard field. On failure the server's message is shown and nothing is
                // added.
                case Tag4:
                        Common_SC common_sc1 = mGson.fromJson(mRes_data4,Common_SC.class);
                        if (common_sc1.getCode().equals("1")){
                            requestAddData(attendanceCard);
                        }else {
                            SimplexToast.show(ActivityAttendanceM.this,common_sc1.getMessage());
                        }
                        break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back2:
                finish();
                break;
            case R.id.add_attendance:
                AddAttendanceCard();
                break;
        }

    }

    /**
     * Builds the add dialog each time the button is tapped. Any exception while building it is
     * printed and no dialog appears.
     */
    private void AddAttendanceCard(){
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_addattendance, null);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            final EditText etText = (EditText)v.findViewById(R.id.et_addattendance);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored in the field rather than a local variable, because the Tag4 case
                    // needs the number after the check reply arrives.
                    attendanceCard = etText.getText().toString().trim();
                    if (TextUtils.isEmpty(attendanceCard)){
                        SimplexToast.show((Activity) context,"请输入考勤卡号");
                    }else {
                        // The dialog closes only when a non-empty number has been sent. An empty
                        // or whitespace-only entry shows a toast and keeps the dialog open.
                        requestCheckData(attendanceCard);
                        dialog.dismiss();

                    }

                }
            });
            TextView cancel = (TextView) v.findViewById(R.id.no);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            // Tapping outside closes the dialog just as cancel does, and no request is sent.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the loss request in a confirmation dialog. The request is sent only when the listener
     * reports isChecked as true, and the text argument is ignored.
     */
    private void lossCard(final String id){
        pd.showDialog2("确定要挂失您的考勤卡？", true, new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean isChecked, String str) {
                if (isChecked){
                    requestLossData(id);//挂失卡考勤
                }
            }
        });
    }
}
