/*
 * Shows the details of one pickup person. onCreate binds the views and reads the card id, then
 * initMessag sets up the handler, Gson, session id, two person ids, a to-park flag and a thread
 * pool, and requestDatas runs last because it uses all of these. On a pool thread, requestDatas
 * posts a JSON request, parses the reply into mDetailsSc and sends a message. The handler then
 * reads mDetailsSc on the main thread and fills the views.
 */
package com.torlanex.ibabyforteacher.view.babyAttendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.PickUpPerson_CS;
import com.torlanex.ibabyforteacher.model.responseVO.PickupPersonDetails;
import com.torlanex.ibabyforteacher.model.responseVO.PickupPersonDetails_SC;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class PickupPersonDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in initMessag. Carries the worker thread's completion signal back to the main
     * thread.
     */
    private PickupDetailsHandler mHandler = null;
    private ThreadPoolProxy mProxy;
    private String sessionId = null;

    private Gson mGson = null;
    private String req_datas;
    private String resp_datas;
    private PickupPersonDetails_SC mDetailsSc;
    private PickupPersonDetails mDetails;
    private String mToparkPersonId;
    private String mLeaveparkPersonId;
    private boolean mIsTopark;
    private ImageView mBack;
    private CircleImageView mIcon;
    private TextView mNameTv, birthDayTv;
    private ImageView mSexIv;
    private TextView relationTv, mIdNumberTv;
    /**
     * The message code that requestDatas sends and goBackMainThread matches.
     */
    private final int TAG = 1;
    private TextView mPhotoNumberTv;
    private TextView cardNumberTv;
    /**
     * Stays empty unless the intent carries a non-empty "CardId" extra.
     */
    private String mCardId = "";

    /**
     * 处理结果, 在主线程中运行
     *
     * @param msg
     */

    private void goBackMainThread(Message msg) {
        // Only a message with what equal to TAG (1) does anything. Any other code is ignored.
        switch (msg.what) {
            case TAG:
                // If the reply did not parse or its code is not "1", nothing is filled and the
                // views keep their layout defaults.
                if (mDetailsSc != null && "1".equals(mDetailsSc.getCode())) {
                    mDetails = mDetailsSc.getObject();
                    if (mDetails != null) {
                        setPersonMessage(mDetails);
                    }
                }
                break;
        }
    }

    private void setPersonMessage(PickupPersonDetails details) {
        String sex = details.getSex();
        String cardId = details.getCardId();
        String phone = details.getPhone();
        MyGlide.getInstance().load(PickupPersonDetailsActivity.this, details.getPhotoUrl(), mIcon, R.mipmap.icon_defalt_head);
        mNameTv.setText(details.getName());
        // "0" shows the man icon and "1" the woman icon. An empty or other value leaves the icon
        // untouched.
        if (!TextUtils.isEmpty(sex)) {
            switch (sex) {
                case "0":
                    mSexIv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    mSexIv.setImageResource(R.mipmap.woman);
                    break;
            }
        }
        relationTv.setText("与宝贝关系:" + details.getRoleName());
        cardNumberTv.setText("接送卡号:" + cardId);
        mPhotoNumberTv.setText("手机号码:" + phone);
        // An empty ID number or birthday hides its whole row, so no bare label is shown.
        if (TextUtils.isEmpty(details.getIDCard())) {
            mIdNumberTv.setVisibility(View.GONE);
        } else {
            mIdNumberTv.setText("身份证号码:" + details.getIDCard());
        }
        if (TextUtils.isEmpty(details.getBirthday())) {
            birthDayTv.setVisibility(View.GONE);
        } else {
            birthDayTv.setText("出生日期:" + details.getBirthday());
        }


    }


    /**
     * Static, holding the activity only weakly, so queued messages do not keep a finished activity
     * in memory.
     */
    private static class PickupDetailsHandler extends Handler {

        //    弱引用Activity防止内存泄露
        WeakReference<PickupPersonDetailsActivity> activityRef;

        public PickupDetailsHandler(PickupPersonDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PickupPersonDetailsActivity activity = activityRef.get();
            // If the activity has already been collected, the message is dropped.
            if (activity != null) {
                activity.goBackMainThread(msg);
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_details);
        // Must come before initMessag and requestDatas because it sets mCardId, which the request
        // sends.
        initView();
        initMessag();
        // Must come after initMessag, which creates mProxy, mGson and mHandler that the request
        // uses.
        requestDatas();

    }

    private void requestDatas() {
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                PickUpPerson_CS person_cs = new PickUpPerson_CS();   //封装一个请求实体
                person_cs.setSessionId(sessionId);
                // Chooses between the to-park and leave-park person id based on mIsTopark.
                person_cs.setShuttleId(getShutteld());
                person_cs.setCardId(mCardId);
                req_datas = mGson.toJson(person_cs);       //将实体先序列化
                String url = LoveBabyConfig.pickupPersonUrl;
                try {
                    // Blocking network call, so it stays off the main thread. It writes fields
                    // that the main thread reads later.
                    resp_datas = MyOkHttp.getInstance().post(url, req_datas);
                    mDetailsSc = mGson.fromJson(resp_datas, PickupPersonDetails_SC.class);
                    // obtainMessage(TAG).what is simply TAG, so this sends an empty message with
                    // what 1. A network or JSON failure skips it, and the page stays unfilled.
                    mHandler.sendEmptyMessage(mHandler.obtainMessage(TAG).what);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initView() {
        mIcon = (CircleImageView) findViewById(R.id.icon_cIv);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        relationTv = (TextView) findViewById(R.id.tv_relation);
        mPhotoNumberTv = (TextView) findViewById(R.id.tv_photo_number);
        mIdNumberTv = (TextView) findViewById(R.id.tv_id_number);
        birthDayTv = (TextView) findViewById(R.id.tv_birth_day);
        cardNumberTv = (TextView) findViewById(R.id.tv_card_number);
        mSexIv = (ImageView) findViewById(R.id.iv_sex);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // The extra is read twice. A missing or empty value keeps the default in mCardId.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("CardId"))) {
            mCardId = getIntent().getStringExtra("CardId");
        }
    }

    //初始化所有数据
    private void initMessag() {
        mHandler = new PickupDetailsHandler(this);
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();  //全局会话ID
        Intent intent = getIntent();
        // The to-park and leave-park screens pass their ids under different keys, so both are read
        // and getShutteld picks one.
        mToparkPersonId = intent.getStringExtra(BabyToParkDetailsActivity.PICK_UP_ID);
        mLeaveparkPersonId = intent.getStringExtra(BabyLeaveParkDetailsActivity.PICK_UP_LEAVE_PARK_MESSAGE);
        // Defaults to false, so without the flag the leave-park id is sent.
        mIsTopark = intent.getBooleanExtra(BabyToParkDetailsActivity.IS_TO_PARK, false);
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();

    }

    private String getShutteld() {
        // For example, with IS_TO_PARK true this returns the PICK_UP_ID extra. Otherwise it
        // returns the PICK_UP_LEAVE_PARK_MESSAGE extra, which may be null if that extra was not
        // passed.
        return mIsTopark ? mToparkPersonId : mLeaveparkPersonId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow only closes this screen. The request already running is not stopped,
            // and the weak reference then drops its result.
            case R.id.back:
                finish();
                break;
        }
    }
}
