/*
 * Shows the opening times for one machine in a dialog. The constructor picks a layout by type and
 * then posts a request for the machine's play times on a worker thread. A Handler on the thread
 * that built the dialog parses the reply and fills a RecyclerView. The worker stores the raw reply
 * in res_data and then sends a message whose what is Tag, and the handler reads res_data only
 * after that message arrives. getOpenTimes turns each day into one line of text, and either close
 * control dismisses the dialog.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.torlanex.ibabyforteacher.model.entity.LssTimesBean;
import com.torlanex.ibabyforteacher.model.requestVO.PlayTimeList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.PlayTimeList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.PlayTimeList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.adapter.VideoOpenTimeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：点击右上角时钟按钮弹出的对话框
 */
public class VideoOpenTimeDialog extends Dialog {

    @BindView(R.id.tv_fewer)
    TextView mTvFewer;
    @BindView(R.id.rl_buttom)
    RelativeLayout mRlButtom;
    @BindView(R.id.rv_open_time)
    RecyclerView mRvOpenTime;
    @BindView(R.id.btn_i_see)
    Button mBtnISee;
    /**
     * Message code that the worker sends and the handler matches; it is separate from the TAG log
     * prefix below.
     */
    private final int Tag = 1;
    private Context mContext = null;
    private LayoutInflater mLayoutInflater;
    /**
     * 1 selects the light layout with the bottom button row; any other value selects the dark
     * layout without it.
     */
    private int type;
    private String TAG = this.getClass().getSimpleName() + "返回";
    private Handler mHandler = null;
    private String res_data = null;// 响应的数据
    private String req_data = null;// 请求的数据
    private Gson gson = null;
    private int machineId = 0;
    private PlayTimeList_SC playTimeList_sc;

    private List<PlayTimeList_SC_2> playTimeList_sc_2 = new ArrayList<>();
    VideoOpenTimeAdapter mVideoOpenTimeAdapter;

    public VideoOpenTimeDialog (Context context,int type,int machineId) {
        super(context);
        mContext = context;
        this.type=type;
        this.machineId = machineId;
        mLayoutInflater = LayoutInflater.from(context);
        gson = new Gson();
        // The order matters: views must be bound before a reply can reach updateView, and the
        // handler must exist before getData starts the thread that posts to it.
        initViews();
        getHandlerMessage();
        getData();

    }

    private void initViews() {
        gson = new Gson();
        // Must come before setContentView, since a window feature cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        View view;
        if(type==1){
            view = mLayoutInflater.inflate(
                    R.layout.video_open_time,
                    null);
            ButterKnife.bind(this,view);
            // In the light layout the close text is hidden, so the bottom button is left to
            // dismiss the dialog.
            mTvFewer.setVisibility(View.GONE);
        }else{
            view = mLayoutInflater.inflate(
                    R.layout.video_open_time_black,
                    null);
            ButterKnife.bind(this,view);
            // In the dark layout the bottom row is hidden, so the close text is left to dismiss
            // the dialog.
            mRlButtom.setVisibility(View.GONE);
        }
        // The lookup and recolouring sit in a try, so a failure there is only printed and setup
        // still reaches setContentView.
        try {
            int dividerID = mContext.getResources().getIdentifier(
                    "android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }
    /**
     * 获取开放时间数据
     */
    private void getData() {
        // The network post blocks, so it runs off the calling thread; on IOException no message is
        // sent and the list stays unfilled.
        new Thread() {
            public void run() {
                PlayTimeList_CS playTimeList_cs = new PlayTimeList_CS();
                playTimeList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                playTimeList_cs.setMachineId(machineId);
                // The request carries the current session id and this dialog's machine id,
                // serialised to JSON.
                req_data = gson.toJson(playTimeList_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.playTime;
                try {
                    res_data = MyOkHttp.getInstance().post(
                            url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 解析返回的数据，并将数据绑定到列表
     */
    private void getHandlerMessage() {
        // Created in the constructor without a looper argument, so handleMessage runs on the
        // thread that built the dialog, where the views may be touched.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case Tag:
                            // Parsed only here, after the worker has stored the reply in res_data.
                            playTimeList_sc = gson.fromJson(res_data,PlayTimeList_SC.class);
                            updateView();
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                }
            };
        };
    }
    private void updateView() {
        playTimeList_sc_2 = playTimeList_sc.getObject();
        List<String> openTimes = getOpenTimes();
        //配置适配器
        mVideoOpenTimeAdapter = new VideoOpenTimeAdapter(mContext
                ,type);
        mRvOpenTime.setHasFixedSize(true);
        mRvOpenTime.setAdapter(mVideoOpenTimeAdapter);
        mRvOpenTime.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        if(openTimes!= null){
            mVideoOpenTimeAdapter.setOpenTimes(openTimes);
        }
    }

    /**
     * 返回机器每天的开放时间，不开放的日子为空字符串
     */
    public List<String> getOpenTimes(){
        List<String> mOpenTimes = new ArrayList<>();
        // Each day gives one entry: "" when its sign is 0, the joined times when it is 1, and
        // nothing for any other value. Positions match the days only while every sign is 0 or 1.
        for (int i = 0; i < playTimeList_sc_2.size(); i++) {
            if(playTimeList_sc_2.get(i).getIsOpenSign()==0){//表示不开放
                mOpenTimes.add("");
            }else  if(playTimeList_sc_2.get(i).getIsOpenSign()==1){//表示开放
                List<LssTimesBean> lssTimesBeen = playTimeList_sc_2.get(i).getLssTimes();
                String times="";
                for (int j = 0; j < lssTimesBeen.size(); j++) {
                    // Entries whose delete sign is not 0 are skipped; if all of them are, an open
                    // day still gives "".
                    if(lssTimesBeen.get(j).getIsDeleteSign()==0){
                        // Each kept entry appends "begin-end " with a trailing space; two entries
                        // 08:00 to 10:00 and 14:00 to 16:00 give "08:00-10:00 14:00-16:00 ".
                        String time=lssTimesBeen.get(j).getBeginTime()+"-"+lssTimesBeen.get(j).getEndTime()+" ";
                        times=times+time;
                    }
                }
                mOpenTimes.add(times);

            }
        }
        return mOpenTimes;
    }

    /**
     * Both close controls share one case; the chosen layout hides one of them, so only the other
     * can be tapped.
     */
    @OnClick({ R.id.tv_fewer, R.id.btn_i_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fewer:
            case R.id.btn_i_see:
                dismiss();
                break;

        }
    }
}
