/*
 * Shows the user's cloud fence on an AMap map and, while the eye toggle is on, photo markers for
 * the children assigned to that fence. Startup fetches the fence over HTTP on a plain thread. The
 * reply is stored in a field, and a Message sent through ElectronRailHandler moves handling to the
 * main thread. There goBackMainThread draws the circle, requests the warning count and child list,
 * and builds the fence panel popup. For each child, ConnectService opens two TCP connections on
 * mExecutorService, one for history and one for live positions; their length-prefixed JSON frames
 * come back as mTag_4 and mTag_5 messages and become markers. All sockets are kept in mSockets, so
 * closeSocket() can end the blocking read loops when the toggle is hidden, the fence changes or
 * the screen is destroyed.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.NetStateUtil;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.BabyMessage;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.entity.SelectBabyEvent;
import com.torlanex.ibabyforteacher.model.requestVO.FencingBabysList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.FencingMessage_CS;
import com.torlanex.ibabyforteacher.model.requestVO.FencingOpenClose_CS;
import com.torlanex.ibabyforteacher.model.requestVO.LocationCS;
import com.torlanex.ibabyforteacher.model.responseVO.BindWatch_List_2;
import com.torlanex.ibabyforteacher.model.responseVO.FenceBaby_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FencingBaby;
import com.torlanex.ibabyforteacher.model.responseVO.FencingBabysList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.FencingBabysList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.FencingOpenClose_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LocationData_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LocationResult_1;
import com.torlanex.ibabyforteacher.model.responseVO.LocationResult_2;
import com.torlanex.ibabyforteacher.model.responseVO.Location_SC;
import com.torlanex.ibabyforteacher.model.responseVO.WarnRedPoint_SC;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子栅栏界面
 */

public class ElectronRailActivity extends AppCompatActivity implements View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener {

    // 定义Maker坐标点
    private LatLng center;
    // 绘制围栏Marker设置样式
    private MarkerOptions markerOption;
    private MyLocationStyle myLocationStyle;
    private String reqWarnRedPoint;
    private String resWarnRedPoint;

    /**
     * Circle styling for the fence: a 2.0 outline width, with outline and fill colours built at
     * alpha 180 and 163 out of 255.
     */
    public static final float STROKE_WIDTH = 2.0F;
    public static final int STROKE_COLOR = Color.argb(180, 63, 145, 252);
    public static final int FILL_COLOR = Color.argb(163, 118, 212, 243);

    /**
     * Gathers each fence centre that drawCircle() draws.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    // 设置围栏描述地址
    private String name;
    private String radius;
    // 围栏id
    private String fencID;
    //围栏开关状态
    private String railOpStatus;

    private GeoFenceClient fenceClient = null;
    private MapView mMapView;
    private GeocodeSearch geocoderSearch;
    private TextView addressTv, railFwTv, railTv, babyLoTv;
    private View view;
    private PopupWindow mPopupWindow;
    private AMap mAMap;
    private String addressName;

    // 返回栅栏界面
    private ImageView mBack;
    // 开戶或關閉功能
    private Button mLocation_btn, locationButton;
    private ImageView mNewUserIv, mShowHide_btn, mWarning_btn;
    // 栅栏添加下面的对话框
    private RelativeLayout babyListRl, noOpenRl, titleRl, mTip_lly, mWarning_lly;
    private LinearLayout openLl, mRefresh_lly, mBabylocation_lly, mShowHide_lly;
    private FrameLayout mFra_Babynub;
    // 宝贝头像数量
    private TextView babySizeTv, selecrFencing;
    private Context mContext;
    private String userId;
    private Gson mGson;
    private Intent mIntent;
    /**
     * Request code for ElectronRailListActivity; onActivityResult resets the screen only when this
     * code comes back with result 1.
     */
    private int reqCode = 0; // 请求码
    private ElectronRailHandler mHandler;
    /**
     * Every live location socket, guarded by the list's own monitor: ConnectService adds under
     * that lock, and closeSocket() closes and clears under it.
     */
    private final List<Socket> mSockets = new ArrayList<>();
    // 请求参数
    private String mReq_data, mReq_fb_data, mReq_fenc_data;
    // 解析响应参数
    private String mRes_data, mRes_fb_data, mRes_fenc_data;
    // 当前围栏宝贝名单
    private List<BindWatch_List_2> watch2List;
    private boolean isInit = false;
    /**
     * isOpen is true while the server reports a fence; isPutNoOpen mirrors the "isNoOpen" value
     * read through SPUtils, so the tip dialog is shown only while that stored value is false.
     */
    private boolean isOpen, isPutNoOpen = false;
    // Handler消息类型
    private final int mTag = 0, mTag_1 = 1, mTag_2 = 2, mTag_3 = 3, mTag_4 = 4, mTag_5 = 5, mTag_6 = 6;
    /**
     * Last own-location fix written by the map listener; refreshMyLocation() treats a 0 in either
     * coordinate as no fix yet.
     */
    private double latitude, longitude;
    /**
     * Set once the camera has been centred, either by the first own-location fix or by
     * drawCircle(), so later fixes do not move the camera.
     */
    private boolean isFristLocation;

    /**
     * Children of the current fence: replaced by the server list, appended to by SelectBabyEvent,
     * and read by the socket and marker code.
     */
    private List<FencingBabysList_SC_2> fencingBabysList_sc_2s = new ArrayList<>();
    private Marker marker;
    /**
     * One marker per terminal id, so a new position replaces that child's previous marker.
     */
    private Map<String, Marker> markerMap = new HashMap<>();
    private ThreadPoolProxy mProxy;
    private String sessionId;
    private String userid, userkey;
    private ExecutorService mExecutorService;
    /**
     * Eye toggle state; true means child markers and location sockets are wanted.
     */
    private boolean isShowHide = false;
    private boolean isAttached;
    private FencingBabysList_SC_2 clickBaby;
    private ImageView mWarning_RedPoint;
    /**
     * Limits the empty-list toast to once per fence load; onActivityResult resets it.
     */
    private boolean isFristTip;
    private boolean isDownlaod;
    private View rootView;
    private int index;
    private MySelectBabyDailog dialog;
    private Dialog mTipDialog;
    private int size;
    private int mSize;


