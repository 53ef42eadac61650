/*
 * Lets a teacher submit a new multi-day leave request or edit an existing one. The intent supplies
 * either a list of chosen dates ("selectdata") or a saved record, and with a record the form
 * starts filled in and its options highlighted. The user picks a start type (all day or
 * afternoon), an end type (all day or morning), a reason from a grid and a written note. Commit
 * checks these choices, then a worker thread builds one entry per date and posts JSON to the add
 * or edit URL. The reply comes back through mHandle on the main thread, which either shows a
 * success dialog and closes the screen or re-enables the commit button.
 */
package com.torlanex.ibabyforteacher.view.vacate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyTextWatcher;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.StringUtil;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.MyInstance;
import com.torlanex.ibabyforteacher.model.requestVO.VacateAdd_CS;
import com.torlanex.ibabyforteacher.model.requestVO.VacateAdd_CS_2;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;
import com.torlanex.ibabyforteacher.model.responseVO.VacateDetails_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.VacateTimeType_SC_2;
import com.torlanex.ibabyforteacher.view.myView.MyTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick handles taps on the back arrow, the four day-type options and the commit
 * button; the reason grid has its own item listener.
 */
public class TeacherMoredayVaActivity extends Activity implements View.OnClickListener{

    private ImageView mBack;
    private EditText mVavateContent;
    private Button mCommit_button;
    private MyProgressDialog pd;
    private MyTextView mTvstallday;
    private MyTextView mTvstafternoon;
    private MyTextView mTvendallday;
    private MyTextView mTvendafternoon;
    private RecyclerView mRecyVacateType;       //请假类型
    /**
     * Both are JSON text written by the worker thread. mRes_data is read by mHandle only after the
     * mTag message arrives, so the reply is parsed after it has been stored.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * The message code the worker sends and mHandle switches on.
     */
    private final int mTag = 1;
    private String sessionId = null;
    private Context mContext = null;
    private Message msg = null;
    private CommonAdapter<VacateReasonType_SC_2> mVacateTypeAdapter = null;
    /**
     * The lists start empty and are replaced by the cached lists in initData. The reason adapter
     * is built after that, so it binds to the cached list and not to this empty one.
     */
    public static List<VacateReasonType_SC_2> vacateRedata = new ArrayList<>();
    public static List<VacateTimeType_SC_2> vacateTidata = new ArrayList<>();
    /**
     * Holds the grid position of the chosen reason, not its id, and 30 means none is chosen. For
     * example, selecting the third cell sets 2, and commit then sends vacateRedata.get(2).getId().
     */
    private int selectReaId = 30;
    private String selectStartTime = null;
    private String selectendTime = null;
    /**
     * A non-null value marks edit mode. It picks the edit URL and is sent as the leave id.
     */
    private String tealeaveId = null;
    /**
     * Hyphen-separated year-month-day strings. The first and last entries are taken as the start
     * and end days, and every entry becomes one line of the request.
     */
    private List<String> selectdata = null;
    private TextView mTvstartTime;
    private TextView mTvendTime;
    private VacateAdd_CS_2 vacateAdd_cs_2 = null;
    /**
     * Both are rebuilt on each commit. The list is cleared first so a second submit after a
     * failure does not carry over the old entries.
     */
    private List<VacateAdd_CS_2> vacatetimedata = new ArrayList<>();
    private VacateDetails_SC_2 vacateDetails_sc_2;
    private Common_SC common_sc = null;
    /**
     * These are filled only from a saved record. The two types choose which options showButton
     * highlights, and typeId is the reason id the grid preselects.
     */
    private String startDateType;
    private String endDateType;
    private String typeId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because the listeners attach to the views that
        // initView looks up.
        setContentView(R.layout.activity_teacher_moreday_va);
        initView();
        initListener();
    }

    private void initView() {
        mContext = this;
        mGson = new Gson();
        selectdata = getIntent().getStringArrayListExtra("selectdata");
        vacateDetails_sc_2 = (VacateDetails_SC_2) getIntent().getSerializableExtra("vacateDetails_sc_2");
        mBack = (ImageView) findViewById(R.id.back);
        mVavateContent = (EditText) findViewById(R.id.et_vavate_content);
        mCommit_button = (Button) findViewById(R.id.commit_more_btn);
        mTvstallday = (MyTextView) findViewById(R.id.tv_st_all_day);
        mTvstafternoon = (MyTextView) findViewById(R.id.tv_st_aftrenoon);
        mTvendallday = (MyTextView) findViewById(R.id.tv_end_all_day);
        mTvendafternoon = (MyTextView) findViewById(R.id.tv_end_aftrenoon);
        // This must come before settingVacateTypeSelect so the adapter is given the cached reason
        // list.
        initData();
        //请假类型
        mRecyVacateType = (RecyclerView) findViewById(R.id.recy_vate_type);
        // Reasons are laid out four to a row.
        mRecyVacateType.setLayoutManager(new GridLayoutManager(mContext, 4));
        settingVacateTypeSelect();
        mRecyVacateType.setAdapter(mVacateTypeAdapter);
        //请假开始、结束时间
        mTvstartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvendTime = (TextView) findViewById(R.id.tv_end_time);
        // In new mode the labels show the first and last dates converted to 年/月/日 form. In edit
        // mode they show the record's dates unchanged, the note is prefilled with the cursor
        // placed at its end, and the saved day types are highlighted.
        if(vacateDetails_sc_2 == null){
            mTvstartTime.setText(getRightTime(selectdata.get(0)));
            mTvendTime.setText(getRightTime(selectdata.get(selectdata.size()-1)));
            selectendTime = selectdata.get(selectdata.size()-1);
            selectStartTime = selectdata.get(0);
        }else{
            mTvstartTime.setText(vacateDetails_sc_2.getStartDate());
            mTvendTime.setText(vacateDetails_sc_2.getEndDate());
            tealeaveId = vacateDetails_sc_2.getId();
            mVavateContent.setText(vacateDetails_sc_2.getContent());
            mVavateContent.setSelection(vacateDetails_sc_2.getContent().length());
            typeId = vacateDetails_sc_2.getTypeId();
            startDateType = vacateDetails_sc_2.getStartDateType();
            endDateType = vacateDetails_sc_2.getEndDateType();
            showButton();
        }
    }

    /**
     * Marks one option in each pair as selected to match the saved record. A start type of "全天"
     * selects all-day start and any other value selects afternoon. At the end, "全天" selects
     * all-day and any other value selects the view that onClick treats as morning. Both types must
     * be non-null here.
     */
    private void showButton(){
        if(startDateType.equals("全天")){
            mTvstallday.setTextColor(Color.parseColor("#ffffffff"));
            mTvstallday.setBackgroundResource(R.drawable.option_shape_bg);
            mTvstallday.isSelected = true;
        }else{
            mTvstafternoon.setTextColor(Color.parseColor("#ffffffff"));
            mTvstafternoon.setBackgroundResource(R.drawable.option_shape_bg);
            mTvstafternoon.isSelected = true;
        }

        if(endDateType.equals("全天")){
            mTvendallday.setTextColor(Color.parseColor("#ffffffff"));
            mTvendallday.setBackgroundResource(R.drawable.option_shape_bg);
            mTvendallday.isSelected = true;
        }else{
            mTvendafternoon.setTextColor(Color.parseColor("#ffffffff"));
            mTvendafternoon.setBackgroundResource(R.drawable.option_shape_bg);
            mTvendafternoon.isSelected = true;
        }
    }

    private String getSelectTime(String date) {
        // Reverses getRightTime: 年 and 月 become hyphens and 日 is removed, so "Y年M月D日" turns into
        // "Y-M-D".
        return date.replace("年", "-").replace("月", "-").replace("日", "");
    }

    private String getRightTime(String date) {
        // Only the first hyphen becomes 年, every later one becomes 月, and 日 is added at the end,
        // so "Y-M-D" turns into "Y年M月D日". An input with more hyphens would get more than one 月.
        String time = date.replaceFirst("-", "年").replace("-", "月");
        return time + "日";
    }

    private void initListener() {
        // The watcher is given the note field and the number 150; the anonymous subclass adds
        // nothing of its own.
        mVavateContent.addTextChangedListener(new MyTextWatcher(mContext, mVavateContent, 150) {});
        mBack.setOnClickListener(this);
        mCommit_button.setOnClickListener(this);
        mTvstallday.setOnClickListener(this);
        mTvstafternoon.setOnClickListener(this);
        mTvendallday.setOnClickListener(this);
        mTvendafternoon.setOnClickListener(this);
    }

    /**
     * 请假类型选择方法
     */
    private void settingVacateTypeSelect() {
        // convert runs each time a row is bound. Besides setting the reason name, it highlights
        // the row whose id matches typeId and stores that row's position in selectReaId, so an
        // edited record reaches commit with its reason already chosen.
        mVacateTypeAdapter = new CommonAdapter<VacateReasonType_SC_2>(mContext, R.layout.item_vacate_textview, vacateRedata) {
            @Override
            protected void convert(ViewHolder holder, VacateReasonType_SC_2 vacateReasonType_sc_2, int position) {
                holder.setText(R.id.tv_option1, vacateReasonType_sc_2.getName());
                // typeId is set only in edit mode, so new requests start with no reason
                // highlighted.
                if(!TextUtils.isEmpty(typeId)){
                    if(vacateRedata.get(position).getId().equals(typeId)){
                        MyTextView tv = (MyTextView) holder.getView(R.id.tv_option1);
                        tv.setBackgroundResource(R.drawable.option_shape_bg);
                        tv.setTextColor(Color.parseColor("#ffffffff"));
                        tv.isSelected = true;
                        selectReaId = position;
                    }
                }

            }
        };
        mVacateTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Walks the grid's child views by index. Each child is an item layout whose first
                // child is the option text. The tapped cell toggles and every other cell is
                // cleared, so at most one reason stays chosen.
                for(int i = 0; i < vacateRedata.size(); i++){
                    MyTextView tv = (MyTextView) ((ViewGroup) mRecyVacateType.getChildAt(i)).getChildAt(0);
                    if(i == position){
                        // Tapping a cell that is not selected selects it and stores its position.
                        // Tapping the cell that is already selected clears it and resets
                        // selectReaId to 30, so commit will ask for a reason again.
                        if(!tv.isSelected){
                            tv.setBackgroundResource(R.drawable.option_shape_bg);
                            tv.setTextColor(Color.parseColor("#ffffffff"));
                            tv.isSelected = true;
                            selectReaId = position;
                        }else{
                            tv.setBackgroundResource(R.drawable.option_shape);
                            tv.setTextColor(Color.parseColor("#333333"));
                            tv.isSelected = false;
                            selectReaId = 30;
                        }
                    }else{
                        tv.setBackgroundResource(R.drawable.option_shape);
                        tv.setTextColor(Color.parseColor("#333333"));
                        tv.isSelected = false;
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    private void initData() {
        // The session id and both type lists come from shared helpers, so no request is made here
        // to load them.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        vacateTidata = LoveBabyCache.vacateTidata;
        vacateRedata = LoveBabyCache.vacateRedata;
    }

    /**
     * 显示提交完成提示的Dialog
     */
    private void showComfitDialog() {
        // The dialog can be closed by touching outside it. Whether or not it was closed early, the
        // runnable posted on mHandle fires after 2000 ms. It dismisses the dialog, reports the
        // success text to the shared callBacker and closes the screen.
        final Dialog dialog1 = new Dialog(mContext, R.style.MyDialogTheme);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.setContentView(R.layout.dialog_vacate_comfrim);
        dialog1.show();
        mHandle.postDelayed(new Runnable() {
            public void run() {
                dialog1.dismiss();
                MyInstance.getInstance().callBacker.onCallBack("申请请假记录成功");
                finish();
            }
        }, 2000); // 2秒后关闭对话框并退出
    }

    /**
     * The Handler is created with the activity, on the main thread, so handleMessage runs there
     * and may touch views.
     */
    Handler mHandle = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case mTag:
                    // A reply that comes after the form was left shows nothing.
                    if (isFinishing()) {
                        break;
                    }
                    try {
                        common_sc = mGson.fromJson(mRes_data, Common_SC.class);
                        // A code of "1" means success. Any other code re-enables commit so the
                        // user can submit again, and no message is shown. A parse error only
                        // prints its stack trace.
                        if (common_sc.getCode().equals("1")) {
                            showComfitDialog();
                        } else {
                            mCommit_button.setEnabled(true);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 控件的点击事件
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The screen closes at once only when nothing has been entered: no reason (30),
                // neither start option, neither end option and an empty note. Otherwise the
                // abandon dialog asks first.
                if ((selectReaId == 30) && (!(mTvstallday.isSelected | mTvstafternoon.isSelected)) && (!(mTvendallday.isSelected | mTvendafternoon.isSelected)) && (TextUtils.isEmpty(mVavateContent.getText()))) {
                    finish();
                } else {
                    //弹出对话框
                    abandonReddit();
                }
                break;

            case R.id.tv_st_all_day://请假开始时间选择（全天）
                // The start pair is all-day and afternoon; selecting one clears the other.
                setClickStyle(mTvstallday, mTvstafternoon);
                break;

            case R.id.tv_st_aftrenoon://请假开始时间选择（下午）
                setClickStyle(mTvstafternoon, mTvstallday);
                break;

            case R.id.tv_end_all_day://请假结束时间选择（全天）
                // The end pair is all-day and morning, handled the same way by setClickStyle2.
                setClickStyle2(mTvendallday, mTvendafternoon);
                break;

            case R.id.tv_end_aftrenoon://请假结束时间选择（上午）
                setClickStyle2(mTvendafternoon, mTvendallday);
                break;

            case R.id.commit_more_btn:
                // The checks run in order: start type, end type, reason, then note. Only the first
                // one that is missing shows a toast, and nothing is sent.
                if (!(mTvstallday.isSelected | mTvstafternoon.isSelected)) {
                    SimplexToast.show(this, "请先选择开始日期类型");
                } else if (!(mTvendallday.isSelected | mTvendafternoon.isSelected)) {
                    SimplexToast.show(this, "请先选择结束日期类型");
                } else if (selectReaId == 30) {
                    SimplexToast.show(this, "请先选择请假类型");
                } else if (TextUtils.isEmpty(mVavateContent.getText())) {
                    SimplexToast.show(this, "请先填写请假说明");
                } else {
                    requestAddData();
                    // Disabled while the request is in flight so repeated taps do not send
                    // duplicates. It is re-enabled when the server returns a code other than
                    // "1" or when the request fails.
                    mCommit_button.setEnabled(false);
                }
            // The commit case has no break and falls into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * Makes a two-option pair behave like a radio pair that can also be cleared. Selecting an
     * option that is not selected selects it and clears its partner. Tapping the selected option
     * clears only that option, which leaves both unselected.
     */
    private void setClickStyle(MyTextView myTextView1, MyTextView myTextView2) {
        if (!myTextView1.isSelected) {
            myTextView1.setTextColor(Color.parseColor("#ffffffff"));
            myTextView1.setBackgroundResource(R.drawable.option_shape_bg);
            myTextView1.isSelected = true;
            myTextView2.setTextColor(Color.parseColor("#FF333333"));
            myTextView2.setBackgroundResource(R.drawable.option_shape);
            myTextView2.isSelected = false;
        } else {
            myTextView1.setTextColor(Color.parseColor("#FF333333"));
            myTextView1.setBackgroundResource(R.drawable.option_shape);
            myTextView1.isSelected = false;            //false = 没有选择

        }
    }

    /**
     * Has the same body as setClickStyle and is used for the end-day pair.
     */
    private void setClickStyle2(MyTextView myTextView1, MyTextView myTextView2) {
        if (!myTextView1.isSelected) {
            myTextView1.setTextColor(Color.parseColor("#ffffffff"));
            myTextView1.setBackgroundResource(R.drawable.option_shape_bg);
            myTextView1.isSelected = true;
            myTextView2.setTextColor(Color.parseColor("#FF333333"));
            myTextView2.setBackgroundResource(R.drawable.option_shape);
            myTextView2.isSelected = false;
        } else {
            myTextView1.setTextColor(Color.parseColor("#FF333333"));
            myTextView1.setBackgroundResource(R.drawable.option_shape);
            myTextView1.isSelected = false;

        }
    }


    /**
     * 请求请假的方法
     */

    private void requestAddData() {
        // The network post blocks, so it runs off the main thread. Its results return only through
        // mHandle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateAdd_CS vacateAdd_cs = new VacateAdd_CS();
                vacateAdd_cs.setSessionId(sessionId);

                // 对表情解码
                String vavateContent = StringUtil.StringToEmoji(mContext, mVavateContent.getText().toString()).toString();

                vacateAdd_cs.setContent(vavateContent);
                vacatetimedata.clear();
                vacateAdd_cs_2 = new VacateAdd_CS_2();
                //请假具体的开始结束时间
                for(int i = 0;i < selectdata.size();i++){
                    if(i == 0){
                        vacateAdd_cs_2.setLeaveDate(selectdata.get(i));
                        if(mTvstallday.isSelected){
                            for(int j = 0;j < vacateTidata.size();j++){
                                // Time-type ids are looked up by their Chinese names. If several
                                // entries match, the last one wins; if none match, the entry's
                                // time type is left unset.
                                if(vacateTidata.get(j).getName().equals("全天")){
                                    vacateAdd_cs_2.setLeaveTimeType(vacateTidata.get(j).getId());
                                }
                            }

                        }else{
                            for(int j = 0;j < vacateTidata.size();j++){
                                if(vacateTidata.get(j).getName().equals("下午")){
                                    vacateAdd_cs_2.setLeaveTimeType(vacateTidata.get(j).getId());
                                }
                            }
                        }
                        vacatetimedata.add(vacateAdd_cs_2);
                    }else if(i == selectdata.size()-1){
                        vacateAdd_cs_2 = new VacateAdd_CS_2();
                        vacateAdd_cs_2.setLeaveDate(selectdata.get(i));
                        if(mTvendallday.isSelected){
                            for(int j = 0;j < vacateTidata.size();j++){
                                if(vacateTidata.get(j).getName().equals("全天")){
                                    vacateAdd_cs_2.setLeaveTimeType(vacateTidata.get(j).getId());
                                }
                            }

                        }else{
                            for(int j = 0;j < vacateTidata.size();j++){
                                if(vacateTidata.get(j).getName().equals("上午")){
                                    vacateAdd_cs_2.setLeaveTimeType(vacateTidata.get(j).getId());
                                }
                            }
                        }
                        vacatetimedata.add(vacateAdd_cs_2);
                    }else{
                        vacateAdd_cs_2 = new VacateAdd_CS_2();
                        for(int h = 0;h < vacateTidata.size();h++){
                            if(vacateTidata.get(h).getName().equals("全天")){
                                vacateAdd_cs_2.setLeaveTimeType(vacateTidata.get(h).getId());
                            }
                        }
                        vacateAdd_cs_2.setLeaveDate(selectdata.get(i));
                        vacatetimedata.add(vacateAdd_cs_2);
                    }
                }

                vacateAdd_cs.setLeaveTimeList(vacatetimedata);
                //请假类型Id
                vacateAdd_cs.setLeaveType(vacateRedata.get(selectReaId).getId());
                String url = null;
                //有值代表编辑状态
                if(tealeaveId == null){
                    url = LoveBabyConfig.vacateadd;
                }else{
                    vacateAdd_cs.setLeaveId(tealeaveId);
                    url = LoveBabyConfig.vacateedit;
                }
                mReq_data = mGson.toJson(vacateAdd_cs);// 把javabean转换为json字符串
                // 日志中不输出sessionId
                MyUtils.LogTrace("请求数据：" + (TextUtils.isEmpty(sessionId) ? mReq_data : mReq_data.replace(sessionId, "***")));
                try {
                    // The call blocks until the server replies or throws an IOException.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);//向服务器提交请求、得到服务器回复的数据
                    MyUtils.LogTrace("服务器返回的数据：" + mRes_data);
                    // The message is taken from the shared pool instead of being allocated, and it
                    // carries only the mTag code.
                    msg = Message.obtain();
                    msg.what = mTag;
                    // The response is handed to the main thread through mHandle as mTag. On an
                    // IOException the main thread shows a toast and re-enables the button instead.
                    mHandle.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The toast and button change must run on the main thread, so they are posted
                    // to mHandle.
                    mHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            SimplexToast.show(TeacherMoredayVaActivity.this, "网络请求失败，请重试");
                            mCommit_button.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 退出时弹出的确认放弃提交对话框
     */

    private void abandonReddit() {
        // Builds a centred dialog sized at 80% of the display width and 40% of its height. Cancel
        // only closes the dialog, while confirm also closes the screen and discards the form.
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();  //为获取屏幕宽、高
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // For example, a display 1000 pixels wide gives a dialog width of 800; the cast to int
        // drops any fraction.
        wlp.width = (int) (d.getWidth() * 0.8); //宽度为屏幕的0.8
        wlp.height = (int) (d.getHeight() * 0.4); //高度为屏幕的0.4
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.dialog_abandon_publish_home_growrecord);
        TextView textView = (TextView) dialog.findViewById(R.id.content_tv);
        textView.setText("是否放弃本次提交！");
        Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
        Button confirm = (Button) dialog.findViewById(R.id.confirm_btn);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();

    }

}
