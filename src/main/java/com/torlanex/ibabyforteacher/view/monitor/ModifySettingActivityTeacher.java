/*
 * Shows one camera's settings for the teacher side as a RecyclerView list fed by a
 * ModifySettingAdapterTeacher, with labels from modify_settings_label_teacher. getData() loads the
 * settings for the machineId extra on a worker thread, stores the reply in res_data and posts Tag
 * to mHandler, which fills the list on the main thread. Clicking a weekday switch flips it
 * locally, redraws the list and sends it through update(); a Tag2 reply with code 1 reloads
 * everything. Rows map to openingTimes with an offset of 2, and picker results and EventBus
 * refresh events reload through getData().
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.ChangeNameRefreshEvent;
import com.torlanex.ibabyforteacher.model.entity.RefreshEvent;
import com.torlanex.ibabyforteacher.model.requestVO.ChangeSwitch_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ModifySetting_CS;
import com.torlanex.ibabyforteacher.model.responseVO.CameraSettingList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.CameraSettingList_SC_2;
import com.torlanex.ibabyforteacher.view.monitor.adapter.ModifySettingAdapterTeacher;
import com.torlanex.ibabyforteacher.view.monitor.custom.CustomDatePicker;
import com.torlanex.ibabyforteacher.view.monitor.custom.DividerItemDecoration;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the teacher adapter's listener; onModifySettingsItemClick has an empty body, so only
 * the switch rows and time rows react to clicks.
 */
public class ModifySettingActivityTeacher extends Activity implements ModifySettingAdapterTeacher.OnModifySettingsItemClickListener {

    //日志
    private String TAG=this.getClass().getSimpleName()+"返回";
    //返回数据
    private String res_data = null;
    //请求数据
    private String req_data = null;
    //json
    private Gson gson = null;
    //信息
    private final int Tag = 1;
    /**
     * what code for switch-change replies; Tag (1) is posted for every settings-load attempt,
     * whether it succeeded or failed.
     */
    private final int Tag2= 2;
    /**
     * Built on the main thread in getHandlerMessage(), which onCreate() calls before getData()
     * starts the first worker thread that posts to it.
     */
    private Handler mHandler=null;
    //上下文
    private Context mContext=null;


    /*****************************************************
     *********************  声明变量    *********************
     *****************************************************/
    //设置页面数据
    private CameraSettingList_SC cameraSettingList_sc;
    /**
     * Empty placeholder until the first good reply, so clicks made before the load finishes do not
     * hit a null field.
     */
    private CameraSettingList_SC_2 cameraSettingList_sc_2 = new CameraSettingList_SC_2();