    /**
     * Order matters: initView creates the Gson and Handler, and initMap creates the location style
     * and thread pools, all of which the fence reply handling relies on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrion_rail);
        EventBus.getDefault().register(this);
        initView();
        initMap(savedInstanceState);
        requestFencingMessage();
    }

    /**
     * Runs on the main thread for each message the workers post. Each case reads the response
     * field its worker wrote before sending. Only JsonSyntaxException is caught here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void goBackMainThread(Message msg) {
        try {
            switch (msg.what) {
                case mTag:
                    // 宝贝云围栏列表数据
                    FenceBaby_SC fenceList_sc = mGson.fromJson(mRes_fenc_data, FenceBaby_SC.class);
                    // Code "1" is success; for any other code nothing on screen changes.
                    if (fenceList_sc.getCode().equals("1")) {
                        FencingBaby fencingBaby = fenceList_sc.getObject();
                        // A null object means there is no fence: hide the eye toggle, wipe the
                        // map, return the camera to the user's fix and grey out the bell.
                        if (fencingBaby == null) {
                            mShowHide_lly.setVisibility(View.GONE);
                            isOpen = false;
                            mAMap.clear();
                            refreshMyLocation();
                            setWarnInfoShow();
                        } else {
                            mShowHide_lly.setVisibility(View.VISIBLE);
                            isOpen = true;
                            showFencingMessage(fencingBaby);
                            // Both the warning count and the child list send fencID, so they are
                            // requested only after showFencingMessage has stored it.
                            requestFencingWarnCount();
                            isDownlaod = true;
                            requestBabyList();
                            if (isOpen) {
                                // The tip dialog appears the first time a fence is found, and the
                                // flag is stored so it does not appear again.
                                if (!isPutNoOpen) {
                                    isPutNoOpen = true;
                                    SPUtils.put(this, "isNoOpen", isPutNoOpen);
                                    setTipRailView();
                                }

                            }
                        }
                        // The popup is built here, after isOpen is settled, so addBabyRailView can
                        // pick the open or not-open panel. The child-list reply is queued behind
                        // this message, so mFra_Babynub exists by the time mTag_1 is handled.
                        setShowPopupWindow();
                        // 自定义系统显示的蓝点
                        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
                        mAMap.setMyLocationStyle(myLocationStyle);
                        mAMap.setMyLocationEnabled(true);
                    }
                    break;
                case mTag_1:
                    // 云围栏宝贝名单
                    FencingBabysList_SC fencingBabysList_sc = mGson.fromJson(mRes_fb_data, FencingBabysList_SC.class);
                    // A non-empty server list replaces the local one and is published in
                    // LoveBabyConfig.fenceBabyList. The badge shows its size; for example, 3
                    // children shows "3".
                    if (fencingBabysList_sc.getObject() != null && fencingBabysList_sc.getObject().size() > 0) {
                        fencingBabysList_sc_2s.clear();
                        fencingBabysList_sc_2s = fencingBabysList_sc.getObject();
                        LoveBabyConfig.fenceBabyList = fencingBabysList_sc_2s;
                        MyUtils.LogTrace("===围栏中宝贝的数量=" + fencingBabysList_sc_2s.size());
                        mFra_Babynub.setVisibility(View.VISIBLE);
                        babySizeTv.setText("" + fencingBabysList_sc_2s.size());
                        // With the eye already on, sockets start at once for the newly loaded
                        // children.
                        if (isShowHide) {
                            setEyeShow();
                            setBabyLocationInfo();
                        }
                    } else {
                        // The badge view exists only after the popup has been built, hence the
                        // null check.
                        if (mFra_Babynub != null) {
                            mFra_Babynub.setVisibility(View.GONE);
                        }
                        // An empty list toasts once per fence load; the eye icon is still
                        // refreshed.
                        if (!isFristTip) {
                            isFristTip = true;
                            SimplexToast.show(mContext, "请添加宝贝名单！");
                        }
                        if (isShowHide) {
                            setEyeShow();
                        }
                    }
                    break;
                case mTag_2:   //返回关闭围栏
                    FencingOpenClose_SC fencingSc = mGson.fromJson(mRes_data, FencingOpenClose_SC.class);
                    if (fencingSc.getCode().equals("1")) {
                        SimplexToast.show(this, "关闭成功");
                        // babyRailView is null until the popup has been built, so the panel switch
                        // and map reset run only when it exists.
                        if (babyRailView != null) {
                            noOpenRl.setVisibility(View.VISIBLE);
                            openLl.setVisibility(View.GONE);
                            addressTv.setText("");
                            railFwTv.setText("");
                            mAMap.clear();
                            setWarnInfoShow();
                            mShowHide_lly.setVisibility(View.GONE);
                            isShowHide = false;
                            isOpen = false;
                        }
                    }
                    break;
                case mTag_3:
                    // This message is posted one second after a network-restored event; it
                    // recentres the camera and reloads the fence.
                    refreshMyLocation();
                    requestFencingMessage();
                    break;
                case mTag_4:  //接受历史位置广播类
                    LocationData_SC dataSc = (LocationData_SC) msg.obj;
                    // History frames with no entries are dropped.
                    if (dataSc == null || dataSc.getResult() == null || dataSc.getResult().size() == 0) {
                        return;
                    }
                    setLocationData(dataSc);
                    break;
                case mTag_5:    // 接受最新位置广播类
                    Location_SC newDataSc = (Location_SC) msg.obj;
                    if (newDataSc == null || newDataSc.getResult() == null) {
                        return;
                    }
                    LocationResult_1 result = newDataSc.getResult();
                    if (result != null) {
                        LocationResult_2 content = result.getContent();
                        if (content != null) {
                            String googleLng = content.getGoogleLng();
                            String googleLat = content.getGoogleLat();
                            if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
                                // Empty or "0" coordinates are dropped, and a marker is drawn only
                                // while the eye toggle is on.
                                if (googleLat.equals("0") || googleLng.equals("0")) {
                                    return;
                                }
                            } else {
                                return;
                            }
                            if (isShowHide) {
                                setNewLocationData(googleLat, googleLng, content.getTerminalid());
                            }
                        }
                    }
                    break;
                case mTag_6:
                    WarnRedPoint_SC warnRedPoint_sc = mGson.fromJson(resWarnRedPoint, WarnRedPoint_SC.class);
                    // The red dot shows only for code 1 with a non-zero count. A missing reply
                    // parses to null and hides it.
                    if (warnRedPoint_sc != null && warnRedPoint_sc.getCode() == 1 && warnRedPoint_sc.getObject() != 0) {
                        mWarning_RedPoint.setVisibility(View.VISIBLE);
                    } else {
                        mWarning_RedPoint.setVisibility(View.GONE);
                    }
                    break;

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * 沒有開啟圍欄時將鈴鐺圖標置灰
     */
    private void setWarnInfoShow() {
        // Used whenever there is no fence: disabling the layout stops taps from opening warning
        // records, and the red dot is hidden with it.
        mWarning_btn.setImageResource(R.mipmap.warning_2x);
        mWarning_lly.setEnabled(false);
        mWarning_RedPoint.setVisibility(View.GONE);

    }

