/*
 * Shows one class's morning and noon health-check report for a chosen day, and lets the teacher
 * step the day back or forward, switch class and open detail lists. initData, each day step and
 * each class change rebuild seleteTime and classId, then call requestData, which posts them from a
 * worker thread. mHandler, on the main thread, drops any reply that is not from the latest request
 * and passes a successful one to updateView. updateView inflates a morning section and a noon
 * section only when that half of the reply has data, then fills its pie chart, counts and a
 * three-column grid of per-illness charts. The parsed morning and noon blocks, seleteTime and
 * classId stay in fields, so later taps can copy them into the intent for the detail screens.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyPieChart;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.MorningNoonCheck_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_3_M;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_3_N;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_4_M_ILL;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_4_N_iLL;
import com.torlanex.ibabyforteacher.view.schoolIntrudution.TeacherSelectClassActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 晨午检数据报表
 */
public class MorningNoonCheck_T extends AppCompatActivity implements View.OnClickListener {

    /**
     * The handler keeps the reply it handles in mRes_data; the worker thread in requestData hands
     * it over in the message.
     */
    private String         mReq_data        = null;
    private String         mRes_data        = null;
    private Gson           mGson            = null;
    private String         sessionId        = null;
    private Context        mContext         = null;
    private Message        msg              = null;
    /**
     * Counter of issued requests, touched only on the main thread: requestData increments it, and
     * the handler compares each reply's tag against it.
     */
    private int            mRequestSeq;
    /**
     * Message code for a reply that arrived; a network failure is sent with code 2 instead.
     */
    private final int      mTag             = 1;
    private LayoutInflater layoutInflater   = null;
    private ImageView      mBack;
    private LinearLayout select_class_lly;
    private TextView      class_name_tv;
    private View          mMornCheckView    = null;
    private View          mNoonCheckView    = null;
    private TextView      mCheck_adttenance;//已检:xx/出勤:xx
    private PieChart      mMPieChart;
    /**
     * Selected date. month is 1-based (1 to 12), and day is the day of the month. Only initData,
     * clickPreDay and clickNextDay change these three values.
     */
    private int           year              ;
    private int           month             ;
    private int           day               ;
    /**
     * Set only in clickPreDay, after month has been decremented. The first is true for 31-day
     * months, the second for 30-day months, and mIsLeapYear is true whenever month is 2, whatever
     * the year.
     */
    private boolean       mIsSingleMonth;
    private boolean       mIsDoubleMonth;
    private boolean       mIsLeapYear;
    private Calendar      calendar          ;
    /**
     * Step added to day when moving forward; clickNextDay sets it to 1 on every call.
     */
    private int           clickLastNum      ;
    private int           clickNextNum      ;
    /**
     * Class whose report is requested. updataClassName sets it, and requestData copies it into
     * each request body.
     */
    private String classId = null;
    //晨检重点观察
    private LinearLayout     mImportant_check_stu;
    //异常/带病入园
    private LinearLayout     mParents_back_stu;
    //正常
    private LinearLayout     mNormal_stu;
    //重点观察
    private TextView         mTv_check_per;//百分比
    private TextView         mTv_check_nub;//(人数)
    private TextView         mTv_parent_ba_per;//百分比
    private TextView         mTv_parent_ba_nub;//(人数)
    private TextView         mTv_normal_per;//百分比
    private TextView         mTv_normal_nub;//(人数)：
    private RecyclerView     mRecylerView_ill;

    //午检重点观察
    private LinearLayout     mImportant_check_stu_N;
    //异常/带病入园
    private LinearLayout     mParents_back_stu_N;
    //正常
    private LinearLayout     mNormal_stu_N;
    //重点观察
    private TextView         mTv_check_per_N;//百分比
    private TextView         mTv_check_nub_N;//(人数)
    private TextView         mTv_parent_ba_per_N;//百分比
    private TextView         mTv_parent_ba_nub_N;//(人数)
    private TextView         mTv_normal_per_N;//百分比
    private TextView         mTv_normal_nub_N;//(人数)：
    private TextView         mSelectTimeTV;
    private ImageView        mImg_last_month;
    private ImageView        mImg_pre_month;
    private LinearLayout     mIllNub_lly;
    private RecyclerView     mRecylerView_ill_N;
    private TextView         mCheck_adttenance_N;//已检:xx/出勤:xx
    private LinearLayout     mIllNub_lly_N;
    private PieChart         mMPieChart_N;
    private MyPieChart       mPieChart;
    private LinearLayout     no_data_error;
    private LinearLayout     mLayout_Container;
    private LinearLayout     mMorningCheck_lly;
    private LinearLayout     mNooningCheck_lly;
    private Intent intent;
    /**
     * Request date as year-MM-dd with zero padding. It is also passed to the detail screens under
     * the extra "seleteTime".
     */
    private String seleteTime;
    /**
     * Same date for display, built with 年, 月 and 日 and the same zero padding.
     */
    private String showTimeTv;
    private CommonAdapter<MornNoonCheck_SC_4_M_ILL> Illadapter;
    private CommonAdapter<MornNoonCheck_SC_4_N_iLL> Illadapter_N;
    /**
     * Parsed pieces of the last successful reply. The _m fields are morning data and the _n fields
     * are noon data. The show methods and the extra builders read them after updateView has set
     * them.
     */
    private MornNoonCheck_SC mornNoonCheck_sc = null;
    private MornNoonCheck_SC_2 mornNoonCheck_sc_2 = null;
    private MornNoonCheck_SC_3_M mornNoonCheck_sc_3_m = null;
    private List<MornNoonCheck_SC_4_M_ILL> mornNoonCheck_sc_4_m_ills = null;
    private MornNoonCheck_SC_3_N mornNoonCheck_sc_3_n = null;
    private List<MornNoonCheck_SC_4_N_iLL> mornNoonCheck_sc_4_n_iLLs = null;

