/*
 * Shows a selected baby's position on an AMap map next to the device's own location. After a baby
 * is picked in SearchBabyActivity, requestSocketData opens two TCP connections to
 * LoveBabyConfig.LOCATION_HOST: one sends a "location" request for history and the other a
 * "locationactive" request for the latest fix. Worker threads read length-prefixed JSON replies,
 * decode them with Gson and post them to mHandler. mHandler places the marker, stores battery and
 * time, and starts a reverse geocode whose address fills the top popup. The popup's content
 * depends on addressName: empty shows the no-baby view, loadText shows a loading view, and any
 * other value shows baby details. A 30-second runnable shows a retry dialog unless a usable fix
 * cancels it first, and EventBus events can close the screen or trigger a reconnect.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.BatteryState;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.NetStateUtil;
import com.torlanex.ibabyforteacher.common.utils.SelectTimeDialog;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.entity.EventMessage;
import com.torlanex.ibabyforteacher.model.requestVO.LocationCS;
import com.torlanex.ibabyforteacher.model.responseVO.LocationData_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LocationResult_1;
import com.torlanex.ibabyforteacher.model.responseVO.LocationResult_2;
import com.torlanex.ibabyforteacher.model.responseVO.Location_SC;
import com.torlanex.ibabyforteacher.model.responseVO.SendLocationBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：宝宝定位
 */
public class BabyLocationAct extends Activity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.CancelableCallback, GeocodeSearch.OnGeocodeSearchListener {
    private String sessionId;
    private String userId;
    private Context mContext;
    private RelativeLayout noBabyRl, titleRl, loadRl;
    private TextView nameTv, railTv, babyLoTv, classNameTv, geoMapTv, bdMapTv, selectBabyTv;
    private Gson mGson = null;
    private MapView mMapView;
    private LinearLayout babyInfoLl, mBabylocation_lly, mRefresh_lly, selectMapLl;
    private PopupWindow mPopupWindow;
    private LayoutInflater mLayoutInflater;
    private Button mLocationBut, mLocation_btn;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private GeocodeSearch geocoderSearch;//声明地址转坐标对象
    /**
     * Device coordinates written by the my-location listener; refreshMyLocation treats a 0 in
     * either one as "no fix yet" and leaves the camera alone.
     */
    private double latitude, longitude;//定义经度纬度
    private LatLonPoint latLonPoint;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private BatteryState mBsPower;
    private Dialog dialog;
    private CircleImageView iconIv;
    private ImageView loadImg;//加载图标
    private LinearLayout mLoad_baby_rl;
    //    礼宝信息
    private Intent mIntent;
    private SendLocationBean babyInfo;
    private Marker marker;
    private View view, rootView;
    private ImageView sexIv, mBack;
    private TextView addressTv1;

    /**
     * Timeout in milliseconds (30 s) between sending a request and showing the retry dialog if no
     * usable latest fix arrives.
     */
    private static final int REFRESH_DELAY = 1000 * 30;
    private ExecutorService mExecutorService = null;
    /**
     * Message codes for mHandler: mTag_4 (0) is the timeout, mTag3 (1) reconnects after the
     * network returns, mTag_1 (2) carries a history reply and mTag_2 (3) carries a latest-location
     * reply.
     */
    private final int mTag3 = 1, mTag_1 = 2, mTag_2 = 3, mTag_4 = 0;
    private String name = "", babyUrl, mSex, datetime, className = "";
    private SelectTimeDialog selectTimeDialog;
    /**
     * Volatile because worker threads assign these sockets while the main thread closes them in
     * closeSockets.
     */
    private volatile Socket socket;
    private volatile Socket newLocationSocket;
    public static boolean isRailBackOnclik = false;
    private String req_locationData;
    private int slidePosition = 0;
    private String userid = "";
    private String userkey = "";
    private String terminalid = "";
    /**
     * isTheTree marks a latest reply with usable coordinates, and isNoLocationResult marks a
     * non-empty history reply; either one suppresses the timeout dialog. isFristLocation stops
     * later device fixes from recentering the camera, and isFrist makes the first window focus
     * show the popup once.
     */
    private boolean isTheTree, isConnectError, isOpen, isNoLocationResult, isFristLocation, isFrist;
    private int barretyPower, grayColor = Color.parseColor("#999999");
    /**
     * Request code for SearchBabyActivity; onActivityResult matches it together with result code
     * 1.
     */
    private int requestC = 0;
    /**
     * Baby coordinates in degrees, derived in setMapMarker and used as the destination when
     * opening a navigation app.
     */
    private float latF, lngF;
    String googleLat = null, googleLng = null;
    /**
     * Drives popup content: null or empty means no baby, equal to loadText means loading, and any
     * other value is a geocoded address to display.
     */
    private String addressName;
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 100;
//    定义跳转定位服务
    private final int REQUEST_CODE_LOCATION_SETTINGS = 2;
    //    定位加载中的提示文字
    private String loadText = "正在获取宝贝位置信息,请稍等...";
    //    自定义信息窗口
    private View infoWindow = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the map and the location check, because it sets mContext, which
        // isLocationEnable reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_location);
        EventBus.getDefault().register(this);
        init();
        initLocationPermission();
        /*获取地图控件引用*/
        initLocationMap(savedInstanceState);
        if (!isLocationEnable(mContext)) {
            setLocationServiceView();
        }
        // Called only for its own effect; the boolean it returns is ignored.
        if (NetStateUtil.getInstance().setNetStatuTIp(this)) ;

    }

    /**
     * 定位地图的相关操作
     *
     * @param savedInstanceState
     */
    private void initLocationMap(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        // The saved bundle must reach the MapView before getMap is used, so the map can restore
        // its state.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
            mUiSettings.setZoomControlsEnabled(false);//不显示Android的原生地图缩放控件
        }