    private void setEyeClose() {
        mShowHide_btn.setImageResource(R.mipmap.hide_2x);

    }

    private void setEyeShow() {
        mShowHide_btn.setImageResource(R.mipmap.show_k_2x);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(SelectBabyEvent event) {
        // Appends each selected child to the current fence list, copying fields one by one.
        // Entries are not checked against children already in the list. The list is then
        // republished and the badge recounted.
        List<BabyMessage> selectBabyList = event.getBabyList();
        if (selectBabyList == null || selectBabyList.size() <= 0) {
            return;
        }
        for (BabyMessage babyMessage : selectBabyList) {
            FencingBabysList_SC_2 fencingBaby = new FencingBabysList_SC_2();
            fencingBaby.setName(babyMessage.getName());
            fencingBaby.setId(babyMessage.getId());
            fencingBaby.setPhotoUrl(babyMessage.getPhotoUrl());
            fencingBaby.setTerminalid(babyMessage.getTerminalid());
            fencingBaby.setSex(babyMessage.getSex());
            fencingBaby.setUserid(babyMessage.getUserid());
            fencingBaby.setUserkey(babyMessage.getUserkey());
            fencingBaby.setClassName(babyMessage.getClassName());
            fencingBabysList_sc_2s.add(fencingBaby);
        }
        LoveBabyConfig.fenceBabyList = fencingBabysList_sc_2s;
        if (fencingBabysList_sc_2s.size() == 0) {
            mFra_Babynub.setVisibility(View.GONE);
        } else {
            mFra_Babynub.setVisibility(View.VISIBLE);
        }

        babySizeTv.setText("" + fencingBabysList_sc_2s.size());
        if (fencingBabysList_sc_2s.size() == 0) {
            mFra_Babynub.setVisibility(View.GONE);
        } else {
            mFra_Babynub.setVisibility(View.VISIBLE);
        }

        // Closes the current sockets so that the next tasks open fresh connections covering the
        // whole enlarged list.
        if (isShowHide) {
            closeSocket();
            setBabyLocationInfo();
            setRailCenter();
        }


    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(EventMessage messageDate) {
        // This subscriber has no thread mode, so it runs on the posting thread. One message text
        // re-requests the warning count; the other finishes this screen unless it is already
        // finishing.
        switch (messageDate.getMsg()) {
            case "刷新告警红点":
                requestFencingWarnCount();
                break;
            case "告警记录进来":
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.back:
                setBackFinish();
                break;
            case R.id.refresh_lly:
                // Each network action here proceeds only when NetStateUtil's check returns false.
                if (!NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
                    // Fence on and eye on: zoom to the centre and restart the sockets, then break
                    // before setRailCenter. Fence on and eye off: only recentre on the fence. No
                    // fence: go to the user's fix first.
                    if (isOpen) {
                        if (isShowHide) {
                            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14f));
                            closeSocket();
                            setBabyLocationInfo();
                            break;
                        }
                    } else {
                        refreshMyLocation();
                    }
                    setRailCenter();
                }
                break;
            case R.id.babylocation_lly:
                if (!NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
                    refreshMyLocation();
                }
                break;
            case R.id.baby_location_tv:
                // isRailBackOnclik carries the eye state to BabyLocationAct; initView reads it
                // back when this screen is created again.
                mIntent.setClass(this, BabyLocationAct.class);
                startActivity(mIntent);
                BabyLocationAct.isRailBackOnclik = isShowHide;
                this.finish();
                // Leaving for BabyLocationAct interrupts the workers and closes the sockets, so no
                // read loop keeps posting to a finished activity.
                if (mExecutorService != null) {
                    mExecutorService.shutdownNow();
                }
                closeSocket();
                break;
            case R.id.select_Rail_tv:
                mIntent.setClass(this, ElectronRailListActivity.class);
                // The list screen's result is handled in onActivityResult under reqCode.
                startActivityForResult(mIntent, reqCode);
                break;
            case R.id.location_btn:
                // 打开添加栅栏区域
                if (!NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
                    setShowPopupWindow();
                }
                break;
            case R.id.hideshow_lly:
                // Showing re-subscribes only when a fence is open; otherwise only the icon
                // changes.
                isShowHide = !isShowHide;
                if (isShowHide) {
                    mShowHide_btn.setImageResource(R.mipmap.show_k_2x);
                    if (isOpen) {
                        if (fencingBabysList_sc_2s == null || fencingBabysList_sc_2s.size() < 0) {
                            return;
                        }
                        setBabyLocationInfo();
                        setRailCenter();
                    }
                } else {
                    setEyeClose();
                    // Hiding the babies removes their markers and closes the sockets so the
                    // blocking read loops end. The pool is then replaced, because shutdownNow()
                    // leaves an executor that rejects any later connect().
                    if (markerMap.size() > 0) {
                        clearMarker();
                        closeSocket();
                        if (mExecutorService != null) {
                            mExecutorService.shutdownNow();
                            mExecutorService = Executors.newCachedThreadPool();
                        }
                    }
                }
                break;
            case R.id.warning_lly:

                if (!NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
                    // Warning records open only while a fence exists; otherwise the bell does
                    // nothing.
                    if (isOpen) {
                        Intent intent = new Intent(this, WarningRecordsAct.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only if cls resolves to an activity and that activity is the base of one of the
     * 10 running tasks returned by getRunningTasks(10).
     */
    private boolean isExsitMianActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());   //resolveActivity 判断是否存在这样的组件，即Activity
        boolean flag = false;
        if (null != cmpName) {   //说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); //获取从栈顶开始往下查找的10个activity
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {  //说明它已经启动了
                    flag = true;
                    break;  //跳出循环，优化效率
                }
            }
        }
        return flag;

    }

    /**
     * 设置围栏中心或者设定的位置点定位信息
     */
    private void setRailCenter() {

        // Does nothing until drawCircle has set center; otherwise animates there at zoom 14 with
        // no tilt or bearing.
        if (center != null) {
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 14, 0, 0));
            MyUtils.LogTrace(mContext, center.latitude + "=====" + center.longitude);
            mAMap.animateCamera(mCameraUpdate);
        }


    }