    /**
     * ButterKnife.bind must run first, because noDataError is filled only by it. initMornOrNoon
     * must also run before initData, since it creates mGson and sets classId, both of which
     * requestData uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morningornoon_check_main_t);
        ButterKnife.bind(this);
        initMornOrNoon();
        initListener();
        initData();
    }

    /**
     * Finds only the views that live in the activity layout. The morning and noon section views
     * are found later, after updateView inflates them.
     */
    private void initMornOrNoon() {
        mContext = this;
        mGson = new Gson();
        class_name_tv = (TextView) findViewById(R.id.class_name_tv);
        select_class_lly = (LinearLayout) findViewById(R.id.select_class_lly);
        mBack = (ImageView) findViewById(R.id.back);
        mImg_pre_month = (ImageView) findViewById(R.id.img_pre_month);
        mImg_last_month = (ImageView) findViewById(R.id.img_last_month);
        layoutInflater = LayoutInflater.from(this);
        mMorningCheck_lly = (LinearLayout) findViewById(R.id.morning_check_lly);
        mNooningCheck_lly = (LinearLayout) findViewById(R.id.noon_check_lly);
        mLayout_Container = (LinearLayout) findViewById(R.id.container);
        mSelectTimeTV = (TextView) findViewById(R.id.tv_select_leave_time);
        updataClassName();
    }

    /**
     * The section rows get their click listeners in bindMornCheckViews and bindNoonCheckViews,
     * because those views do not exist until a reply is shown.
     */
    private void initListener() {
        mBack.setOnClickListener(this);
        select_class_lly.setOnClickListener(this);
        mImg_last_month.setOnClickListener(this);
        mImg_pre_month.setOnClickListener(this);
    }

