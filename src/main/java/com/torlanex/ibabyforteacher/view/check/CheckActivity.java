/*
 * Shows one on/off review setting for the current school and lets a teacher switch it. requestData
 * fetches the current state on a worker thread, keeps the raw JSON in mRes_data and sends message
 * Tag. The main-thread Handler parses that reply into statusBean, and updateView sets the toggle
 * and keeps the record id. Tapping the toggle sends the new state through requestChange. Its reply
 * returns as message Tag2 via mRes_data_change and puts the toggle back when the server reports a
 * failure.
 */
package com.torlanex.ibabyforteacher.view.check;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.CheckChange_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Check_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CheckChange_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CheckStatus_SC;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.io.IOException;

public class CheckActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_check)
    ToggleButton rbCheck;

    private Gson mGson;
    private Handler mHandler;
    /**
     * Raw reply of the status request, written by the worker thread just before it sends Tag and
     * parsed by the handler; the JSON travels through this field, not inside the Message.
     */
    private String mRes_data;
    private Context mContext;
    private String schoolId;
    private String sessionId;
    private int baby_id;
    /**
     * Set only when the Tag reply is parsed; a refused or failed change resets the toggle to the
     * status held here.
     */
    private CheckStatus_SC statusBean;
    /**
     * Record id sent with every change request; updateView fills it from the status reply, so a
     * tap before that reply sends the constructor's initial value.
     */
    private String id;

    public CheckActivity() {
        mContext = null;
        id = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        ButterKnife.bind(this);

        // initView must run first because the worker threads read sessionId and schoolId, and
        // getHandlerMessage must run before requestData because the worker thread sends its result
        // to mHandler.
        initView();
        getHandlerMessage();
        requestData();
    }

    private void initView() {
        mContext = this;
        tvTitle.setText("审核设置");
        mGson = new Gson();
        baby_id = LoveBabyConfig.Baby_ID;
        schoolId = UserInfoHelper.getInstance().getShoolId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    /**
     * 创建Handler接收子线程传过来的数据
     */
    private final int Tag = 1;
    /**
     * Raw reply of the latest change request, handed from the worker thread to the Tag2 branch
     * like mRes_data.
     */
    private String mRes_data_change;
    private final int Tag2 = 2;
    private void getHandlerMessage() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            MyUtils.LogTrace("===审核请求的数据==");
                            statusBean = mGson.fromJson(mRes_data, CheckStatus_SC.class);
                            updateView();
                            break;
                        case Tag2:
                            CheckChange_SC changeSc = mGson.fromJson(mRes_data_change, CheckChange_SC.class);
                            rbCheck.setClickable(true);
                            // A code other than 1 means the change was refused, so the toggle goes
                            // back to the fetched status and the server's message is shown.
                            if(changeSc.getCode() != 1){
                                rbCheck.setChecked(statusBean.getObject().isStatus());
                                ToastUtils.showShortToast(mContext,changeSc.getMessage());
                            }

                            break;
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * 请求数据
     */
    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Check_CS checkCS = new Check_CS(sessionId,schoolId);
                String req_data = mGson.toJson(checkCS);
                String url = LoveBabyConfig.Check_staus;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, req_data);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void updateView() {
        if(statusBean != null){
            // updateView gets the toggle state and the record id from the same reply object.
            rbCheck.setChecked(statusBean.getObject().isStatus());
            id = statusBean.getObject().getId();
        }
    }

    @OnClick({R.id.back, R.id.rb_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rb_check:
                // A ToggleButton flips its state before the click handler runs, so isChecked
                // already gives the state the teacher asked for.
                requestChange(rbCheck.isChecked());
                break;
        }
    }

    /**
     * b is the requested state, final so the worker thread and the rollback below can both use it.
     */
    private void requestChange(final boolean b){
        new Thread(new Runnable() {

            @Override
            public void run() {
                CheckChange_CS checkCS = new CheckChange_CS(sessionId,id,b,schoolId);
                    String req_data = mGson.toJson(checkCS);
                    String url = LoveBabyConfig.CheckChange_staus;
                    MyUtils.LogTrace("===审核更新请求的数据=="+b);
                    try {
                        mRes_data_change = MyOkHttp.getInstance().post(url, req_data);
                        Message message = new Message();
                        message.what =Tag2;
                        mHandler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a network failure no Tag2 message is sent; the toggle is flipped back
                        // to !b through mHandler because views may only be changed on the main
                        // thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                rbCheck.setChecked(!b);
                            }
                        });
                    }

            }
        }).start();

    }


}