    /**
     * Taken from the Intent extra in init(), 0 if absent, and sent with every request.
     */
    private int machineId;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.rv_setting)
    RecyclerView mRvSetting;
    //页面输入
    ModifySettingAdapterTeacher mSettingAdapter;
    private String[] mSettingsLabels;
    /**
     * Fixed when init() runs and passed to the picker each time it opens.
     */
    private String currentTime;
    private CustomDatePicker mCustomDatePicker;
    private int mPos;
    //部分页面传递
    public static String CLASS_PAGE_INFO = "class_page_info";



    /*************************************************************
     *************************************************************
     ***************************  定义方法    ***************************
     *************************************************************
     *************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_setting);
        // Subscribes the two onEventMainThread methods; onDestroy() unregisters them.
        EventBus.getDefault().register(this);
        // Views must be bound before init() configures mRvSetting; init() also sets mContext,
        // which the dialog shown next needs.
        ButterKnife.bind(this);
        //初始化
        init();
        //对话框
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        //处理返回属性
        getHandlerMessage();

        //获取数据
        getData();
    }

    //对象初始化
    private void init() {
        //声明对象
        mContext=this;
        gson=new Gson();
        machineId=getIntent().getIntExtra("machineId",0);
        //初始化自定义适配器
        mSettingAdapter = new ModifySettingAdapterTeacher(this);
        mSettingAdapter.setSettingsItemClickListener(this);
        mRvSetting.setAdapter(mSettingAdapter);
        mRvSetting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvSetting.addItemDecoration(new DividerItemDecoration(this, true));
        // Lets RecyclerView skip re-measuring itself on each adapter notify.
        mRvSetting.setHasFixedSize(true);
        //初始化时间选择器
        mSettingsLabels = getResources().getStringArray(R.array.modify_settings_label_teacher);



        //获取当前系统的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Used both as currentTime and as the picker's end value, starting from 2017-01-01 00:00.
        String now = sdf.format(new Date());
        currentTime = now;
        // Whatever time the picker returns, this screen only reloads from the server and resets
        // the picker's switch state.
        mCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(CameraSettingList_SC_2.OpeningTimesBean openingTimesBean) {
                getData();
                mCustomDatePicker.resetSwitchState();
            }
        }, "2017-01-01 00:00", now); // 初始化开始日期和结束日期

        mCustomDatePicker.setIsLoop(false);

    }


    /*
    *handler消息处理器
    *
    * 1：初始化数据
    * 2：开关状态变更
    *
     */
    private void getHandlerMessage() {
        // Bound to the main thread's Looper because it is created from onCreate(), so
        // handleMessage may update views.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {

                    //1：初始化数据
                    case Tag:
                        //注销
                        MyWaitingDialog.getInstance().dismiss();
                        //Type：对象转换类型
                        cameraSettingList_sc = gson.fromJson(res_data, CameraSettingList_SC.class);
                        //设置值
                        if (cameraSettingList_sc != null && cameraSettingList_sc.getObject() != null) {
                            // Both the wrapper and its getObject() must be non-null here, so
                            // setData() never installs a null settings object.
                            setData();
                        } else {
                            // Reached whenever parsing yields no usable settings object; the
                            // dialog has been dismissed above in either case.
                            SimplexToast.show(mContext, "请求失败！");
                        }
                        break;


                    //2：开关状态变更
                    case Tag2:
                        //Type：对象转换类型
                        cameraSettingList_sc= gson.fromJson(res_data, CameraSettingList_SC.class);
                        //先校验链接
                        if (cameraSettingList_sc != null) {
                            //判断是否成功
                            if (cameraSettingList_sc.getCode() == 1) {
                                // A code of 1 reloads the full settings from the server, so the
                                // switch state shown is the server's.
                                getData();
                            } else
                            {
                                // Any other code shows the message the server returned.
                                SimplexToast.show(mContext, cameraSettingList_sc.getMessage());
                            }
                        } else {
                            SimplexToast.show(mContext, "请求失败！");
                        }
                        break;
                }
            }
        };
    }

    /**
     * 设置页面数据
     */
    private void setData() {

        // The click handlers below index into this object's openingTimes, so they see the last
        // successfully loaded data.
        cameraSettingList_sc_2 = cameraSettingList_sc.getObject();
        mSettingAdapter.setSettingListData(cameraSettingList_sc_2);
        mSettingAdapter.notifyDataSetChanged();
    }

    /*
    *1.获取设备的基础设置数据
    *
     */
    private void getData() {
        // The blocking post runs on its own thread; results reach the UI only through mHandler.
        new Thread() {
            @Override
            public void run() {

                ModifySetting_CS modifySetting_cs=new ModifySetting_CS();
                // Session and school come from UserInfoHelper, machineId from the Intent.
                modifySetting_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                modifySetting_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                modifySetting_cs.setMachineId(machineId);
                req_data=gson.toJson(modifySetting_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======machineId=" + machineId);
                String url = LoveBabyConfig.settingDetail;
                try {
                    // Reset before post() because the catch block below does not clear the field,
                    // so an earlier reply is not parsed again if post() throws.
                    res_data = "";
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    // No payload is attached; the handler reads res_data, which is assigned just
                    // above.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // An IOException is printed, and the handler still receives the reply with an empty body.
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }



    /*
    *1.开关状态更新（上次状态的请求（时间段的处理只存在本地））
    *
     */

    private void update(final CameraSettingList_SC_2.OpeningTimesBean openingTimesBean) {
        // Sends one weekday's already flipped flag together with its dayOfWeek and machineId.
        new Thread() {
            @Override
            public void run() {
                ChangeSwitch_CS changeSwitch_cs = new ChangeSwitch_CS();
                changeSwitch_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                changeSwitch_cs.setDayOfWeek(openingTimesBean.getDayOfWeek());
                changeSwitch_cs.setIsOpenSign(openingTimesBean.getIsOpenSign());
                changeSwitch_cs.setMachineId(machineId);
                req_data = gson.toJson(changeSwitch_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======machineId=" + machineId);
                String url = LoveBabyConfig.changeSwitch;
                try {
                    // Writes the same res_data field that getData() uses; the Tag2 code tells the
                    // handler which kind of reply it holds.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }




    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate().
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 监听SettingAdapter点击事件
     **/

    @Override
    public void onModifySettingsItemClick(View view, int position) {

    }


    /**
     * 监听SettingAdapter点击事件（开关）
     **/
    @Override
    public void onTimeSettingClick(View view, int position) {
        // The offset is 2 here: row 2 maps to openingTimes index 0 and row 3 to index 1.
        List<CameraSettingList_SC_2.OpeningTimesBean> openingTimes = cameraSettingList_sc_2.getOpeningTimes();
        CameraSettingList_SC_2.OpeningTimesBean openingTimesBean = openingTimes.get(position - 2);
        int isOpenSign = openingTimesBean.getIsOpenSign();
        // Flips the flag in place: 1 becomes 0, and 0 or any other value becomes 1.
        openingTimesBean.setIsOpenSign(isOpenSign == 1 ? 0 : 1);//开1,关0
        update(openingTimesBean);
        // Redraws right away so the switch shows the new value before the server replies; a
        // successful reply then reloads everything.
        mSettingAdapter.notifyDataSetChanged();
    }


    /**
     * 监听SettingAdapter点击事件
     *
     **/
    @Override
    public void onTimeSettingItemClick(View view, int position) {
        List<CameraSettingList_SC_2.OpeningTimesBean> openingTimes = cameraSettingList_sc_2.getOpeningTimes();
        // A missing or empty list opens nothing; otherwise the same offset of 2 applies, so row 4
        // reads openingTimes.get(2).
        if (openingTimes != null && openingTimes.size() > 0) {
            CameraSettingList_SC_2.OpeningTimesBean openingTime = openingTimes.get(position - 2);
            // The picker opens only for days whose switch is not off.
            if (openingTime != null && openingTime.getIsOpenSign() != 0) {
                mCustomDatePicker.show(currentTime);
                mPos = position - 2;
                // Labels use the raw adapter position, so row 4 takes mSettingsLabels[4].
                mCustomDatePicker.setWeekLabel(mSettingsLabels[position]);
                mCustomDatePicker.setCustomerTime(openingTime);
            }
        }
    }


    /**
     * 页面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(RefreshEvent bean) {
        // Runs on the main thread and reloads only when isRefresh() is true.
        if (bean.isRefresh()) {
            getData();
        }
    }

    /**
     * 名称更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(ChangeNameRefreshEvent bean) {
        if (bean.isRefresh()) {
            // Same reload path as RefreshEvent, triggered by a different event type.
            getData();
        }
    }


    //点击返回键
    public void onBackPressed() {
        // An open picker dialog takes the back press first; the screen closes only when no dialog
        // is showing.
        if (mCustomDatePicker.getDialogShowing()){
            mCustomDatePicker.dialogDimiss();
        }else{
            super.onBackPressed();
        }
    }
}