    /**
     * Starts from today's date and issues the first request.
     */
    private void initData() {
        sessionId = UserInfoHelper.getInstance().getSessionId();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep month in the range 1 to 12 used
        // everywhere else in this class.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        // Pads month and day to two digits. For example, month 3 and day 5 give seleteTime ending
        // in "-03-05" and showTimeTv ending in "年03月05日".
        if (month < 10) {
            seleteTime = year + "-0" + month;
            showTimeTv = year + "年0" + month;
        } else {
            seleteTime = year + "-" + month;
            showTimeTv = year + "年" + month;
        }
        if (day < 10) {
            seleteTime = seleteTime + "-0" + day;
            showTimeTv = showTimeTv + "月0" + day + "日";
        } else {
            seleteTime = seleteTime + "-" + day;
            showTimeTv = showTimeTv + "月" + day + "日";
        }
        mSelectTimeTV.setText(showTimeTv);
        // year, month and day were just read from the same calendar, so this holds here and the
        // next-day arrow starts out disabled with its greyed image.
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 && day == calendar.get(Calendar.DATE)) {
            mImg_last_month.setClickable(false);
            mImg_last_month.setImageResource(R.mipmap.ty_xyb_x);
        }
        requestData();
    }

    /**
     * The HTTP call runs off the main thread, since Android throws on network I/O from the UI
     * thread. Each call starts a new thread, and earlier calls are not cancelled; only the reply
     * of the latest call is shown.
     */
    private void requestData() {
        // Tags this request, so that a slower, older reply can be told apart from the newest one.
        final int seq = ++mRequestSeq;
        final String dateDay = seleteTime;
        final String cid = classId;
        // The worker thread reads only copies taken on the main thread, so a later date or class
        // change cannot alter a body that is already being built.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MorningNoonCheck_CS morningNoonCheckCs = new MorningNoonCheck_CS();
                morningNoonCheckCs.setSessionId(sessionId);
                morningNoonCheckCs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                morningNoonCheckCs.setDateDay(dateDay);
                morningNoonCheckCs.setClassId(cid);
                // Body holds the session, school, seleteTime and classId as they were when
                // requestData was called.
                String reqData = mGson.toJson(morningNoonCheckCs);
                String url = LoveBabyConfig.morningnooncheck;
                MyUtils.LogTrace("晨午检数据=======" + reqData);
                try {
                    String resData = MyOkHttp.getInstance().post(url, reqData);
                    MyUtils.LogTrace("晨午检的数据返回=======" + resData);
                    Message m = Message.obtain();
                    m.what = mTag;
                    m.arg1 = seq;
                    m.obj = resData;
                    // Hands the raw reply to mHandler. This is the only way the result reaches the
                    // UI thread.
                    mHandler.sendMessage(m);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an I/O failure, sends code 2 with the same tag and no payload.
                    mHandler.obtainMessage(2, seq, 0).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Created with no Looper argument during activity construction, so it is bound to the main
     * thread's looper. handleMessage can therefore update views directly.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case mTag:
                    // Drops replies from superseded requests. For example, after two quick taps
                    // issue requests 2 and 3, a late reply tagged 2 is ignored once mRequestSeq is
                    // 3.
                    if (msg.arg1 != mRequestSeq) {
                        break;
                    }
                    mRes_data = (String) msg.obj;
                    try {
                        // Only malformed JSON is caught and logged. In that case the screen keeps
                        // whatever it was showing before.
                        mornNoonCheck_sc = mGson.fromJson(mRes_data, MornNoonCheck_SC.class);
                        // Code 1 marks success. Any other code shows the server's message as a
                        // toast and leaves the current view unchanged.
                        if (mornNoonCheck_sc.getCode() == 1) {
                            updateView();
                        } else {
                            SimplexToast.show(mContext, mornNoonCheck_sc.getMessage());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // A network failure for the newest request empties both sections and shows the
                // no-data panel. A failure tagged with an older request is ignored.
                case 2:
                    if (msg.arg1 == mRequestSeq) {
                        mMorningCheck_lly.removeAllViews();
                        mNooningCheck_lly.removeAllViews();
                        noDataError.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bound by ButterKnife.bind in onCreate. Both handler cases show or hide it.
     */
    @BindView(R.id.no_data_error) LinearLayout noDataError;
    /**
     * Rebuilds both report sections from mornNoonCheck_sc. It assumes the reply object is present,
     * since getObject is called without a check.
     */
    private void updateView() {
        mornNoonCheck_sc_2 = mornNoonCheck_sc.getObject();
        mornNoonCheck_sc_3_m = mornNoonCheck_sc_2.getMornMap();
        mornNoonCheck_sc_3_n = mornNoonCheck_sc_2.getNoonMap();
        // The no-data panel shows only when neither the morning block nor the noon block has an
        // attendance sum. A missing block counts as having none.
        if ((mornNoonCheck_sc_3_n == null || TextUtils.isEmpty(mornNoonCheck_sc_3_n.getAttendanceSum()))
                && (mornNoonCheck_sc_3_m == null || TextUtils.isEmpty(mornNoonCheck_sc_3_m.getAttendanceSum()))) {
            noDataError.setVisibility(View.VISIBLE);
        } else {
            noDataError.setVisibility(View.GONE);
        }
        // Clears the old sections first, so that repeated requests replace the sections instead of
        // stacking them.
        mMorningCheck_lly.removeAllViews();
        mNooningCheck_lly.removeAllViews();
        // A section is built when its block exists and has either an attendance sum or a nonzero
        // total. For example, total 0 with an empty attendance sum gives no morning section.
        if (mornNoonCheck_sc_3_m != null  && (!TextUtils.isEmpty(mornNoonCheck_sc_3_m.getAttendanceSum()) ||
                mornNoonCheck_sc_3_m.getTotal() != 0)) {
            // Inflated with no parent and then added to the container. It must be bound before it
            // is shown, because the show methods use the fields that binding fills.
            mMornCheckView = layoutInflater.inflate(R.layout.activity_morning_noon_check_t, null);
            mMorningCheck_lly.addView(mMornCheckView);
            mMorningCheck_lly.setVisibility(View.VISIBLE);
            bindMornCheckViews();
            showMornCheckViews();
        }

        if (mornNoonCheck_sc_3_n != null && (!TextUtils.isEmpty(mornNoonCheck_sc_3_n.getAttendanceSum()) ||
                mornNoonCheck_sc_3_n.getTotal() != 0)) {
            mNoonCheckView = layoutInflater.inflate(R.layout.activity_morning_noon_check_t_n, null);
            mNooningCheck_lly.addView(mNoonCheckView);
            mNooningCheck_lly.setVisibility(View.VISIBLE);
            bindNoonCheckViews();
            showNoonCheckViews();
        }

    }

    /**
     * Caches the widgets of the freshly inflated morning view and routes its three summary rows to
     * onClick.
     */
    private void bindMornCheckViews() {
        mCheck_adttenance = (TextView) mMornCheckView.findViewById(R.id.check_adttenance);
        mMPieChart = (PieChart) mMornCheckView.findViewById(R.id.mPieChart);
        //晨检重点观察
        mImportant_check_stu = (LinearLayout) mMornCheckView.findViewById(R.id.important_check_stu);
        //异常/带病入园
        mParents_back_stu = (LinearLayout) mMornCheckView.findViewById(R.id.parents_back_stu);
        //正常
        mNormal_stu = (LinearLayout) mMornCheckView.findViewById(R.id.normal_stu);
        //重点观察
        mTv_check_per = (TextView) mMornCheckView.findViewById(R.id.tv_check_per);//百分比
        mTv_check_nub = (TextView) mMornCheckView.findViewById(R.id.tv_check_nub);//(人数)
        mTv_parent_ba_per = (TextView) mMornCheckView.findViewById(R.id.tv_parent_ba_per);//百分比
        mTv_parent_ba_nub = (TextView) mMornCheckView.findViewById(R.id.tv_parent_ba_nub);//(人数)
        mTv_normal_per = (TextView) mMornCheckView.findViewById(R.id.tv_normal_per);//百分比
        mTv_normal_nub = (TextView) mMornCheckView.findViewById(R.id.tv_normal_nub);//(人数)：
        //疾病情况
        mIllNub_lly = (LinearLayout) mMornCheckView.findViewById(R.id.lly_illnub_t_m);
        // After removeAllViews, the container holds only mMornCheckView, so searching the
        // container finds that view's list.
        mRecylerView_ill = (RecyclerView) mMorningCheck_lly.findViewById(R.id.recylerView_ill);
        mImportant_check_stu.setOnClickListener(this);
        mParents_back_stu.setOnClickListener(this);
        mNormal_stu.setOnClickListener(this);
    }

    /**
     * The noon layout gives its summary rows ids ending in _n, which lets onClick tell them apart
     * from the morning rows. Its text views share the morning ids, so they must be looked up
     * inside mNoonCheckView.
     */
    private void bindNoonCheckViews() {
        mCheck_adttenance_N = (TextView) mNoonCheckView.findViewById(R.id.check_adttenance);
        mMPieChart_N = (PieChart) mNoonCheckView.findViewById(R.id.mPieChart);
        //午检重点观察
        mImportant_check_stu_N = (LinearLayout) mNoonCheckView.findViewById(R.id.important_check_stu_n);
        //异常/带病入园
        mParents_back_stu_N = (LinearLayout) mNoonCheckView.findViewById(R.id.parents_back_stu_n);
        //正常
        mNormal_stu_N = (LinearLayout) mNoonCheckView.findViewById(R.id.normal_stu_n);
        //重点观察
        mTv_check_per_N = (TextView) mNoonCheckView.findViewById(R.id.tv_check_per);//百分比
        mTv_check_nub_N = (TextView) mNoonCheckView.findViewById(R.id.tv_check_nub);//(人数)
        mTv_parent_ba_per_N = (TextView) mNoonCheckView.findViewById(R.id.tv_parent_ba_per);//百分比
        mTv_parent_ba_nub_N = (TextView) mNoonCheckView.findViewById(R.id.tv_parent_ba_nub);//(人数)
        mTv_normal_per_N = (TextView) mNoonCheckView.findViewById(R.id.tv_normal_per);//百分比
        mTv_normal_nub_N = (TextView) mNoonCheckView.findViewById(R.id.tv_normal_nub);//(人数)：
        //疾病情况
        mRecylerView_ill_N = (RecyclerView) mNoonCheckView.findViewById(R.id.recylerView_ill);
        mIllNub_lly_N = (LinearLayout) mNoonCheckView.findViewById(R.id.lly_illnub_t_n);
        mImportant_check_stu_N.setOnClickListener(this);
        mParents_back_stu_N.setOnClickListener(this);
        mNormal_stu_N.setOnClickListener(this);
    }

    /**
     * Passes the rates in the order normal, bring-back, focus. setData colours the slices in that
     * same order.
     */
    private void showMornCheckViews() {
        int normalRate = mornNoonCheck_sc_3_m.getNormalRate();
        int bringBackRate = mornNoonCheck_sc_3_m.getBringBackRate();
        int focusRate = mornNoonCheck_sc_3_m.getFocusRate();
        initChart(mMPieChart, normalRate, bringBackRate, focusRate);
        showMornViewData();
    }

    /**
     * Writes the checked/attended header, each rate with a % sign, and each head count in
     * parentheses.
     */
    private void showMornViewData() {
        mCheck_adttenance.setText("已检:" + mornNoonCheck_sc_3_m.getTotal() +
                "/出勤:" + mornNoonCheck_sc_3_m.getAttendanceSum());
        mTv_check_per.setText(mornNoonCheck_sc_3_m.getFocusRate() + "%");
        mTv_check_nub.setText("(" + mornNoonCheck_sc_3_m.getFocusSum() + ")");
        mTv_parent_ba_per.setText(mornNoonCheck_sc_3_m.getBringBackRate() + "%");
        mTv_parent_ba_nub.setText("(" + mornNoonCheck_sc_3_m.getBringBackSum() + ")");
        mTv_normal_per.setText(mornNoonCheck_sc_3_m.getNormalRate() + "%");
        mTv_normal_nub.setText("(" + mornNoonCheck_sc_3_m.getNormalSum() + ")");
        mornNoonCheck_sc_4_m_ills = mornNoonCheck_sc_3_m.getMornIllness();
        // A null or empty illness list hides the whole illness block instead of leaving an empty
        // grid.
        if (mornNoonCheck_sc_4_m_ills == null || mornNoonCheck_sc_4_m_ills.size() <= 0) {
            mIllNub_lly.setVisibility(View.GONE);
        } else {
            setIllNumber();
        }

    }

    /**
     * Noon counterpart of showMornCheckViews, drawing into the noon pie chart.
     */
    private void showNoonCheckViews() {
        int normalRate = mornNoonCheck_sc_3_n.getNormalRate();
        int bringBackRate = mornNoonCheck_sc_3_n.getBringBackRate();
        int focusRate = mornNoonCheck_sc_3_n.getFocusRate();
        initChart(mMPieChart_N, normalRate, bringBackRate, focusRate);
        showNoonViewData();
    }

    /**
     * Noon counterpart of showMornViewData. It reads mornNoonCheck_sc_3_n and writes into the _N
     * views.
     */
    private void showNoonViewData() {
        mCheck_adttenance_N.setText("已检:" + mornNoonCheck_sc_3_n.getTotal() +
                "/出勤:" + mornNoonCheck_sc_3_n.getAttendanceSum());
        mTv_check_per_N.setText(mornNoonCheck_sc_3_n.getFocusRate() + "%");
        mTv_check_nub_N.setText("(" + mornNoonCheck_sc_3_n.getFocusSum() + ")");
        mTv_parent_ba_per_N.setText(mornNoonCheck_sc_3_n.getBringBackRate() + "%");
        mTv_parent_ba_nub_N.setText("(" + mornNoonCheck_sc_3_n.getBringBackSum() + ")");
        mTv_normal_per_N.setText(mornNoonCheck_sc_3_n.getNormalRate() + "%");
        mTv_normal_nub_N.setText("(" + mornNoonCheck_sc_3_n.getNormalSum() + ")");
        mornNoonCheck_sc_4_n_iLLs = mornNoonCheck_sc_3_n.getNoonIllness();
        if (mornNoonCheck_sc_4_n_iLLs == null || mornNoonCheck_sc_4_n_iLLs.size() <= 0) {
            mIllNub_lly_N.setVisibility(View.GONE);
        } else {
            setNoonIllNumber();
        }
    }

    /**
     * Builds the noon illness grid. Each item shows a small ring for one illness, with its name
     * and head count.
     */
    private void setNoonIllNumber() {
        mRecylerView_ill_N = (RecyclerView) mNoonCheckView.findViewById(R.id.recylerView_ill);
        // Three columns per row.
        mRecylerView_ill_N.setLayoutManager(new GridLayoutManager(this, 3));
        // Nested scrolling is turned off, so the grid scrolls together with the outer page instead
        // of on its own.
        mRecylerView_ill_N.setNestedScrollingEnabled(false);
        // convert runs on every bind, so the ring, the texts and the listeners are reset for
        // whichever illness the recycled item now shows.
        Illadapter_N = new CommonAdapter<MornNoonCheck_SC_4_N_iLL>(this, R.layout.morning_check_number_item, mornNoonCheck_sc_4_n_iLLs) {
            @Override
            protected void convert(ViewHolder holder, final MornNoonCheck_SC_4_N_iLL mornNoonCheck_sc_4_n_iLL, int position) {
                MyPieChart mMPieChart_N_i = (MyPieChart) holder.getView(R.id.ill_num_piechart);
                mMPieChart_N_i.setDrawCenterText(true);
                mMPieChart_N_i.setCenterText(mornNoonCheck_sc_4_n_iLL.getIllnessRate() + "%");
                mMPieChart_N_i.setCenterTextSize(16f);
                ArrayList<PieEntry> entries = new ArrayList<>();
                // The two slices always sum to 100. For example, a rate of 25 draws slices of 25
                // and 75, with "25%" in the centre.
                entries.add(new PieEntry((float) (mornNoonCheck_sc_4_n_iLL.getIllnessRate()), "不正常"));
                entries.add(new PieEntry((float) 100 - mornNoonCheck_sc_4_n_iLL.getIllnessRate(), "正常"));
                setItemData(entries, mMPieChart_N_i);
                String illnamenub = mornNoonCheck_sc_4_n_iLL.getIllnessName();
                holder.setText(R.id.ill_name_tv, illnamenub);
                holder.setText(R.id.ill_nub_tv, "(" + String.valueOf(mornNoonCheck_sc_4_n_iLL.getIllnessSum()) + ")");
                // Selecting a slice, tapping outside a slice, or tapping the item's container all
                // open the same detail screen. The illness captured in the final parameter is the
                // one bound at that moment.
                mMPieChart_N_i.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        setIllNub_N(mornNoonCheck_sc_4_n_iLL);
                    }

                    @Override
                    public void onNothingSelected() {
                        setIllNub_N(mornNoonCheck_sc_4_n_iLL);
                    }
                });
                holder.setOnClickListener(R.id.lly_piechart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIllNub_N(mornNoonCheck_sc_4_n_iLL);
                    }
                });
            }
        };
        mRecylerView_ill_N.setAdapter(Illadapter_N);
    }

    /**
     * intent must be assigned before setNoonCheckMessage, because that method writes into this
     * field. The illness name and id are then added on top of the date and class.
     */
    private void setIllNub_N(MornNoonCheck_SC_4_N_iLL ILLnub) {
        intent = new Intent(this, MorningAfterCheckActivity_T.class);
        setNoonCheckMessage();
        intent.putExtra("illnessname", ILLnub.getIllnessName());
        intent.putExtra("illnessId", ILLnub.getIllnessId());
        startActivity(intent);
    }

    /**
     * Sets up the large ring chart of a section and loads it with the three rates.
     */
    private void initChart(PieChart mMPieChart, int normalRate, int bringBackRate, int focusRate) {
        // Slices use the raw rate values. The chart sizes each slice by its share of their sum, so
        // rates that add up to 100 give slices matching their percentages.
        mMPieChart.setUsePercentValues(false);
        Description description = new Description();
        description.setText("");
        mMPieChart.setDescription(description);
        mMPieChart.getDescription().setEnabled(false);

        // Extra padding in the order left, top, right, bottom.
        mMPieChart.setExtraOffsets(5, 10, 5, 5);
        mMPieChart.setDragDecelerationFrictionCoef(0.95f);
        //不显示圆环中间文字
        mMPieChart.setDrawCenterText(false);

        mMPieChart.setDrawHoleEnabled(true);//设置中间是否有洞
        mMPieChart.setHoleColor(Color.WHITE);//设置中间洞的颜色为白色

        mMPieChart.setHoleRadius(80f);//设计洞内圈圆的半径
        mMPieChart.setTransparentCircleColor(Color.WHITE);//设置圆环内圈的颜色
        mMPieChart.setTransparentCircleAlpha(110);//设置圆环内圈的透明度

        mMPieChart.setTransparentCircleRadius(80f);//设置圆环内圈的半径

        mMPieChart.setRotationAngle(0);

        // enable rotation of the chart by touch
        mMPieChart.setRotationEnabled(true);
        mMPieChart.setHighlightPerTapEnabled(true);

        Legend l = mMPieChart.getLegend();
        l.setEnabled(false);
        l.setWordWrapEnabled(false);

        mMPieChart.setDrawEntryLabels(true);//设置显示文字
        int textColor = Color.WHITE;
        mMPieChart.setEntryLabelColor(textColor);//设置字体颜色
        // Entry labels are enabled, but their text size is 0, so the slice names do not appear.
        // The legend and the description are also off, leaving only the coloured ring.
        mMPieChart.setEntryLabelTextSize(0);
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Entry order fixes the colours in setData: green for normal, orange for bring-back, pink
        // for focus.
        entries.add(new PieEntry((float) normalRate, "正常"));
        entries.add(new PieEntry((float) bringBackRate, "家长带回"));
        entries.add(new PieEntry((float) focusRate, "重点观察"));
        setData(entries, mMPieChart);
        // Animates the ring's build-up over 1400 ms.
        mMPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Morning counterpart of setNoonIllNumber. It binds mornNoonCheck_sc_4_m_ills into the morning
     * grid.
     */
    private void setIllNumber() {
        mRecylerView_ill = (RecyclerView) mMornCheckView.findViewById(R.id.recylerView_ill);
        mRecylerView_ill.setLayoutManager(new GridLayoutManager(this, 3));
        mRecylerView_ill.setNestedScrollingEnabled(false);
        Illadapter = new CommonAdapter<MornNoonCheck_SC_4_M_ILL>(this, R.layout.morning_check_number_item, mornNoonCheck_sc_4_m_ills) {
            @Override
            protected void convert(ViewHolder holder, final MornNoonCheck_SC_4_M_ILL mornNoonCheck_sc_4_m_ill, int position) {
                // The shared mPieChart field is overwritten on every bind, so it refers only to
                // the item bound most recently.
                mPieChart = (MyPieChart) holder.getView(R.id.ill_num_piechart);
                mPieChart.setDrawCenterText(true);
                mPieChart.setCenterText(mornNoonCheck_sc_4_m_ill.getIllnessRate() + "%");
                mPieChart.setCenterTextSize(16f);
                ArrayList<PieEntry> entries = new ArrayList<>();
                entries.add(new PieEntry((float) (mornNoonCheck_sc_4_m_ill.getIllnessRate()), "不正常"));
                entries.add(new PieEntry((float) 100 - mornNoonCheck_sc_4_m_ill.getIllnessRate(), "正常"));
                setItemData(entries, mPieChart);
                String illnamenub = mornNoonCheck_sc_4_m_ill.getIllnessName();
                holder.setText(R.id.ill_name_tv, illnamenub);
                holder.setText(R.id.ill_nub_tv, "(" + String.valueOf(mornNoonCheck_sc_4_m_ill.getIllnessSum()) + ")");
                mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        entryIllNub(mornNoonCheck_sc_4_m_ill);
                    }

                    @Override
                    public void onNothingSelected() {
                        entryIllNub(mornNoonCheck_sc_4_m_ill);
                    }
                });
                holder.setOnClickListener(R.id.lly_piechart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        entryIllNub(mornNoonCheck_sc_4_m_ill);
                    }
                });
            }
        };
        mRecylerView_ill.setAdapter(Illadapter);
    }

    /**
     * As in setIllNub_N, the field intent is replaced first, because setMornCheckMessage fills
     * that same object with the morning date, class and type.
     */
    private void entryIllNub(MornNoonCheck_SC_4_M_ILL illnub) {
        intent = new Intent(this, MorningAfterCheckActivity_T.class);
        setMornCheckMessage();
        intent.putExtra("illnessname", illnub.getIllnessName());
        intent.putExtra("illnessId", illnub.getIllnessId());
        startActivity(intent);
    }

    /**
     * 设置饼状图的数据（中心数据）
     */
    private void setItemData(
            ArrayList<PieEntry> entries, MyPieChart mPieChart) {
        // Slice spacing and selection shift are 0, so a tapped slice does not pop out. A tap still
        // reaches the item's selection listener.
        PieDataSet dataSet = new PieDataSet(entries, "已检比例");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are applied in entry order: the rate slice is green and the remainder is pale.
        // With two entries, only the first two colours are used.
        colors.add(Color.parseColor("#82c50e"));
        colors.add(Color.parseColor("#ecf9f1"));
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Values are not drawn, so the percent formatter has no visible effect.
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        mPieChart.setData(data);
        // Clears any selection left on a recycled chart before redrawing it.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * Loads the three-slice data into a section's large ring.
     */
    private void setData(ArrayList<PieEntry> entries, PieChart mMPieChart) {
        PieDataSet dataSet = new PieDataSet(entries, "已检比例");
        // Leaves a 3-unit gap between slices and pushes a selected slice 5 units outward.
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#82c50e"));//正常
        colors.add(Color.parseColor("#ffb21b"));//家长带回
        colors.add(Color.parseColor("#fc5f84"));//重点观察
        // With three entries, this fourth colour is never reached.
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        mMPieChart.setData(data);
        mMPieChart.highlightValues(null);
        mMPieChart.invalidate();
    }

    private ClassPageInfo classPageInfo;
    /**
     * Chooses the class shown and requested. A user who holds the authority code "1130", the same
     * value sent to the class picker as menuId, gets the helper's supreme-authority class. Any
     * other user gets the class from the class-authority lookup.
     */
    private void updataClassName() {
        if (UserInfoHelper.getInstance().isHaveAuthority("1130")) {
            classPageInfo = UserInfoHelper.getInstance().getSupremeAuthorityClass();
        } else {
            classPageInfo = UserInfoHelper.getInstance().getClassAuthorityClass();
        }
        // classId is replaced here by the helper's class id, including when this is called from
        // the picker callback.
        classId = classPageInfo.getClassId();
        class_name_tv.setText(classPageInfo.getClassname());
    }

    /**
     * Handles the header buttons, the two day arrows and the six summary rows. A row opens its
     * detail screen with the morning or noon extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_class_lly:
                // The callback is registered on the shared MyInstance before the picker starts.
                // When it runs, it updates the class, then requests the report again for the same
                // date.
                MyInstance.getInstance().setCallBacker(new MyInstance.CallBacker<String>() {
                    @Override
                    public void onCallBack(String cid) {
                        MorningNoonCheck_T.this.classId = cid;
                        updataClassName();
                        requestData();
                    }
                });
                intent = new Intent(mContext, TeacherSelectClassActivity.class);
                // Tells the picker which menu the class list is for.
                intent.putExtra("menuId", "1130");
                startActivity(intent);
                break;
            case R.id.img_pre_month://上一天
                clickPreDay();
                break;
            // This arrow is disabled while today is selected.
            case R.id.img_last_month://下一天
                clickNextDay();
                break;
            // 晨检
            case R.id.important_check_stu://晨检重点观察
                // The three detail screens are shared by morning and noon. Only the extras from
                // setMornCheckMessage or setNoonCheckMessage tell them which check to show.
                intent = new Intent(this, PointObserveActivity_T.class);
                setMornCheckMessage();
                startActivity(intent);
                break;
            case R.id.parents_back_stu://异常/带病入园
                intent = new Intent(this, AbnormalSickActivity_T.class);
                setMornCheckMessage();
                startActivity(intent);
                break;
            case R.id.normal_stu://正常
                intent = new Intent(this, NormalDetailsActivity_T.class);
                setMornCheckMessage();
                startActivity(intent);
                break;
            //午检
            case R.id.important_check_stu_n://午检重点观察
                intent = new Intent(this, PointObserveActivity_T.class);
                setNoonCheckMessage();
                startActivity(intent);
                break;
            case R.id.parents_back_stu_n://异常/带病入园
                intent = new Intent(this, AbnormalSickActivity_T.class);
                setNoonCheckMessage();
                startActivity(intent);
                break;
            case R.id.normal_stu_n://正常
                intent = new Intent(this, NormalDetailsActivity_T.class);
                setNoonCheckMessage();
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the noon extras to the current intent field. The caller must create intent first.
     */
    private void setNoonCheckMessage() {
        intent.putExtra("seleteTime", seleteTime);
        intent.putExtra("classId", classId);
        if (mornNoonCheck_sc_3_m != null) {
            intent.putExtra("mornornonncheck", mornNoonCheck_sc_3_n.getType());
            intent.putExtra("seleteTime", seleteTime);
        }
    }

    /**
     * Adds the morning extras to the current intent field: date, class id and, when a morning
     * block exists, its type under "mornornonncheck".
     */
    private void setMornCheckMessage() {
        intent.putExtra("seleteTime", seleteTime);
        intent.putExtra("classId", classId);
        if (mornNoonCheck_sc_3_m != null) {
            intent.putExtra("mornornonncheck", mornNoonCheck_sc_3_m.getType());
        }
    }

    /**
     * Moves the selected date back by one day, wrapping into the previous month or year, then
     * re-requests.
     */
    private void clickPreDay() {
        if (day > 0) {
            day--;
        }
        // At day 0, month steps back and day becomes that month's last day. For example, the 1st
        // of March gives month 2, and then 28 or 29 depending on MyDateUtils.isLeapYear(year).
        if (day == 0) {
            month--;
            mIsSingleMonth = month == 1 || month == 3 || month == 5
                    || month == 7 || month == 8 || month == 10 || month == 12;
            mIsDoubleMonth = month == 4 || month == 6 || month == 9 || month == 11;
            mIsLeapYear = month == 2;
            // Stepping back from January gives month 0. That becomes December 31 of the previous
            // year; the flags computed for month 0 are all false, so day stays 31.
            if (month == 0) {
                year--;
                month = 12;
                day = 31;
            }
            if (mIsSingleMonth) {
                day = 31;
            }
            if (mIsDoubleMonth) {
                day = 30;
            }
            if (mIsLeapYear) {
                if (!MyDateUtils.isLeapYear(year)) {
                    day = 28;
                } else {
                    day = 29;
                }
            }
        }
        // Any step back leaves a date earlier than today, so the next-day arrow is enabled again.
        mImg_last_month.setClickable(true);
        mImg_last_month.setImageResource(R.mipmap.ty_y_b2x);
        setTimeShow();
    }

    /**
     * Rebuilds both date strings with two-digit padding. The later branches overwrite the earlier
     * ones, so both parts get padded when both are single-digit. For example, month 9 and day 4
     * give "-09-04", and month 11 and day 4 give "-11-04".
     */
    private void setTimeShow() {
        seleteTime = year + "-" + month + "-" + day;
        showTimeTv = year + "年" + month + "月" + day + "日";
        if (month < 10) {
            seleteTime = year + "-0" + month + "-" + day;
            showTimeTv = year + "年0" + month + "月" + day + "日";
        }
        if (day < 10) {
            seleteTime = year + "-" + month + "-0" + day;
            showTimeTv = year + "年" + month + "月0" + day + "日";
        }
        if (month < 10 && day < 10) {
            seleteTime = year + "-0" + month + "-0" + day;
            showTimeTv = year + "年0" + month + "月0" + day + "日";
        }
        // requestData takes seleteTime when it is called, so it must be rebuilt above first.
        requestData();
        mSelectTimeTV.setText(showTimeTv);
    }

    /**
     * Moves the selected date forward by one day, wrapping by month length. Only December can wrap
     * into the next year.
     */
    private void clickNextDay() {
        clickLastNum = 1;
        day = day + clickLastNum;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                // One past a 31-day month's end starts the next month. For example, December 31
                // gives day 32, then month 13, then January 1 of year + 1.
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (day == 31) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
            case 2:
                boolean leapYear = MyDateUtils.isLeapYear(year);
                if (leapYear) {
                    // February has 29 days in a leap year
                    if (day == 30) {
                        month++;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year++;
                        }
                    }
                } else {
                    // In a non-leap year, day 29 wraps to March 1.
                    if (day == 29) {
                        month++;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year++;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Compares the new date with today, read fresh from the calendar. Reaching today disables
        // the next-day arrow, so the selection cannot move past today.
        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int dayInt = Calendar.getInstance().get(Calendar.DATE);
        if (year == yearInt && month == monthInt && day == dayInt) {
            mImg_last_month.setClickable(false);
            mImg_last_month.setImageResource(R.mipmap.ty_xyb_x);
        }
        // setTimeShow rebuilds seleteTime from the new date and then issues the request.
        setTimeShow();
    }
}
