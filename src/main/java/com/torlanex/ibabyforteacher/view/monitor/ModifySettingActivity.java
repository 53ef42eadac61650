/*
 * Shows and edits the settings of one camera, chosen by the machineId extra, as a RecyclerView
 * list fed by a ModifySettingAdapter. Each server call runs on a new worker thread. That thread
 * writes the reply into the shared res_data field and then posts a what code to mHandler, which
 * parses the reply on the main thread. Code Tag fills the list from a settings load, and code Tag2
 * reports a weekday switch change and reloads on success. Row clicks open other screens, flip a
 * weekday switch or open a CustomDatePicker, and picker results and EventBus refresh events all
 * lead back to the same getData() reload.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.torlanex.ibabyforteacher.view.monitor.adapter.ModifySettingAdapter;
import com.torlanex.ibabyforteacher.view.monitor.custom.CustomDatePicker;
import com.torlanex.ibabyforteacher.view.monitor.custom.DividerItemDecoration;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's click listener; init() registers it with setSettingsItemClickListener, so
 * row clicks arrive in the three callbacks below.
 */
public class ModifySettingActivity extends Activity implements ModifySettingAdapter.OnModifySettingsItemClickListener {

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
     * what code for the reply to a switch change sent by update(); Tag (1) marks the reply to a
     * settings load from getData().
     */
    private final int Tag2= 2;
    /**
     * Created in getHandlerMessage() from onCreate(), before getData() starts its thread, because
     * the worker thread posts to it as soon as the reply arrives.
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
     * Starts as an empty instance so that rows clicked before the first reply call getters on an
     * object rather than on a null field; setData() replaces it with the parsed settings.
     */
    private CameraSettingList_SC_2 cameraSettingList_sc_2 = new CameraSettingList_SC_2();