    /**
     * 关闭Socket
     */
    private void closeSocket() {
        // Holding the mSockets lock keeps ConnectService from adding a socket during the loop.
        // Closing a socket makes its blocked read throw, which ends that worker's read loop.
        // Clearing the list means later tasks start with an empty registry.
        synchronized (mSockets) {
            for (Socket s : mSockets) {
                try {
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mSockets.clear();
        }
    }


    @Override
    public void onBackPressed() {
        setBackFinish();
    }


    /**
     * Both the back key and the back icon end up here; the String event is posted before the
     * screen finishes.
     */
    private void setBackFinish() {
        EventBus.getDefault().post("宝贝定位");
        this.finish();
    }

    /**
     * 移除地图上所有的marker
     */
    private void clearMarker() {
        // Removes the markers from the map but leaves their entries in markerMap.
        for (Map.Entry<String, Marker> entry : markerMap.entrySet()) {
            Marker marker = entry.getValue();
            marker.remove();
        }

    }

    /**
     * Only reached from the live path, after zero values have already been filtered out.
     */
    private void setNewLocationData(String googleLat, String googleLng, String terminalid) {
        Log.e("定位=====", "googleLat:" + googleLat + "\n" + "googleLng：" + googleLng);
        if (TextUtils.isEmpty(googleLat) || TextUtils.isEmpty(googleLng)) {
            return;
        }
        setMapMarker(googleLat, googleLng, terminalid);
    }

    private void setShowPopupWindow() {
        // Builds the popup on first use and re-shows the cached one afterwards. The y offset is
        // the title bar height plus 1; for example, a 144 px bar places it at y = 145, and before
        // layout the offset is 1.
        int heightRl1 = titleRl.getHeight() + 1;
        if (mPopupWindow == null) {
            showPopupWindow(heightRl1);
        } else {
            mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, heightRl1);
        }
    }


    /**
     * 刷新定位坐标点
     */
    private void refreshMyLocation() {
        // Skips until the map listener has stored a fix.
        if (latitude != 0 && longitude != 0) {
            MyUtils.LogTrace("======定位刷新了位置  維度=" + latitude + "==經度=" + longitude);
            LatLng myLocation = new LatLng(latitude, longitude);
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 14, 0, 0));
            mAMap.animateCamera(mCameraUpdate);
        }

    }


    private void showFencingMessage(FencingBaby fencingBaby) {
        // Enables the bell and keeps the fence name, radius, status and id for the popup and later
        // requests. The circle is drawn only when status is "1".
        mWarning_lly.setEnabled(true);
        mWarning_btn.setImageResource(R.mipmap.warning_y_2x);
        // 当前开通围栏的id
        name = fencingBaby.getName();
        radius = fencingBaby.getRadius();
        railOpStatus = fencingBaby.getStatus();
        fencID = fencingBaby.getId();
        if (railOpStatus.equals("1")) {
            drawCircle(fencingBaby);
        }

    }

    private void setMapMarker(String googleLat, String googleLng, String terminalid) {

        // Coordinates arrive as integers in millionths of a degree: "22543210" becomes 22543210 /
        // 1e6 = 22.54321. A marker view is inflated for each call and filled with the photo of
        // each list entry whose terminal id matches, or with the default head if the photo URL is
        // empty.
        int lat = Integer.parseInt(googleLat);
        int lng = Integer.parseInt(googleLng);
        // 设置marker
        float latF = (float) (lat / 1e6);
        float lngF = (float) (lng / 1e6);
        MyUtils.LogTrace("==1Marker==" + terminalid + latF + lngF);
        // 自定义以塔的式样显示Marker
        View view = getLayoutInflater().inflate(R.layout.marker_view, null);
        final CircleImageView iconIv = (CircleImageView) view.findViewById(R.id.icon_Iv);
        for (int i = 0; i < fencingBabysList_sc_2s.size(); i++) {
            if (fencingBabysList_sc_2s.get(i).getTerminalid().equals(terminalid)) {
                String url = fencingBabysList_sc_2s.get(i).getPhotoUrl();
                // No marker is built while the activity window is detached.
                if (isAttached) {
                    MyUtils.LogTrace("头像地址====" + url);
                    // 加载请求网络头像//
                    if (TextUtils.isEmpty(url)) {
                        iconIv.setImageResource(R.mipmap.icon_defalt_head);
                        setBabyHeadPhotoShow(terminalid, latF, lngF, view);
                    } else {
                        // Glide加载网络头像//
                        Glide.with(this).load(url).asBitmap().placeholder(R.mipmap.icon_defalt_head).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                iconIv.setImageBitmap(bitmap);
                                setBabyHeadPhotoShow(terminalid, latF, lngF, view);
                            }
                        });
                    }

                }
            }
        }

    }


    private void setBabyHeadPhotoShow(String terminalid, float latF, float lngF, View view) {
        // fromView turns the inflated view into the marker icon, and anchor (0.5, 1.0) puts the
        // icon's bottom centre on the position. The new marker is added before the terminal's
        // previous one is removed. It stores itself as its object, which deleteFanceBabySucceed
        // checks.
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.50f, 1.0f).position(new LatLng(latF, lngF)).icon(BitmapDescriptorFactory.fromView(view));
        marker = mAMap.addMarker(markerOptions);
        Marker marker_L = markerMap.get(terminalid);
        if (marker_L != null) {
            marker_L.remove();
            markerMap.remove(terminalid);
        }
        marker.setObject(marker);
        markerMap.put(terminalid, marker);

        MyUtils.LogTrace("==2Marker==" + terminalid + latF + lngF);
    }

    private void setLocationData(LocationData_SC dataSc) {

        // Each history entry with both coordinates becomes a marker while the eye is on; unlike
        // the live path, "0" values are not filtered here.
        List<LocationResult_2> resultList = dataSc.getResult();
        for (int i = 0; i < resultList.size(); i++) {
            String googleLat = resultList.get(i).getGoogleLat();
            String googleLng = resultList.get(i).getGoogleLng();
            Log.e("定位=====", "googleLat:" + googleLat + "\n" + "googleLng：" + googleLng);
            if (TextUtils.isEmpty(googleLat) || TextUtils.isEmpty(googleLng) || !isShowHide) {
                continue;
            }
            setMapMarker(googleLat, googleLng, resultList.get(i).getTerminalid());
        }

    }


    private void showPopupWindow(int heightRl) {
        // The popup is not focusable and outside touches do not dismiss it, so touches outside it
        // still reach the map below. It spans the full screen width.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        /* 主页面布局 */
        view = mLayoutInflater.inflate(R.layout.location_dialog1, null);
        mLocation_btn = (Button) view.findViewById(R.id.location_btn2);
        mLocation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's own button only hides the popup; the cached window is kept for
                // setShowPopupWindow.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        addBabyRailView(mLayoutInflater);

        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        // 第一个参数需要传入设置好布局的view对象
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(mColorDrawable);
        // 点击window外事件
        mPopupWindow.setOutsideTouchable(false);
        // 设置PopupWindow弹出窗体的宽
        mPopupWindow.setWidth(MyUtils.getScreenWidth(this));

        // 弹窗依附的根视图
        rootView = mLayoutInflater.inflate(R.layout.activity_baby_location, null);
        // Gravity.TOP with a y offset of heightRl places the panel just under the title bar.
        mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, heightRl);

    }

    /**
     * The fence panel inside the popup; null until showPopupWindow first runs, which the mTag_2
     * case checks.
     */
    private View babyRailView;

    /**
     * 添加传递过来的数据并且添加到g视图界面上面去
     */

    private void addBabyRailView(LayoutInflater mLayoutInflater) {

        // 找到主view的item_container
        final LinearLayout itemContainerLl = view.findViewById(R.id.item_container);
        // The panel's views become fields here, so they stay null until the first popup is built.
        babyRailView = mLayoutInflater.inflate(R.layout.item_baby_rail, null);
        mFra_Babynub = babyRailView.findViewById(R.id.fra_babynub);
        openLl = babyRailView.findViewById(R.id.open_ll);
        noOpenRl = babyRailView.findViewById(R.id.no_open_rl);

        addressTv = babyRailView.findViewById(R.id.tv_address);
        railFwTv = babyRailView.findViewById(R.id.railFw_tv);
        babySizeTv = babyRailView.findViewById(R.id.baby_tv);
        // 关闭区域
        final RelativeLayout closeTv = babyRailView.findViewById(R.id.close_rl);
        //添加宝贝头像
        babyListRl = babyRailView.findViewById(R.id.babyList_rl);
        //查看宝贝名单
        babyListRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives the same list object, and its delete callback updates the
                // badge and markers through deleteFanceBabySucceed.
                dialog = new MySelectBabyDailog(ElectronRailActivity.this, R.style.MyDialogTheme, fencID, fencingBabysList_sc_2s, new MySelectBabyDailog.PriorityListener() {
                    @Override
                    public void removeFencingBabyCallback(String terminalId, int position) {
                        deleteFanceBabySucceed(terminalId, position);
                    }
                });


                dialog.show();
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // The dialog takes 80% of the display in each dimension; for example, 1080 x 1920
                // gives 864 x 1536.
                p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
                p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                dialogWindow.setAttributes(p);
            }
        });

        // The panel reflects isOpen at build time. Later changes come from the mTag_2 case or from
        // the rebuild after onActivityResult. The close handler is wired only when a fence exists.
        if (!isOpen) {
            noOpenRl.setVisibility(View.VISIBLE);
            openLl.setVisibility(View.GONE);
        } else {
            addressTv.setText(name);
            railFwTv.setText("围栏范围:" + radius + "米");
            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCloseFencing();
                }
            });
            noOpenRl.setVisibility(View.GONE);
            openLl.setVisibility(View.VISIBLE);

        }
        itemContainerLl.addView(babyRailView);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state in the bundle that initMap passes back to it.
        mMapView.onSaveInstanceState(outState);
    }


    /**
     * 绘制围栏圆形区域
     */
    private void drawCircle(FencingBaby fencingBaby) {
        // point is "lat,lng" in millionths of a degree; for example, "22543210,113945670" gives
        // 22.54321, 113.94567. radius is parsed as whole metres.
        String[] subPont = fencingBaby.getPoint().split(",");
        double lat = Double.valueOf(subPont[0]) / 1e6;
        double lng = Double.valueOf(subPont[1]) / 1e6;
        center = new LatLng(lat, lng);
        mAMap.addCircle(new CircleOptions().center(center).radius(Integer.parseInt(fencingBaby.getRadius())).strokeColor(STROKE_COLOR).fillColor(FILL_COLOR).strokeWidth(STROKE_WIDTH));
        boundsBuilder.include(center);
        // Marking the location as already centred stops the first own-location fix from pulling
        // the camera away from the fence.
        isFristLocation = true;
        setRailCenter();

    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

    }

    /****
     * 地理编码结果回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only result code 1000 with at least one address moves the camera, to the first match at
        // zoom 14; the description string is only logged.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MyUtils.convertToLatLng(address.getLatLonPoint()), 14));

                addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
                        + address.getFormatAddress();
                MyUtils.LogTrace("address====" + addressName);

            } else {
                SimplexToast.show(this, "搜索不到");
            }
        } else {
            SimplexToast.show(this, "搜索失败");
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        MyUtils.LogTrace("marker监听");
        // Returning true marks the tap as handled by this listener.
        return true;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setBabyLocationInfo() {
        // Starts two subscriptions per child, history (mTag) then live (mTag_1), each on its own
        // socket; 3 children open 6 connections.
        for (int i = 0; i < fencingBabysList_sc_2s.size(); i++) {
            String userid = fencingBabysList_sc_2s.get(i).getUserid();
            String userkey = fencingBabysList_sc_2s.get(i).getUserkey();
            String terminalid = fencingBabysList_sc_2s.get(i).getTerminalid();
            connect(userid, userkey, terminalid, mTag);
            connect(userid, userkey, terminalid, mTag_1);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void connect(String userid, String userkey, String terminalid, int flag) {
        // Each call queues one ConnectService. The cached pool gives it a thread, which stays busy
        // until its socket is closed or fails.
        mExecutorService.execute(new ConnectService(userid, userkey, terminalid, flag));
    }


    private void requestFencingWarnCount() {
        // The reply is kept in resWarnRedPoint for the mTag_6 case. On IOException nothing is
        // posted and the red dot keeps its state.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                FencingOpenClose_CS openCloseFencingCs = new FencingOpenClose_CS();
                openCloseFencingCs.setId(fencID);
                openCloseFencingCs.setSessionId(sessionId);
                reqWarnRedPoint = mGson.toJson(openCloseFencingCs);
                String url = LoveBabyConfig.fencingWarnCount;
                try {
                    resWarnRedPoint = MyOkHttp.getInstance().post(url, reqWarnRedPoint);
                    MyUtils.SystemOut("围栏告警红点返回数据：======" + resWarnRedPoint);
                    Message msg = Message.obtain();
                    msg.what = mTag_6;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 关闭围栏
     */
    private void requestCloseFencing() {
        // Status "0" asks the server to close fence fencID; the mTag_2 case handles the reply.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                FencingOpenClose_CS openCloseFencingCs = new FencingOpenClose_CS();
                openCloseFencingCs.setId(fencID);
                openCloseFencingCs.setStatus("0");
                openCloseFencingCs.setSessionId(sessionId);
                mReq_data = mGson.toJson(openCloseFencingCs);
                String url = LoveBabyConfig.openOrCloseFencingUrl;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut("围栏列表数据：======" + mRes_data);
                    Message msg = Message.obtain();
                    msg.what = mTag_2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * 获取栅栏列表信息
     */
    private void requestFencingMessage() {
        // A new thread is started on every call. Type "1" with the user id selects the fence, and
        // mRes_fenc_data is read by the mTag case.
        Thread mThread = new Thread() {
            @Override
            public void run() {
                FencingMessage_CS fencingMessage_cs = new FencingMessage_CS();
                fencingMessage_cs.setId(userId);
                fencingMessage_cs.setSessionId(sessionId);
                fencingMessage_cs.setType("1");
                mReq_fenc_data = mGson.toJson(fencingMessage_cs);
                String url = LoveBabyConfig.fencingUrl;
                try {
                    mRes_fenc_data = MyOkHttp.getInstance().post(url, mReq_fenc_data);
                    MyUtils.SystemOut("围栏列表数据：======" + mRes_fenc_data);
                    Message msg = Message.obtain();
                    msg.what = mTag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();

    }

    /**
     * 获取宝贝名单
     */
    private void requestBabyList() {
        // The session id is taken from UserInfoHelper at send time rather than from the sessionId
        // field; the reply goes to the mTag_1 case.
        Thread mThread = new Thread() {
            @Override
            public void run() {
                FencingBabysList_CS fencingBabysList_cs = new FencingBabysList_CS();
                fencingBabysList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                fencingBabysList_cs.setId(fencID);
                mReq_fb_data = mGson.toJson(fencingBabysList_cs);
                String url = LoveBabyConfig.fencingBabysList;
                try {
                    mRes_fb_data = MyOkHttp.getInstance().post(url, mReq_fb_data);
                    MyUtils.SystemOut("获取围栏宝贝名单的请求数据：======" + mReq_fb_data);
                    MyUtils.SystemOut("获取围栏宝贝名单的数据返回：======" + mRes_fb_data);
                    Message msg = Message.obtain();
                    msg.what = mTag_1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();

    }

    /**
     * 接受历史位置广播
     */
    private void requestLsLocationData(String userid, String userkey, String terminalid, BufferedSink mSink, BufferedSource mSource) throws IOException {
        Log.e("test", "requestLsLocationData terminalid: " + terminalid);
        // Each frame is a 4-byte big-endian length followed by the JSON and a newline. The length
        // counts only the JSON bytes, so 60 bytes of JSON write 60 and then 61 bytes. The worker
        // then stays in receiveMsg.
        LocationCS locationCS = new LocationCS();
        locationCS.setCmd("location");
        locationCS.setUserid(userid);
        locationCS.setTerminalid(terminalid);
        locationCS.setUserkey(userkey);
        String req_locationData = mGson.toJson(locationCS);
        MyUtils.LogTrace("历史定位=2===" + userid + "===" + userkey);
        MyUtils.LogTrace("宝贝定位请求参数：" + req_locationData);
        mSink.writeInt(req_locationData.getBytes().length);
        mSink.writeUtf8(req_locationData + "\n");
        mSink.flush();
        receiveMsg(mSource);
    }


    /**
     * Reads frames forever: a 4-byte length, then that many UTF-8 bytes parsed as LocationData_SC
     * and posted as mTag_4. It ends only by exception: closeSocket() closing the socket, the
     * server ending the stream (EOFException), or a parse error that escapes to ConnectService's
     * catch.
     */
    private void receiveMsg(BufferedSource mSource) {
        // 服务器返回的数据
        String message = null;
        try {
            while (true) {
                int length = mSource.readInt();
                message = mSource.readUtf8(length);
                MyUtils.LogTrace("数据长度:" + length + "\n宝贝定位请求数据内容：" + message);
                LocationData_SC locationSc = mGson.fromJson(message, LocationData_SC.class);
                Message msg = Message.obtain();
                msg.obj = locationSc;
                msg.what = mTag_4;
                mHandler.sendMessage(msg);
            }
        } catch (SocketTimeoutException e) {
            MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
        } catch (IOException e) {
            MyUtils.LogTrace("receiveMsg:===IOException异常" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 接受最新的位置广播数据
     */

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestNewLocationData(String userid, String userkey, String terminalid, BufferedSink mSink, BufferedSource mSource) throws IOException {
        // Uses the same framing as the history request, with cmd "locationactive"; the worker then
        // stays in receiveNewLocationMsg.
        LocationCS locationCS = new LocationCS();
        locationCS.setCmd("locationactive");
        locationCS.setUserid(userid);
        locationCS.setTerminalid(terminalid);
        locationCS.setUserkey(userkey);
        String req_newData = mGson.toJson(locationCS);
        MyUtils.LogTrace("最新定位请求参数：" + req_newData + "\n==mSource" + mSource);
        MyUtils.LogTrace("最新定位=terminalid===" + terminalid);
        mSink.writeInt(req_newData.getBytes().length);
        mSink.writeUtf8(req_newData + "\n");
        mSink.flush();
        receiveNewLocationMsg(mSource);

    }

    /**
     * Live counterpart of receiveMsg: each frame is parsed as Location_SC and posted as mTag_5,
     * and the loop ends the same ways.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void receiveNewLocationMsg(BufferedSource mSource) {

        // 服务器返回的数据
        String message = null;

        try {
            while (true) {
                int length = mSource.readInt();
                message = mSource.readUtf8(length);
                MyUtils.LogTrace("最新定位数据长度:" + length + "===mSource" + mSource + "\n最新定位数据内容：" + message);
                Location_SC locationSc = mGson.fromJson(message, Location_SC.class);
                Message msg = Message.obtain();
                msg.obj = locationSc;
                msg.what = mTag_5;
                mHandler.sendMessage(msg);

            }

        } catch (SocketTimeoutException e) {
            MyUtils.LogTrace("最新定位服务器连接失败！请检查网络是否打开");
        } catch (IOException e) {
            e.printStackTrace();
            MyUtils.LogTrace("最新定位连接异常receiveMsg: " + e.getMessage());
            MyUtils.LogTrace("最新定位连接异常receiveMsg: " + e.getCause());
            e.printStackTrace();
        }

    }


    private void setTipRailView() {
        // A full-screen tip dialog with no decor padding; tapping the tip layout dismisses it.
        mTipDialog = new Dialog(mContext, R.style.MyDialogStyle);
        View tipView = LayoutInflater.from(this).inflate(R.layout.activity_location_tip, null);
        Window window = mTipDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mTip_lly = tipView.findViewById(R.id.tip_lly);
        mTip_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDialog.dismiss();
            }
        });
        mTipDialog.setContentView(tipView);
        mTipDialog.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 for reqCode means another fence was chosen. The popup is dropped so it is
        // rebuilt for the new state, the map, markers, sockets and child list are cleared, flags
        // are reset, and the fence is reloaded. Any other return just re-shows the popup.
        if (requestCode == reqCode && resultCode == 1) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
            mAMap.clear();
            clearMarker();
            closeSocket();
            fencingBabysList_sc_2s.clear();
            index = 0;
            mSize = 0;
            isShowHide = false;
            isFristTip = false;
            setWarnInfoShow();
            requestFencingMessage();
            setEyeClose();
        } else {
            setShowPopupWindow();
        }

    }

    private void initView() {
        // The eye state is restored from BabyLocationAct's static flag; when it is true, the icon
        // is set with setEyeClose.
        isShowHide = BabyLocationAct.isRailBackOnclik;
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(this);
        babyLoTv = findViewById(R.id.baby_location_tv);
        babyLoTv.setOnClickListener(this);
        railTv = findViewById(R.id.rail_tv);
        railTv.setOnClickListener(this);
        titleRl = findViewById(R.id.main_title_bar);
        selecrFencing = findViewById(R.id.select_Rail_tv);
        selecrFencing.setOnClickListener(this);
        mRefresh_lly = findViewById(R.id.refresh_lly);
        mBabylocation_lly = findViewById(R.id.babylocation_lly);
        mWarning_lly = findViewById(R.id.warning_lly);
        mWarning_btn = findViewById(R.id.warning_btn);
        mWarning_RedPoint = findViewById(R.id.warn_redpoint);
        mShowHide_lly = findViewById(R.id.hideshow_lly);
        mShowHide_btn = findViewById(R.id.show_hide_btn);
        mShowHide_lly.setOnClickListener(this);
        mWarning_lly.setOnClickListener(this);
        mRefresh_lly.setOnClickListener(this);
        mBabylocation_lly.setOnClickListener(this);

        userId = UserInfoHelper.getInstance().getUserId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mContext = this;
        mIntent = new Intent();
        mGson = new Gson();
        // Created on the main thread, so every worker message is handled there.
        mHandler = new ElectronRailHandler(this);
        if (isShowHide) {
            setEyeClose();
        }
    }

    private void initMap(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // The map view must get onCreate with the saved state before getMap().
        mMapView.onCreate(savedInstanceState);
        markerOption = new MarkerOptions().draggable(true);
        // 监听地图搜索区域改变事件
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // 初始化地图和一些参数
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转手势
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位
            mAMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
            setUpMap();
        }
        // Both pools are created here, so no request that uses them may run before initMap.
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
        mExecutorService = Executors.newCachedThreadPool();
        locationButton = (Button) findViewById(R.id.location_btn);
        // 显示隐藏电子围栏区域
        locationButton.setOnClickListener(this);
        // Reading the stored flag here decides whether the tip dialog appears when a fence is
        // first found.
        isPutNoOpen = (boolean) SPUtils.get(mContext, "isNoOpen", false);

    }

    /**
     * 设置一些amap 的属性
     */


    private void setUpMap() {

        // 自定义系统定位蓝点绘制
        myLocationStyle = new MyLocationStyle();
        // The accuracy circle is made invisible with zero width and fully transparent colours.
        // ROTATE is the starting type until the fence reply switches it to NO_CENTER.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mylocation_2_x));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);

        /**
         * 定位坐标点变化之后的监听
         */
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every fix updates latitude and longitude, but only the first one recentres,
                // unless drawCircle has already set the flag.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (!isFristLocation) {
                    isFristLocation = true;
                    refreshMyLocation();
                }
            }
        });

        mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));


    }


    /**
     * 进行围栏宝贝的删除操作（已确定）
     */

    private void deleteFanceBabySucceed(String terminalid, int position) {
        // Recounts the badge from the list as it stands; for example, 2 children left shows "2".
        // This method removes nothing from the list. The matching marker is removed from the map,
        // but its entry stays in markerMap.
        if (fencingBabysList_sc_2s.size() == 0) {
            mFra_Babynub.setVisibility(View.GONE);
        } else {
            mFra_Babynub.setVisibility(View.VISIBLE);
        }
        babySizeTv.setText("" + fencingBabysList_sc_2s.size());
        for (Map.Entry<String, Marker> entry : markerMap.entrySet()) {
            String terId = entry.getKey();
            Marker marker = entry.getValue();
            if (terId.equals(terminalid)) {
                if (marker.getObject() instanceof Marker) {
                    MyUtils.LogTrace("====删除了地图上的Marker");
                    marker.remove();
                }

            }
        }
    }


    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(String messageDate) {
        // Runs on the posting thread; postDelayed moves the reload onto the handler's thread 1000
        // ms later as an mTag_3 message.
        switch (messageDate) {
            case "网络连接成功":
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = mTag_3;
                        mHandler.sendMessage(message);
                    }
                }, 1000);
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume and pause.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setMapMarker reads this flag to build markers only while the window is attached.
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    @Override
    protected void onDestroy() {
        // The worker pool is stopped and the sockets closed so no read loop keeps posting, then
        // the screen unregisters from EventBus.
        super.onDestroy();
        mMapView.onDestroy();
        if (fenceClient != null) {
            fenceClient.removeGeoFence();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdownNow();
        }
        closeSocket();
        EventBus.getDefault().unregister(this);


    }

    /**
     * The weak reference lets the activity be collected while messages are still pending; messages
     * that arrive after that are dropped.
     */
    private static class ElectronRailHandler extends Handler {
        WeakReference<ElectronRailActivity> act;

        public ElectronRailHandler(ElectronRailActivity activity) {
            act = new WeakReference<>(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void handleMessage(Message msg) {
            ElectronRailActivity feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }


    /**
     * Runs one location subscription on an executor thread. Every task opens its own connection
     * and registers it in mSockets, so closeSocket() can close all of them.
     */
    private class ConnectService implements Runnable {
        String userid;
        String userkey;
        String terminalid;
        int flag;

        public ConnectService(String userid, String userkey, String terminalid, int flag) {
            this.userid = userid;
            this.userkey = userkey;
            this.terminalid = terminalid;
            this.flag = flag;

        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {
            try {
                // The socket is registered before connect() so closeSocket() can close it at any
                // point. connect() blocks this worker until the connect succeeds or fails.
                Socket mSocket = new Socket();
                synchronized (mSockets) {
                    mSockets.add(mSocket);
                }
                mSocket.connect(new InetSocketAddress(LoveBabyConfig.LOCATION_HOST, LoveBabyConfig.LOCATION_PORT));
                BufferedSink mSink = Okio.buffer(Okio.sink(mSocket.getOutputStream()));
                BufferedSource mSource = Okio.buffer(Okio.source(mSocket.getInputStream()));
                Log.e("test", "terminalid: " + terminalid);
                // mTag selects the history subscription; every other flag value selects the live
                // one.
                if (flag == mTag) {
                    requestLsLocationData(userid, userkey, terminalid, mSink, mSource);
                } else {
                    requestNewLocationData(userid, userkey, terminalid, mSink, mSource);
                }

            } catch (SocketTimeoutException e) {
                MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
            } catch (Exception e) {
                MyUtils.LogTrace("connectService:" + e.getMessage());
            }
        }
    }

}