//        当前位置的业务操作
        /*初始化地理位置编码的注册和结果函数*/
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        setMyLocation();
        // The my-location style starts at type 4 in setMyLocation and switches to type 5 after 1.5
        // s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
//                更改定位样式(伪位置)
                setLocationMode();
            }
        }, 1500);
    }

    private void setMyLocation() {
        myLocationStyle = new MyLocationStyle();
//        自定义我的当前位置图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.mylocation_2_x));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0)); // 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)); // 设置圆形的填充颜色
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
//        实时定位
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (!isFristLocation) {
                    isFristLocation = true;
                    refreshMyLocation();
                }
            }
        });

//        设置地图缩放等级
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
//            创建缓存线程池
        mExecutorService = Executors.newCachedThreadPool();
    }

    /**
     * Reads the session data, creates the shared Gson, Intent and thread pool, and wires the click
     * listeners for the title and toolbar views to onClick.
     */
    private void init() {
//      初始化上下文
        mContext = this;
        mGson = new Gson();
        mIntent = new Intent();
        /*获取当前用户保存好的本地信息*/
        UserInfoHelper infoHelper = UserInfoHelper.getInstance();
        sessionId = infoHelper.getSessionId();
        userId = infoHelper.getUserId();
//        创建缓存线程池
        mExecutorService = Executors.newCachedThreadPool();
        mLocationBut = (Button) findViewById(R.id.babyInfo_btn);
        mBack = (ImageView) findViewById(R.id.back);
        railTv = (TextView) findViewById(R.id.rail_tv);
        babyLoTv = (TextView) findViewById(R.id.baby_location_tv);
        babyLoTv.setOnClickListener(this);
        titleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mRefresh_lly = (LinearLayout) findViewById(R.id.refresh_lly);//刷新
        mBabylocation_lly = (LinearLayout) findViewById(R.id.babylocation_lly);//定位
        selectMapLl = (LinearLayout) findViewById(R.id.select_map_ll);
        // The map chooser row stays hidden; navigation is reached through the info window's button
        // and setSelectMapView instead.
        selectMapLl.setVisibility(View.GONE);
        selectBabyTv = (TextView) findViewById(R.id.selectBabyTv);
        selectBabyTv.setOnClickListener(this);
        mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        mBack.setOnClickListener(this);
        mLocationBut.setOnClickListener(this);
        mRefresh_lly.setOnClickListener(this);
        mBabylocation_lly.setOnClickListener(this);
        railTv.setOnClickListener(this);
    }

    /**
     * 设置我的位置伪显示
     * 自定义我的位置显示风格
     */
    private void setLocationMode() {
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 宝宝定位框的实现
     *
     * @param marginTop
     */
    private void showPopupWindow(int marginTop) {
        // Inflates a fresh location_dialog each time. addBabyRailView fills it and rebinds the
        // view fields (nameTv, addressTv1 and others) that later setBabyInfo calls write to.
        mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.location_dialog, null);
        mLocation_btn = (Button) view.findViewById(R.id.location_btn2);
        addBabyRailView();//加载礼宝信息
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        // Full-width, wrap-height popup with a transparent background, so the view's own layout is
        // what shows.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not dismissed by outside touches, so the popup stays up while the map
        // underneath remains usable.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(mColorDrawable);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setWidth(MyUtils.getScreenWidth(BabyLocationAct.this));
        rootView = mLayoutInflater
                .inflate(R.layout.activity_baby_location, null);
        // Placed at the top with a y offset of marginTop pixels, so it sits just below the title
        // bar.
        mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, marginTop);
        mLocation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();

                }
            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!MyUtils.isNetworkConnected(this) && !MyUtils.isWifiConnected(this)) {
            isConnectError = true;
            SimplexToast.show(this, "网络连接不可用,请检查！");
        }
        // SearchBabyActivity returns result code 1 with a Serializable "bean". Its identity fields
        // (terminalid, userid, userkey) are what requestSocketData needs before it will connect.
        if (requestCode == requestC && resultCode == 1) {
            babyInfo = (SendLocationBean) data.getSerializableExtra("bean");
            name = babyInfo.getName();
            babyUrl = babyInfo.getPhotoUrl();
            mSex = babyInfo.getSex();
            terminalid = babyInfo.getTerminalid();
            userid = babyInfo.getUserid();
            userkey = babyInfo.getUserkey();
            className = babyInfo.getClassName();
            selectBabyTv.setTextColor(Color.parseColor("#333333"));
            // Drops the previous baby's marker before new data arrives.
            if (marker!=null){
                marker.remove();
            }
            requestSocketData();
        }
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS && isLocationEnable(mContext)) {
        }
    }

    //    添加宝贝信息框
    private void addBabyRailView() {
        // Inflates one item_baby_location_message view into the popup's container. It holds three
        // alternative sections (details, no baby, loading), and only one of them is shown at a
        // time.
        LinearLayout itemContainerLl = (LinearLayout) view.findViewById(R.id.item_container);
        View v = mLayoutInflater.inflate(R.layout.item_baby_location_message, null);
        babyInfoLl = (LinearLayout) v.findViewById(R.id.babyInfo_lly);//礼宝视图
        noBabyRl = (RelativeLayout) v.findViewById(R.id.no_baby_rl);//没有礼宝

        mLoad_baby_rl = (LinearLayout) v.findViewById(R.id.load_baby_rl);
        loadImg = (ImageView) v.findViewById(R.id.load_img);
        // Glide plays the loading drawable in the loading section.
        Glide.with(this).load(R.drawable.loading).into(loadImg);

        iconIv = (CircleImageView) v.findViewById(R.id.baby_icon_iv);
        nameTv = (TextView) v.findViewById(R.id.tv_babyName);
        classNameTv = (TextView) v.findViewById(R.id.tv_classname);
        sexIv = (ImageView) v.findViewById(R.id.sex);
        RelativeLayout tracereRl = (RelativeLayout) v.findViewById(R.id.tracereplay_rl);
        // The track-replay row opens the time-range dialog in entryTrackActivity.
        tracereRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entryTrackActivity();
            }
        });
        addressTv1 = (TextView) v.findViewById(R.id.tv_location);
        // Fills the details before the item is added, so the popup appears already populated.
        setBabyInfo();
        itemContainerLl.addView(v);

    }

    private void setBabyInfo() {
        // Handles the case where no baby was chosen or no sex is known; setLoadPopViewShow at the
        // end still sets the final visibility of all three sections.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mSex)) {
            babyInfoLl.setVisibility(View.GONE);//礼宝视图
            noBabyRl.setVisibility(View.VISIBLE);//没有礼宝
            mLoad_baby_rl.setVisibility(View.GONE);
        } else {
            // "0" selects the male icon and "1" the female icon; any other value leaves the icon
            // as it was.
            switch (mSex) {
                case "0":
                    sexIv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    sexIv.setImageResource(R.mipmap.woman);
                    break;
            }

            // Turns a null datetime into an empty string before it is formatted.
            datetime = datetime == null ? "" : datetime;
            setTimeOtherColor();
            nameTv.setText(name);
            classNameTv.setText(className);
            MyGlide.getInstance().load(mContext, babyUrl, iconIv, R.mipmap.icon_defalt_head);
        }
        // Runs last and sets all three sections in every branch, so visibility is decided by
        // addressName alone.
        setLoadPopViewShow();
    }


    private void setLoadPopViewShow() {
        // Empty address: no request has produced a result, so the no-baby section is shown.
        if (TextUtils.isEmpty(addressName)) {
            mLoad_baby_rl.setVisibility(View.GONE);
            babyInfoLl.setVisibility(View.GONE);//礼宝视图
            noBabyRl.setVisibility(View.VISIBLE);//没有礼宝
        } else if (loadText.equals(addressName)) {
            mLoad_baby_rl.setVisibility(View.VISIBLE);
            babyInfoLl.setVisibility(View.GONE);//礼宝视图
            noBabyRl.setVisibility(View.GONE);//没有礼宝
        } else {
            babyInfoLl.setVisibility(View.VISIBLE);//礼宝视图
            noBabyRl.setVisibility(View.GONE);//没有礼宝
            mLoad_baby_rl.setVisibility(View.GONE);
        }
    }

    //    调整字体颜色
    private void setTimeOtherColor() {
        // Produces "address  (time)" with the suffix grayed and sized to 14dp. For example, a
        // 10-character address spans indices 10 to the end, which covers the two spaces and the
        // parenthesised time. If either part is empty, the text view is left unchanged.
        if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(datetime)) {
            String name = this.addressName + "  " + "(" + datetime + ")";
            SpannableStringBuilder style = new SpannableStringBuilder(name);
            CharacterStyle sizeSpan = new AbsoluteSizeSpan(14, true);
            style.setSpan(new ForegroundColorSpan(grayColor), this.addressName.length(), name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(sizeSpan, this.addressName.length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (addressTv1 != null) {
                addressTv1.setText(style);
            }
        }
    }

    /**
     * Retry dialog shown on timeout. Retry calls requestSocketData again, which restarts the
     * 30-second timer. The shared dialog field now points here.
     */
    private void setLocationErrorView() {
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View errorView = LayoutInflater.from(this).inflate(R.layout.dailog_location_error, null);
        TextView cryAgainTv = (TextView) errorView.findViewById(R.id.cryAgain_tv);
        ImageView closeIv = (ImageView) errorView.findViewById(R.id.closeIv);
        cryAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                requestSocketData();
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(errorView);
        dialog.show();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.selectBabyTv:/*切换宝贝*/
                // Clearing the address means setPopupWindowShow will not refresh details with the
                // previous baby's address before a new one arrives.
                addressName = null;
                mIntent.setClass(this, SearchBabyActivity.class);
                startActivityForResult(mIntent, requestC);
                break;
            case R.id.babyInfo_btn:
                setPopupWindowShow();
                break;
//                刷新
            case R.id.refresh_lly:
                // Refreshes only when setNetStatuTIp returns false and all three baby identifiers
                // are set; otherwise a toast asks the user to pick a baby.
                if (!NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
                    if (!TextUtils.isEmpty(terminalid) && !TextUtils.isEmpty(userid) && !TextUtils.isEmpty(userkey)) {
                        if (marker != null) {
                            marker.remove();
                        }
                        requestSocketData();
                    } else {
                        SimplexToast.show((Activity) mContext, "请选择宝贝后刷新！");
                    }
                }
                break;
//                定位
            case R.id.babylocation_lly:
                if (!NetStateUtil.getInstance().setNetStatuTIp(mContext)) {
                    // Animates back to the device location at zoom 14 over 1000 ms; this activity
                    // receives the empty onFinish/onCancel callbacks.
                    LatLng constant = new LatLng(latitude, longitude);
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(constant, 14, 0, 0));
                    aMap.animateCamera(mCameraUpdate, 1000, this);
                }
                break;
//                电子围栏界面
            case R.id.rail_tv:
                Intent railIntent = new Intent(this, ElectronRailActivity.class);
                startActivity(railIntent);
                // Finishes this screen after starting the fence screen.
                finish();
                break;
//                高德地图
            case R.id.geoMap_tv:
                openGeoMap();
                break;
//                百度
            case R.id.baiduMap_tv:
                openBaiduNavi();
                break;
//                宝贝定位确定按钮
            case R.id.location_btn2:
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestSocketData() {
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(userkey) && !TextUtils.isEmpty(terminalid)) {
            addressName = loadText;
            // Removing before posting keeps at most one pending timeout, even when refresh is
            // tapped repeatedly.
            mHandler.removeCallbacks(mTimeEvRb);
            mHandler.postDelayed(mTimeEvRb, REFRESH_DELAY);
            setPopupWindowShow();
            // Closing the old sockets makes their blocked reads throw, which ends the old receive
            // loops before new connections start.
            closeSockets();
            connect();
            connectNewLocation();
        }
    }

    private void closeSockets() {
        // Each socket is closed independently, so an IOException on one does not stop the other
        // from being closed.
        for (Socket s : new Socket[]{socket, newLocationSocket}) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setPopupWindowShow() {
        // The title height is known only after layout (it is 0 before), which is why the first
        // call waits for onWindowFocusChanged. The extra 1 px clears the title's bottom edge.
        int marginTop = titleRl.getHeight() + 1;
        // Creates the popup on first use. Later calls re-show it if hidden and refresh details
        // only when addressName is non-empty.
        if (mPopupWindow == null) {
            showPopupWindow(marginTop);
        } else {
            if (!mPopupWindow.isShowing()) {
                mPopupWindow.showAtLocation(rootView, Gravity.TOP, 0, marginTop);
            }
            if (!TextUtils.isEmpty(addressName)) {
                setBabyInfo();
            }
        }
    }

    private void openGeoMap() {
        if (MyUtils.isAvilible(this, "com.autonavi.minimap")) {
            // Builds a route URI from the device position (latitude/longitude) to the baby
            // (latF/lngF) and limits the intent to the checked package.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://route?sourceApplication=softname" + "&slat=" + latitude + "&slon=" + longitude + "0" + "&sname=当前位置" + "&dlat=" + latF + "&dlon=" + lngF + "&dname=" + "目的地" + "&dev=" + 0 + "&m=0" + "&t=1" + "&showType=1"));
            intent.setPackage("com.autonavi.minimap");
            startActivity(intent);
        } else {
            SimplexToast.show(this, "抱歉,未检测到此地图软件...");
        }
        // The map chooser dialog is dismissed whether or not the app was found.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void openBaiduNavi() {
        if (MyUtils.isAvilible(this, "com.baidu.BaiduMap")) {
            Intent i1 = new Intent();
            // Same route with a start and end as "lat,lng" pairs in driving mode; the intent
            // carries only the URI.
            i1.setData(Uri.parse("baidumap://map/direction?region=beijing&origin=" + latitude + "," + longitude + "&destination=" + latF + "," + lngF + "&mode=driving"));
            startActivity(i1);
        } else {
            SimplexToast.show(this, "抱歉,未检测到此地图软件...");
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //    事件广播接收
    @Subscribe()
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(String messageDate) {
        // With no thread mode given, EventBus delivers on the thread that posted the event. One
        // literal closes this screen; the other schedules a reconnect.
        switch (messageDate) {
            case "宝贝定位":
                if (!isFinishing()) {
                    finish();
                }
                break;
            case "网络连接成功":
                // After a 1 s delay, mTag3 makes mHandler recenter on the device and resend the
                // requests.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = Message.obtain();
                        msg.what = mTag3;
                        mHandler.sendMessage(msg);
                    }
                }, 1000);
                break;
        }
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(EventMessage messageDate) {
        // A matching alarm-record message closes this screen unless it is already finishing.
        switch (messageDate.getMsg()) {
            case "告警记录进来"://告警记录
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    /**
     * 历史定位的连接和接收
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void connect() {
        // Runs ConnectService on the cached pool; the task blocks on its socket until closeSockets
        // or an I/O error ends it.
        mExecutorService.execute(new ConnectService());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void connectNewLocation() {
        mExecutorService.execute(new ConnectNewLocationService());
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only result code 1000 is handled as a result. A non-null formatted address replaces
        // addressName (usually the loadText sentinel), so the popup switches from loading to
        // details.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                MyUtils.LogTrace("addressName=====" + addressName);
                setPopupWindowShow();
            } else {
                MyUtils.LogTrace("onReg=====搜索不到地址！");
            }
        } else {
            MyUtils.LogTrace("onReg=====获取失败！");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * (历史定位)接收服务器返回的数据（json格式）
     *
     * @param mSource
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void receiveMsg(BufferedSource mSource) {
        // Each frame is a 4-byte big-endian length followed by that many UTF-8 bytes of JSON. The
        // loop has no normal exit; it ends when a read throws, for example after closeSockets
        // closes the socket.
        try {
            while (true) {
                int length = mSource.readInt();
                String message = mSource.readUtf8(length);
                MyUtils.LogTrace("历史数据长度:" + length + "\n" + "历史定位数据内容：" + message);
                LocationData_SC locationSc = mGson.fromJson(message, LocationData_SC.class);
                // Message.obtain reuses pooled messages, and the handler delivers the decoded
                // reply to the main thread.
                Message msg = Message.obtain();
                msg.obj = locationSc;
                msg.what = mTag_1;
                mHandler.sendMessage(msg);
            }
        } catch (SocketTimeoutException e) {
            MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
        } catch (IOException e) {
            e.printStackTrace();
            MyUtils.LogTrace("receiveMsg: " + e.getMessage());
            MyUtils.LogTrace("receiveMsg: " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * 实时定位接收(json格式)
     *
     * @param mSource
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void receiveNewLocationMsg(BufferedSource mSource) {
        // Same framing and exit rule as receiveMsg, but replies decode as Location_SC and are
        // posted with mTag_2.
        try {
            while (true) {
                int length = mSource.readInt();
                String message = mSource.readUtf8(length);
                MyUtils.LogTrace("最新定位数据长度:" + length + "\n" + "最新定位数据内容：" + message);
                Location_SC locationSc = mGson.fromJson(message, Location_SC.class);
                Message msg = Message.obtain();
                msg.obj = locationSc;
                msg.what = mTag_2;
                mHandler.sendMessage(msg);
            }
        } catch (SocketTimeoutException e) {
            MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
        } catch (IOException e) {
            e.printStackTrace();
            MyUtils.LogTrace("receiveMsg: " + e.getMessage());
            MyUtils.LogTrace("receiveMsg: " + e.getCause());
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation on the activity's thread, so every message, including
     * ones sent from worker threads, is handled on the main thread. Returning false also lets
     * Handler's default handleMessage run, which does nothing.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout: shows the retry dialog only if neither a usable latest fix nor a
                // non-empty history reply has been flagged.
                case mTag_4:
                    mHandler.removeCallbacks(mTimeEvRb);
                    if (!isTheTree && !isNoLocationResult) {
                        setLocationErrorView();//提示定位失败（重新定位）
                    }
                    break;
                case mTag3:
                    refreshMyLocation();
                    requestSocketData();
                    break;
                case mTag_1://历史定位
                    // clear removes every marker and overlay from the map, including the one the
                    // marker field still references.
                    aMap.clear();
                    LocationData_SC dataSc = (LocationData_SC) msg.obj;
                    if (dataSc != null && dataSc.getResult() != null) {
                        // Empty history: recenters on the device and refreshes the popup, which
                        // still shows loading until a latest fix or the timeout arrives.
                        if (dataSc.getResult().size() == 0) {
                            isNoLocationResult = false;
                            MyUtils.LogTrace("地址=====" + addressName);
                            refreshMyLocation();
                            setPopupWindowShow();
                        } else {
                            isNoLocationResult = true;
                            // Non-empty history sets isNoLocationResult, so a later timeout will
                            // not show the retry dialog.
                            setLocationData(dataSc);

                        }
                    }
                    break;
                case mTag_2:
                    Location_SC newDataSc = (Location_SC) msg.obj;
                    if (newDataSc != null && newDataSc.getResult() != null) {
                        LocationResult_1 result = newDataSc.getResult();
                        // These locals shadow the googleLat/googleLng fields, so a latest reply
                        // does not overwrite the values stored by setLocationData.
                        String googleLng = null;
                        String googleLat = null;
                        if (result != null) {
                            LocationResult_2 content = result.getContent();
                            if (content != null) {
                                googleLng = content.getGoogleLng();
                                googleLat = content.getGoogleLat();
                                datetime = content.getDatetime();
                                // Reformats the raw "yyyyMMddHHmmss" value in place; getDateTime
                                // reads the field just assigned above.
                                datetime = getDateTime();
                                // Either coordinate being "0" counts as no fix, so the timeout
                                // stays pending. A usable fix cancels it and draws the marker.
                                if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng) && !googleLat.equals("0") && !googleLng.equals("0")) {
                                    isTheTree = true;
                                    mHandler.removeCallbacks(mTimeEvRb);
                                    //设置电池电量
                                    barretyPower = content.getBattery();
                                    //设置定位信息内容
                                    setLocationMarkInfo(googleLat, googleLng);
                                }
                                MyUtils.LogTrace("slidePosition" + slidePosition + "===最新定位时间===" + datetime + "===isTheTree==" + isTheTree);
                            } else {
                                isTheTree = false;
                            }


                            // isTheTree is reset after every reply, so each latest-location
                            // message is judged on its own.
                            if (isTheTree && !TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
                                if (googleLat.equals("0") && googleLng.equals("0")) {
                                    setLocationErrorView();
                                }
                                isTheTree = false;
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    //    定位超时处理
    private final Runnable mTimeEvRb = new Runnable() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void run() {
            Message message = Message.obtain();
            message.what = mTag_4;
            mHandler.sendMessage(message);
        }
    };


    /**
     * Draws the marker only when both strings are present, then re-applies the type-5 my-location
     * style.
     */
    private void setLocationMarkInfo(String googleLat, String googleLng) {
        Log.e("定位=====", "googleLat:" + googleLat + "\n" + "googleLng：" + googleLng);
        if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
            setMapMarker(googleLat, googleLng);
        }
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
    }

    @SuppressWarnings("All")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setLocationData(LocationData_SC dataSc) {
        List<LocationResult_2> resultList = dataSc.getResult();
        googleLat = resultList.get(0).getGoogleLat();
        googleLng = resultList.get(0).getGoogleLng();
        datetime = resultList.get(0).getDatetime();
        datetime = getDateTime();
        barretyPower = resultList.get(0).getBattery();
        //设置定位信息内容
        setLocationMarkInfo(googleLat, googleLng);

    }

    private void setMapMarker(String googleLat, String googleLng) {
        // Coordinates arrive as integers scaled by one million. For example, "31230416" becomes
        // 31.230416. A non-integer string makes parseInt throw NumberFormatException, which this
        // method does not catch.
        int lat = Integer.parseInt(googleLat);
        int lng = Integer.parseInt(googleLng);
        latF = (float) (lat / 1000000.0);
        lngF = (float) (lng / 1000000.0);
        LatLng latLng = new LatLng(latF, lngF);
//                    更新地图视图中点
        isFristLocation = true;
        // Moves the camera only when both values are non-zero; the marker is still placed either
        // way.
        if (latF != 0 && lngF != 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
//                    latLonPoint属性存储的是真实的地理位置和地点的描述
        latLonPoint = new LatLonPoint(latF, lngF);
        // Keeps a single baby marker on the map.
        if (marker != null) marker.remove();
        marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 1f)
                .position(latLng)
                .title("ibaby")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_p2x))));//标记的图标，对象即为一张图片
        // Starts the asynchronous reverse geocode. Its result arrives in onRegeocodeSearched,
        // which updates addressName and the popup.
        getAddress(latLonPoint);
        aMap.setOnMarkerClickListener(this);// 设置marker点击事件监听接口
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听接口
        aMap.setInfoWindowAdapter(this);// 设置自定义弹出窗口的接口
        // Showing the info window makes the map call getInfoWindow, which renders battery, name
        // and avatar.
        marker.showInfoWindow();// 设置默认显示一个infowinfow
    }

    /**
     * Converts the datetime field from "yyyyMMddHHmmss" to "yyyy-MM-dd HH:mm:ss". It returns an
     * empty string when the field is empty or cannot be parsed.
     */
    private String getDateTime() {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");//修改时间格式
        SimpleDateFormat timeFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//修改时间格式
        Date parse = null;
        try {
            if (!TextUtils.isEmpty(datetime)) {
                parse = timeFormat.parse(datetime);
                return timeFormat1.format(parse);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void refreshMyLocation() {
        // Skips the camera move until the device has reported a non-zero fix.
        if (latitude != 0 && longitude != 0) {
            LatLng constant = new LatLng(latitude, longitude);
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(constant, 14, 0, 0));
            aMap.animateCamera(mCameraUpdate, 500, this);
        }
    }

    //    轨迹回放
    public void entryTrackActivity() {
        // The time-range dialog reports its choice back. Two empty times mean cancel; otherwise
        // TrackPlaybackActivity starts with both times and the current babyInfo.
        selectTimeDialog = new SelectTimeDialog(mContext, new SelectTimeDialog.LookTrackCallBack() {
            @Override
            public void closeDialog(String startTime, String endTime) {
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    selectTimeDialog.dismiss();
                } else {
                    Intent intent = new Intent(mContext, TrackPlaybackActivity.class);
                    intent.putExtra("startTime", startTime);
                    intent.putExtra("endTime", endTime);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("babyinfo", babyInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    selectTimeDialog.dismiss();
                }
            }
        });
        // The isAdded check prevents showing the same dialog fragment twice.
        if (!selectTimeDialog.isAdded()) {
            selectTimeDialog.show(getFragmentManager(), "selectTimeDialog");
        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes marker taps, so the map's default tap handling does not run.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflates the shared view once and then re-renders it, so its content reflects the latest
        // name, battery and avatar.
        if (infoWindow == null) {
            infoWindow = getLayoutInflater().inflate(
                    R.layout.custom_location_view, null);
        }
        render(marker, infoWindow);
        return infoWindow;
    }


    @Override
    public View getInfoContents(Marker marker) {
        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }

    /**
     * Fills the info window from the activity's current name, babyUrl and barretyPower. Its
     * navigation icon opens the map chooser dialog.
     */
    public void render(Marker marker, View view) {
//        更换icon
        CircleImageView icon_cIv = (CircleImageView) view.findViewById(R.id.icon_cIv);
        ImageView daoHangIv = (ImageView) view.findViewById(R.id.img_dh);
        TextView babyNameTv = (TextView) view.findViewById(R.id.babyName_tv);
        // Battery level drives both the BatteryState view and the percentage text.
        mBsPower = (BatteryState) view.findViewById(R.id.bs_power);
        mBsPower.setPower(barretyPower);
        TextView barretyPower_tv = (TextView) view.findViewById(R.id.barretyPower_tv);
        barretyPower_tv.setText(barretyPower + "%");
        babyNameTv.setText(this.name);
        daoHangIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectMapView();
            }
        });
        MyGlide.getInstance().load(this, babyUrl, icon_cIv, R.mipmap.icon_defalt_head);//宝贝头像
    }

    //    选择地图
    private void setSelectMapView() {
        // Chooser dialog whose two entries route to onClick cases geoMap_tv and baiduMap_tv. Those
        // cases open a navigation app and dismiss whichever dialog the shared field holds.
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View mapSelectView = LayoutInflater.from(this).inflate(R.layout.dailog_location_loading, null);
        geoMapTv = (TextView) mapSelectView.findViewById(R.id.geoMap_tv);
        bdMapTv = (TextView) mapSelectView.findViewById(R.id.baiduMap_tv);
        geoMapTv.setOnClickListener(this);
        bdMapTv.setOnClickListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(mapSelectView);
        dialog.show();
    }

    public void getAddress(final LatLonPoint latLonPoint) {
//            RegeocodeQuery 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timeout so no dialog appears after destroy. It then closes both
        // sockets to end the worker loops, releases the map, unregisters from EventBus and
        // dismisses the popup.
        super.onDestroy();
        isRailBackOnclik = false;
        if (mTimeEvRb != null) {
            mHandler.removeCallbacks(mTimeEvRb);
        }
        closeSockets();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        EventBus.getDefault().unregister(mContext);
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The first focus gain comes after layout, so titleRl has a real height when the popup is
        // placed.
        if (hasFocus && !isFrist) {
            isFrist = true;
            setPopupWindowShow();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView requires its host's lifecycle calls to be forwarded to it.
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 判断用户是否打开定位服务
     *
     * @param context
     * @return
     */
    public final boolean isLocationEnable(Context context) {
//                    定位服务是否打开（true打开，false关闭）
        boolean isNetworkOpen = false;
        boolean isGpsOpen;
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        isNetworkOpen = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isNetworkOpen || isGpsOpen;
    }

    private void initLocationPermission() {
        // Runtime permissions exist only from API 23. Coarse location is requested if not already
        // granted, and map setup continues without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_COARSE_LOCATION_REQUEST_CODE:
                // The outcome is only logged; nothing else depends on it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyUtils.LogTrace("==定位位置服务权限申请成功");
                } else {
                    MyUtils.LogTrace("==定位位置服务权限申请失败");
                }
                break;
        }
    }

    /**
     * 跳转定位服务提示用户打开定位服务
     */
    private void setLocationService() {
        // Opens the system location settings for result; onActivityResult receives
        // REQUEST_CODE_LOCATION_SETTINGS when the user returns.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    /**
     * Shown from onCreate when no location provider is enabled; its confirm button opens the
     * settings screen.
     */
    private void setLocationServiceView() {
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dailog_develop, null);
        TextView confirm = (TextView) v.findViewById(R.id.ok);
        confirm.setText("开启");
        TextView msgTv = (TextView) v.findViewById(R.id.msgText);
        msgTv.setText("当前GPS未开启,请点击开启！");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocationService();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Camera animation callbacks for animateCamera; both are intentionally empty.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }


    /**
     * Worker task for the latest-location connection. It sends one "locationactive" request built
     * from the baby's identifiers and then reads replies until the socket closes.
     */
    private class ConnectNewLocationService implements Runnable {
        public ConnectNewLocationService() {
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void run() {
            try {
                // The connection is made on the pool thread because socket I/O is not allowed on
                // the main thread.
                newLocationSocket = new Socket(LoveBabyConfig.LOCATION_HOST, LoveBabyConfig.LOCATION_PORT);
                BufferedSink mSink = Okio.buffer(Okio.sink(newLocationSocket.getOutputStream()));
                BufferedSource mSource = Okio.buffer(Okio.source(newLocationSocket.getInputStream()));
//                最新定位请求(json格式)
                LocationCS locationCS = new LocationCS();
                locationCS.setCmd("locationactive");
                locationCS.setUserid(userid);
                locationCS.setTerminalid(terminalid);
                locationCS.setUserkey(userkey);
                String req_newData = mGson.toJson(locationCS);
                MyUtils.LogTrace("最新定位请求参数：userid=" + userid + ", terminalid=" + terminalid);
                // Writes the JSON's byte count as a 4-byte int, then the JSON followed by a
                // newline. The newline is not included in the count; for an 80-byte request, 80 is
                // written and then 81 bytes follow.
                mSink.writeInt(req_newData.getBytes().length);
                mSink.writeUtf8(req_newData + "\n");
                mSink.flush();
//                最新定位接收
                receiveNewLocationMsg(mSource);

            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
            } catch (Exception e) {
                e.printStackTrace();
                MyUtils.LogTrace("connectService:" + e.getMessage());
            }
        }

    }

    /**
     * Worker task for the history connection. It uses the same framing as
     * ConnectNewLocationService, sends a "location" request and keeps the request text in
     * req_locationData.
     */
    private class ConnectService implements Runnable {
        public ConnectService() {

        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {
            try {
                socket = new Socket(LoveBabyConfig.LOCATION_HOST, LoveBabyConfig.LOCATION_PORT);
                BufferedSink mSink = Okio.buffer(Okio.sink(socket.getOutputStream()));
                BufferedSource mSource = Okio.buffer(Okio.source(socket.getInputStream()));
//                历史定位请求
                LocationCS locationCS = new LocationCS();
                locationCS.setCmd("location");
                locationCS.setUserid(userid);
                locationCS.setTerminalid(terminalid);
                locationCS.setUserkey(userkey);
                req_locationData = mGson.toJson(locationCS);
                MyUtils.LogTrace("历史定位请求参数：userid=" + userid + ", terminalid=" + terminalid);
                mSink.writeInt(req_locationData.getBytes().length);
                mSink.writeUtf8(req_locationData + "\n");
                mSink.flush();
//                历史定位接收
                receiveMsg(mSource);
            } catch (SocketTimeoutException e) {
                MyUtils.LogTrace("服务器连接失败！请检查网络是否打开");
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                MyUtils.LogTrace("connectService:" + e.getMessage());
            }
        }
    }

}