    /**
     * Read once from the launching Intent in init(), defaulting to 0 when the extra is absent; it
     * is sent with every request and handed to each screen opened from the list.
     */
    private int machineId;

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.rv_setting)
    RecyclerView mRvSetting;
    //页面输入
    ModifySettingAdapter mSettingAdapter;
    private String[] mSettingsLabels;
    /**
     * Time at init() in the yyyy-MM-dd HH:mm pattern; it is handed to the picker every time the
     * picker opens, so it does not advance while this screen stays open.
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
        // Registered here and unregistered in onDestroy(), so the two refresh subscribers below
        // only run while this screen exists.
        EventBus.getDefault().register(this);
        // Binding must come before init(), which uses the bound mRvSetting; init() in turn sets
        // mContext, which the waiting dialog created next needs.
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

    @Override
    protected void onDestroy() {
        // Undoes the register call in onCreate() before the Activity goes away.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //对象初始化
    private void init() {
        //声明对象
        mContext=this;
        gson=new Gson();
        machineId=getIntent().getIntExtra("machineId",0);
        //初始化自定义适配器
        mSettingAdapter = new ModifySettingAdapter(this);
        mSettingAdapter.setSettingsItemClickListener(this);
        mRvSetting.setAdapter(mSettingAdapter);
        mRvSetting.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvSetting.addItemDecoration(new DividerItemDecoration(this, true));
        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // re-measuring itself on each notify.
        mRvSetting.setHasFixedSize(true);
        //初始化时间选择器
        mSettingsLabels = getResources().getStringArray(R.array.modify_settings_label);



        //获取当前系统的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The same string becomes currentTime and the picker's end value, with the fixed start
        // value 2017-01-01 00:00.
        String now = sdf.format(new Date());
        currentTime = now;
        // The result handler ignores the bean it receives: it reloads all settings from the server
        // and then resets the picker's switch state.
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
        // The no-argument Handler binds to the Looper of the calling thread; since this runs from
        // onCreate(), every message from the worker threads is handled on the main thread, where
        // views may be touched.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Both cases parse the shared res_data; a null reply, as left by getData()'s catch
                // block, makes Gson return null and leads to the failure toast.
                switch(msg.what) {

                    //1：初始化数据
                    case Tag:
                        //注销
                        MyWaitingDialog.getInstance().dismiss();
                        //Type：对象转换类型
                        cameraSettingList_sc = gson.fromJson(res_data, CameraSettingList_SC.class);
                        //设置值
                        if (cameraSettingList_sc != null) {
                            // The waiting dialog has already been dismissed above for both
                            // outcomes, so a failed load ends with a toast rather than a dialog
                            // that stays open.
                            setData();
                        } else {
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
                                // A code of 1 is confirmed by reloading the whole settings object,
                                // so the list shows the server's state rather than only the local
                                // flip.
                                getData();
                            } else
                            {
                                // Any other code shows the message text the server sent.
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

        // Replaces the placeholder; the click handlers below index into this object's lists, so
        // they act on whatever the last successful load returned.
        cameraSettingList_sc_2 = cameraSettingList_sc.getObject();
        mSettingAdapter.setSettingListData(cameraSettingList_sc_2);
        // Redraws every row, since the whole settings object may have changed.
        mSettingAdapter.notifyDataSetChanged();
    }

    /*
    *1.获取设备的基础设置数据
    *
     */
    private void getData() {
        // Runs the blocking post off the main thread; the result comes back only through mHandler,
        // because views may not be touched from this thread.
        new Thread() {
            @Override
            public void run() {

                ModifySetting_CS modifySetting_cs=new ModifySetting_CS();
                // The request carries the session and school from UserInfoHelper plus machineId,
                // serialized with the shared Gson instance.
                modifySetting_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                modifySetting_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                modifySetting_cs.setMachineId(machineId);
                req_data=gson.toJson(modifySetting_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======machineId=" + machineId);
                String url = LoveBabyConfig.settingDetail;
                try {
                    res_data = "";
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    // The Message carries no payload; the handler reads the reply from res_data,
                    // so that field must be written before sendMessage.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    // An IOException is printed and an empty reply is passed on under Tag, so the
                    // handler closes the dialog and reports the failure.
                    e.printStackTrace();
                    res_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();
    }



    /*
    *1.开关状态更新（上次状态的请求（时间段的处理只存在本地））
    *
     */

    private void update(final CameraSettingList_SC_2.OpeningTimesBean openingTimesBean) {
        // Sends a switch value that onTimeSettingClick has already flipped locally; only the
        // weekday and its flag go into this request.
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
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag2;
                    // Tag2 makes the handler treat this reply as a switch result rather than as a
                    // settings load.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }




    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }


    /**
     * 监听数据变化
     *
     * 0：头像
     * 1：摄像头名称
     * 2：当前关联班级
     * 3：查看摄像头使用权限老师
     * 4-10开关
     * 11-18：时间段
     *
     * 监听SettingAdapter点击事件
     * 1-3：点击
     * 4开关
     *
     **/

    @Override
    public void onModifySettingsItemClick(View view, int position) {

        // Rows 1 to 3 open other screens, each given machineId; every other position, including 0,
        // is ignored here.
        switch (position) {
            case 1:

                //修改摄像头名称
                Intent intent = new Intent(this,VidiconChangeNameActivity.class);
                // The rename screen also receives the current name taken from the last loaded
                // settings object.
                intent.putExtra("machineId",machineId);
                //获取名称
                intent.putExtra("machineName",cameraSettingList_sc_2.getName());
                startActivity(intent);
                break;
            case 2:
                //添加关联班级
                Intent intent1 = new Intent(this, AddClassListActivity.class);
                intent1.putExtra("machineId",machineId);
                List<CameraSettingList_SC_2.ClassesBean> classPageInfos = cameraSettingList_sc_2.getClasses();
                Bundle bundle = new Bundle();
                // The class list is stored as Serializable under CLASS_PAGE_INFO; the cast
                // succeeds only if the runtime List implements Serializable, and a null list casts
                // without error.
                bundle.putSerializable(CLASS_PAGE_INFO, (Serializable) classPageInfos);
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case 3:
                //老师管理列表
                Intent intent2 = new Intent(this, TeacherVidiconManageListActivity.class);
                intent2.putExtra("machineId",machineId);
                startActivity(intent2);
                break;
        }
    }


    /**
     * 监听SettingAdapter点击事件
     *
     * 4-10开关
     **/
    @Override
    public void onTimeSettingClick(View view, int position) {
        // Maps adapter rows to weekdays by subtracting 4: row 4 reads openingTimes index 0 and row
        // 10 reads index 6.
        List<CameraSettingList_SC_2.OpeningTimesBean> openingTimes = cameraSettingList_sc_2.getOpeningTimes();
        CameraSettingList_SC_2.OpeningTimesBean openingTimesBean = openingTimes.get(position - 4);
        int isOpenSign = openingTimesBean.getIsOpenSign();
        // Flips the flag in the bean itself before the request: 1 becomes 0, while 0 or any other
        // value becomes 1.
        openingTimesBean.setIsOpenSign(isOpenSign == 1 ? 0 : 1);//开1,关0
        // On success the Tag2 reply triggers a full reload, which replaces the locally edited
        // bean.
        update(openingTimesBean);
    }


    /**
     * 监听SettingAdapter点击事件
     *
     * 11-18：时间段
     **/
    @Override
    public void onTimeSettingItemClick(View view, int position) {
        List<CameraSettingList_SC_2.OpeningTimesBean> openingTimes = cameraSettingList_sc_2.getOpeningTimes();
        // Uses the same offset of 4 as onTimeSettingClick, so row 6 reads openingTimes.get(2); a
        // missing or empty list opens nothing.
        if (openingTimes != null && openingTimes.size() > 0) {
            CameraSettingList_SC_2.OpeningTimesBean openingTime = openingTimes.get(position - 4);
            // The picker opens only for days whose switch is not off, that is, where isOpenSign !=
            // 0.
            if (openingTime != null && openingTime.getIsOpenSign() != 0) {
                mCustomDatePicker.show(currentTime);
                mPos = position - 4;
                // The label array is indexed by the raw adapter position and not by the weekday
                // index, so row 6 uses mSettingsLabels[6].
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
        // Delivered on the main thread (ThreadMode.MAIN); events whose isRefresh() is false are
        // ignored.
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
            // Same reload as for RefreshEvent, triggered by a different event type.
            getData();
        }
    }


    //点击返回键
    public void onBackPressed() {
        // A first back press only closes an open picker dialog; back leaves the screen only when
        // no dialog is showing.
        if (mCustomDatePicker.getDialogShowing()){
            mCustomDatePicker.dialogDimiss();
        }else{
            super.onBackPressed();
        }
    }
}
