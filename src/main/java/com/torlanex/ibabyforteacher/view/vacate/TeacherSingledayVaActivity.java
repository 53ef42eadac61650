/*
 * An Android screen where a teacher files or edits a one-day leave request by picking a time slot
 * in one grid, a reason type in a second grid, and typing an explanation. initView reads the
 * intent extras, and a non-empty leave id switches the form into edit mode, prefilled from a
 * details object and later sent to the edit URL instead of the add URL. The two choices are kept
 * as adapter positions in selectTimeId and selectReaId, where 20 and 30 mean nothing is chosen.
 * Submitting starts a worker thread that posts the reply to mHandle, which parses it on the UI
 * thread and shows a confirmation dialog that closes the screen after two seconds.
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
import android.text.SpannableString;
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
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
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
 * 教师单天请假申请
 */
public class TeacherSingledayVaActivity extends Activity implements View.OnClickListener {

    /**
     * The what code of the message the worker thread posts once a reply arrives; handleMessage
     * reacts only to this value.
     */
    private final int mTag = 1;
    /**
     * The JSON request and the raw reply text. The worker thread writes mRes_data before it posts
     * the message, and the handler reads it afterwards.
     */
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private String sessionId = null;
    private Context mContext=null;
    /**
     * Shared by every submit; each reply takes a fresh message from the pool into this field.
     */
    private Message msg=null;


    private EditText mVavateContent;
    private TextView mSelectTimeTv;
    private RecyclerView mRecyVacateTime;
    private RecyclerView mRecyVacateType;
    private CommonAdapter<VacateTimeType_SC_2> mVacateTimeAdapter=null;
    private CommonAdapter<VacateReasonType_SC_2> mVacateTypeAdapter=null;
    /**
     * Static lists, so they are shared by every instance of the screen. initData points
     * vacateTidata at the cached list itself and refills vacateRedata in place.
     */
    public static List<VacateReasonType_SC_2> vacateRedata = new ArrayList<>();
    public static List<VacateTimeType_SC_2> vacateTidata = new ArrayList<>();

    /**
     * Sentinels: 30 means no reason chosen and 20 means no time slot chosen. Any other value is an
     * adapter position and is used directly as a list index in requestAddData, so tapping the
     * third slot sets selectTimeId to 2.
     */
    private int selectReaId=30;
    private int selectTimeId=20;
    private ImageView mBack;
    /**
     * After initView this holds the dash form of the date, which is sent as the leave date.
     */
    private String selecttime=null;
    /**
     * A non-empty value means an existing leave is being edited. It selects the edit URL and is
     * sent as the leave id.
     */
    private String tealeaveId=null;

