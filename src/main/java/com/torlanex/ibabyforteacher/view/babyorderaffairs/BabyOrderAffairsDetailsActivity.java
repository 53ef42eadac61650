/*
 * Shows one parent-submitted classroom instruction record for a child and lets the teacher mark it
 * as done. After the views are bound, the record id from the intent drives a chain of calls. A
 * pool thread fetches the details, the handler parses them and then fetches the option list, and
 * the option list in turn fills the views and the grid. Each worker thread stores its raw JSON
 * response in its own field before sending the matching message code, so the main thread reads
 * that field only after the write. Tapping the checkbox sends a confirm request, and the handler
 * updates the status from the reply.
 */
package com.torlanex.ibabyforteacher.view.babyorderaffairs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.emoji.EmojiParser;
import com.torlanex.ibabyforteacher.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.MyOptionDetailsAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.AffairsDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.BabyConfirm_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AffairsDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.BabyOrderConfirm_SC;
import com.torlanex.ibabyforteacher.model.responseVO.OrderObjectBean;
import com.torlanex.ibabyforteacher.model.responseVO.OrderOption;
import com.torlanex.ibabyforteacher.model.responseVO.OrderOptionList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 给孩子的课堂交待事宜详情
 */
public class BabyOrderAffairsDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message codes sent by the worker threads: TAG means the option list arrived in mRes_data,
     * TAG1 means the confirm reply arrived in resp_data, and TAG3 means the details arrived in
     * affairsDetailRes_data.
     */
    private final int TAG = 1;
    private final int TAG1 = 2;
    private final int TAG3 = 3;

    private ImageView mBack;
    private String sessionId;
    private BabyOrderDetailsHandler mHandler;
    private String mRes_data;
    private Context context;
    private Gson mGson;
    /**
     * Raw confirm response, written on a pool thread and parsed on the main thread under TAG1.
     */
    private String resp_data;

    /******************* 其他 变量  ************************/
    private CircleImageView iconIv;//头像布局
    private TextView babyName;//宝贝名字
    private TextView babyClass;//班级名称
    private TextView exectTimeTv;//执行日期
    private TextView contentTv;//内容布局
    private TextView orderPersonTv;//下单家长
    private TextView orderTimeTv;//下单时间
    private TextView statusTv;//订单状态
    private CheckBox switchCb;//点击已完成状态
    private TextView tv_state;//隐藏已完成
    private List<OrderOption> mList;//交待事宜选项集合
    private ImageView babySexIv;//宝贝性别
    private OrderObjectBean orderObjectBean;
    private GridView option_gv;
    /**
     * Raw details response, written on a pool thread and parsed under TAG3.
     */
    private String affairsDetailRes_data;
    /**
     * Replaced in initData by the "confessId" intent extra, which is null if the extra is absent.
     */
    private String confessId = "";
    private RelativeLayout.LayoutParams mParams;
    private ThreadPoolProxy mProxy;
    private TextView tv_comfirm_person;

    /**
     * True only when the execution date parses and lies after the current moment; onClick uses it
     * to refuse confirmation.
     */
    private boolean mIsAfterDay;

    private MyOptionDetailsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_order_details);
        // Views must be bound first, because every handler case writes into them.
        initView();
        initData();
    }

    private void initData() {
        context = this;
        mGson = new Gson();
        // Created on the main thread, so handleMessage and any posted Runnable run there.
        mHandler = new BabyOrderDetailsHandler(this);
        sessionId = UserInfoHelper.getInstance().getSessionId();
        confessId = getIntent().getStringExtra("confessId");
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        // Starts the chain: details, then options, then filling the screen.
        requsetAffairsDetails();
    }

    /**
     * Static with a weak reference, so queued messages do not keep the activity alive; a message
     * that arrives after the activity is collected is dropped.
     */
    private static class BabyOrderDetailsHandler extends Handler {

        WeakReference<BabyOrderAffairsDetailsActivity> act;

        public BabyOrderDetailsHandler(BabyOrderAffairsDetailsActivity activity) {
            act = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            BabyOrderAffairsDetailsActivity activity = act.get();
            if (activity != null) {
                activity.goBackMainThread(msg);
            }
        }
    }

    /**
     * Switches on the message code and parses the field that the matching worker wrote before
     * sending.
     */
    private void goBackMainThread(Message msg) {
        switch (msg.what) {
            case TAG:
                OrderOptionList optionList = mGson.fromJson(mRes_data, OrderOptionList.class);
                if ("1".equals(optionList.getCode())) {
                    mList = optionList.getObject();
                    setDatas();
                    // setDatas and initOptionView both read orderObjectBean, which the TAG3 case
                    // set before it requested this list.
                    initOptionView(mList);
                } else {
                    SimplexToast.show(BabyOrderAffairsDetailsActivity.this, optionList.getMessage());
                }
                break;

            case TAG1:
                BabyOrderConfirm_SC babyor_sc = mGson.fromJson(resp_data, BabyOrderConfirm_SC.class);
                if ("1".equals(babyor_sc.getCode())) {
                    //确认成功
                    if (orderObjectBean.getStatus().equals("0")) {

                        statusTv.setText("已完成");
                        if (!TextUtils.isEmpty(UserInfoHelper.getInstance().getUserName())) {
                            tv_comfirm_person.setText(UserInfoHelper.getInstance().getUserName());

                        }

                    } else {

                        switchCb.setClickable(false);
                        switchCb.setFocusable(false);
                    }

                } else {
                    // Undoes the check that onClick set before sending the request.
                    switchCb.setChecked(false);
                    SimplexToast.show(BabyOrderAffairsDetailsActivity.this, babyor_sc.getMessage());
                }
                break;

            case TAG3:
                AffairsDetails_SC affairsDetails_sc = mGson.fromJson(affairsDetailRes_data, AffairsDetails_SC.class);

                // Only code "1" continues the chain. Code "10002" shows the server message and
                // closes the screen, and any other code leaves the screen unfilled.
                if ("1".equals(affairsDetails_sc.getCode())) {
                    orderObjectBean=affairsDetails_sc.getObject();
                    // The options are requested only after the details succeed, so orderObjectBean
                    // is set by the time TAG is handled.
                    requsetOptionList();
                } else if("10002".equals(affairsDetails_sc.getCode())){
                    Toast.makeText(BabyOrderAffairsDetailsActivity.this,
                            affairsDetails_sc.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }

                break;
        }
    }

    /**
     * 获取课堂交代事宜选项
     */
    private void requsetOptionList() {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                String url = LoveBabyConfig.orderAffairsListUrl;
                try {
                    // The session id string itself is the request body here, not a JSON object.
                    mRes_data = MyOkHttp.getInstance().post(url, sessionId);
                    MyUtils.LogTrace("交待事宜项:" + mRes_data);
                    Message message = android.os.Message.obtain();
                    message.what = TAG;
                    // On IOException no message is sent, so the screen keeps its unfilled views.
                    mHandler.sendEmptyMessage(TAG);
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 请求事宜详情
     */
    private void requsetAffairsDetails() {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                AffairsDetails_CS affairsDetails_cs = new AffairsDetails_CS();
                affairsDetails_cs.setSessionId(sessionId);
                affairsDetails_cs.setConfessId(confessId);
                String req = mGson.toJson(affairsDetails_cs);
                String url = LoveBabyConfig.babyOrderDetailUrl;
                MyUtils.LogTrace("家长交待事宜请求:" + confessId);
                try {
                    // Blocking network call, which is why it runs on the pool thread.
                    affairsDetailRes_data = MyOkHttp.getInstance().post(url, req);
                    MyUtils.LogTrace("家长交待事宜返回:" + affairsDetailRes_data);

                    Message message = android.os.Message.obtain();
                    message.what = TAG3;
                    mHandler.sendEmptyMessage(TAG3);

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        });

    }


    private void initView() {
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        iconIv = findViewById(R.id.cIv_icon);
        babyName = findViewById(R.id.tv_baby_name);
        babyClass = findViewById(R.id.tv_baby_class);
        exectTimeTv = findViewById(R.id.exectTime_tv);
        contentTv = findViewById(R.id.add_content);
        orderPersonTv = findViewById(R.id.tv_order_person);
        orderTimeTv = findViewById(R.id.tv_order_time);
        statusTv = findViewById(R.id.tv_stateTime);
        // The completion toggle; its clicks go to onClick under R.id.be_silence.
        switchCb = findViewById(R.id.be_silence);
        switchCb.setButtonDrawable(R.drawable.drawable_silence_select);
        switchCb.setOnClickListener(this);
        babySexIv = findViewById(R.id.tv_baby_sex);
        tv_state = findViewById(R.id.tv_state);
        tv_comfirm_person = findViewById(R.id.tv_comfirm_person);//确认人名字


    }

    /**
     * 设置数据相关
     */
    private void setDatas() {

        //头像
        MyGlide.getInstance().load(this, orderObjectBean.getStudentPhotoUrl(), iconIv, R.mipmap.icon_defalt_head);
        //班级
        babyClass.setText("班级：" + orderObjectBean.getClassName());
        //宝贝
        babyName.setText("宝贝：" + orderObjectBean.getStudentName());
        //执行时间
        exectTimeTv.setText(orderObjectBean.getExecutionTime());

        //内容
        String unicode = EmojiParser.getInstance(context).parseEmoji(orderObjectBean.getContent());
        SpannableString spannableString = ParseEmojiMsgUtil.getExpression(context,unicode);

        contentTv.setText(spannableString);
        //下单人名字
        orderPersonTv.setText(orderObjectBean.getPersonName());
        //下单时间
        orderTimeTv.setText(orderObjectBean.getPublishTime());
        //是否在今天之后
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        mIsAfterDay = false;
        try {
            Date date = sdf.parse(orderObjectBean.getExecutionTime());
            mIsAfterDay = date.after(new Date());

        } catch (ParseException e) {
            // A parse failure leaves mIsAfterDay false, so confirming stays allowed.
            e.printStackTrace();
        }


        /** 枚举变量
         * 状态(0:未完成 1:已撤销 其他:已完成)
         */
        if ("0".equals(orderObjectBean.getStatus())) {
            statusTv.setText("未完成");
        } else if ("1".equals(orderObjectBean.getStatus())) {

            tv_state.setText("已撤销");
            // A revoked record hides both the status text and the toggle, leaving only the grey
            // state label.
            statusTv.setVisibility(View.GONE);
            switchCb.setVisibility(View.GONE);
            int color = Color.parseColor("#ff666666");
            tv_state.setTextColor(color);

        } else {
            statusTv.setText("已完成");
            // An already completed record shows the toggle checked and locked, with the stored
            // confirmer's name.
            switchCb.setChecked(true);
            switchCb.setFocusable(false);
            switchCb.setClickable(false);
            tv_comfirm_person.setText(orderObjectBean.getCompletePerson());
        }

        // "0" and "1" pick the two sex icons; any other value keeps the layout's default image.
        if ("0".equals(orderObjectBean.getStudentSex())) {
            babySexIv.setImageResource(R.mipmap.man);
        } else if ("1".equals(orderObjectBean.getStudentSex())) {
            babySexIv.setImageResource(R.mipmap.woman);
        }
    }

    /**
     * 设置事宜选项信息
     *
     * @param matterList
     */
    private void initOptionView(List<OrderOption> matterList) {
        option_gv = (GridView) findViewById(R.id.option_gv);

        // The adapter gets both the full option list and the record's own matter list.
        mAdapter = new MyOptionDetailsAdapter(this, matterList,orderObjectBean.getMatterList());
        option_gv.setAdapter(mAdapter);
        // A ColorDrawable with color 0 is fully transparent, so tapped grid cells show no
        // highlight.
        option_gv.setSelector(new ColorDrawable(0));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();

                break;

            // A CheckBox flips its own state before onClick runs, so both branches set the state
            // explicitly.
            case R.id.be_silence://确定课堂交代完成状态


                /**
                 *  只有之前的日期和当天的日期可以点击已完成
                 */
                if (!mIsAfterDay) {//小于当前

                    // The box is checked optimistically; a failed reply or an IOException unchecks
                    // it again.
                    switchCb.setChecked(true);
                    requsetConfirmButton();


                } else {

                    // Future dates are refused: the self-flip is undone and a hint is shown.
                    switchCb.setChecked(false);

                    SimplexToast.show(BabyOrderAffairsDetailsActivity.this, "只有之前的日期和当天的日期可以点击已完成哦~");


                }
                break;
            default:
                break;

        }

    }

    /**
     * 请求确认按钮
     */
    private void requsetConfirmButton() {

        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                BabyConfirm_CS babyConfirCs = new BabyConfirm_CS();
                babyConfirCs.setConfessId(confessId);
                babyConfirCs.setSessionId(sessionId);
                String req_data = mGson.toJson(babyConfirCs);
                MyUtils.LogTrace("请求确认数据:" + confessId);
                String url = LoveBabyConfig.confirmAffairsUrl;
                try {
                    resp_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.LogTrace("返回确认数据:" + resp_data);
                    // The assignment expression evaluates to TAG1, so this sends an empty TAG1
                    // message.
                    mHandler.sendEmptyMessage(android.os.Message.obtain().what = TAG1);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The revert is posted to the handler because views may only be changed on the
                    // main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            switchCb.setChecked(false);
                        }
                    });

                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages and Runnables so no view updates run after destroy; pool tasks
        // already running still finish their network calls.
        mHandler.removeCallbacksAndMessages(null);
    }
}
