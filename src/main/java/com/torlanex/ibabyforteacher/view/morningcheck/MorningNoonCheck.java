/*
 * Shows one day's morning and noon health-check summary for the user's school and lets the user
 * step one day back or forward. Each date change rebuilds the padded date string, and requestData
 * posts it from a worker thread. The reply returns to the main thread through mHandler, where a
 * sequence number drops replies meant for earlier dates. updateView then inflates one section per
 * check type that has data, filling a three-slice ring chart, the counts, and two three-column
 * grids of illness rates and classes. Taps on rows, rings or classes open detail screens, each
 * given the selected date and the check type of the section the tap came from.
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
import android.widget.FrameLayout;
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
import com.torlanex.ibabyforteacher.model.requestVO.MorningNoonCheck_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_3_M;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_3_N;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_4_M_C;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_4_M_ILL;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_4_N_C;
import com.torlanex.ibabyforteacher.model.responseVO.MornNoonCheck_SC_4_N_iLL;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is also the click listener for the header arrows and for the three summary rows of
 * both sections; onClick tells these apart by view id.
 */
public class MorningNoonCheck extends AppCompatActivity implements View.OnClickListener {
    /**
     * Fields without a suffix point into the inflated morning section and fields ending in _N
     * point into the noon section. Each set is only valid after its bind method has run for the
     * current reply.
     */
    private TextView mCheck_adttenance;
    private TextView mCheck_adttenance_N;
    private Intent intent;
    private PieChart mMPieChart;
    private PieChart mMPieChart_N;
    // 晨间点名
    private LinearLayout mImportant_check_stu;
    private LinearLayout mImportant_check_stu_N;
    private TextView mTv_check_per;
    private TextView mTv_check_per_N;
    private TextView mTv_check_nub;
    private TextView mTv_check_nub_N;
    private LinearLayout mParents_back_stu;
    private LinearLayout mParents_back_stu_N;
    private TextView mTv_parent_ba_per;
    private TextView mTv_parent_ba_per_N;
    private TextView mTv_parent_ba_nub;
    private TextView mTv_parent_ba_nub_N;
    private LinearLayout mNormal_stu;
    private LinearLayout mNormal_stu_N;
    private TextView mTv_normal_per;
    private TextView mTv_normal_per_N;
    private TextView mTv_normal_nub;
    private TextView mTv_normal_nub_N;
    private LinearLayout mIllNub_lly; // 晨检病假数量布局
    private LinearLayout mIllNub_lly_N; // 午检病假数量布局
    private LinearLayout mIllClass_lly; // 晨检病假班级布局
    private LinearLayout mIllClass_lly_N; // 午检病假班级布局
    private RecyclerView mRecylerView_ill; // 晨检病假统计
    private RecyclerView mRecylerView_ill_N; // 午检病假统计
    /**
     * Reassigned on every morning illness item bind, so after a bind pass it holds the last chart
     * bound rather than any particular one.
     */
    private  MyPieChart mPieChart;
    private RecyclerView mRecylerView_illclass; // 晨检班级病假统计
    private RecyclerView mRecylerView_illclass_N; // 午检班级病假统计
    private ImageView mBack; // 返回
    private TextView mSelectTimeTV;
    private ImageView mImg_pre_month; // 上一天
    private ImageView mImg_last_month; // 下一天
    /**
     * The date being shown, with month counted 1 to 12. Only initData and the two arrow handlers
     * change these three values.
     */
    private int year; // 年
    private int month; // 月
    private int day; // 日
    private Calendar calendar; // 日历
    /**
     * Zero-padded year-month-day string sent to the server and passed to every detail screen; for
     * example, month 3 and day 7 end in '-03-07'.
     */
    private String seleteTime; // 传过去的日期
    private String showTimeTv;
    /**
     * Set by clickPreDay for the month it has just stepped back into: true for the 31-day months.
     * mIsDoubleMonth covers the 30-day months, and mIsLeapYear is true when that month is 2.
     */
    private  boolean mIsSingleMonth; // 与31相关的月份
    private boolean mIsDoubleMonth;
    private boolean mIsLeapYear;
    private LinearLayout mLayout_Container;
    /**
     * Bound by ButterKnife in onCreate. It is shown when neither section has an attendance sum, or
     * when the latest request fails with an IOException.
     */
    @BindView(R.id.no_data_error)
    LinearLayout noDataError;
    //请求数据
    private  String mReq_data=null;
    //返回数据
    private String mRes_data=null;
    //json解析
    private Gson mGson=null;
    //请求成功
    private final int mTag=1;
    //调接口凭证
    private  String sessionId=null;
    //上下文
    private Context mContext=null;
    private int clickNextNum;
    /**
     * Step size for clickNextDay, set back to 1 on every call before it is added to day.
     */
    private int clickLastNum;
    private Message msg=null;
    /**
     * Counter of requests started, changed only on the main thread in requestData. A reply is
     * applied only if it carries the current value.
     */
    private int mRequestSeq;
    private LayoutInflater layoutInflater=null; // 自定义动态加载布局
    // 晨检布局
    private View mMornCheckView;
    // 午检布局
    private  View mNoonCheckView;
    private LinearLayout mMorningCheck_lly; // 晨间检测那添加晨间检测的布局
    private LinearLayout mNooningCheck_lly; // 午间检测那添加午间检测的布局
    private CommonAdapter<MornNoonCheck_SC_4_M_ILL> Illadapter; // 晨检病假数量
    private CommonAdapter<MornNoonCheck_SC_4_M_C> IllClassadapter; // 晨检病假班级
    private CommonAdapter<MornNoonCheck_SC_4_N_iLL> Illadapter_N; // 午检病假数量
    private CommonAdapter<MornNoonCheck_SC_4_N_C> IllClassadapter_N; // 午检病假班级
    // json解析数据开始===================
    private Handler mHandler = new Handler() {
        // Runs on the main thread, because the Handler was created there without a Looper argument
        // and so uses that thread's looper. Messages with what equal to mTag carry a reply string;
        // messages with what 2 report a failed request.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case mTag:
                    // Drops a reply whose sequence number is not the latest, so a slow reply for
                    // an earlier date cannot overwrite the page now showing another date. For
                    // example, stepping back twice quickly starts requests 2 and 3; if reply 2
                    // arrives last, its arg1 is 2 while mRequestSeq is 3, so it is ignored.
                    if (msg.arg1 != mRequestSeq) {
                        break;
                    }
                    mRes_data = (String) msg.obj;
                    try {
                        // Parsing happens on the main thread after mRes_data is taken from the
                        // message. Only code 1 refreshes the views. Any other code shows the
                        // server message and leaves the page as it was, and a malformed body is
                        // only logged.
                        mornNoonCheck_sc = mGson.fromJson(mRes_data, MornNoonCheck_SC.class);
                        // The reply body is stored before the code check because updateView reads
                        // the morning and noon maps from mornNoonCheck_sc_2.
                        mornNoonCheck_sc_2 = mornNoonCheck_sc.getObject();
                         if (mornNoonCheck_sc.getCode() == 1) {
                             updateView();
                          }else{
                             SimplexToast.show(MorningNoonCheck.this,mornNoonCheck_sc.getMessage());
                         }
                         break;
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                // Failure path. requestData sends what 2 with the sequence in arg1 when the POST
                // throws IOException. Only the latest request's failure clears both sections and
                // shows the no-data view, so the page never keeps another day's figures beside the
                // new date title.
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
    //对象
    private MornNoonCheck_SC mornNoonCheck_sc=null;
    /**
     * These reply fields are replaced on each successful reply. The set*CheckMessage methods read
     * the morning and noon type from them when a detail screen opens, so those values always
     * describe the last reply shown.
     */
    private MornNoonCheck_SC_2 mornNoonCheck_sc_2=null; // 返回数据集
    private MornNoonCheck_SC_3_M mornNoonCheck_sc_3_m=null;  // 晨间
    private List<MornNoonCheck_SC_4_M_C> mornNoonCheck_sc_4_m_cs=null; // 晨检病假班级分数
    private List<MornNoonCheck_SC_4_M_ILL> mornNoonCheck_sc_4_m_ills=null; //晨检病假数据分数

    // 午间
    private MornNoonCheck_SC_3_N mornNoonCheck_sc_3_n=null;
    private List<MornNoonCheck_SC_4_N_C> mornNoonCheck_sc_4_n_cs=null; // 午检病假班级分数
    private List<MornNoonCheck_SC_4_N_iLL> mornNoonCheck_sc_4_n_iLLs=null; // 午检病假数据分数

    //json解析数据结束===================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. ButterKnife binds noDataError first, and initMornOrNoon looks up the
        // other views and creates mGson. initData must run last because it writes to mSelectTimeTV
        // and starts requestData, which uses mGson.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morningornoon_check_main);
        ButterKnife.bind(this);
        initMornOrNoon();
        initListener();
        initData();
    }

    /**
     * 初始化UI
     */
    private void initMornOrNoon() {
        // This single Gson instance is used on the main thread to parse replies and on worker
        // threads to serialize requests.
        mGson=new Gson();
        mContext=this;
        mBack = (ImageView) findViewById(R.id.back);
        mImg_pre_month = (ImageView) findViewById(R.id.img_pre_month);
        mImg_last_month = (ImageView) findViewById(R.id.img_last_month);
        mSelectTimeTV=(TextView) findViewById(R.id.tv_select_leave_time);
        layoutInflater=LayoutInflater.from(this);
        mMorningCheck_lly=(LinearLayout)findViewById(R.id.morning_check_lly);
        mNooningCheck_lly=(LinearLayout)findViewById(R.id.noon_check_lly);
        mLayout_Container=(LinearLayout) findViewById(R.id.container);
    }


    /**
     * 初始化监听器
     */
    private void initListener() {
        mBack.setOnClickListener(this);
        mImg_last_month.setOnClickListener(this);
        mImg_pre_month.setOnClickListener(this);
    }

    /**
     * 初始化日期并请求数据
     */
    private void initData() {
        // The session id is read once at startup and sent with every later request, while the
        // school id is read fresh inside each request.
        sessionId=UserInfoHelper.getInstance().getSessionId();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-to-12 range that the arrow
        // handlers and setTimeShow work with.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The padded strings are built in two steps, month first and then day. For example, month
        // 3 and day 7 give '-03' and then '-03-07', and '年03' and then '年03月07日'.
        if (month < 10) {
            seleteTime = year + "-0" + month;
            showTimeTv = year + "年0" + month;
        } else {
            seleteTime = year + "-" + month;
            showTimeTv = year + "年" + month;
        }
        if (day < 10) {
            seleteTime += "-0" + day;
            showTimeTv += "月0" + day + "日";
        } else {
            seleteTime = seleteTime + "-" + day;
            showTimeTv = showTimeTv + "月" + day + "日";
        }
        mSelectTimeTV.setText(showTimeTv);
        // year, month and day were just read from this same calendar, so the condition holds at
        // startup: the next-day arrow begins disabled and greyed, and only clickPreDay enables it
        // again.
        if (year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) + 1 && day == calendar.get(Calendar.DAY_OF_MONTH)) {
            mImg_last_month.setClickable(false);
            mImg_last_month.setImageResource(R.mipmap.ty_xyb_x);
        }
        requestData();
    }
    //请求接口
    private void requestData(){
        // The network call runs off the main thread. The response is passed back through
        // mHandler and stored in mRes_data there, because views may only be changed on the main thread.
        final int seq = ++mRequestSeq;
        // The sequence number is taken on the main thread before the worker starts. It is copied
        // into final locals along with the date, so each thread's request and reply stay paired
        // even if the user changes the date in the meantime.
        final String dateDay = seleteTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MorningNoonCheck_CS morningNoonCheckCs = new MorningNoonCheck_CS();
                morningNoonCheckCs.setSessionId(sessionId);
                // The school id is read on the worker thread at send time.
                morningNoonCheckCs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                morningNoonCheckCs.setDateDay(dateDay);
                String reqData=mGson.toJson(morningNoonCheckCs);
                String url= LoveBabyConfig.morningnooncheck;
                // 请求体含有sessionId，只记录日期
                MyUtils.LogTrace("晨午检数据======="+dateDay);
                try {
                    // Blocking POST of the JSON body. On success, the raw string goes to mHandler
                    // with what set to mTag and the sequence in arg1, and parsing waits until the
                    // main thread handles it.
                    String resData= MyOkHttp.getInstance().post(url,reqData);
                    MyUtils.LogTrace("晨午检的数据返回======="+resData);
                    Message m=Message.obtain();
                    m.what=mTag;
                    m.arg1=seq;
                    m.obj=resData;
                    mHandler.sendMessage(m);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(2, seq, 0).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 数据加载完成以后，刷新页面
     */
    private void updateView() {
        mornNoonCheck_sc_3_m = mornNoonCheck_sc_2.getMornMap();
        mornNoonCheck_sc_3_n=mornNoonCheck_sc_2.getNoonMap();
        // The no-data view is shown only when each of the two sections is null or lacks an
        // attendance sum.
        if((mornNoonCheck_sc_3_n==null||TextUtils.isEmpty(mornNoonCheck_sc_3_n.getAttendanceSum()))&&(mornNoonCheck_sc_3_m==null||TextUtils.isEmpty(mornNoonCheck_sc_3_m.getAttendanceSum()))){
            noDataError.setVisibility(View.VISIBLE);
        }else{
            noDataError.setVisibility(View.GONE);
        }
        // Old sections are removed before new ones are added, so stepping through dates never
        // stacks sections; a section whose condition below fails stays empty.
        mMorningCheck_lly.removeAllViews();
        mNooningCheck_lly.removeAllViews();
        // A section is built when it exists and has either a non-empty attendance sum or a nonzero
        // total.
        if(mornNoonCheck_sc_3_m!=null&&(!TextUtils.isEmpty(mornNoonCheck_sc_3_m.getAttendanceSum())|| mornNoonCheck_sc_3_m.getTotal()!=0)){
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied; addView gives it the container's default parameters.
            mMornCheckView=layoutInflater.inflate(R.layout.activity_morning_noon_check,null);
            mMorningCheck_lly.addView(mMornCheckView);
            mMorningCheck_lly.setVisibility(View.VISIBLE);
            // The bind step must come first, because the show methods write to the fields that
            // bindMornCheckViews looks up in the new view.
            bindMornCheckViews();
            showMornCheckViews();
        }
        if(mornNoonCheck_sc_3_n!=null&&(!TextUtils.isEmpty(mornNoonCheck_sc_3_n.getAttendanceSum())|| mornNoonCheck_sc_3_n.getTotal()!=0)){
            mNoonCheckView=layoutInflater.inflate(R.layout.activity_morning_noon_check_n,null);
            mNooningCheck_lly.addView(mNoonCheckView);
            mNooningCheck_lly.setVisibility(View.VISIBLE);
            //绑定View
            bindNoonCheckViews();
            //显示正午View
            showNoonCheckViews();
        }
    }

    /**
     * 晨检统计view
     */
    private void showMornCheckViews() {
        // The three rates are read as ints and passed to initChart as raw slice values.
        int normalRate = mornNoonCheck_sc_3_m.getNormalRate();
        int bringBackRate = mornNoonCheck_sc_3_m.getBringBackRate();
        int focusRate = mornNoonCheck_sc_3_m.getFocusRate();
        initChart(mMPieChart,normalRate,bringBackRate,focusRate);
        showMornViewData();
    }

    /**
     * 上午数据分数
     */
    private void showMornViewData() {
        // Shows the checked count against attendance; for example, total 45 and attendance sum 50
        // give '已检:45/出勤:50'.
        mCheck_adttenance.setText("已检" + ":" + mornNoonCheck_sc_3_m.getTotal() + "/" + "出勤" + ":" + mornNoonCheck_sc_3_m.getAttendanceSum());
        mTv_check_per.setText(mornNoonCheck_sc_3_m.getFocusRate() + "%");
        mTv_check_nub.setText("(" + mornNoonCheck_sc_3_m.getFocusSum() + ")");
        mTv_parent_ba_per.setText(mornNoonCheck_sc_3_m.getBringBackRate() + "%");
        mTv_parent_ba_nub.setText("(" + mornNoonCheck_sc_3_m.getBringBackSum() + ")");
        mTv_normal_per.setText(mornNoonCheck_sc_3_m.getNormalRate() + "%");
        mTv_normal_nub.setText("(" + mornNoonCheck_sc_3_m.getNormalSum() + ")");
        //晨检的班级统计数据
        mornNoonCheck_sc_4_m_cs = mornNoonCheck_sc_3_m.getMornClass();
        mornNoonCheck_sc_4_m_ills = mornNoonCheck_sc_3_m.getMornIllness();
        // 病假数据统计
        if(mornNoonCheck_sc_4_m_ills!=null&&mornNoonCheck_sc_4_m_ills.size()>0){
            setIllNumber();
        }else{
            mIllNub_lly.setVisibility(View.GONE);
        }
         // 班级病假数据
        if(mornNoonCheck_sc_4_m_cs!=null&&mornNoonCheck_sc_4_m_cs.size()>0){
            setIllClass();
         }else{
            mIllClass_lly.setVisibility(View.GONE);
        }
    }

    /**
     * 晨检病假统计adapter
     */
    private void setIllNumber() {
        // The recycler is looked up inside the freshly inflated morning view, and a new adapter is
        // created for each reply rather than updating an old one.
        mRecylerView_ill = (RecyclerView)mMornCheckView.findViewById(R.id.recylerView_ill);
        mRecylerView_ill.setLayoutManager(new GridLayoutManager(this, 3));
        // Turning off nested scrolling lets the three-column grid move with the page instead of
        // scrolling on its own.
        mRecylerView_ill.setNestedScrollingEnabled(false);
        Illadapter = new CommonAdapter<MornNoonCheck_SC_4_M_ILL>(MorningNoonCheck.this, R.layout.morning_check_number_item, mornNoonCheck_sc_4_m_ills) {
            @Override
            protected void convert(ViewHolder holder, MornNoonCheck_SC_4_M_ILL mornNoonCheck_sc_4_m_ill, int position) {
                mPieChart = ((MyPieChart) holder.getView(R.id.ill_num_piechart));
                mPieChart.setDrawCenterText(true);
                // Each item draws a two-slice ring made of the illness rate and its remainder to
                // 100; for example, rate 25 gives slices 25 and 75 and centre text '25%'. This
                // treats the rate as a percentage from 0 to 100.
                mPieChart.setCenterText(mornNoonCheck_sc_4_m_ill.getIllnessRate() + "%");
                mPieChart.setCenterTextSize(16);
                ArrayList<PieEntry> entries = new ArrayList<>();
                entries.add(new PieEntry(mornNoonCheck_sc_4_m_ill.getIllnessRate(), "不正常"));
                entries.add(new PieEntry(100-mornNoonCheck_sc_4_m_ill.getIllnessRate(), "正常"));
                setItemData(entries,mPieChart);
                String illnamenub= mornNoonCheck_sc_4_m_ill.getIllnessName();
                holder.setText(R.id.ill_name_tv,illnamenub);
                holder.setText(R.id.ill_nub_tv,"("+mornNoonCheck_sc_4_m_ill.getIllnessSum()+")");
                // Both callbacks open the detail screen. A second tap on a highlighted slice
                // clears it and calls onNothingSelected, so every tap on the chart navigates, as
                // does a tap on the item layout around it.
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
     * 病假的数据跳转
     */
    private void entryIllNub(MornNoonCheck_SC_4_M_ILL illnub) {
        // The new intent must be assigned to the shared field before setMornCheckMessage runs,
        // because that method writes the date and morning type into whatever the field holds.
        intent = new Intent(MorningNoonCheck.this, MorningAfterCheckActivity.class);
        setMornCheckMessage();
        // The illness name and id tell the next screen which illness to list for the selected date
        // and check.
        intent.putExtra("illnessname",illnub.getIllnessName());
        intent.putExtra("illnessId",illnub.getIllnessId());
        startActivity(intent);
    }

    /**
     * 班级病假考勤统计
     */
    private void setIllClass() {
        // Builds the morning class grid in three columns, mirroring setIllNumber's setup.
        mRecylerView_illclass=(RecyclerView) mMornCheckView.findViewById(R.id.recylerView_illclass);
        mRecylerView_illclass.setLayoutManager(new GridLayoutManager(this,3));
        mRecylerView_illclass.setNestedScrollingEnabled(false);
        IllClassadapter = new CommonAdapter<MornNoonCheck_SC_4_M_C>(MorningNoonCheck.this,R.layout.morning_check_illclass_item,mornNoonCheck_sc_4_m_cs) {
            @Override
            protected void convert(ViewHolder holder, MornNoonCheck_SC_4_M_C mornNoonCheck_sc_4_m_c, int position) {
                FrameLayout frameLayout=(FrameLayout) holder.getView(R.id.illclass_frame);
                // Status '1' gets the red background and any other value gets green. getStatus
                // must not return null here, or equals throws.
                if(mornNoonCheck_sc_4_m_c.getStatus().equals("1")){
                    frameLayout.setBackgroundResource(R.mipmap.illclass_red_2x);
                }else{
                    frameLayout.setBackgroundResource(R.mipmap.illcalss_green_2x);
                }
                holder.setText(R.id.ill_name_tv,mornNoonCheck_sc_4_m_c.getClassName());
             }
        };
        // The click reads the class from mornNoonCheck_sc_4_m_cs by adapter position; that is the
        // same list given to the adapter, so position and item match.
        IllClassadapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                intent=new Intent(MorningNoonCheck.this, SeeExceptionDetailsActivivty.class);
                setMornCheckMessage();
                MyUtils.LogTrace("=--===classId=="+mornNoonCheck_sc_4_m_cs.get(position).getClassId()+"===position====="+position);
                intent.putExtra("classId",mornNoonCheck_sc_4_m_cs.get(position).getClassId());
                intent.putExtra("className",mornNoonCheck_sc_4_m_cs.get(position).getClassName());
                intent.putExtra("statusType",mornNoonCheck_sc_4_m_cs.get(position).getStatusType());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecylerView_illclass.setAdapter(IllClassadapter);
    }

    /**
     * Styles the small per-illness ring with no gap between slices and no selection shift, so a
     * tap does not change how it looks. PieDataSet picks colours by slice index, so with two
     * entries only the first two colours are used.
     */
    private void setItemData(ArrayList<PieEntry> entries,MyPieChart mPieChart) {
        PieDataSet dataSet = new PieDataSet(entries, "已检比例");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#82c50e")); // 不正常
        colors.add(Color.parseColor("#ecf9f1")); // 正常
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        mPieChart.setData(data);
        // Clearing highlights resets any selection left on a recycled item's chart before
        // invalidate redraws it.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }


    /**
     * The summary-section version uses a small gap between slices and shifts a tapped slice
     * outward by 5. Colours follow entry order, which initChart sets as normal, bring-back, then
     * focus, matching the labelled colours; the fourth colour is not reached with three entries.
     */
    private void setData(ArrayList<PieEntry> entries,PieChart mMPieChart) {
        PieDataSet dataSet = new PieDataSet(entries, "已检比例");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#82c50e")); // 正常
        colors.add(Color.parseColor("#ffb21b")); // 家长带回
        colors.add(Color.parseColor("#fc5f84")); // 重点观察
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setDrawValues(false);
        mMPieChart.setData(data);
        mMPieChart.highlightValues(null);
        mMPieChart.invalidate();
    }

    /**
     * 绑定晨检views viewID
     */
    private void bindMornCheckViews() {
        // Views are looked up inside the just-inflated morning view, because both section layouts
        // reuse ids such as check_adttenance and tv_check_per; a lookup from the activity could
        // return the other section's view.
        mCheck_adttenance = (TextView) mMornCheckView.findViewById(R.id.check_adttenance);
        mMPieChart = (PieChart)  mMornCheckView.findViewById(R.id.mPieChart);
        mImportant_check_stu = (LinearLayout) mMornCheckView.findViewById(R.id.important_check_stu);
        mTv_check_per = (TextView) mMornCheckView.findViewById(R.id.tv_check_per);
        mTv_check_nub = (TextView) mMornCheckView.findViewById(R.id.tv_check_nub);
        mParents_back_stu = (LinearLayout) mMornCheckView.findViewById(R.id.parents_back_stu);
        mTv_parent_ba_per = (TextView) mMornCheckView.findViewById(R.id.tv_parent_ba_per);
        mTv_parent_ba_nub = (TextView) mMornCheckView.findViewById(R.id.tv_parent_ba_nub);
        mNormal_stu = (LinearLayout)mMornCheckView.findViewById(R.id.normal_stu);
        mTv_normal_per = (TextView) mMornCheckView.findViewById(R.id.tv_normal_per);
        mTv_normal_nub = (TextView) mMornCheckView.findViewById(R.id.tv_normal_nub);
        mIllNub_lly = (LinearLayout) mMornCheckView.findViewById(R.id.lly_illnub_m);
        mIllClass_lly = (LinearLayout) mMornCheckView.findViewById(R.id.lly_illClass_m);
        // These two are looked up from the container, which at this point holds only the new
        // morning view; setIllNumber and setIllClass look them up again anyway.
        mRecylerView_ill = (RecyclerView) mMorningCheck_lly.findViewById(R.id.recylerView_ill);
        mRecylerView_illclass = (RecyclerView) mMorningCheck_lly.findViewById(R.id.recylerView_illclass);
        // The row listeners go to this activity. The morning rows have ids without the _n suffix,
        // which is how onClick chooses setMornCheckMessage.
        mImportant_check_stu.setOnClickListener(this);
        mParents_back_stu.setOnClickListener(this);
        mNormal_stu.setOnClickListener(this);
    }

    /**
     * 绑定正午检查 viewID
      */
    private  void bindNoonCheckViews() {
        mCheck_adttenance_N = (TextView) mNoonCheckView.findViewById(R.id.check_adttenance);
        mMPieChart_N = (PieChart)  mNoonCheckView.findViewById(R.id.mPieChart);
        // In the noon layout the clickable row ids end in _n, while the text views share ids with
        // the morning layout; this lets onClick route noon taps to the noon type.
        mImportant_check_stu_N = (LinearLayout) mNoonCheckView.findViewById(R.id.important_check_stu_n);
        mTv_check_per_N = (TextView) mNoonCheckView.findViewById(R.id.tv_check_per);
        mTv_check_nub_N = (TextView) mNoonCheckView.findViewById(R.id.tv_check_nub);
        mParents_back_stu_N = (LinearLayout) mNoonCheckView.findViewById(R.id.parents_back_stu_n);
        mTv_parent_ba_per_N = (TextView) mNoonCheckView.findViewById(R.id.tv_parent_ba_per);
        mTv_parent_ba_nub_N = (TextView) mNoonCheckView.findViewById(R.id.tv_parent_ba_nub);
        mNormal_stu_N = (LinearLayout)mNoonCheckView.findViewById(R.id.normal_stu_n);
        mTv_normal_per_N = (TextView) mNoonCheckView.findViewById(R.id.tv_normal_per);
        mTv_normal_nub_N = (TextView) mNoonCheckView.findViewById(R.id.tv_normal_nub);
        mIllNub_lly_N = (LinearLayout) mNoonCheckView.findViewById(R.id.lly_illnub_n);
        mIllClass_lly_N = (LinearLayout) mNoonCheckView.findViewById(R.id.lly_illClass_n);
        mRecylerView_ill_N = (RecyclerView) mNoonCheckView.findViewById(R.id.recylerView_ill);
        mRecylerView_illclass_N = (RecyclerView) mNoonCheckView.findViewById(R.id.recylerView_illclass);
        mImportant_check_stu_N.setOnClickListener(this);
        mParents_back_stu_N.setOnClickListener(this);
        mNormal_stu_N.setOnClickListener(this);
    }

    /**
     * 午检统计view
     */
    private void showNoonCheckViews() {
        // Same flow as showMornCheckViews, but for the noon ring chart and the noon map.
        int normalRate = mornNoonCheck_sc_3_n.getNormalRate();
        int bringBackRate = mornNoonCheck_sc_3_n.getBringBackRate();
        int focusRate = mornNoonCheck_sc_3_n.getFocusRate();
        initChart(mMPieChart_N,normalRate,bringBackRate,focusRate);
        showNoonViewData();
    }
    /**
     * 下午数据分数
     */
    private void showNoonViewData() {
        // Same text layout as the morning section, filled from the noon map.
        mCheck_adttenance_N.setText("已检" + ":" + mornNoonCheck_sc_3_n.getTotal() + "/" + "出勤" + ":" + mornNoonCheck_sc_3_n.getAttendanceSum());
        mTv_check_per_N.setText(mornNoonCheck_sc_3_n.getFocusRate() + "%");
        mTv_check_nub_N.setText("(" + mornNoonCheck_sc_3_n.getFocusSum() + ")");
        mTv_parent_ba_per_N.setText(mornNoonCheck_sc_3_n.getBringBackRate() + "%");
        mTv_parent_ba_nub_N.setText("(" + mornNoonCheck_sc_3_n.getBringBackSum() + ")");
        mTv_normal_per_N.setText(mornNoonCheck_sc_3_n.getNormalRate() + "%");
        mTv_normal_nub_N.setText("(" + mornNoonCheck_sc_3_n.getNormalSum() + ")");
        //午检的班级统计数据
        mornNoonCheck_sc_4_n_cs = mornNoonCheck_sc_3_n.getNoonClass();
        mornNoonCheck_sc_4_n_iLLs = mornNoonCheck_sc_3_n.getNoonIllness();
        // 病假数据统计
        if(mornNoonCheck_sc_4_n_iLLs!=null&&mornNoonCheck_sc_4_n_iLLs.size()>0){
            setNoonIllNumber();
        }else{
            mIllNub_lly_N.setVisibility(View.GONE);
        }
        // 班级病假数据
        if(mornNoonCheck_sc_4_n_cs!=null&&mornNoonCheck_sc_4_n_cs.size()>0){
            setNoonIllClass();
        }else{
            mIllClass_lly_N.setVisibility(View.GONE);
        }

    }

    /**
     * 午检班级病假统计
     */
    private void setNoonIllClass() {
        // Same as setIllClass, but over the noon class list and using setNoonCheckMessage, so the
        // detail screen receives the noon type.
        mRecylerView_illclass_N=(RecyclerView) mNoonCheckView.findViewById(R.id.recylerView_illclass);
        mRecylerView_illclass_N.setLayoutManager(new GridLayoutManager(this,3));
        mRecylerView_illclass_N.setNestedScrollingEnabled(false);
        IllClassadapter_N = new CommonAdapter<MornNoonCheck_SC_4_N_C>(MorningNoonCheck.this,R.layout.morning_check_illclass_item, mornNoonCheck_sc_4_n_cs) {
            @Override
            protected void convert(ViewHolder holder, MornNoonCheck_SC_4_N_C mornNoonCheck_sc_4_n_c, int position) {
                FrameLayout frameLayout=(FrameLayout) holder.getView(R.id.illclass_frame);
                if(mornNoonCheck_sc_4_n_c.getStatus().equals("1")){
                    frameLayout.setBackgroundResource(R.mipmap.illclass_red_2x);
                }else{
                    frameLayout.setBackgroundResource(R.mipmap.illcalss_green_2x);
                }
                holder.setText(R.id.ill_name_tv,mornNoonCheck_sc_4_n_c.getClassName());
            }
        };
        IllClassadapter_N.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                intent=new Intent(MorningNoonCheck.this,SeeExceptionDetailsActivivty.class);
                setNoonCheckMessage();
                MyUtils.LogTrace("====classId=="+mornNoonCheck_sc_4_n_cs.get(position).getClassId()+"===position====="+position);
                intent.putExtra("statusType",mornNoonCheck_sc_4_n_cs.get(position).getStatusType());
                intent.putExtra("classId",mornNoonCheck_sc_4_n_cs.get(position).getClassId());
                intent.putExtra("className",mornNoonCheck_sc_4_n_cs.get(position).getClassName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecylerView_illclass_N.setAdapter(IllClassadapter_N);
    }

    /**
     * 下午病假统计
     */
    private void setNoonIllNumber() {
        mRecylerView_ill_N =(RecyclerView) mNoonCheckView.findViewById(R.id.recylerView_ill);
        mRecylerView_ill_N.setLayoutManager(new GridLayoutManager(this,3));
        mRecylerView_ill_N.setNestedScrollingEnabled(false);
        Illadapter_N = new CommonAdapter<MornNoonCheck_SC_4_N_iLL>(MorningNoonCheck.this,R.layout.morning_check_number_item,mornNoonCheck_sc_4_n_iLLs) {
            @Override
            protected void convert(ViewHolder holder, MornNoonCheck_SC_4_N_iLL mornNoonCheck_sc_4_n_iLL, int position) {
                // Unlike the morning adapter, each item's chart is held in a local variable rather
                // than a field.
                MyPieChart mMPieChart_N_i = ((MyPieChart) holder.getView(R.id.ill_num_piechart));
                mMPieChart_N_i.setDrawCenterText(true);
                mMPieChart_N_i.setCenterText(mornNoonCheck_sc_4_n_iLL.getIllnessRate()+"%");
                mMPieChart_N_i.setCenterTextSize(16);
                ArrayList<PieEntry> entries = new ArrayList<>();
                entries.add(new PieEntry(mornNoonCheck_sc_4_n_iLL.getIllnessRate(), "不正常"));
                entries.add(new PieEntry(100-mornNoonCheck_sc_4_n_iLL.getIllnessRate(), "正常"));
                setItemData(entries,mMPieChart_N_i);
                String illnamenub=mornNoonCheck_sc_4_n_iLL.getIllnessName();
                holder.setText(R.id.ill_name_tv,illnamenub);
                holder.setText(R.id.ill_nub_tv,"("+mornNoonCheck_sc_4_n_iLL.getIllnessSum()+")");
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
     * 午检病假跳转
     */
    private void setIllNub_N(MornNoonCheck_SC_4_N_iLL ILLnub) {
        // As in entryIllNub, the intent is assigned before setNoonCheckMessage writes the date and
        // noon type into it.
        intent = new Intent(MorningNoonCheck.this, MorningAfterCheckActivity.class);
        setNoonCheckMessage();
        intent.putExtra("illnessname",ILLnub.getIllnessName());
        intent.putExtra("illnessId",ILLnub.getIllnessId());
        startActivity(intent);
    }
    /**
     * 考勤模块的统计
     */
    private  void initChart(PieChart mMPieChart,int normalRate,int bringBackRate,int focusRate) {
        // Percent mode is off, so the rates are the slice values and each slice takes its share of
        // their sum; for example, rates 80, 15 and 5 fill 80, 15 and 5 percent of the ring.
        mMPieChart.setUsePercentValues(false);
        Description description = new Description();
        description.setText("");
        mMPieChart.setDescription(description);
        mMPieChart.getDescription().setEnabled(false);
        mMPieChart.setExtraOffsets(5, 10, 5, 5);
        mMPieChart.setDragDecelerationFrictionCoef(0.95f);
        mMPieChart.setDrawCenterText(false);  // 没有文字在中间
        mMPieChart.setDrawHoleEnabled(true);
        mMPieChart.setHoleColor(Color.WHITE);
        // Hole and transparent circle both use radius 80, which draws the chart as a thin ring.
        mMPieChart.setHoleRadius(80f);
        mMPieChart.setTransparentCircleColor(Color.WHITE);
        mMPieChart.setTransparentCircleAlpha(110);
        mMPieChart.setTransparentCircleRadius(80f);
        mMPieChart.setRotationAngle(0);
        mMPieChart.setRotationEnabled(true); // 设置图表是否允许手动旋转
        mMPieChart.setHighlightPerTapEnabled(true);
        Legend legend = mMPieChart.getLegend();
        legend.setEnabled(false);
        legend.setWordWrapEnabled(false);
        mMPieChart.setDrawEntryLabels(true);
        mMPieChart.setEntryLabelColor(Color.WHITE);
        mMPieChart.setEntryLabelTextSize(0f);
        // Entry order sets each slice's colour in setData: normal first, then bring-back, then
        // focus.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(normalRate, "正常"));
        entries.add(new PieEntry(bringBackRate, "家长带回"));
        entries.add(new PieEntry(focusRate, "重点观察"));
        setData(entries,mMPieChart);
        // Runs the vertical build-up animation for 1400 ms each time a section is built.
        mMPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * 上一天
     */
    private void clickPreDay() {
        // 上一天

        if (day > 0){
            // Decrementing day to 0 means the previous day falls in the previous month.
            day--;
        }
        if (day == 0) {
            // The three flags are computed from the new month. For example, stepping back from day
            // 1 of month 3 gives month 2, mIsLeapYear becomes true, and day becomes 28 or 29
            // depending on MyDateUtils.isLeapYear(year).
            month--;
            mIsSingleMonth = (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12 );
            mIsDoubleMonth =  (month == 4 || month == 6 || month == 9 || month == 11);
            mIsLeapYear = (month == 2);
            // Stepping back from month 1 gives month 0, so the year drops and the date becomes day
            // 31 of month 12. All three flags were false for month 0, so the later branches leave
            // that 31 alone.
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
                boolean leapYear = MyDateUtils.isLeapYear(year);
                if (!leapYear) {
                    day = 28;
                } else {
                    day = 29;
                }
            }
        }
        // A step back always lands before the day just shown, so the next-day arrow is enabled
        // again.
        mImg_last_month.setClickable(true);
        mImg_last_month.setImageResource(R.mipmap.ty_y_b2x);
        setTimeShow();
    }

    /**
     * 时间赋值
     */
    private void setTimeShow() {
        // Four cases cover the padding, and the last overrides the others when both values are
        // below 10. For example, month 11 and day 5 end in '-11-05', and month 3 and day 15 end in
        // '-03-15'.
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
        // requestData captures seleteTime when it is called, so seleteTime is set before the
        // request starts.
        requestData();
        // The title changes after the request starts. If the date changes again before the reply
        // arrives, the sequence check drops that reply.
        mSelectTimeTV.setText(showTimeTv);
    }

    /**
     * 下一天
     */
    private void clickNextDay() {
        // 下一天
           clickLastNum=1;
           // Adds one day and rolls over when the new day passes the month's length: 32 in 31-day
           // months, 31 in 30-day months, and 30 or 29 in month 2 depending on
           // MyDateUtils.isLeapYear. For example, day 28 of month 2 in a non-leap year becomes 29,
           // which rolls to day 1 of month 3.
           day+=clickLastNum;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if (day == 32) {
                    month++;
                    day=1;
                    // Month 13 only arises from month 12, and it becomes month 1 of the next year.
                    if (month == 13) {
                        month = 1;
                        year++;
                     }
                }
                break;
            case 2:
                boolean leapYear = MyDateUtils.isLeapYear(year);
                 if(leapYear){
                     if(day==30){
                         month++;
                         day=1;
                         if (month == 13) {
                             month = 1;
                             year++;
                           }
                        }
                 }else{
                     if(day==29){
                         month++;
                         day=1;
                         if (month == 13) {
                             month = 1;
                             year++;
                           }
                      }
                 }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (day == 31) {
                    month++;
                    day=1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;
        }
        // Today is read fresh here, so when a step lands on today the next-day arrow is disabled
        // and greyed, matching the startup state.
        int yearInt=Calendar.getInstance().get(Calendar.YEAR);
        int monthInt=Calendar.getInstance().get(Calendar.MONTH)+1;
        int dayInt=Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if(year==yearInt&&month==monthInt&&day==dayInt){
            mImg_last_month.setClickable(false);
            mImg_last_month.setImageResource(R.mipmap.ty_xyb_x);
        }
        setTimeShow();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Arrow taps only change the date fields and start a new request through setTimeShow.
            case R.id.img_pre_month: // 向上选择一天
                clickPreDay();
                break;
            case R.id.img_last_month: // 向下选择一天
                clickNextDay();
                break;
            // Morning rows pass the morning type and noon rows (ids ending in _n) pass the noon
            // type; both go to the same three detail screens.
            case R.id.important_check_stu: // 重点观察
                intent = new Intent(MorningNoonCheck.this, PointObserveActivity.class);
                setMornCheckMessage();
                startActivity(intent);
                break;
            case R.id.parents_back_stu: // 家长带回
                intent = new Intent(MorningNoonCheck.this, SeeAbnormalSickActivity.class);
                setMornCheckMessage();
                startActivity(intent);
                break;
            case R.id.normal_stu:  // 正常数据
                intent = new Intent(MorningNoonCheck.this, NormalDetailsActivity.class);
                setMornCheckMessage();
                startActivity(intent);
                break;
            case R.id.important_check_stu_n: // 重点观察
                intent = new Intent(MorningNoonCheck.this, PointObserveActivity.class);
                setNoonCheckMessage();
                startActivity(intent);
                break;
            case R.id.parents_back_stu_n: // 家长带回
                intent = new Intent(MorningNoonCheck.this, SeeAbnormalSickActivity.class);
                setNoonCheckMessage();
                startActivity(intent);
                break;
            case R.id.normal_stu_n:  // 正常数据
                intent = new Intent(MorningNoonCheck.this, NormalDetailsActivity.class);
                setNoonCheckMessage();
                startActivity(intent);
                break;
        }
    }

    /**
     * 午检跳转时传递日期和检查类型
     */
    private void setNoonCheckMessage() {
         // Writes into whatever intent the field holds, so every caller assigns intent first. It
         // reads the type from mornNoonCheck_sc_3_n, which is set whenever the noon section and
         // its tap targets exist.
         intent.putExtra("seleteTime",seleteTime);
         intent.putExtra("mornornonncheck",mornNoonCheck_sc_3_n.getType().toString());
    }

    /**
     * 晨检跳转时传递日期和检查类型
     */
    private  void setMornCheckMessage() {
        // Morning counterpart of setNoonCheckMessage; it reads the type from mornNoonCheck_sc_3_m
        // with the same assign-intent-first rule.
        intent.putExtra("seleteTime",seleteTime);
        intent.putExtra("mornornonncheck",mornNoonCheck_sc_3_m.getType().toString());
    }
}
