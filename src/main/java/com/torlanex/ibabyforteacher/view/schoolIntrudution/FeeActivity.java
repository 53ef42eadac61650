/*
 * Shows a school's enrollment fee breakdown. A worker thread posts the session and school ids as
 * JSON to the enroll-cost URL, stores the raw reply in mRes_data and signals mHandler, which
 * parses it on the main thread. The parsed reply's code and entry count go to
 * MyDefaultView.refresh. Only when that returns true are the first entry's name, its total and one
 * row per fee item written into the layout. mRes_data and mEnrollCost_SC_2_2s carry the state from
 * the network thread to the handler and then to updateView.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.EnrollCost_CS;
import com.torlanex.ibabyforteacher.model.responseVO.EnrollCost_SC;
import com.torlanex.ibabyforteacher.model.responseVO.EnrollCost_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.EnrollCost_SC_2_3;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;

import java.io.IOException;
import java.util.List;

public class FeeActivity extends BaseActivity implements View.OnClickListener {
    private MyDefaultView mdv;
    private FrameLayout containerView;
    private ImageView mBack = null;
    private TextView mName = null;
    private TextView mSum = null;
    private String mRes_data = null;
    /**
     * Entries from the last parsed reply; only index 0 is ever displayed.
     */
    private List<EnrollCost_SC_2> mEnrollCost_SC_2_2s;
    /**
     * The what value that marks the fee-reply message; the sender in requestData and the handler
     * must use the same value.
     */
    private final int Tag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);
        // init must run first, because the code initData leads to reads mdv, containerView, mName
        // and mSum.
        init();
        initData();
    }


    private void init() {
        mContext = this;
        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) findViewById(R.id.container);
        mBack = (ImageView) findViewById(R.id.back);
        mName = (TextView) findViewById(R.id.name);
        mSum = (TextView) findViewById(R.id.sum);
        mBack.setOnClickListener(this);
    }

    private void initData() {
        // The handler has to exist before requestData starts the thread, since that thread calls
        // mHandler.sendMessage once the reply arrives.
        messageHandler();
        requestData();
    }

    private void messageHandler() {
        // This Handler is created on the main thread with no Looper argument, so handleMessage
        // runs on the main thread, where views may be touched.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            // Any exception below, such as from malformed JSON or a null object
                            // list, is caught and only printed.
                            pd.dismiss();
                            MyUtils.LogTrace("学期学费数据：" + mRes_data);
                            EnrollCost_SC mEnrollCost_SC = mGson.fromJson(mRes_data, EnrollCost_SC.class);
                            mEnrollCost_SC_2_2s = mEnrollCost_SC.getObject();
                            Boolean bol = mdv.refresh(containerView, mEnrollCost_SC.getCode(), mEnrollCost_SC_2_2s.size());
                            if (bol) {
                                // The container passed to refresh is hidden once the reply is
                                // accepted.
                                containerView.setVisibility(View.GONE);
                                updateView();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void updateView() {
        LinearLayout view = (LinearLayout) findViewById(R.id.tab_container);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // This relies on at least one entry: with an empty list get(0) throws, and the catch in
        // handleMessage absorbs it, so the name, total and rows are left unchanged.
        mName.setText(mEnrollCost_SC_2_2s.get(0).getName());
        mSum.setText(mEnrollCost_SC_2_2s.get(0).getSumPrice());
        List<EnrollCost_SC_2_3> enrollCost_sc_2_3s = mEnrollCost_SC_2_2s.get(0).getItems();
        for (int i = 0; i < enrollCost_sc_2_3s.size(); i++) {
            // Each fee item gets its own inflated row appended to tab_container in list order, so
            // three items give three rows.
            View item_view = inflater.inflate(R.layout.item_fee, null);
            view.addView(item_view);
            TextView itme_name = (TextView) item_view.findViewById(R.id.item_name);
            TextView item_fee = (TextView) item_view.findViewById(R.id.item_fee);
            itme_name.setText(enrollCost_sc_2_3s.get(i).getName());
            item_fee.setText(enrollCost_sc_2_3s.get(i).getPrice());
        }
    }

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EnrollCost_CS mEnrollCost_CS = new EnrollCost_CS();
                mEnrollCost_CS.setSessionId(sessionId);
                mEnrollCost_CS.setSchoolId(schoolId);
                String mReq_data = mGson.toJson(mEnrollCost_CS);
                String url = LoveBabyConfig.school_enrollCost_url;
                try {
                    // This post blocks on the worker thread; on IOException no message is sent, so
                    // the handler never runs.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: //返回
                finish();
                break;
        }
    }
}
