/*
 * Shows a teacher's leave records on a month calendar and lets the teacher view, cancel, edit or
 * apply for leave days. Worker threads post JSON requests through MyOkHttp and hand each reply to
 * mHandler by a tag, which then fills the calendar, the per-day detail panel or the shared
 * LoveBabyCache lists on the main thread. The month list fills two parallel lists, vacatedata
 * (unpadded dates) and tealeaveIddata (leave ids), that clickDate uses to decide whether a tapped
 * day opens details, an empty panel or the apply panel. A first press of the main button switches
 * the picker to multi-select, and a second press checks and orders the chosen days before opening
 * the single-day or multi-day form. A MyInstance callback registered before each form opens
 * reloads the month when that form reports back.
 */
package com.torlanex.ibabyforteacher.view.vacate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;
import com.torlanex.ibabyforteacher.common.datepicker.views.DatePicker;
import com.torlanex.ibabyforteacher.common.datepicker.views.MonthView;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyScrollView;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.VacateCancel_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateType_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateList_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateTimeType_SC;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TeacherVacatelistActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView mVacateStatusTV,mStartTimeTV,mEndTimeTV,mVacateReason,mVacateName,mAskforTime,mVacateReturnTV,mSelectTimeTV;
    private EditText mVacateRemark;
    private ImageView mBack,mNextMonth,mLastMonth;
    private Button mVacateBtn,mReedit_btn,mCancel_btn;
    private LinearLayout vacate_lly,reedit_cancel_lly;

    private DatePicker mDatePicker;
    private DPMode dpMode;

    private TextView mYearTv, mMonthtv;

    private Calendar calendar;

    private int mYear,mMonth,mDay,daynub,datelength;
    /**
     * Each reply field is written on its worker thread and read by mHandler only after the
     * matching tag arrives, so a field is always set before its case parses it.
     */
    private String mReq_data1 = null, mRes_data1 = null, mReq_data2 = null,mRes_data2 = null
            ,mReq_data3 = null, mRes_data3 = null,mReq_data4 = null, mRes_data4 = null;
    /**
     * Message codes that route each worker reply to its case in mHandler: mTag carries the month
     * list, mTag1 the leave reasons, mTag2 the time types, mTag3 one leave's details and mTag4 the
     * result of a cancel.
     */
    private final int mTag = 1,mTag1 = 2,mTag2 = 3,mTag3 = 4,mTag4 = 5;
    /**
     * Holds the last date handled in the unpadded y-M-d form used by vacatedata, so a repeated
     * pick of the same day can be ignored; null means no date is current.
     */
    private String currentTime,clicktime;//点击的时间
    private String sessionId = null;
    /**
     * clickTime, unlike clicktime, holds the zero-padded yyyy-MM-dd form built by sortEmpty;
     * tealeaveId is the id sent with the details and cancel requests.
     */
    private String selecttime,tealeaveId,originalTime,clickTime;
    private String selectStartTime,selectendTime;
    private Context mContext = null;
    private Gson mGson = null;
    private LayoutInflater mInflater = null;
    private MyScrollView mScrollView = null;
    private VacateDetails_SC vacateDetails_sc = null;//每一天的详情
    /**
     * Parallel to tealeaveIddata: index i of both lists describes the same leave day. It is set to
     * null on back, which stops later replies from touching it.
     */
    private List<String> vacatedata = new ArrayList<>();//日期集合
    private VacateDetails_SC_2 vacateDetails_sc_2= null; //每天详情的集合
    /**
     * False until the first month reply has been shown, so that only the first reply opens today's
     * date.
     */
    private boolean  isfrist = false;
    private List<String> tealeaveIddata = new ArrayList<>();  //请假ID的集合
    private List<String> selectdata = new ArrayList<>();   //多选时间的集合
    private List<String> moreselecttime = null;
    private TextView tv_cancle = null;
    private boolean isChangeMonths = false;

    private VacateList_T_SC vacateList_t_sc = null; //请假日期集合
    private ViewStub viewStub,viewemptyStub;
    private View vacatedeview,vacateemptyview;
    //设置请假 添加请假的
    private Intent intent;
    /**
     * Each worker thread stores its response in its own field, or for the month list in the
     * message, and posts the matching tag (mTag to mTag4). The case here reads that
     * response on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case mTag:
                    try {
                        // The message carries the requested month and the reply; a reply for
                        // another month is ignored.
                        String[] result = (String[]) msg.obj;
                        // result[0] is the month captured when the request started. If the user
                        // has paged on since then, the reply belongs to a month no longer shown
                        // and is dropped.
                        if (!result[0].equals(currentTime)) {
                            break;
                        }
                        vacateList_t_sc = mGson.fromJson(result[1], VacateList_T_SC.class);
                        // The picker is hidden while a month loads and is shown again here whether
                        // or not the reply reports success.
                        mDatePicker.setVisibility(View.VISIBLE);
                        if(vacateList_t_sc.getCode() == 1) {
                            if(vacateList_t_sc.getObject() != null) {
                                updateView();
                            }else {
                                SimplexToast.show((Activity) mContext, vacateList_t_sc.getMessage());
                            }
                        }else {
                            SimplexToast.show((Activity) mContext, vacateList_t_sc.getMessage());
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case mTag1:
                    try {
                        VacateReasonType_SC vacateReasonType_sc = mGson.fromJson(mRes_data1, VacateReasonType_SC.class);

                        if(vacateReasonType_sc != null) {
                            if( vacateReasonType_sc.getCode() == 1) {
                                // The reason list is cached for updateDetailsView, which maps a
                                // record's typeId to a reason name. If this reply arrives after
                                // the details, that name is not shown.
                                LoveBabyCache.vacateRedata = vacateReasonType_sc.getObject();

                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                case mTag2:
                    VacateTimeType_SC vacateTimeType_sc = mGson.fromJson(mRes_data2, VacateTimeType_SC.class);
                    if(vacateTimeType_sc != null) {
                        if( vacateTimeType_sc.getCode() == 1) {
                            LoveBabyCache.vacateTidata = vacateTimeType_sc.getObject();
                        }
                    }
                    break;
                case mTag3:
                    try {
                        // On a parse failure the case breaks before the null and code checks, so
                        // the detail panel keeps its previous content.
                        vacateDetails_sc = mGson.fromJson(mRes_data3, VacateDetails_SC.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        break;
                    }
                    if(vacateDetails_sc != null && vacateDetails_sc.getCode() == 1 ) {
                        if(vacateDetails_sc.getObject() != null) {
                            updateDetailsView();
                        }
                    }
                    break;
                case mTag4:
                    Common_SC common_sc =  mGson.fromJson(mRes_data4, Common_SC.class);
                    if(common_sc.getCode().equals("1")) {
                        SimplexToast.show(TeacherVacatelistActivity.this, "取消本条请假记录");

                        // After a cancel succeeds, the picker returns to single select with its
                        // selection cleared, clicktime returns to today, and the apply panel
                        // replaces the details. The month is then reloaded so the cancelled day
                        // loses its mark.
                        mDatePicker.setVisibility(View.INVISIBLE);
                        mDatePicker.setCancleSelectTime();
                        clicktime = originalTime;
                        vacate_lly.setVisibility(View.VISIBLE);
                        vacatedeview.setVisibility(View.GONE);

                        mDatePicker.setMode(DPMode.SINGLE);
                        mVacateBtn.setText("请假");
                        selectdata.clear();
                        requestData();
                    }else {
                        ToastUtils.showShortToast(mContext,common_sc.getMessage());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_vacatelist);

        // initView must run first: it sets currentTime, which requestData in initData sends, and
        // it finds the picker that the month reply shows.
        initView();

        initData();

        initListener();

        initCalendarView();
    }

    private void initView() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        mSelectTimeTV = (TextView) findViewById(R.id.tv_select_leave_time);
        mVacateBtn = (Button) findViewById(R.id.vacate_btn);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        mNextMonth = (ImageView) findViewById(R.id.img_pre_month);
        mLastMonth = (ImageView) findViewById(R.id.img_last_month);

        mInflater = LayoutInflater.from(this);
        mDatePicker = (DatePicker) findViewById(R.id.main_dp);
        mYearTv = (TextView) findViewById(R.id.yeartv);
        mMonthtv = (TextView) findViewById(R.id.monthtv);
        vacate_lly = (LinearLayout) findViewById(R.id.vacate_lly);

        // currentTime is the zero-padded yyyy-MM month sent to the server, while originalTime and
        // clicktime use unpadded parts. For example, month 3 gives "-03" in currentTime but "-3"
        // in clicktime.
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        if(mMonth < 10) {
            currentTime = mYear + "-0" + mMonth;
        }else {
            currentTime = mYear + "-" + mMonth;
        }
        originalTime = mYear + "-" + mMonth + "-" + mDay;

        mScrollView = (MyScrollView) findViewById(R.id.scrollview);
        mDatePicker.setVisibility(View.INVISIBLE);
        clicktime = mYear + "-" + mMonth + "-" + mDay;

    }

    private void initListener(){
        mBack.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        mVacateBtn.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    private void initCalendarView(){
        mYearTv.setText(mYear + "年");
        mMonthtv.setText(mMonth + "月");
        mDatePicker.setDate(mYear, mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);
        mDatePicker.setIsColorChange(true);

        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The same date picked twice in a row is ignored. The month callback sets
                // clicktime to null, so the first pick after paging always goes through.
                if(clicktime == null || !clicktime.equals(date)) {
                    clicktime = date;
                    clickDate(date);
                }
            }
        });
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean var) {
                // Called when the picker itself moves to another month. The activity's year and
                // month follow through monthChange(var), where true goes forward and false goes
                // back.
                clicktime = null;
                monthChange(var);
            }
        });

    }

    private void initData() {
        mGson = new Gson();
        // The session id must be read before the three requests start, because their threads read
        // the field when they build the request.
        sessionId = UserInfoHelper.getInstance().getSessionId();;

        requestData();
        requestVacateTypeData();
        requestVacateTimeTypeData();

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Set to null before finishing. clickDate and updateView check for null, so a late
                // response does not fail on it.
                vacatedata = null;
                finish();
                break;
            case R.id.img_pre_month:
                // Both the picker and the activity's own year/month state are moved, so the
                // heading, currentTime and the request stay in step with the grid shown.
                mDatePicker.monthChange(false);
                monthChange(false);
                break;
            case R.id.img_last_month:
                mDatePicker.monthChange(true);
                monthChange(true);
                break;
            case R.id.tv_cancle:
                // Leaves multi-select without applying: the label returns to the first state, the
                // selection is cleared and the picker returns to single select.
                mVacateBtn.setText("请假");
                mDatePicker.setIsColorChange(true);
                mVacateBtn.setBackgroundResource(R.drawable.login_button);
                tv_cancle.setVisibility(View.GONE);
                mDatePicker.setCancleSelectTime();
                mDatePicker.setMode(DPMode.SINGLE);
                break;
            case R.id.vacate_btn:
                // The two checks are separate if statements. With the first label, the first block
                // switches to multi-select and the final else then changes the label to "下一步".
                // With that second label, only the middle block runs.
                if (mVacateBtn.getText().equals("请假")) {
                    dpMode = DPMode.MULTIPLE;
                    mDatePicker.setMode(dpMode);
                    mDatePicker.setIsColorChange(false);
                    mDatePicker.setCancleSelectTime();
                    mVacateBtn.setBackgroundResource(R.drawable.vacate_button);
                    tv_cancle.setVisibility(View.VISIBLE);
                } if(mVacateBtn.getText().equals("下一步")) {

                    selectdata.clear();
                    // The chosen days are copied from the picker's month view. Any day already in
                    // vacatedata ends the step with a toast, so a leave day cannot be applied for
                    // twice.
                    selectdata.addAll(mDatePicker.monthView.getDateSelected());
                    for (int i = 0;i <selectdata.size();i++) {
                        MyUtils.SystemOut("====多选的时间====="+selectdata.get(i));
                        for (int j = 0;j <vacatedata.size(); j++) {
                            if(selectdata.get(i).equals(vacatedata.get(j))) {
                                SimplexToast.show(TeacherVacatelistActivity.this,"选择的请假时间中有已请假的时间");
                                return;
                            }
                        }
                    }

                    // Registered before the form opens. When the form reports back, the picker is
                    // reset to single select and hidden until requestData's reply shows it again
                    // with the new marks.
                    MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<Object>() {
                        @Override
                        public void onCallBack(Object var) {
                            mDatePicker.setCancleSuccessBack();
                            mDatePicker.setMode(DPMode .SINGLE);

                            mDatePicker.setVisibility(View.INVISIBLE);
                            requestData();
                            mVacateBtn.setText("请假");
                            mDatePicker.setIsColorChange(true);
                            tv_cancle.setVisibility(View.GONE);
                            mVacateBtn.setBackgroundResource(R.drawable.login_button);
                        }
                    });
                    if(selectdata.size() > 1) {
                        // getSelectTime1 must pad the dates before they are sorted: unpadded,
                        // "-3-10" sorts before "-3-9" as text. After padding, text order is date
                        // order.
                        selectdata = getStringbigsmall(getSelectTime1(selectdata));
                        boolean isSuccession =getSuccession(selectdata);
                        if(isSuccession ) {
                            intent = new Intent(this,TeacherMoredayVaActivity.class);
                            moreselecttime = selectdata;
                            intent.putStringArrayListExtra("selectdata",(ArrayList<String>) moreselecttime);
                            startActivity(intent);
                        }else {
                          showDialog();
                        }
                    }else if(selectdata.size() == 1) {
                        // The intent must exist before getSelectTime(List), because that method
                        // writes the selecttime extra into it.
                        intent = new Intent(this,TeacherSingledayVaActivity.class);
                        getSelectTime(selectdata);
                        startActivity(intent);
                    }else {
                        SimplexToast.show(this,"请选择请假日期");
                    }

                } else {
                    mVacateBtn.setText("下一步");
                }
                break;
            case R.id.cancel_button:
                requestCancelData();
                break;
            case R.id.reedit_button:
                // Reloads the month after an edit form reports back. The choice between the
                // single-day and multi-day form depends on vacateDetails_sc_2, so it needs a
                // details reply to have arrived first.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<Object>() {
                    @Override
                    public void onCallBack(Object var) {
                        mDatePicker.setVisibility(View.INVISIBLE);
                        mDatePicker.setMode(DPMode.SINGLE);
                        requestData();
                    }
                });
                if(getIsSingdayOrMoreday()) {//单天
                    singledayVacate();
                }else {
                    moredayVacate();
                }
                break;
        }
    }

    private void moredayVacate() {
        // Must run before the list goes into the intent, because it rebuilds moreselecttime from
        // the record's start and end dates.
        getReturneditTime();
        intent = new Intent(this,TeacherMoredayVaActivity.class);
        intent.putStringArrayListExtra("selectdata",(ArrayList<String>) moreselecttime);
        intent.putExtra("tealeaveId",vacateDetails_sc_2.getId());
        intent.putExtra("vacateDetails_sc_2",vacateDetails_sc_2);
        startActivity(intent);
    }

    private void singledayVacate() {
        intent = new Intent(this,TeacherSingledayVaActivity.class);
        intent.putExtra("selecttime",vacateDetails_sc_2.getStartDate());
        intent.putExtra("tealeaveId",vacateDetails_sc_2.getId());
        intent.putExtra("vacateDetails_sc_2",vacateDetails_sc_2);

        startActivity(intent);
    }

    private void showDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);

        dialog.setCanceledOnTouchOutside(true);

        View view = View.inflate(mContext, R.layout.dialog_vacate_comfrim, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        tv_title.setText("请逐日连续选择请假日期");

        dialog.setContentView(view);
        dialog.show();
        // The Handler is created on the main thread, so the delayed dismiss runs there 2000 ms
        // after the dialog is shown.
        Handler handler = new Handler();
        //2秒之后关闭对话框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();

            }
        }, 2000);
    }

    /**
     * 老师获取请假列表
     */
    private void requestData() {
        // The month is captured before the thread starts. A later monthChange can then no longer
        // alter what is sent, and the handler can match the reply to it.
        final String requestTime = currentTime;
        new Thread(new Runnable() {
            @Override
            public void run() {

                VacateList_CS vacatelist_cs = new VacateList_CS();

                vacatelist_cs.setSessionId(sessionId);
                Log.d("TAG","当前时间currentTime = " + requestTime);
                vacatelist_cs.setLeaveDate(requestTime);

                String req_data = mGson.toJson(vacatelist_cs);

                String url = LoveBabyConfig.vacatetealist;

                MyUtils.LogTrace("日历请假数据======="+req_data);

                try {
                    String res_data = MyOkHttp.getInstance().post(url,req_data);
                    MyUtils.LogTrace("日历请假的数据返回=======" + res_data);
                    Message msg = Message.obtain();
                    msg.what = mTag;
                    msg.obj = new String[]{requestTime, res_data};
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The picker is hidden while loading, so on a network error it is shown again
                    // here. Otherwise it would stay hidden with no reply to show it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDatePicker.setVisibility(View.VISIBLE);
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 获取请假原因类型详情
     */
    private void requestVacateTypeData() {
        new Thread(){
            @Override
            public void run() {
                VacateType_CS vacatetype_cs =new VacateType_CS();
                vacatetype_cs.setSessionId(sessionId);
                mReq_data1 = mGson.toJson(vacatetype_cs);
                String url = LoveBabyConfig.vacatereasontype;
                MyUtils.LogTrace("请假原因类型详情请求数据=====" +mReq_data1);

                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url,mReq_data1);
                    MyUtils.LogTrace("请假原因类型详情请求返回数据====="+mRes_data1);
                    Message msg = Message.obtain();
                    msg.what = mTag1;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * 获取请假时间类型详情
     */
    private void requestVacateTimeTypeData() {
        new Thread(){
            @Override
            public void run() {
                VacateType_CS vacatetype_cs =new VacateType_CS();

                vacatetype_cs.setSessionId(sessionId);
                mReq_data2 = mGson.toJson(vacatetype_cs);
                String url = LoveBabyConfig.vacatetimetype;
                MyUtils.LogTrace("请假时间类型详情请求数据====="+mReq_data2);
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(url,mReq_data2);
                    MyUtils.LogTrace("请假时间类型详情请求返回数据====="+mRes_data2);
                    Message msg = Message.obtain();
                    msg.what = mTag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取每天的请假详情
     */
    private void requestDayDetailsData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                VacateDetails_CS vacatedetails_cs = new VacateDetails_CS();

                vacatedetails_cs.setSessionId(sessionId);
                // Sends the tealeaveId chosen by clickDate from tealeaveIddata; the reply goes to
                // mTag3 and updateDetailsView.
                vacatedetails_cs.setTealeaveId(tealeaveId);
                mReq_data3 = mGson.toJson(vacatedetails_cs);

                String url = LoveBabyConfig.vacatedteaatails;

                MyUtils.LogTrace("每天详情请求======="+mReq_data3);

                try {
                    mRes_data3= MyOkHttp.getInstance().post(url,mReq_data3);
                    MyUtils.LogTrace("每天详情返回========"+mRes_data3);
                    Message msg = Message.obtain();
                    msg.what = mTag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 取消请假记录
     */
    private void requestCancelData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateCancel_CS vacatecancel_cs = new VacateCancel_CS();

                vacatecancel_cs.setSessionId(sessionId);
                // Cancels the record whose details were last opened, because clickDate set
                // tealeaveId when that day was tapped.
                vacatecancel_cs.setTealeaveId(tealeaveId);

                mReq_data4 = mGson.toJson(vacatecancel_cs);

                String url = LoveBabyConfig.vacatecancel;

                MyUtils.LogTrace("取消请假记录参数"+mReq_data4);
                try {
                    mRes_data4 = MyOkHttp.getInstance().post(url,mReq_data4);
                    MyUtils.LogTrace("取消请假记录参数返回======="+mRes_data4);
                    Message msg = Message.obtain();
                    msg.what = mTag4;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 更新日历数据
     */
    private void updateView() {

        if (vacatedata == null) {
            return;
        }
        vacatedata.clear();
        tealeaveIddata.clear();
        // Each server date is reduced to the unpadded form that clickDate compares against.
        // getString receives the first digit of the month and of the day so that it can drop a
        // leading zero.
        for (int i = 0; i < vacateList_t_sc.getObject().size(); i++) {
            String time = vacateList_t_sc.getObject().get(i).getLeaveDate();
            String month =time.substring(5,6);
            String day = time.substring(8,9);
            time = getString(time, month, day);
            vacatedata.add(time);
            tealeaveIddata.add(vacateList_t_sc.getObject().get(i).getTealeaveId());
        }
        //标记已请假的日期
        DPCManager.getInstance().setDecorTR(vacatedata);
        /**
         * 在已请假的日期格上画角标
         */
        {
            // A new decor is installed on each reply. drawDecorTR paints a red triangle with
            // corners at the cell centre, 70 px up and left, and 70 px straight up, whenever the
            // leave list is not empty.
            mDatePicker.setDPDecor(new  DPDecor() {
                @Override
                public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String data) {
                    super.drawDecorTR(canvas, rect, paint, data);

                    if (vacatedata!=null && vacatedata.size()>0) {
                        paint.setColor(Color.RED);

                        Path path=new Path();
                        path.moveTo(rect.centerX(),rect.centerY());
                        path.lineTo(rect.centerX()-70,rect.centerY()-70);
                        path.lineTo(rect.centerX(),rect.centerY()-70);
                        path.close();
                        canvas.drawPath(path,paint);
                    }
                }
            });
        }
          String time = mYear + "-" + mMonth + "-" +mDay;
        // Only resets the flag that monthChange set; nothing in this method reads it before the
        // reset.
        if(isChangeMonths) {
           isChangeMonths = !isChangeMonths;
      }
          // On the first reply today's unpadded date is opened. On later replies the view returns
          // to the last chosen day, to clicktime, or, if neither exists, passes "" so that
          // clickDate falls back to viewUpate for the month as a whole.
          if(!isfrist) {
            clickDate(time);
            isfrist = true;
        } else {
              if(selectdata.size() == 1) {
                  clickDate(selectdata.get(selectdata.size()-1));
              }else if(selectdata.size() > 1) {
                  // A multi-day selection holds padded dates after getSelectTime1, so the last one
                  // is reduced by getString to the unpadded form before it is compared in
                  // clickDate.
                  String month =selectdata.get(selectdata.size()-1).substring(5,6);
                  String day = selectdata.get(selectdata.size()-1).substring(8,9);

                  time = getString(selectdata.get(selectdata.size()-1), month, day);
                  clickDate(time);
              }
          else{
              if(clicktime != null) {
                  clickDate(clicktime);
              }else {
                  clickDate("");
              }
        }
        }
    }

    /**
     * 更新每天的详情
     */

    private void updateDetailsView() {

        vacate_lly.setVisibility(View.GONE);
        if(vacateemptyview != null) {
            vacateemptyview.setVisibility(View.GONE);
        }
        // A ViewStub can be inflated only once, so the detail views are found and given listeners
        // on the first details reply. Later replies reuse them.
        if(vacatedeview == null) {

            viewStub = (ViewStub) findViewById(R.id.vacate_details_view);
            vacatedeview = viewStub.inflate();

            LinearLayout linearLayout= (LinearLayout)findViewById(R.id.vacate_details_view2);

            mVacateStatusTV = (TextView) linearLayout.findViewById(R.id.tv_vacate_type);
            mStartTimeTV = (TextView)linearLayout.findViewById(R.id.tv_startTime);
            mEndTimeTV = (TextView) linearLayout.findViewById(R.id.tv_endTime);
            mVacateReason = (TextView) linearLayout.findViewById(R.id.tv_vacate_reason);
            mVacateName = (TextView) linearLayout.findViewById(R.id.tv_askfor_name);
            mAskforTime = (TextView) linearLayout.findViewById(R.id.vacate_time_tv);
            mVacateReturnTV = (TextView) linearLayout.findViewById(R.id.vacate_retrun_tv);
            mVacateRemark = (EditText) linearLayout.findViewById(R.id.vacate_remark_tv);

            reedit_cancel_lly = (LinearLayout)linearLayout.findViewById(R.id.reedit_cancel_lly);
            mReedit_btn = (Button) linearLayout.findViewById(R.id.reedit_button);
            mReedit_btn.setOnClickListener(this);
            mCancel_btn = (Button) linearLayout.findViewById(R.id.cancel_button);
            mCancel_btn.setOnClickListener(this);
        }
        vacatedeview.setVisibility(View.VISIBLE);
        vacateDetails_sc_2 = vacateDetails_sc.getObject();
        String typeId = vacateDetails_sc_2.getTypeId();
        mStartTimeTV.setText(vacateDetails_sc_2.getStartDate() + " " + vacateDetails_sc_2.getStartDateType());
        mEndTimeTV.setText(vacateDetails_sc_2.getEndDate() + " " + vacateDetails_sc_2.getEndDateType());
        mVacateReason.setText(StringUtil.StringToEmoji(mContext,vacateDetails_sc_2.getContent()));
        mAskforTime.setText(vacateDetails_sc_2.getPublishTime());
        mVacateRemark.setText(vacateDetails_sc_2.getFeedback());
        // Removing the key listener makes the feedback field read-only. The touch listener asks
        // the parent not to intercept, so the field can scroll inside the scroll view.
        mVacateRemark.setKeyListener(null);
        mVacateRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }
        });
        String vacateStatus = vacateDetails_sc_2.getStatus();
        // Status "0" and "1" show the edit/cancel row and "2" hides it. Any other status only sets
        // the text, so the row keeps whatever visibility it had before.
        if(vacateStatus.equals("0")) {
            mVacateReturnTV.setText("等待审批");
            reedit_cancel_lly.setVisibility(View.VISIBLE);
        }else if (vacateStatus.equals("1")) {
            mVacateReturnTV.setText("取消");
            reedit_cancel_lly.setVisibility(View.VISIBLE);
        }else if (vacateStatus.equals("2")) {
            mVacateReturnTV.setText("同意");
            reedit_cancel_lly.setVisibility(View.GONE);

        } else {
            mVacateReturnTV.setText("不同意");
        }
        selectdata.clear();
        selectdata = new ArrayList<>();
        // The typeId is looked up in the reason list cached by the mTag1 reply. When no id
        // matches, the type text keeps its previous value.
        if(LoveBabyCache.vacateRedata != null) {
            try {
                int length = LoveBabyCache.vacateRedata.size();
                for (int i = 0;i < length;i++) {
                    if(typeId.equals(LoveBabyCache.vacateRedata.get(i).getId())) {
                        mVacateStatusTV.setText(LoveBabyCache.vacateRedata.get(i).getName());

                    }
                }

            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 根据点击的日期判断是否显示编辑和取消按钮
     */
    private void showRedditCancel() {
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        boolean isbefore = false;
        boolean istoday = false;
        // When no day has been chosen, today within the current month is used, padded to
        // yyyy-MM-dd. For example, day 7 gives "-07".
        if(clickTime == null) {
            clickTime = currentTime;
            if(mDay < 10) {
                clickTime = clickTime + "-0" + mDay;
            }else {
                clickTime = clickTime + "-" + mDay;
            }
        }
        try {
            isbefore = dateFormat.parse(clickTime).before(new Date());
             istoday = MyDateUtils.IsToday(clickTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Past days hide the edit/cancel row and later days show it. Today counts as before now
        // once the day has begun, so the istoday check runs last and shows the row again.
        if(isbefore) {//过去的日期
            reedit_cancel_lly.setVisibility(View.GONE);
        }else {//将要或是现在的日期
            reedit_cancel_lly.setVisibility(View.VISIBLE);
        }
        if(istoday) {
            reedit_cancel_lly.setVisibility(View.VISIBLE);
        }

    }
    /**
     * month and day are the first digits of those fields. A "0" drops the leading zero, so
     * "yyyy-03-07" becomes "yyyy-3-7" and "yyyy-11-20" stays unchanged. The fixed offsets require
     * a ten-character padded date.
     */
    private String getString(String time, String month, String day) {
        String years = time.substring(0, 4);
        String months = time.substring(5, 7);
        String days = time.substring(8, 10);

        if ("0".equals(month)) {
            months = months.substring(1, 2);
        }
        if ("0".equals(day)) {
            days = days.substring(1, 2);
        }

        String times = years + "-" + months + "-"+ days ;
        return times;
    }

    private void clickDate(String date) {

        // A tapped day found in vacatedata takes the leave id at the same index and fetches its
        // details. Any other non-empty day goes to sortEmpty to choose between the empty and apply
        // panels.
        if(vacatedata != null && vacatedata.size() > 0) {
            if(!TextUtils.isEmpty(date)) {

                selecttime = date;
                boolean ishavedata = false;
                for (int i = 0;i < vacatedata.size();i++) {
                    if(date.equals(vacatedata.get(i))){
                        ishavedata = true;
                        tealeaveId = tealeaveIddata.get(i);
                        break;
                    }else {
                        ishavedata = false;
                    }
                }
                if(ishavedata) {
                    requestDayDetailsData();
                }else {
                    sortEmpty(date);


                }
            }else {
                viewUpate(currentTime);
            }
        }else{
            if(!TextUtils.isEmpty(date)) {
                sortEmpty(date);
            }
        }
    }

    private void sortEmpty(String date) {
        // The month is read between index 5 and the last dash, and the day after the last dash, so
        // both padded and unpadded input work. For example, "yyyy-3-7" is rebuilt as "yyyy-03-07".
        int month= Integer.valueOf(date.substring(5,date.lastIndexOf("-")));
        daynub = date.lastIndexOf("-") +1;

        datelength = date.length();

        int day = Integer.valueOf(date.substring(daynub,datelength));

        clickTime = getFormatData(date,month,day);

       // Past days other than today show the empty view, while today and later days show the apply
       // panel. Both stubs are inflated lazily and only once.
       if(showEmpty(clickTime)) {

            if(vacateemptyview == null) {
                viewemptyStub = (ViewStub) findViewById(R.id.vacate_empty_view);
                vacateemptyview = viewemptyStub.inflate();
                LinearLayout linearLayout= (LinearLayout)findViewById(R.id.vacate_empty_view2);
            }
            vacateemptyview.setVisibility(View.VISIBLE);
            vacate_lly.setVisibility(View.GONE);
            if(vacatedeview != null) {
                vacatedeview.setVisibility(View.GONE);
            }
        }else {
            if(vacatedeview != null) {
                vacatedeview.setVisibility(View.GONE);
            }
            if(vacateemptyview != null) {
                vacateemptyview.setVisibility(View.GONE);
            }
            vacate_lly.setVisibility(View.VISIBLE);
        }
    }

    private void viewUpate(String currentTime) {
        String nowYear = MyDateUtils.getCurrentTimeYMD().substring(0,4);
        String nowMonth = MyDateUtils.getCurrentTimeYMD().substring(5,7);

        int nowY = Integer.parseInt(nowYear);
        int nowM = Integer.parseInt(nowMonth);

        // The shown month (mYear/mMonth) is compared with the real current month. The current
        // month sets clicktime to today, a later month shows the apply panel, and an earlier month
        // shows the empty view.
        if(nowY == mYear && nowM == mMonth) {

            clicktime = MyDateUtils.getCurrentTimeYMD();
        } else if(nowY <= mYear && (nowY != mYear || nowM <= mMonth)) {//以后的月份
            if(nowY == mYear && nowM < mMonth || nowY < mYear) {
                if(vacatedeview != null) {
                    vacatedeview.setVisibility(View.GONE);
                }
                if(vacateemptyview != null) {
                    vacateemptyview.setVisibility(View.GONE);
                }
                vacate_lly.setVisibility(View.VISIBLE);
            }
        } else {//过去的月份
            if(vacateemptyview == null) {
                viewemptyStub = (ViewStub) findViewById(R.id.vacate_empty_view);
                vacateemptyview = viewemptyStub.inflate();
            }
            vacateemptyview.setVisibility(View.VISIBLE);
            vacate_lly.setVisibility(View.GONE);
            if(vacatedeview != null) {
                vacatedeview.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Only the first four characters of time are kept for the year. Month and day are padded to
     * two digits, so month 3 and day 7 give "-03-07".
     */
    private String getFormatData(String time,int month,int day){

        String months=null;
        String days=null;
        if (month<10) {
            months="0"+month;
        } else {
            months=month+"";
        }
        if (day<10) {
            days="0"+day;
        } else {
            days=day+"";
        }
        String year = time.substring(0,4);
        String date=year+"-"+months+"-"+days;
        return date;
    }

    public boolean getIsSingdayOrMoreday() {
        // Compares the last two characters of the start and end dates, cutting both at the start
        // date's length. Equal characters are taken to mean a single-day record.
        String starttime = vacateDetails_sc_2.getStartDate().substring(vacateDetails_sc_2.getStartDate().length() - 2,vacateDetails_sc_2.getStartDate().length());
        String endTime = vacateDetails_sc_2.getEndDate().substring(vacateDetails_sc_2.getStartDate().length() - 2,vacateDetails_sc_2.getStartDate().length());
        return starttime.equals(endTime);
    }

    public List<String> getStringbigsmall(List<String> datatime) {

        // The list is sorted in place, and its first and last entries become selectStartTime and
        // selectendTime. An empty list would fail here, but the caller only passes lists with more
        // than one entry.
        Collections.sort(datatime);

        for (int i = 0;i < datatime.size();i++) {
            MyUtils.SystemOut("======排序后===" + datatime.get(i));
        }
        selectStartTime = datatime.get(0);
        selectendTime = datatime.get(datatime.size() - 1);


        return datatime;
    }
    private List<String> getSelectTime1(List<String> data) {
        List<String> truedata = new ArrayList<>();
        for (int i =0;i < data.size();i++) {
            String date = data.get(i);

            // Each entry is padded through getFormatData into a new list, which leaves the
            // caller's list unchanged.
            int month= Integer.valueOf(date.substring(5,date.lastIndexOf("-")));
            daynub = date.lastIndexOf("-") +1;

            datelength = date.length();

            int day = Integer.valueOf(date.substring(daynub,datelength));

            String time = getFormatData(date,month,day);
            truedata.add(time);
        }
      return truedata;
    }
    private void getSelectTime(List<String> data) {
        // For one day, the padded date goes into the intent. In any other case, the extra falls
        // back to clicktime, or to today when clicktime is null or the month view reports a click.
        if(data.size() == 1) {
            selecttime = data.get(0);

            int month= Integer.valueOf(selecttime.substring(5,selecttime.lastIndexOf("-")));
            daynub = selecttime.lastIndexOf("-") +1;

            datelength = selecttime.length();

            int day = Integer.valueOf(selecttime.substring(daynub,datelength));

            String time = getFormatData(selecttime,month,day);
            Log.d("TAG","选择的日期time = " + time);
            intent.putExtra("selecttime",time);
        }else {
            if (!mDatePicker.monthView.isClick) {
                selecttime = clicktime;
                if (null == selecttime) {
                   getSingleDay();
                }
            } else {
                getSingleDay();
            }
            intent.putExtra("selecttime",selecttime);
        }
    }

    private void getSingleDay() {
        if (mMonth < 10) {
            selecttime = mYear + "-0" + mMonth;
        } else {
            selecttime = mYear + "-" + mMonth;
        }
        if (mDay < 10) {
            selecttime += "-0" + mDay;
        } else {
            selecttime += "-" + mDay;
        }
    }
    /**
     * The date is parsed with the default SimpleDateFormat pattern. When parsing fails, both flags
     * stay false and the method chooses MULTIPLE.
     */
    private void getTimeCompare(String date) {

        SimpleDateFormat dateFormat=new SimpleDateFormat();
        boolean isbefore = false;
        boolean istoday  = false;
        try {
            isbefore = dateFormat.parse(date).before(new Date());

            istoday = MyDateUtils.IsToday(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(isbefore && istoday) {
            dpMode = DPMode.NONE;
            SimplexToast.show(this,"当天之前的时间不可选择哦！~");
        }else {
            dpMode = DPMode.MULTIPLE;
        }
    }

    private String getSelectTime(String date) {
        // Turns the 年 and 月 separators into dashes and drops 日, so dates written with those
        // characters can be split on "-".
        date = date.replace("年", "-");
        date = date.replace("月", "-").replace("日", "");
        return date;
    }

    private boolean getSuccession(List<String> selectdata) {
        boolean Succession;
        int[] data = new int[selectdata.size()];
        for (int i = 0;i < selectdata.size();i++) {
            daynub = selectdata.get(i).lastIndexOf("-") +1;
            // Only the day number after the last dash is kept. Days 5, 6 and 7 count as
            // consecutive, but days 30 and 1 give a difference of -29 and fail the check.
            data[i] = Integer.valueOf(selectdata.get(i).substring(daynub,selectdata.get(i).length()));
            MyUtils.LogTrace("====拿出日期比较====="+data[i]);

        }
        for (int j = 0;j < data.length; j++) {
            if( j == data.length - 1) {

                break;
            }
            int num = data[j + 1] - data[j];
            if(num != 1) {
                Succession = false;
                return Succession;
            }
        }
        Succession = true;
        return Succession;
    }

    /**
     *返回编辑重新产生日期
     */
    public List<String> getReturneditTime() {
        moreselecttime = new ArrayList<>();
        String startTs = getSelectTime(vacateDetails_sc_2.getStartDate());
        String endTs = getSelectTime(vacateDetails_sc_2.getEndDate());
        // The day numbers of start and end decide the length. Start 5 and end 8 give num 3, so the
        // list holds the start, prefix+"06", prefix+"07" and the end, where the prefix is the
        // start date up to its last dash.
        int lastdaynub = startTs.lastIndexOf("-")+1;
        int startTi= Integer.valueOf(startTs.substring(lastdaynub,startTs.length()));
        int lastdaynub1 = endTs.lastIndexOf("-")+1;
        int endTi= Integer.valueOf(endTs.substring(lastdaynub1,endTs.length()));
        int num =  endTi - startTi;

        if(num == 1) {
            moreselecttime.add(startTs);
            moreselecttime.add(endTs);
        }else {
            for (int i = 0;i <= num;i++) {
                if(i ==0) {
                    moreselecttime.add(startTs);
                }else if(i == num) {
                    moreselecttime.add(endTs);
                }else {
                    int nub = startTi + i;
                    String daynum = startTs.substring(0, lastdaynub);
                    if(nub < 10) {
                        daynum  = daynum + "0"+ nub;
                    }else {
                        daynum  = daynum +nub;
                    }
                    moreselecttime.add(daynum);
                }
            }
        }
        return moreselecttime;
    }
   private boolean showEmpty(String clicktimes) {
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        boolean isbefore = false;
        boolean istoday = false;
        try {
            isbefore = dateFormat.parse(clicktimes).before(new Date());
            istoday = MyDateUtils.IsToday(clicktimes);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns true only for a date before now that is not today; a parse failure leaves both
        // flags false and returns false.
        if(!isbefore || istoday) {//未来或是将要的日期
            return false;
        }
       return true;

   }

    private void monthChange(boolean isMonthChange) {
        if (isMonthChange) {
            mMonth++;
            // Paging wraps at the year edge: forward from month 12 gives month 1 of the next year,
            // and back from month 1 gives month 12 of the year before.
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }

        } else {
            mMonth--;
            if (mMonth == 0) {
                mMonth = 12;
                mYear--;
            }
        }
        currentTime = mYear + "-" + mMonth;
        if(mMonth < 10) {
            currentTime = mYear + "-0" + mMonth;
        }
        mYearTv.setText(mYear + "年");
        mMonthtv.setText(mMonth + "月");
        //换月的时候
        isChangeMonths = true;
        // The picker's selection and clicktime are cleared before the panels are updated and the
        // new month is requested, so no day from the old month stays current.
        mDatePicker.monthView.setCancleSelect();
        clicktime = null;
        viewUpate(currentTime);
        requestData();
    }
}
