/*
 * Loads one message detail by the ID passed in the "stuLeaveId" extra and shows its title,
 * content, time and user ID. initData posts the request on a new thread, stores the raw reply in
 * mRes_data and sends Tag1 to the main-thread handler. On a reply with code "1" the handler fills
 * the views, shows the scroll view and posts BabyLeaveCheckEvent(false), so the list screen marks
 * its row read. An empty reply shows the retry container, and its btn_send runs initData again.
 */
package com.torlanex.ibabyforteacher.view.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.SystemMessage_CS;
import com.torlanex.ibabyforteacher.model.responseVO.SystemMessageDetail_SC;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseAppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    private Handler mHandler;
    private Gson mGson;
    private String mRes_data;
    private String clientType = "0";
    private final int Tag1 = 1;
    /**
     * Stays null if the "stuLeaveId" extra is missing or empty; the request is still sent with
     * that null.
     */
    private String mMessageId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        initView();
        // The handler must exist before initData starts the thread that sends to it.
        getHandlerMessage();
        initData();
    }

    private void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("stuLeaveId"))) {
            mMessageId = getIntent().getStringExtra("stuLeaveId");
        }
        title.setText("消息详情");
        clientType = "1";
        mGson = new Gson();
    }

    private void initData() {
        new Thread() {
            @Override
            public void run() {
                SystemMessage_CS message_cs = new SystemMessage_CS("", "1", mMessageId, UserInfoHelper.getInstance().getSessionId(), "1");
                String url = LoveBabyConfig.Message_detail;
                String req_data = mGson.toJson(message_cs);
                try {
                    // The reply is passed through this field; the handler reads it on the main
                    // thread.
                    mRes_data = MyOkHttp.getInstance().post(url, req_data);
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // On a network error Tag1 is still sent; mRes_data keeps the null left by the
                    // last handling, so the retry container is shown.
                    Message msg = new Message();
                    msg.what = Tag1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag1:
                        if (!TextUtils.isEmpty(mRes_data)) {
                            SystemMessageDetail_SC detail_sc = mGson.fromJson(mRes_data, SystemMessageDetail_SC.class);
                            // A reply with a code other than "1" changes neither view; it only
                            // clears mRes_data.
                            if (detail_sc != null && !TextUtils.isEmpty(detail_sc.getCode()) && detail_sc.getCode().equals("1")) {
                                update(detail_sc.getObject());
                                rlContainer.setVisibility(View.GONE);
                                scrollView.setVisibility(View.VISIBLE);
                                // Lets the message list mark the clicked row read without
                                // reloading it.
                                EventBus.getDefault().post(new BabyLeaveCheckEvent(false));
                            }
                            mRes_data = null;
                        } else {
                            // An empty reply hides the content and shows the container that holds
                            // the retry button.
                            rlContainer.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
    }

    private void update(SystemMessageDetail_SC.ObjectBean object) {
        tvTitle.setText(object.getTitle());
        tvContent.setText(object.getContent());
        // The date must be a numeric string; Long.parseLong throws NumberFormatException on
        // anything else.
        MyUtils.setTimeDisplay(Long.parseLong(object.getDate()), tvTime);
        tvMessage.setText(object.getUserId());
    }

    @OnClick({R.id.back, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // Retry sends the same request again with the same mMessageId.
                initData();
                break;
        }
    }
}
