/*
 * Loads a school's hardware-environment description and photos, then shows them as text and a
 * picture grid. setUpView installs the main-thread Handler and then starts a background POST; the
 * worker saves the reply in mRes_data and posts message Tag. The handler parses the reply and
 * passes the response code to MyDefaultView.refresh with containerView. Only when that call
 * returns true does it reveal the ScrollView and fill the content. Tapping a grid cell opens
 * MyShowPictureActivity with all image URLs as a JSON list and the tapped position.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.ItemForHardware;
import com.torlanex.ibabyforteacher.model.requestVO.Environment_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Environment_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Environment_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.myView.MyDefaultView;
import com.torlanex.ibabyforteacher.view.myView.MyListGridView;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EquipmentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBack = null;
    private View lines, line2;
    private MyListGridView mHardwareGv;
    private TextView mContent = null;
    private String mReq_data = null, mRes_data = null;
    /**
     * Message code the worker thread sends once the environment reply is stored.
     */
    private final int Tag = 1;
    private Environment_SC enrollInfo_sc = null;
    private int mLinearLayoutId;
    private MyDefaultView mdv;
    private ScrollView sv;
    private FrameLayout containerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware);
        initView();
        setUpView();
    }

    protected void initView() {
        mContext = this;

        mdv = new MyDefaultView(mContext);
        containerView = (FrameLayout) findViewById(R.id.container);
        sv = (ScrollView) findViewById(R.id.sv);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        lines = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        mContent = (TextView) findViewById(R.id.content);
        mLinearLayoutId = R.layout.baby_works_img_item;
        mHardwareGv = (MyListGridView) findViewById(R.id.hardware_gv);
    }

    protected void setUpView() {
        // The handler is created first, because the worker thread posts to mHandler when its
        // request finishes.
        messageHandler();
        requestData();
    }

    private void messageHandler() {
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case Tag:
                            pd.dismiss();
                            enrollInfo_sc = mGson.fromJson(mRes_data, Environment_SC.class);
                            // refresh decides from the response code whether content may be shown.
                            // A false result leaves the scroll view hidden and nothing filled in.
                            Boolean bol=mdv.refresh(containerView,enrollInfo_sc.getCode(),1);
                            if(bol){
                                sv.setVisibility(View.VISIBLE);
                                updateView(enrollInfo_sc.getObject());
                            }
                            break;
                    }
                } catch (Exception e) {
                }
            }

        };
    }

    private void updateView(Environment_SC_2 evmData) {
        // The divider lines appear only once data has arrived.
        lines.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        mContent.setText(evmData.getIntroduction());

        final List<ItemForHardware> data = new ArrayList<ItemForHardware>();
        // The order of data sets the order of the grid.
        int len = evmData.getFileList().size();
        for (int i = 0; i < len; i++) {
            String url = evmData.getFileList().get(i).getUrl();
            String title = evmData.getFileList().get(i).getTitle();
            data.add(new ItemForHardware(url, title));
        }

        // The adapter gets the same list that the click handler reads, so grid positions and list
        // indexes line up.
        mHardwareGv.setAdapter(new HardwareAdapter(data, mContext));

        mHardwareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                List<String> listImages = new ArrayList<String>();
                // The image list is rebuilt on every tap from the getIcon value of each item, in
                // grid order.
                for (int i = 0; i < data.size(); i++) {
                    listImages.add(data.get(i).getIcon());
                }
                String list = mGson.toJson(listImages);
                intent.putExtra("list", list);
                // The position is an index into the list passed under "list", so the viewer opens
                // on the tapped picture.
                intent.putExtra("index", position);
                startActivity(intent);
            }

        });
    }

    private void requestData() {
        // The POST runs off the main thread. On IOException the trace is printed and no message is
        // sent, so the handler does not run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Environment_CS environment_cs = new Environment_CS();
                environment_cs.setSchoolId(schoolId);
                environment_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(environment_cs);
                String url = LoveBabyConfig.school_environment_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.LogTrace("硬件环境初始返回:" + mRes_data);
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
            case R.id.back:
                this.finish();
                break;
        }

    }
}