    private VacateDetails_SC_2 vacateDetails_sc_2;
    private String  endDateType;
    private String  typeId;
    private Button mCommit_button;
    private VacateAdd_CS_2 vacateAdd_cs_2=null;
    /**
     * Holds exactly one entry. It is cleared on each submit so a retry does not send the slot
     * twice.
     */
    private List<VacateAdd_CS_2> vacatetimedata=new ArrayList<>();
    private Common_SC common_sc=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_singleday_va);
        initView();
        initListener();
    }

    /**
     * initData has to run before the adapters are built, because each adapter keeps the list it
     * was given. Otherwise the time adapter would hold the list from before vacateTidata was
     * reassigned.
     */
    private void initView() {
        mContext = this;
        mGson = new Gson();

        mBack = (ImageView) findViewById(R.id.back);
        mSelectTimeTv = (TextView) findViewById(R.id.tv_time);
        mVavateContent = (EditText) findViewById(R.id.et_vavate_content);
        mCommit_button = (Button) findViewById(R.id.commit_btn);
        initData();
        tealeaveId = getIntent().getStringExtra("tealeaveId");
        selecttime = getIntent().getStringExtra("selecttime");

        // In edit mode the date, id, content, reason id and slot name come from the serialized
        // details, and the date is shown exactly as received. A new request gets a dash date that
        // getRightTime turns into the character form for display.
        if (!TextUtils.isEmpty(tealeaveId)) {
            vacateDetails_sc_2 = (VacateDetails_SC_2) getIntent().getSerializableExtra("vacateDetails_sc_2");

            selecttime = vacateDetails_sc_2.getStartDate();
            tealeaveId = vacateDetails_sc_2.getId();
            String unicode = EmojiParser.getInstance(mContext).parseEmoji(vacateDetails_sc_2.getContent());
            SpannableString spannableString = ParseEmojiMsgUtil.getExpression(mContext, unicode);
            mVavateContent.setText(spannableString);
            mVavateContent.setSelection(vacateDetails_sc_2.getContent().length());
            typeId = vacateDetails_sc_2.getTypeId();
            endDateType = vacateDetails_sc_2.getEndDateType();
            mSelectTimeTv.setText("请假时间：" + selecttime);
        } else {
            mSelectTimeTv.setText("请假时间：" + getRightTime(selecttime));
        }
        // This normalizes both paths to the dash form sent to the server.
        selecttime = getSelectTime(selecttime);
        mRecyVacateTime = (RecyclerView) findViewById(R.id.recy_time);
        mRecyVacateType = (RecyclerView) findViewById(R.id.recy_vate_type);

        // Reason types are laid out four per row and time slots five per row.
        mRecyVacateType.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyVacateTime.setLayoutManager(new GridLayoutManager(mContext, 5));

        settingVacateTimeSelect();
        settingVacateTypeSelect();

        mRecyVacateTime.setAdapter(mVacateTimeAdapter);
        mRecyVacateType.setAdapter(mVacateTypeAdapter);


    }


    /**
     * 获取选择的时间字符串
     */
    private String getSelectTime(String t) {

        // This strips the year, month and day characters, so "A年B月C日" becomes "A-B-C". A string
        // that already uses dashes comes back unchanged. t must not be null.
        return t.replace("年", "-").replace("月", "-").replace("日", "");

    }

    private String getRightTime(String t) {
        // The first dash becomes 年, every remaining dash becomes 月, and 日 is appended. So "A-B-C"
        // goes to "A年B-C", then "A年B月C", then "A年B月C日". Each extra dash would also become 月.
        String rightTime = t.replaceFirst("-", "年").replace("-", "月");
        rightTime += "日";
        return rightTime;
    }

    private void initListener() {
        mVavateContent.addTextChangedListener(new MyTextWatcher(mContext, mVavateContent, 150) {
        });
        mBack.setOnClickListener(this);
        mCommit_button.setOnClickListener(this);
    }

    private void initData() {

        // The session id is read once here and sent with each submit.
        sessionId = UserInfoHelper.getInstance().getSessionId();

        vacateTidata = LoveBabyCache.vacateTidata;
        // vacateRedata is static, so clearing it first keeps a reopened screen from adding the
        // entries again.
        vacateRedata.clear();
        // This copies every cached reason type except the last four. With 7 cached entries it
        // copies indices 0 to 2, and with four or fewer entries the loop does not run, which
        // leaves the grid empty.
        for (int i = 0; i < LoveBabyCache.vacateRedata.size() - 4; i++) {
            vacateRedata.add(LoveBabyCache.vacateRedata.get(i));
        }

    }

    private void settingVacateTypeSelect() {

        // Every item shows its name. In edit mode the item whose id equals typeId is drawn as
        // selected and its position is stored as the chosen reason, but this happens only when
        // that item is bound.
        mVacateTypeAdapter = new CommonAdapter<VacateReasonType_SC_2>(mContext, R.layout.item_vacate_textview, vacateRedata) {
            @Override
            protected void convert(ViewHolder holder, VacateReasonType_SC_2 vacateReasonType_sc_2, int position) {
                holder.setText(R.id.tv_option1, vacateReasonType_sc_2.getName());

                if (!TextUtils.isEmpty(typeId) && vacateRedata.get(position).getId().equals(typeId)) {
                    MyTextView tv = holder.getView(R.id.tv_option1);
                    tv.setBackgroundResource(R.drawable.option_shape_bg);
                    tv.setTextColor(Color.parseColor("#ffffffff"));
                    tv.isSelected = true;
                    selectReaId = position;
                }

            }
        };

        mVacateTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Child i is taken to be item i, and its first child is taken to be the
                // MyTextView. So this depends on each item being a direct child of the grid in
                // position order. Tapping the item that is already selected clears it and resets
                // selectReaId to 30. Tapping any other item selects it and clears the rest.
                for (int i = 0; i < vacateRedata.size(); i++) {
                    MyTextView tv = (MyTextView) ((ViewGroup) mRecyVacateType.getChildAt(i)).getChildAt(0);
                    if (i == position) {
                        if (!tv.isSelected) {
                            tv.setBackgroundResource(R.drawable.option_shape_bg);
                            tv.setTextColor(Color.parseColor("#ffffffff"));
                            tv.isSelected = true;
                            selectReaId = position;
                        } else {
                            tv.setBackgroundResource(R.drawable.option_shape);
                            tv.setTextColor(Color.parseColor("#FF333333"));
                            tv.isSelected = false;
                            selectReaId = 30;
                        }
                    } else {
                        tv.setBackgroundResource(R.drawable.option_shape);
                        tv.setTextColor(Color.parseColor("#FF333333"));
                        tv.isSelected = false;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    private void settingVacateTimeSelect() {
        // This matches the time adapter setup above, except that the preselected slot is found by
        // comparing names with endDateType rather than ids.
        mVacateTimeAdapter = new CommonAdapter<VacateTimeType_SC_2>(mContext, R.layout.item_vacate_textview1, vacateTidata) {
            @Override
            protected void convert(ViewHolder holder, VacateTimeType_SC_2 vacateTimeType_sc_2, int position) {
                holder.setText(R.id.tv_option1, vacateTimeType_sc_2.getName());
                //endDateType 上下午
                if (!TextUtils.isEmpty(endDateType) && vacateTidata.get(position).getName().equals(endDateType)) {
                    MyTextView tv = holder.getView(R.id.tv_option1);
                    tv.setBackgroundResource(R.drawable.option_shape_bg);
                    tv.setTextColor(Color.parseColor("#ffffffff"));
                    tv.isSelected = true;
                    selectTimeId = position;
                }

            }
        };

        mVacateTimeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This uses the same child-index walk and toggle rule as the reason grid. Clearing
                // a slot resets selectTimeId to 20.
                for (int i = 0; i < vacateTidata.size(); i++) {
                    MyTextView tv = (MyTextView) ((ViewGroup) mRecyVacateTime.getChildAt(i)).getChildAt(0);
                    if (i == position) {
                        if (!tv.isSelected) {
                            tv.setBackgroundResource(R.drawable.option_shape_bg);
                            tv.setTextColor(Color.parseColor("#ffffffff"));
                            tv.isSelected = true;

                            selectTimeId = position;
                        } else {
                            tv.setBackgroundResource(R.drawable.option_shape);
                            tv.setTextColor(Color.parseColor("#FF333333"));
                            tv.isSelected = false;
                            selectTimeId = 20;
                        }
                    } else {
                        tv.setBackgroundResource(R.drawable.option_shape);
                        tv.setTextColor(Color.parseColor("#FF333333"));
                        tv.isSelected = false;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 展示提交的确认dialog
     */
    private void showComfitDialog() {
        // The delayed task goes through mHandle, so it runs on the main thread. After 2000 ms it
        // dismisses the dialog, passes a success message to the shared callback and closes the
        // screen.
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_vacate_comfrim);
        dialog.show();
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                MyInstance.getInstance().callBacker.onCallBack("申请请假记录成功");
                finish();
            }
        }, 2000);

    }

    /**
     * This is built during construction on the main thread, so handleMessage and posted runnables
     * run there and can touch views.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mTag:
                    // A reply that comes after the form was left shows nothing.
                    if (isFinishing()) {
                        break;
                    }
                    try {
                        common_sc = mGson.fromJson(mRes_data, Common_SC.class);
                        // Only a reply code of "1" counts as success. Any other code re-enables
                        // the button so the user can submit again.
                        if(common_sc.getCode().equals("1")){
                            showComfitDialog();
                        }else{
                            mCommit_button.setEnabled(true);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:

                // The screen closes at once only when no slot, no reason and no text are set.
                // Otherwise the user is asked whether to discard the form.
                if (selectReaId == 30 && selectTimeId == 20 && TextUtils.isEmpty(mVavateContent.getText())) {
                    finish();
                } else {
                    abandonReddit();
                }

                break;
            case R.id.commit_btn:

                // The checks run in a fixed order (time slot, reason, explanation) and only the
                // first one missing is reported. This also guarantees that neither sentinel
                // reaches the list lookups in requestAddData.
                if (selectTimeId == 20) {
                    SimplexToast.show(this, "请先选择开始日期");
                } else if (selectReaId == 30) {
                    SimplexToast.show(this, "请先选择事假类型");
                } else if (TextUtils.isEmpty(mVavateContent.getText())) {
                    SimplexToast.show(this, "请先填写请假说明");
                } else {
                    requestAddData();
                    // Disabled so repeated taps cannot send the same request twice. It is enabled
                    // again by a reply whose code is not "1", or when the request fails.
                    mCommit_button.setEnabled(false);

                }

                break;
            default:
                break;


        }
    }

    /**
     * 请求网络添加或修改数据
     */
    private void requestAddData() {
        // The POST blocks, so the request is built and sent on a new thread instead of the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateAdd_CS vacateAdd_cs = new VacateAdd_CS();
                vacateAdd_cs.setSessionId(sessionId);
                String vavateContent = StringUtil.StringToEmoji(mContext, mVavateContent.getText().toString()).toString();
                vacateAdd_cs.setContent(vavateContent);
                vacatetimedata.clear();
                vacateAdd_cs_2=new VacateAdd_CS_2();
                vacateAdd_cs_2.setLeaveDate(selecttime);
                // The chosen positions are turned into server ids here: the slot id goes inside
                // the single time entry and the reason id goes on the request itself.
                vacateAdd_cs_2.setLeaveTimeType(vacateTidata.get(selectTimeId).getId());
                vacatetimedata.add(vacateAdd_cs_2);
                vacateAdd_cs.setLeaveTimeList(vacatetimedata);
                vacateAdd_cs.setLeaveType(vacateRedata.get(selectReaId).getId());

                String url=null;
                // A non-empty leave id adds that id to the request and sends it to the edit
                // endpoint. Otherwise the add endpoint is used.
                if (tealeaveId != null && !tealeaveId.equals("")) {
                    vacateAdd_cs.setLeaveId(tealeaveId);
                    url=LoveBabyConfig.vacateedit;
                }else{

                    url=LoveBabyConfig.vacateadd;

                }

                mReq_data = mGson.toJson(vacateAdd_cs);
                MyUtils.LogTrace("教师单天请假请求数据:" + mReq_data);
                try {
                    mRes_data=MyOkHttp.getInstance().post(url,mReq_data);
                    MyUtils.LogTrace(mContext, "教师单天请假服务器返回:" + mRes_data);
                    // Only the what code is set. The handler finds the reply in mRes_data.
                    msg=Message.obtain();
                    msg.what=mTag;
                    mHandle.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure is posted back to the main thread, where the button is
                    // re-enabled and a retry toast is shown.
                    mHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            mCommit_button.setEnabled(true);
                            SimplexToast.show(mContext, "网络连接失败，请重试");
                        }
                    });
                }


            }
        }).start();
    }


    /**
     * 放弃本次提交
     */
    private void abandonReddit() {
        // This is a confirm-discard dialog, centred and sized from the display at 80% of its width
        // and 40% of its height. Cancel only closes the dialog, while confirm also closes the
        // screen and drops the form.
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
        wlp.height = (int) (d.getHeight() * 0.4);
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
