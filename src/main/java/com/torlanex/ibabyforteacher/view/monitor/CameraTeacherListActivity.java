/*
 * Shows the teacher's school cameras in a two-column grid. When a camera is tapped, it asks the
 * server whether that camera can be played, then opens either the player or a not-open screen. Two
 * blocking network calls run on plain worker threads: getData fetches the list, and getPlayStatus
 * fetches one camera's status. Each stores the raw JSON reply in res_data and posts a message to
 * mHandler, which parses it on the main thread. The list reply is copied into the list the adapter
 * was built on, and showItem binds each row by its status code.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.CameraParentList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.CameraStutas_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CameraPlayStatus_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CameraTeacherList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CameraTeacherList_SC_2;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraTeacherListActivity extends Activity {
    /**
     * Log prefix made of the simple class name plus a suffix, put before every SystemOut line
     * below.
     */
    private String TAG=this.getClass().getSimpleName()+"返回";
    /**
     * Message codes for the handler: Tag carries the teacher list reply, Tag2 the play status
     * reply for a tapped camera.
     */
    private final int Tag=1,Tag2=2;
    /**
     * res_data is written by the worker threads and read by the handler, so it holds only the most
     * recent reply. It is set to null when a request throws IOException.
     */
    private String res_data=null,req_data=null;
    private Gson gson=null;
    private Handler mHandler=null;
    private Context mContext=null;
    //照相机列表类;
    private CameraTeacherList_SC cameraParentList_sc=null;
    /**
     * The adapter keeps a reference to this exact list. updateView refills it in place instead of
     * assigning a new list, so the adapter sees the change.
     */
    private List<CameraTeacherList_SC_2> cameraParentList_sc_2s=new ArrayList<CameraTeacherList_SC_2>();
    private CommonAdapter<CameraTeacherList_SC_2 > adapter=null;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Derived from the screen width in setRecycleViewShow.
     */
    private int width,height;
    @BindView(R.id.setting)
    TextView mSetting;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.container)
    FrameLayout mContainer;

    /**
     * The no-argument Handler binds to the looper of the creating thread. onCreate calls this on
     * the main thread, so handleMessage may touch views while the requests run elsewhere.
     */
    private void getHandlerMessage() {
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                CameraPlayStatus_SC cameraPlayStatus_sc=null;
                CameraTeacherList_SC_2 cameraTeacherList_sc_2=null;
                Intent intent=null;
                int machineId=0;
                String machineName=null;
                String url=null;
                switch (msg.what){
                    case Tag:
                        MyWaitingDialog.getInstance().dismiss();
                        // Pull-to-refresh also goes through getData and this case, so the spinner
                        // stops on every list reply, including a failed one.
                        if(mSwipeRefreshLayout.isRefreshing())
                        {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                        // After an IOException res_data is null. Gson returns null for null input,
                        // so the guard below skips and the grid keeps its previous entries.
                        cameraParentList_sc=gson.fromJson(res_data,CameraTeacherList_SC.class);
                        if(cameraParentList_sc!=null&&cameraParentList_sc.getObject()!=null) {

                            // A non-empty list hides mContainer and sets a white background. An
                            // empty list shows it with the other background. updateView runs
                            // either way, so an empty reply clears the grid.
                            if(cameraParentList_sc.getObject().size()>0){

                                mContainer.setVisibility(View.GONE);
                                mRecyclerView.setBackgroundResource(R.color.white);

                            } else {

                                mContainer.setVisibility(View.VISIBLE);
                                mRecyclerView.setBackgroundResource(R.color.backgroud2);

                            }
                            updateView();

                        }
                        break;
                    case Tag2:
                        MyWaitingDialog.getInstance().dismiss();
                        cameraPlayStatus_sc=gson.fromJson(res_data,CameraPlayStatus_SC.class);
                        // getPlayStatus attaches the tapped item on both its success and
                        // IOException paths, so its id, name and url are read from here.
                        cameraTeacherList_sc_2=(CameraTeacherList_SC_2)msg.obj;
                        machineId=cameraTeacherList_sc_2.getMachineId();
                        machineName=cameraTeacherList_sc_2.getMachineName();
                        url=cameraTeacherList_sc_2.getUrl();
                        // If the status call failed or its code is not 1, the choice falls back to
                        // the status the item had at the last list load. For example, an item
                        // listed with status 2 still opens the not-open screen when the network is
                        // down.
                        if(cameraPlayStatus_sc==null||cameraPlayStatus_sc.getCode()!=1){
                            if(cameraTeacherList_sc_2!=null) {
                                // 1:"直播或点播中"  2:"未到开放时间"  3:"未开放"
                                switch (cameraTeacherList_sc_2.getStatus()) {
                                    case 1:
                                        ViewHelper.playVODLive(mContext,url,machineId,machineName);
                                        break;
                                    case 2:
                                        intent=new Intent(CameraTeacherListActivity.this,VideoNotOpenActivity.class);
                                        intent.putExtra("machineId",machineId);
                                        intent.putExtra("machineName",machineName);
                                        intent.putExtra("text","抱歉，该视频未到开放时间");
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        intent=new Intent(CameraTeacherListActivity.this,VideoNotOpenActivity.class);
                                        intent.putExtra("machineId",machineId);
                                        intent.putExtra("machineName",machineName);
                                        intent.putExtra("text","抱歉，该视频暂未开放");
                                        startActivity(intent);
                                        break;
                                }
                            }
                        } else if(cameraPlayStatus_sc!=null){
                            // 1:"直播或点播中"  2:"未到开放时间"  3:"未开放"
                            switch (cameraPlayStatus_sc.getObject().getStatus()) {
                                case 1:
                                    ViewHelper.playVODLive(mContext,url,machineId,machineName);
                                    break;
                                case 2:
                                    intent=new Intent(CameraTeacherListActivity.this,VideoNotOpenActivity.class);
                                    intent.putExtra("machineId",machineId);
                                    intent.putExtra("machineName",machineName);
                                    intent.putExtra("text","抱歉，该视频未到开放时间");
                                    startActivity(intent);
                                    break;
                                case 3:
                                    intent=new Intent(CameraTeacherListActivity.this,VideoNotOpenActivity.class);
                                    intent.putExtra("machineId",machineId);
                                    intent.putExtra("machineName",machineName);
                                    intent.putExtra("text","抱歉，该视频暂未开放");
                                    startActivity(intent);
                                    break;
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badyonline_list);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because init uses the bound refresh layout and recycler
        // view.
        init();
        // Dismissed in handler case Tag when the first list reply arrives.
        MyWaitingDialog.getInstance().createDialog(mContext,"正在努力加载").show();
        // The handler must exist before getData starts, because its worker thread posts to
        // mHandler.
        getHandlerMessage();
        getData();
    }

    /*
        * 初始化方法
        * */
    private void init(){
        // Assigned first because setRecycleViewShow builds the layout manager and adapter with
        // mContext.
        mContext=this;
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A refresh reissues the same list request, and handler case Tag turns the spinner off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Must be created before getData, whose worker thread serialises the request with it.
        gson=new Gson();
        setRecycleViewShow();

    }

    private void updateView(){
        // Clearing first means entries dropped by the server disappear instead of piling up across
        // refreshes.
        cameraParentList_sc_2s.clear();
        cameraParentList_sc_2s.addAll(cameraParentList_sc.getObject());
        adapter.notifyDataSetChanged();
    }

    private void setRecycleViewShow(){
        // Two columns, so items fill the grid left to right, two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mRecyclerView.setHasFixedSize(true);
        // With a screenWidth of 1080 this gives width 648 and height 432. intValue truncates, so a
        // width of 1081 gives 648.6, which becomes 648.
        width=new Double(LoveBabyConfig.screenWidth*0.6).intValue();
        height=new Double(LoveBabyConfig.screenWidth*0.4).intValue();
        // The adapter reads cameraParentList_sc_2s directly, and convert hands each bound row to
        // showItem.
        adapter=new CommonAdapter<CameraTeacherList_SC_2>(mContext,R.layout.item_babyonline_list,cameraParentList_sc_2s) {
            @Override
            protected void convert(ViewHolder holder, CameraTeacherList_SC_2 cameraParentList_sc_2, int position) {
                showItem(holder,cameraParentList_sc_2,position);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes cameraParentList_sc_2s directly, which lines up because that
                // list backs the adapter.
                setItemClick(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unconsumed; they trigger nothing here.
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);



    }

    private void setItemClick(int position) {
        // Only the item is passed on. The status request and the later navigation both work from
        // its fields.
        CameraTeacherList_SC_2 cameraTeacherList_sc_2 = cameraParentList_sc_2s.get(position);
        getPlayStatus(cameraTeacherList_sc_2);
    }

    /**
     * Rows are recycled, so each status branch sets its own image, mark visibility and time texts
     * to override whatever a previous item left there.
     */
    private void showItem(ViewHolder holder, CameraTeacherList_SC_2 cameraParentList_sc_2, int position) {
        holder.setText(R.id.tv_title,cameraParentList_sc_2.getMachineName());
        // 1:"直播或点播中" 2:"未到开放时间" 3:"未开放"
        switch (cameraParentList_sc_2.getStatus()) {
            case 1:
                // Only status 1 loads a remote thumbnail, with camera_buffer as the placeholder
                // image.
                MyGlide.getInstance().load(mContext,cameraParentList_sc_2.getUrlImg(),
                            (ImageView) holder.getView(R.id.img_picture),R.mipmap.camera_buffer);
                holder.setText(R.id.tv_time,"开放时间:");
                holder.setVisible(R.id.icon_play_status,true);
                holder.setVisible(R.id.img_marks, true);
                List<CameraTeacherList_SC_2.LssTimeBean> lssTimeBeen = cameraParentList_sc_2.getLssTime();
                // Both time texts are blanked first so a recycled row shows nothing when lssTime
                // is null or empty.
                holder.setText(R.id.tv_time_one,"");
                holder.setText(R.id.tv_time_two,"");
                holder.setVisible(R.id.tv_time_two,true);
                if(lssTimeBeen!=null) {
                    // One window, for example begin 08:00 and end 09:30, becomes "08:00-09:30",
                    // and the second line is hidden.
                    if (lssTimeBeen.size() == 1) {
                        String  oneTime= lssTimeBeen.get(0).getBeginTime()+"-"+lssTimeBeen.get(0).getEndTime();
                        holder.setText(R.id.tv_time_one,oneTime);
                        holder.setVisible(R.id.tv_time_two,false);
                    } else if (lssTimeBeen.size() > 1) {
                        String  oneTime= lssTimeBeen.get(0).getBeginTime()+"-"+lssTimeBeen.get(0).getEndTime()+";";
                        String twoTime=lssTimeBeen.get(1).getBeginTime()+"-"+lssTimeBeen.get(1).getEndTime();
                        holder.setText(R.id.tv_time_one,oneTime);
                        holder.setText(R.id.tv_time_two,twoTime);
                    }
                }
                break;
            case 2:
                // Status 2 uses a fixed image and hides the play icon and marks, but lists the
                // opening windows like status 1.
                holder.setImageResource(R.id.img_picture, R.mipmap.image_non_arrival);
                holder.setVisible(R.id.img_marks, false);
                holder.setVisible(R.id.icon_play_status,false);
                holder.setText(R.id.tv_time,"开放时间:");
                List<CameraTeacherList_SC_2.LssTimeBean> lssTimeBeen2 = cameraParentList_sc_2.getLssTime();
                holder.setVisible(R.id.tv_time_two,true);
                if(lssTimeBeen2!=null) {
                    // Unlike status 1, the second line stays visible and is only set to an empty
                    // string.
                    if (lssTimeBeen2.size() == 1) {
                        String  oneTime= lssTimeBeen2.get(0).getBeginTime()+"-"+lssTimeBeen2.get(0).getEndTime();
                        holder.setText(R.id.tv_time_one,oneTime);
                        holder.setText(R.id.tv_time_two,"");
                    } else if (lssTimeBeen2.size() > 1) {
                        String  oneTime= lssTimeBeen2.get(0).getBeginTime()+"-"+lssTimeBeen2.get(0).getEndTime()+";";
                        String twoTime=lssTimeBeen2.get(1).getBeginTime()+"-"+lssTimeBeen2.get(1).getEndTime();
                        holder.setText(R.id.tv_time_one,oneTime);
                        holder.setText(R.id.tv_time_two,twoTime);
                    }
                }
                break;
            case 3:
                holder.setImageResource(R.id.img_picture,R.mipmap.image_no_open);
                // Status 3 shows its label in tv_time and blanks both window lines, since there is
                // no schedule to show.
                holder.setText(R.id.tv_time,"未开放");
                holder.setVisible(R.id.img_marks, false);
                holder.setVisible(R.id.icon_play_status,false);
                holder.setText(R.id.tv_time_one,"");
                holder.setText(R.id.tv_time_two,"");
                break;

        }
    }

    private void getData(){ //获取摄像头列表
        // The request runs on a worker thread, and the reply goes to the main thread through
        // mHandler with what=Tag. On IOException the same message is posted with no reply data.
        new Thread(){
            @Override
            public void run() {
                // The list request carries the session, school and user ids held by
                // UserInfoHelper.
                CameraParentList_CS cameraParentList_cs=new CameraParentList_CS();
                cameraParentList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                cameraParentList_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                cameraParentList_cs.setUserId(UserInfoHelper.getInstance().getUserId());
                req_data=gson.toJson(cameraParentList_cs);
                MyUtils.SystemOut(TAG+"======视频页面请求的数据======");
                final String url=LoveBabyConfig.cameraTeacherList;
                try {
                    // The post blocks until the reply arrives, which is why it runs on this worker
                    // thread and not the main thread.
                    res_data= MyOkHttp.getInstance().post(url,req_data);
                    MyUtils.SystemOut(TAG+"======视频页面返回的数据======"+res_data);
                    final Message mesg=new Message();
                    mesg.what=Tag;
                    mHandler.sendMessage(mesg);
                } catch (IOException e) {
                    e.printStackTrace();
                    res_data=null;
                    mHandler.sendEmptyMessage(Tag);
                }
            };
        }.start();
    }

    /**
     * 获取视频播放状态
     * @param cameraTeacherList_sc_2
     */
    private void getPlayStatus(final CameraTeacherList_SC_2 cameraTeacherList_sc_2) {
        // Shown on the calling main thread before the worker starts, so a second tap during the
        // request lands on the dialog.
        MyWaitingDialog.getInstance().createDialog(mContext,"正在努力加载").show();
        // Same pattern with what=Tag2. The waiting dialog shown above is dismissed in handler case
        // Tag2.
        new Thread(){
            @Override
            public void run() {
                CameraStutas_CS cameraStutas_cs = new CameraStutas_CS();
                cameraStutas_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The status request sends only the session id and the tapped camera's machine id.
                cameraStutas_cs.setMachineId(cameraTeacherList_sc_2.getMachineId());
                req_data=gson.toJson(cameraStutas_cs);
                MyUtils.SystemOut(TAG+"======视频状态请求的数据======");
                final String url=LoveBabyConfig.playStatus;
                try {
                    res_data= MyOkHttp.getInstance().post(url,req_data);
                    MyUtils.SystemOut(TAG+"======视频状态返回的数据======"+res_data);
                    final Message mesg=new Message();
                    mesg.what=Tag2;
                    // The tapped item travels in msg.obj, so the handler acts on it without going
                    // back to the list by position.
                    mesg.obj=cameraTeacherList_sc_2;
                    mHandler.sendMessage(mesg);
                } catch (IOException e) {
                    e.printStackTrace();
                    res_data=null;
                    // Equivalent to the message built above: same what code and item, with
                    // res_data now null. The handler therefore takes its fallback path.
                    mHandler.obtainMessage(Tag2,cameraTeacherList_sc_2).sendToTarget();
                }
            };
        }.start();
    }

    @OnClick({R.id.setting, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens VidiconListActivity on top of this screen, which stays in the back stack.
            case R.id.setting://跳转至 视频设置页面
                Intent intent=new Intent(mContext, VidiconListActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                // Closes this screen and returns to the previous one.
                finish();
                break;
        }
    }
}
