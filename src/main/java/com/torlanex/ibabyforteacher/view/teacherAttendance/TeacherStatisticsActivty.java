/*
 * Shows a logged-in teacher's attendance for one month on a calendar, the arrival and leaving
 * record of a picked day, and a map panel for signing in today. Network calls run as Runnables on
 * a ThreadPoolProxy and hand results to the main thread through TeacherStatisticsHandler, whose
 * message code picks the parsing branch in goBackMainThread. Some workers pass the reply in the
 * message; others leave it in a field that the branch then reads. Loading a month decorates the
 * calendar and, on the first load, selects today, which requests that day's details and fills the
 * arrival and leaving rows. Signing in opens the map panel, fetches the school's sign-in address
 * and radius, and geocodes the address. The confirm button is armed only when the startup location
 * fix lies within the radius, and confirming posts the sign-in and updates the row.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.utils.UtilsLog;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;
import com.torlanex.ibabyforteacher.common.datepicker.views.DatePicker;
import com.torlanex.ibabyforteacher.common.datepicker.views.MonthView;
import com.torlanex.ibabyforteacher.common.utils.MyDateUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxy;
import com.torlanex.ibabyforteacher.common.utils.ThreadPoolProxyFactory;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.ClickSingin_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendanceDetails_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherAttendance_CS;
import com.torlanex.ibabyforteacher.model.requestVO.TeacherSingin_CS;
import com.torlanex.ibabyforteacher.model.responseVO.MapEnd;
import com.torlanex.ibabyforteacher.model.responseVO.MapStart;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendanceDetails;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendanceDetails_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherAttendance_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherClickSing_SC;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherLeaveDetails;
import com.torlanex.ibabyforteacher.model.responseVO.TeacherSingin_SC;
import com.torlanex.ibabyforteacher.view.vacate.TeacherVacateDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 教师考勤统计
 */
public class TeacherStatisticsActivty extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by the worker threads that build requests and by the main thread that parses replies.
     */
    private Gson mGson;
    /**
     * Year and 1-based month shown by the calendar. The month arrows and picker swipes change
     * them, wrapping between 12 and 1 and moving the year.
     */
    private int mYear;
    private int mMonth;
    private String mPhotoUrl;
    /**
     * Per-day records of the loaded month. After setCarViewData, index i here matches index i of
     * tmp.
     */
    private List<TeacherLeaveDetails> mList;

    private String mTeacherId;
    private String mSessionId;
    private ImageView mBack;

    /**
     * Last month request and reply, written on the worker thread. The handler parses the copy
     * carried in the message instead.
     */
    private String req_data;
    private String resp_datas;
    /**
     * Month payload from the latest accepted month reply. requestConfimData reads the teacher name
     * from it, so a sign-in needs a loaded month.
     */
    private TeacherAttendance_SC_2 sc2;
    private String mTeacherName;
    private String mSex;

    private ImageView mLastMonthIv;
    private ImageView mNextMonthIv;
    private LayoutInflater mInflater;

    private TextView mYearTv;
    private TextView monthtv;
    private DatePicker mDatePicker;
    private int mDay;
    private String mDateDay;
    /**
     * yyyy-MM of the first request. Clicking the leave row later overwrites it with the displayed
     * month.
     */
    private String mYearMonth;
    /**
     * Captured once in initView. monthChange and clickNextMonth treat its year and month as the
     * current month for as long as the screen is open.
     */
    private Calendar calendar;
    private TeacherStatisticsHandler mHandler;
    private SimpleDateFormat mFormat;
    private TeacherAttendanceDetails_SC mDetailsSc;
    private TeacherAttendanceDetails mDetails;
    /**
     * Zero-padded yyyy-MM-dd of the last day tapped in the picker. It is null until the first tap,
     * in which case the refresh after a result falls back to nowDate.
     */
    private String mSelectedTime;

    private TextView mStatisticsTv;
    private TextView mToparTv;
    private TextView mLeaveParkTv;
    private RelativeLayout mToparkRl;
    private RelativeLayout mLeaveParkRl;
    private TextView leaveAttendanceTv;
    private TextView mAttendanceTv;
    private TextView teacherNameTv;
    private ImageView teacherSexIv;
    private CircleImageView icon_cIv;
    private TextView attendanceDaysumTv;
    private TextView probabilityTv;
    private TextView toParkTv;
    private TextView leaveParkTv;
    private LinearLayout mAttendanceLl;
    private TextView absTv;
    private RelativeLayout attendanceRl;
    private RelativeLayout absRl;
    private RelativeLayout leaveRl;
    private LinearLayout layout_map;
    private TextView timeTv;
    private TextView dateTv;
    /**
     * Set by clickDate for the latest requested day and read when that day's details arrive.
     */
    private boolean mIsBefore;
    private boolean mIsToday;
    private int clickLastNum;
    private int clickNextNum;
    private boolean isReslsh;
    /**
     * Counters bumped on the main thread before each month or day request. A reply is applied only
     * if the number captured with it still equals the counter.
     */
    private int mMonthRequestSeq = 0;
    private int mDayRequestSeq = 0;
    /**
     * Keeps its default 0. It is both the code passed when starting the leave-details screen and
     * the value matched in onActivityResult.
     */
    private int reqCode;
    /**
     * Leave id from the last applied day reply, sent to the leave-details screen.
     */
    private String leaveId;
    /**
     * Record which row opened the map panel. The sign-in result updates that row and clears its
     * flag, and back-press clears both.
     */
    private boolean isToPark;
    private boolean isLeavePark;
    /**
     * The one-second clock ticker of the map panel. It is disposed when the panel closes, before a
     * new ticker starts, and in onDestroy.
     */
    private Disposable mDisposable;
    private TextView confimTv;
    private String schoolId;
    private String req_Singin_data;
    private String resp_Singin_datas;
    private TextView tv_content;
    /**
     * Sign-in address text from the server, sent back with the confirm request.
     */
    private String address = "";
    private String req_click_data;
    private String resp_click_datas;
    /**
     * One Intent reused for every detail screen, so extras put by earlier clicks stay on it.
     */
    private Intent mIntent;
    private boolean isClick;
    private LinearLayout bgLl;
    /**
     * Becomes true after the first successful month load, so today is auto-selected only once.
     */
    private boolean mIsInit = false;
    /**
     * Geocoded coordinates of the sign-in address and the circle centre. Once set, later openings
     * of the panel reuse it without geocoding again.
     */
    private LatLng sign_LatLgn;

    /**
     * Handler message codes: TAG is month data, TAG1 day details, TAG2 sign-in range, TAG4 sign-in
     * result and TAG5 clock refresh. The values must stay distinct, and requestConfimData sends
     * TAG5 - 1, which equals TAG4 (0x5).
     */
    private final int TAG = 0x1;
    private static final int TAG5 = 0x6;
    private final int TAG1 = 0x2;
    private final int TAG2 = 0x3;
    private final int TAG4 = 0x5;

    /**
     * Circle style for drawCircle: a 2 px outline and a translucent fill. Alpha values of 163 and
     * 180 out of 255 leave the map visible beneath.
     */
    public static final float STROKE_WIDTH = 2.0f;
    public static final int FILL_COLOR = Color.argb(163, 118, 212, 243);
    public static final int STROKE_COLOR = Color.argb(180, 63, 145, 252);

    /**
     * Set by the location listener, and refreshMapDialog does nothing useful until it is non-null.
     */
    private LatLng loaclLatLng; // 定位的当前位置
    /**
     * Stays -2 until the server replies. A value of -1 allows signing in at any distance, and any
     * other value is a limit in metres, so -2 refuses every distance.
     */
    private int radius = -2; // 签到区域

    private MapView mMapView;
    private AMap aMap = null;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener mAMapLocationListener;
    /**
     * Gathers the sign-in point each time drawCircle runs.
     */
    private LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Background pool on which every network request of this screen runs.
     */
    private ThreadPoolProxy mProxy;
    /**
     * Kept so that setMap, called from initView, can pass it to MapView.onCreate.
     */
    private Bundle savedInstanceState;
    /**
     * Scratch values written by getString and read by getFormatData: the index of the first day
     * digit and the length of the picked date string.
     */
    private int daynub;
    private int datelength;


    /**
     * 主线程Handler
     */

    private static class TeacherStatisticsHandler extends Handler {

        /**
         * A weak reference, so a queued reply does not keep a finished activity in memory. Once
         * the reference is cleared, the message is dropped.
         */
        WeakReference<TeacherStatisticsActivty> act;

        public TeacherStatisticsHandler(TeacherStatisticsActivty activty) {
            this.act = new WeakReference<TeacherStatisticsActivty>(activty);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            TeacherStatisticsActivty feed = act.get();
            if (feed != null) {
                feed.goBackMainThread(msg);
            }
        }
    }

    /**
     * Picker-format keys of mList's dates, in the same order, so drawDecorTR can pair a cell with
     * its record by index.
     */
    private List<String> tmp = null;

    //返回主线程
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void goBackMainThread(Message msg) {
        // The month and day branches parse the response carried by their message and ignore all
        // but the latest request. Each other branch parses the response string that its worker
        // thread stored in a field before sending the message. A later response of the same kind
        // replaces that string.
        switch (msg.what) {
            case TAG:
                // arg1 is the counter value captured by requestDatas. Example: tapping back two
                // months sends numbers 2 and 3, and if the reply for 2 arrives after request 3 was
                // sent, it is skipped.
                if (msg.arg1 != mMonthRequestSeq) {
                    break;
                }
                TeacherAttendance_SC attendance_sc = mGson.fromJson((String) msg.obj, TeacherAttendance_SC.class);
                // Only code "1" updates the screen; any other code leaves the previous month's
                // data shown.
                if (attendance_sc.getCode().equals("1")) {
                    sc2 = attendance_sc.getObject();
                    mList = sc2.getListAttendance();
                    setTeacherMessage(sc2);
                    setCarViewData();

                    if(!mIsInit){
                        //显示今天日期状态
                        nowDate = MyDateUtils.initDateFormat("yyyy-MM-dd");
                        isClick = false;
                        clickDate(nowDate);
                        mIsInit = true;
                    }
                    // Set by onActivityResult. After the returned month reloads, the last tapped
                    // day, or today if none was tapped, is requested again.
                    if(isReslsh){
                        clickDate(mSelectedTime != null ? mSelectedTime : nowDate);
                        isReslsh = false;
                    }

                }
                break;
            case TAG1:
                if (msg.arg1 != mDayRequestSeq) {
                    break;
                }
                // Element 0 is the requested date and element 1 the raw reply, as packed by
                // requestDatailsDatas.
                String[] dayResult = (String[]) msg.obj;
                String date = dayResult[0];
                mDetailsSc = mGson.fromJson(dayResult[1], TeacherAttendanceDetails_SC.class);
                if (mDetailsSc.getCode().equals("1")) {
                    mDetails = mDetailsSc.getObject();
                    if (mDetails != null){
                        leaveId = mDetails.getLeaveId();
                        // mIsBefore and mIsToday are fields set by clickDate, not values carried
                        // in the message. They still fit this reply, because only the reply to the
                        // latest day request gets this far.
                        showAttendanceMessage(mIsBefore, mIsToday, date);
                    }
                }
                break;

            case TAG2:
                try {
                    // resp_Singin_datas was written by the requestSinginDatas worker before it
                    // sent TAG2. The try covers a malformed reply or a missing object; either one
                    // is only logged, and the panel keeps its waiting text.
                    TeacherSingin_SC teacherSingin_sc = mGson.fromJson(resp_Singin_datas, TeacherSingin_SC.class);
                    if (teacherSingin_sc.getCode().equals("1")) {
                        address = teacherSingin_sc.getObject().getSignLocation();
                        radius = teacherSingin_sc.getObject().getRadius();
                        MyUtils.LogTrace("签到地址：" + address);

                        // address was just set from the same reply, so the equals test holds
                        // whenever address is non-empty, and the branch really depends on whether
                        // sign_LatLgn is already known. Known coordinates skip geocoding, so a
                        // second opening draws at once.
                        if (!TextUtils.isEmpty(address)
                                && address.equals(teacherSingin_sc.getObject().getSignLocation()) && sign_LatLgn != null) {
                            drawCircle(radius);
                            refreshMapDialog();
                        } else {
                            address = teacherSingin_sc.getObject().getSignLocation();

                            // Turns the address text into coordinates with the AMap geocoder, and
                            // the result arrives later in onGeocodeSearched.
                            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
                            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult result, int rCode) {
                                    // Only a result with code 1000, the AMap success code, and at
                                    // least one match sets the point, and the first match is the
                                    // one taken.
                                    if (rCode == 1000 && !result.getGeocodeAddressList().isEmpty()) {
                                        List<GeocodeAddress> addressList = result.getGeocodeAddressList();
                                        double Latitude = addressList.get(0).getLatLonPoint().getLatitude();
                                        double Longitude = addressList.get(0).getLatLonPoint().getLongitude();
                                        sign_LatLgn = new LatLng(Latitude, Longitude);

                                    }

                                    // A failed lookup with no earlier coordinates disables
                                    // confirming. If an earlier lookup had succeeded, the old
                                    // point is used instead.
                                    if (sign_LatLgn == null) {
                                        MyUtils.LogTrace("无法获取签到区域经纬度");
                                        bgLl.setBackgroundResource(R.mipmap.jskq_bg_rx);
                                        tv_content.setText("无法获取签到区域");
                                        confimTv.setBackgroundResource(R.drawable.shape_click_unable);
                                    } else {
                                        drawCircle(radius);
                                        refreshMapDialog();
                                    }
                                }
                            });
                            GeocodeQuery query = new GeocodeQuery(address, null);
                            geocoderSearch.getFromLocationNameAsyn(query);
                        }
                    }
                } catch (Exception e) {
                    UtilsLog.e("出异常了", "出异常了 TAG2 = " + e.getMessage() + e.getCause());
                }
                break;

            case TAG4:
                // resp_click_datas was stored by the requestConfimData worker, and msg.obj holds
                // the sign-in time that worker sent.
                TeacherClickSing_SC teacherClickSingSc = mGson.fromJson(resp_click_datas, TeacherClickSing_SC.class);
                if (teacherClickSingSc.getCode().equals("1")) {
                    SimplexToast.show(this, "签到成功");
                    // Takes characters 10 to 15 of the sign-in time. For a value shaped yyyy-MM-dd
                    // HH:mm:ss, that is the separating space followed by HH:mm.
                    String clickTime = ((String) msg.obj).substring(10, 16);
                    int textColor = Color.parseColor("#FF666666");
                    layout_map.setVisibility(View.GONE);
                    // Closing the panel also stops its one-second clock.
                    if (mDisposable != null) { mDisposable.dispose(); }
                    // Only the row that opened the panel is updated. Its text becomes the time and
                    // stops being clickable, and from now on the row itself opens the detail
                    // screen.
                    if (isToPark) {
                        mToparTv.setTextColor(textColor);
                        mToparTv.setText(clickTime);
                        mToparTv.setBackgroundResource(R.drawable.white);
                        mToparTv.setClickable(false);
                        mToparkRl.setFocusable(true);
                        mToparkRl.setClickable(true);
                        isToPark = false;
                    }
                    if (isLeavePark) {
                        mLeaveParkTv.setText(clickTime);
                        mLeaveParkTv.setTextColor(textColor);
                        mLeaveParkTv.setBackgroundResource(R.drawable.white);
                        mLeaveParkTv.setClickable(false);
                        mLeaveParkRl.setFocusable(true);
                        mLeaveParkRl.setClickable(true);
                        isLeavePark = false;
                    }
                } else {
                    // A failed reply keeps the panel open and shows the server's message, or a
                    // generic failure text when that message is empty.
                    Toast.makeText(this, TextUtils.isEmpty(teacherClickSingSc.getMessage()) ? "签到失败"
                            : teacherClickSingSc.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            case TAG5:
                // Redraws the panel's date and time from the current clock.
                initDailogTime(dateTv, timeTv);
                break;
        }
    }

    /**
     * Decides whether the teacher may sign in. It is called both after the sign-in point is
     * resolved and after the location fix arrives; whichever call comes second finds both points
     * set and runs the check, while the other only relabels the button. Each checking call adds
     * another marker.
     */
    private void refreshMapDialog() {
        confimTv.setText("确定");

        try {
            if (loaclLatLng != null && sign_LatLgn != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sign_LatLgn, 14f));
                /*创建标记点*/
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                        .position(sign_LatLgn)
                        .title("签到位置")
                        .draggable(true);
                Marker marker = aMap.addMarker(markerOption);
                marker.showInfoWindow();

                // Straight-line distance in metres. Example: radius 500 with distance 320.4 allows
                // signing in; radius -2, before any server reply, refuses every distance; radius
                // -1 allows any distance.
                double distance = AMapUtils.calculateLineDistance(loaclLatLng, sign_LatLgn);
                MyUtils.LogTrace("俩点之间距离：" + distance + "米");

                if (distance <= radius || radius == -1) {
                    bgLl.setBackgroundResource(R.mipmap.jskq_bg2x);
                    confimTv.setBackgroundResource(R.drawable.shape_click_qd);
                    tv_content.setText("请点击确认完成签到");
                    confimTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                    confimTv.setClickable(true);
                    confimTv.setFocusable(true);
                    // The date and time are read from the panel now, not at confirm time. The time
                    // sent is fixed when the button is armed, even though the clock keeps ticking.
                    final String startTime = dateTv.getText().toString();
                    final String time = timeTv.getText().toString();
                    // The panel date begins with the 11-character yyyy年MM月dd日 plus a space, so the
                    // first 12 characters are that date and space. MyDateUtils.getData2 converts
                    // them, and the HH:mm:ss is appended after a space.
                    String strdata = startTime.substring(0, 12);
                    final String singInTime = MyDateUtils.getData2(strdata) + " " + time;
                    confimTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestConfimData(address, singInTime);
                        }
                    });
                } else {
                    bgLl.setBackgroundResource(R.mipmap.jskq_bg_rx);
                    tv_content.setText("你不在幼儿园附近, 不可签到");
                    confimTv.setBackgroundResource(R.drawable.shape_click_unable);
                }
            }
        } catch (Exception e) {
            // Any exception during the check falls back to the refused state.
            tv_content.setText("你不在幼儿园附近, 不可签到");
            confimTv.setBackgroundResource(R.drawable.shape_click_unable);
            UtilsLog.e("异常打印", "message = " + e.getMessage() + ", cause = " + e.getCause());
        }
    }

    /**
     * Posts the sign-in on the pool thread with the address and the time fixed by
     * refreshMapDialog. The reply is left in resp_click_datas and the time rides in the message.
     * Phone and url go out empty. On an exception nothing is sent to the handler, so the panel
     * stays open with no result.
     */
    private void requestConfimData(final String address, final String singInTime) {

        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                ClickSingin_CS clickSinginCs = new ClickSingin_CS();
                clickSinginCs.setSessionId(mSessionId);
                clickSinginCs.setTeacherId(mTeacherId);
                clickSinginCs.setAddress(address);
                clickSinginCs.setDate(singInTime);
                clickSinginCs.setPhone("");
                clickSinginCs.setSchoolId(schoolId);
                clickSinginCs.setUrl("");
                // sc2 comes from the loaded month, so the name sent is the one the server
                // returned.
                clickSinginCs.setTeacherName(sc2.getTeacherName());

                req_click_data = mGson.toJson(clickSinginCs);
                String url = LoveBabyConfig.clickSingInUrl;
                try {
                    UtilsLog.e("签到请求", "签到请求. url = " + url);
                    resp_click_datas = MyOkHttp.getInstance().post(url, req_click_data);
                    Message message = Message.obtain();
                    message.obj = singInTime;
                    // TAG5 - 1 is 0x5, which selects the TAG4 branch.
                    message.what = TAG5 - 1;
                    mHandler.sendMessage(message);

                } catch (Exception e) {
                    UtilsLog.e("签到异常", "签到异常. message = " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_statistics);
        // initData must run before initView. setMap inside initView reads savedInstanceState, and
        // requestDatas needs the pool, the handler and the month string that initData creates.
        this.savedInstanceState = savedInstanceState;
        initData();
        initView();
        requestDatas(mYearMonth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView must receive the activity's destroy, resume, pause and save calls to manage
        // its map.
        if (mMapView != null){
            mMapView.onDestroy();
        }
        if (mDisposable!= null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
        // Drops replies that are already queued, so none of them reaches goBackMainThread after
        // the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null){
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null){
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null){
            mMapView.onSaveInstanceState(outState);
        }
    }

    private void initData() {

        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // mMonth is 1-based (Calendar.MONTH + 1), the form every month string on this screen is
        // built from.
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

        mDateDay = MyDateUtils.initDateFormat("yyyy-MM-dd");
        mYearMonth = MyDateUtils.initDateFormat("yyyy-MM");
        // Parses picked dates in clickDate, where a parsed day is midnight local time.
        mFormat = new SimpleDateFormat("yyyy-MM-dd");


        // Session, user and school ids read from UserInfoHelper and sent with the requests.
        mSessionId = UserInfoHelper.getInstance().getSessionId();
        mTeacherId = UserInfoHelper.getInstance().getUserId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        mGson = new Gson();
        mHandler = new TeacherStatisticsHandler(this);
        mIntent = new Intent();
        mProxy = ThreadPoolProxyFactory.createNormalThreadPoolProxy();
    }

    private void initView() {

        mInflater = LayoutInflater.from(this);
        calendar = Calendar.getInstance();
        mBack = ((ImageView) findViewById(R.id.back));
        mBack.setOnClickListener(this);
        mStatisticsTv = ((TextView) findViewById(R.id.tv_static));
        mYearTv = ((TextView) findViewById(R.id.yeartv));
        mToparTv = ((TextView) findViewById(R.id.tv_toPark));
        mToparTv.setOnClickListener(this);

        monthtv = ((TextView) findViewById(R.id.monthtv));
        mLeaveParkTv = ((TextView) findViewById(R.id.tv_leave_Park));
        mLeaveParkTv.setOnClickListener(this);
        mToparkRl = ((RelativeLayout) findViewById(R.id.toPark_rl));
        mToparkRl.setOnClickListener(this);
        mLeaveParkRl = ((RelativeLayout) findViewById(R.id.leave_Park_rl));
        mLeaveParkRl.setOnClickListener(this);
        leaveAttendanceTv = ((TextView) findViewById(R.id.tv_leave_attendance));
        leaveAttendanceTv.setOnClickListener(this);
        mAttendanceTv = ((TextView) findViewById(R.id.tv_attendance));
        // mNextMonthIv is bound to img_pre_month, which onClick sends to clickPreMonth.
        // mLastMonthIv is img_last_month, which goes to clickNextMonth and is disabled while the
        // current month is shown.
        mNextMonthIv = ((ImageView) findViewById(R.id.img_pre_month));
        mLastMonthIv = ((ImageView) findViewById(R.id.img_last_month));
        mNextMonthIv.setOnClickListener(this);
        mLastMonthIv.setOnClickListener(this);


        teacherNameTv = ((TextView) findViewById(R.id.tv_teachr_name));
        teacherSexIv = ((ImageView) findViewById(R.id.teacher_sex));
        icon_cIv = ((CircleImageView) findViewById(R.id.cIv_icon));
        attendanceDaysumTv = ((TextView) findViewById(R.id.tv_attendanceDaysSum));
        probabilityTv = ((TextView) findViewById(R.id.tv_probability));

        toParkTv = ((TextView) findViewById(R.id.tv_toPark1));
        leaveParkTv = ((TextView) findViewById(R.id.tv_leave_Park1));

        mAttendanceLl = ((LinearLayout) findViewById(R.id.ll_attendanceMessae));

        absTv = ((TextView) findViewById(R.id.tv_no_attendance));
        attendanceRl = ((RelativeLayout) findViewById(R.id.attendance_rl));
        absRl = ((RelativeLayout) findViewById(R.id.no_attendance_rl));
        leaveRl = ((RelativeLayout) findViewById(R.id.leave_rl));
        leaveRl.setOnClickListener(this);
        TextView shuomingTv = (TextView) findViewById(R.id.shuoming_tv);
        shuomingTv.setOnClickListener(this);

        layout_map = ((LinearLayout) findViewById(R.id.layout_map));

        timeTv = ((TextView) findViewById(R.id.tv_nowTime));
        dateTv = ((TextView) findViewById(R.id.tv_nowDate));
        confimTv = ((TextView) findViewById(R.id.click_qd_tv));
        tv_content = ((TextView) findViewById(R.id.tv_qd));
        bgLl = ((LinearLayout) findViewById(R.id.backg_Ll));

        mMapView = ((MapView) findViewById(R.id.mapView));
        // Starts the single location fix when the screen opens, not when the panel opens.
        setMap();
        mDatePicker = (DatePicker) findViewById(R.id.main_dp);
        // Kept hidden until setCarViewData has decorated the first loaded month.
        mDatePicker.setVisibility(View.INVISIBLE);
        mDatePicker.setMonthMoveRightEable(false);

        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int year = Calendar.getInstance().get(Calendar.YEAR);

        // Both sides read the current date, so the later-month arrow always starts disabled,
        // matching the picker opening on the current month.
        if (year == Calendar.getInstance().get(Calendar.YEAR) && month == Calendar.getInstance().get(Calendar.MONTH) + 1) {
            mLastMonthIv.setClickable(false);
            mLastMonthIv.setImageResource(R.mipmap.ty_xyb_x);
        }


        initCarView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches a result from the leave-details screen started with reqCode. Result code 0x1
        // carries the month to reload in the TIME extra, and isReslsh makes the month handler
        // reselect the day.
        if (requestCode == reqCode && resultCode == 0x1) {
            String date = data.getStringExtra("TIME");
            isReslsh = true;
            requestDatas(date);
        }
    }

    private void setCarViewData() {
        tmp = new ArrayList<>();
        tmp.clear();

        // Builds tmp in mList order. substring(5,6) and (8,9) are the tens digits of the month and
        // day in a yyyy-MM-dd date. MyDateUtils.getString combines them with the date into the key
        // that drawDecorTR compares with each cell.
        for (int i = 0; i < mList.size(); i++) {
            String date = mList.get(i).getDate();
            String monthSubTime = date.substring(5, 6);
            String daySubTime = date.substring(8, 9);
            date = MyDateUtils.getString(date, monthSubTime, daySubTime);
            tmp.add(date);
        }

        mDatePicker.setAbsenceClick(true);
        // The key list goes to DPCManager, and the decor set below draws on the matched cells.
        DPCManager.getInstance().setDecorTR(tmp);
        mDatePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String data) {
                super.drawDecorTR(canvas, rect, paint, data);
                int orange = Color.parseColor("#ffb21d");

                // Called for each decorated cell. mList is read at draw time, so a newer month
                // load changes later drawings.
                if (mList == null || mList.size() == 0) {
                    return;
                }

                if (mList != null && mList.size() != 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        // Each record whose key equals the cell is checked twice: a leave flag of
                        // "1" draws a red corner and a status of "1" draws an orange one. When
                        // both are set, orange is drawn last and covers the red.
                        if (mList.get(i).getIsLeave().equals("1") && tmp.get(i).equals(data)) {
                            drawTriangle(canvas, rect, paint, Color.RED);
                        }

                        if (mList.get(i).getStatus().equals("1") && tmp.get(i).equals(data)) {
                            drawTriangle(canvas, rect, paint, orange);
                        }
                    }
                }

            }
        });

        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // getString turns the picker date into zero-padded yyyy-MM-dd before it is stored
                // and requested.
                String s = getString(date);
                mSelectedTime = s;
                clickDate(s);
            }
        });

        mDatePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void OnDateChange(String value, int type) {
                // Type 0 carries the year and type 1 the month shown by the picker.
                switch (type) {
                    case 0:
                        mYearTv.setText(value + "年");
                        break;
                    case 1:
                        monthtv.setText(value + "月");
                        break;
                }
            }
        });

        mDatePicker.setVisibility(View.VISIBLE);
    }

    private void initCarView() {
        // Opens the picker on mYear and mMonth from initData. The year and month texts set here
        // are updated later through OnDateChange.
        mDatePicker.setDate(mYear, mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);
        mDatePicker.setIsColorChange(true);
        mYearTv.setText(mYear + "年");
        monthtv.setText(mMonth + "月");
        //换月回调
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean isNext) {
                // Month swipes inside the picker go through monthChange, which keeps mYear and
                // mMonth in step and loads the new month.
                monthChange(isNext);
            }
        });
    }

    /**
     * 监听月份切换
     *
     * @param isMonthChange
     */
    private void monthChange(boolean isMonthChange) {
        // A true argument moves one month later. Example: month 12 becomes 13, wraps to 1 and the
        // year goes up; month 1 moving back becomes 12 of the previous year.
        if (isMonthChange) {
            mMonth++;
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }
        } else {
            mMonth--;
            if (mMonth == 0) {
                mMonth = 12;
                mYear--;
            }
        }

        int year = calendar.get(Calendar.YEAR);

        // Reaching the current month disables the later-month arrow, and any other month enables
        // it.
        if (mMonth == calendar.get(Calendar.MONTH) + 1 && year == mYear) {
            mLastMonthIv.setClickable(false);
            mLastMonthIv.setImageResource(R.mipmap.ty_xyb_iconx);
        } else {
            mLastMonthIv.setClickable(true);
            mLastMonthIv.setImageResource(R.mipmap.next);
        }

        // Zero-pads single-digit months, so month 3 gives yyyy-03, the yyyy-MM form sent to the
        // server.
        String clickYearMonth = mYear + "-" + mMonth;
        if (mMonth < 10) {
            clickYearMonth = mYear + "-0" + mMonth;
        }
        requestDatas(clickYearMonth);
    }

    private void drawTriangle(Canvas canvas, Rect rect, Paint paint, int color) {
        // Draws a right triangle from the cell centre, reaching a fixed 70 px up and to the left,
        // as a corner flag above and left of the centre. The colour stays set on the shared paint
        // after this returns.
        Path path = new Path();

        paint.setColor(color);
        path.moveTo(rect.centerX(), rect.centerY());
        path.lineTo(rect.centerX() - 70, rect.centerY() - 70);
        path.lineTo(rect.centerX(), rect.centerY() - 70);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void clickDate(String date) {
        try {
            // A parsed date is midnight, so today also counts as before now. For today both flags
            // are true, and setSignInStyle runs both of its branches, with the today branch last.
            mIsBefore = mFormat.parse(date).before(new Date());
            mIsToday = MyDateUtils.IsToday(date);

            // Future days send no request and hide the whole detail block.
            if (mIsToday || mIsBefore) {
                requestDatailsDatas(date);
                mAttendanceLl.setVisibility(View.VISIBLE);
            } else {
                mAttendanceLl.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // An unparsable date leaves the screen unchanged.
            e.printStackTrace();
        }

    }

    private void requestDatailsDatas(final String date) {
        // The counter is bumped here on the main thread and captured, so the handler can tell
        // whether a newer day was tapped while this one was in flight.
        final int seq = ++mDayRequestSeq;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                TeacherAttendanceDetails_CS attendanceDetailsSc = new
                        TeacherAttendanceDetails_CS();
                attendanceDetailsSc.setSessionId(mSessionId);
                attendanceDetailsSc.setTeacherId(mTeacherId);
                attendanceDetailsSc.setDateDay(date);
                String req = mGson.toJson(attendanceDetailsSc);
                String url = LoveBabyConfig.teacherAttendanceDetailsUrl;
                try {
                    String resp = MyOkHttp.getInstance().post(url, req);
                    // The requested date travels with the response in the message, so the handler
                    // compares records against the day that was asked for.
                    mHandler.sendMessage(mHandler.obtainMessage(TAG1, seq, 0, new String[]{date, resp}));
                } catch (IOException e) {
                    // On an IOException no message is sent, and the last applied day stays shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示指定日期的考勤数据
     *
     * @param isBeforDay
     * @param isToday
     * @param date
     */
    private void showAttendanceMessage(boolean isBeforDay, boolean isToday, String date) {

        // Handles the leaving record first, then arrival, in the same way. A record counts only if
        // the first 10 characters of its date equal the asked date. In that case a non-empty
        // display time is shown, the row opens the detail screen and the text is not clickable. A
        // matching record with an empty time changes nothing. Otherwise setSignInStyle shows "--"
        // for a past day or a sign-in button for today.
        MapEnd mapEnd = mDetails.getMapEnd();
        if (mapEnd != null) {
            String mapEndDate = mapEnd.getDate();
            if (mapEndDate != null) {
                String subTime = mapEndDate.substring(0, 10);
                String leaveparkTime = mapEnd.getDateview();
                if (subTime.equals(date)) {

                    if (leaveparkTime != null && !leaveparkTime.equals("".trim())){
                        mLeaveParkTv.setText(leaveparkTime);
                        mLeaveParkTv.setTextColor(Color.parseColor("#FF666666"));
                        mLeaveParkTv.setBackgroundResource(R.drawable.white);

                        mLeaveParkRl.setClickable(true);
                        mLeaveParkRl.setFocusable(true);

                        mLeaveParkTv.setClickable(false);
                        mLeaveParkTv.setFocusable(false);
                        absRl.setVisibility(View.GONE);
                        attendanceRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    setSignInStyle(mLeaveParkRl, mLeaveParkTv, isBeforDay, isToday);
                }
            } else {
                setSignInStyle(mLeaveParkRl, mLeaveParkTv, isBeforDay, isToday);
            }
        } else {
            setSignInStyle(mLeaveParkRl, mLeaveParkTv, isBeforDay, isToday);
        }


        MapStart mapStart = mDetails.getMapStart();
        if (mapStart != null) {
            String startDate = mapStart.getDate();
            if (startDate != null) {
                String subTime = startDate.substring(0, 10);
                String toparkTime = mapStart.getDateview();
                if (subTime.equals(date)) {
                    if (toparkTime != null && !toparkTime.equals("".trim())){
                        mToparTv.setText(toparkTime);
                        mToparTv.setTextColor(Color.parseColor("#FF666666"));
                        mToparTv.setBackgroundResource(R.drawable.white);

                        mToparkRl.setClickable(true);
                        mToparkRl.setFocusable(true);

                        mToparTv.setClickable(false);
                        mToparTv.setFocusable(false);
                        absRl.setVisibility(View.GONE);
                        attendanceRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    setSignInStyle(mToparkRl, mToparTv, isBeforDay, isToday);
                }
            } else {
                setSignInStyle(mToparkRl, mToparTv, isBeforDay, isToday);
            }
        } else {
            setSignInStyle(mToparkRl, mToparTv, isBeforDay, isToday);
        }


        String attendanceDays = mDetails.getAttendanceDays();
        String absenceDays = mDetails.getAbsenceDays();
        String leaveStatus = mDetails.getLeaveStatus();

        // All three summary rows are hidden again here, overriding what the time rows set above,
        // so their final visibility depends only on the values below.
        attendanceRl.setVisibility(View.GONE);
        absRl.setVisibility(View.GONE);
        leaveRl.setVisibility(View.GONE);
        boolean isAttendanceEmpty = TextUtils.isEmpty(attendanceDays);
        boolean isAbsenceEmpty = TextUtils.isEmpty(absenceDays);
        boolean isLeaveStatusEmpty = TextUtils.isEmpty(leaveStatus);

        if (!isAttendanceEmpty) {
            // A count is shown only when it parses above zero. For example, "1" shows as 1.0
            // followed by the day unit.
            double attDay = Double.parseDouble(attendanceDays);
            if (attDay > 0) {
                mAttendanceTv.setText(attDay + "天");
                attendanceRl.setVisibility(View.VISIBLE);
            }
        }

        if (!isAbsenceEmpty) {
            double absDay = Double.parseDouble(absenceDays);
            if (absDay > 0) {
                absTv.setText(absDay + "天");
                absRl.setVisibility(View.VISIBLE);
            }
        }

        if (!isLeaveStatusEmpty) {
            // The leave status text is shown as the server sent it.
            leaveAttendanceTv.setText(leaveStatus);
            leaveRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * For a past day the text shows "--" and neither view reacts to clicks. For today the text
     * becomes a padded sign-in button that is clickable while the row is not, so a tap reaches the
     * tv_toPark or tv_leave_Park case of onClick. The two ifs are independent; clickDate sets both
     * flags for today, and the later branch wins.
     */
    private void setSignInStyle(RelativeLayout rl, TextView tv, boolean isBeforDay, boolean isToday) {
        if (isBeforDay) {
            tv.setText("--");
            tv.setTextColor(Color.parseColor("#FF666666"));
            tv.setBackgroundResource(R.drawable.white);
            tv.setVisibility(View.VISIBLE);
            rl.setClickable(false);
            rl.setFocusable(false);
            tv.setClickable(false);
            tv.setFocusable(false);

            absRl.setVisibility(View.VISIBLE);
            attendanceRl.setVisibility(View.GONE);
        }

        if (isToday) {
            tv.setPadding(5, 5, 5, 5);
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.option_shape_bg);
            tv.setText("签到");
            tv.setVisibility(View.VISIBLE);


            tv.setClickable(true);
            tv.setFocusable(true);
            rl.setClickable(false);
            rl.setFocusable(false);

            absRl.setVisibility(View.VISIBLE);
            attendanceRl.setVisibility(View.GONE);
        }
    }


    /**
     * The parameter shadows the mYearMonth field, so the field is not changed here. The counter is
     * bumped on the main thread before the worker starts.
     */
    private void requestDatas(final String mYearMonth) {
        final int seq = ++mMonthRequestSeq;
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                TeacherAttendance_CS teacherAttendanceCs = new TeacherAttendance_CS();
                teacherAttendanceCs.setSessionId(mSessionId);
                teacherAttendanceCs.setTeacherId(mTeacherId);
                teacherAttendanceCs.setYearMonth(mYearMonth);
                final String req = mGson.toJson(teacherAttendanceCs);
                req_data = req;
                String url = LoveBabyConfig.teacherAttendanceUrl;
                try {
                    final String resp = MyOkHttp.getInstance().post(url, req);
                    resp_datas = resp;
                    MyUtils.LogTrace("教师考勤数据：" + resp);
                    // The counter value travels in arg1 and the raw reply in obj. An IOException
                    // sends nothing, and the shown month stays.
                    mHandler.sendMessage(mHandler.obtainMessage(TAG, seq, 0, resp));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setTeacherMessage(TeacherAttendance_SC_2 sc2) {
        mTeacherName = sc2.getTeacherName();
        mPhotoUrl = sc2.getPhotoUrl();
        String total = sc2.getAttendanceDaysSum();
        float probability = sc2.getProbability();
        mSex = sc2.getSex();

        // Sex "0" shows the male icon; any other value, null included, shows the female icon.
        if ("0".equals(mSex)) {
            teacherSexIv.setImageResource(R.mipmap.man);
        } else {
            teacherSexIv.setImageResource(R.mipmap.woman);
        }

        teacherNameTv.setText(mTeacherName);
        MyGlide.getInstance().load(this, mPhotoUrl, icon_cIv, R.mipmap.icon_defalt_head);

        // Pads the percentage to two decimals using the float's text. 85.5 has the fraction "5",
        // so it shows 85.50%; 100.0 shows 100.00%; 33.33 shows as is; exactly 0 shows 0.00%.
        String probabilityStr = String.valueOf(probability);
        probabilityStr = probabilityStr.substring(probabilityStr.indexOf(".") + 1);
        if (probability == 0.0f) {
            probabilityTv.setText("0.00%");
        } else if (probabilityStr.length() < 2) {
            probabilityTv.setText(probability + "0%");
        } else {
            probabilityTv.setText(probability + "%");
        }

        // Whole totals get ".0" added. "20" shows as 20.0 days, "20.5" stays as it is, and an
        // empty or null total shows 0.0.
        if (!TextUtils.isEmpty(total)) {
            if (total.contains(".")) {
                attendanceDaysumTv.setText(total + "天");
            } else {
                attendanceDaysumTv.setText(total + ".0天");
            }
        } else {
            attendanceDaysumTv.setText("0.0天");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showMapToParkDailog(){
        // Opens the panel in a waiting state. The confirm listener is removed and the button
        // greyed until refreshMapDialog arms it, and the sign-in range is requested. Any earlier
        // clock is disposed, so only one ticker updates the date and time, starting at once and
        // then every second on the main thread.
        layout_map.setVisibility(View.VISIBLE);

        confimTv.setOnClickListener(null);
        confimTv.setBackgroundResource(R.drawable.shape_click_unable);

        tv_content.setText("正在定位，请稍后...");
        requestSinginDatas();

        if (mDisposable != null) { mDisposable.dispose(); }
        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        initDailogTime(dateTv, timeTv);
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showMapLeaveParkDailog(){
        // Same steps as the arrival panel. Which row is updated after confirming comes only from
        // the isLeavePark flag set by the caller.
        layout_map.setVisibility(View.VISIBLE);

        confimTv.setBackgroundResource(R.drawable.shape_click_unable);
        confimTv.setOnClickListener(null);

        tv_content.setText("正在定位，请稍后...");
        requestSinginDatas();
        if (mDisposable != null) { mDisposable.dispose(); }

        mDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        initDailogTime(dateTv, timeTv);
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        // Clicks are handled only when MyUtils.isFastClick returns false.
        if (!MyUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.shuoming_tv:
                    showSmDailog();
                    break;
                case R.id.img_pre_month:// 前一月
                    clickPreMonth(false);
                    break;
                case R.id.img_last_month:// 后一月
                    clickNextMonth(true);
                    break;
                case R.id.toPark_rl:
                    // Opens the arrival detail for the tapped day; mSelectedTime is null if no day
                    // was tapped yet.
                    mIntent.setClass(this, TeacherToparkActivity.class);
                    mIntent.putExtra("TIME", mSelectedTime);
                    startActivity(mIntent);
                    break;
                case R.id.tv_toPark:
                    try {

                        // The today test uses nowDate from the first month load. On any other day
                        // the click is forwarded as a row click, which opens the detail screen
                        // instead.
                        boolean isToday = MyDateUtils.IsToday(nowDate);
                        if (isToday) {
                            isToPark = true;
                            showMapToParkDailog();
                        } else {
                            Toast.makeText(this, "不是今天", Toast.LENGTH_SHORT).show();
                            onClick(mToparkRl);
                        }
                    } catch (ParseException e) {
                        UtilsLog.e("异常打印", "message = " + e.getMessage() + ", cause = " + e.getCause());
                        e.printStackTrace();
                    } catch (Exception e){
                        UtilsLog.e("异常打印", "message = " + e.getMessage() + ", cause = " + e.getCause());
                    }
                    break;
                case R.id.leave_Park_rl:
                    mIntent.setClass(this, TeacherLeaveparkActivity.class);
                    mIntent.putExtra("TIME", mSelectedTime);
                    startActivity(mIntent);
                    break;
                case R.id.tv_leave_Park:
                    try {
                        // Same today test as the arrival text, and it falls back to the leaving
                        // row's detail screen.
                        boolean isToday = MyDateUtils.IsToday(nowDate);

                        if (isToday) {
                            isLeavePark = true;
                            showMapLeaveParkDailog();
                        } else {
                            Toast.makeText(this, "不是今天", Toast.LENGTH_SHORT).show();
                            onClick(mLeaveParkRl);
                        }
                    } catch (ParseException e) {
                        UtilsLog.e("异常打印", "message = " + e.getMessage() + ", cause = " + e.getCause());
                        e.printStackTrace();
                    } catch (Exception e){
                        UtilsLog.e("异常打印", "message = " + e.getMessage() + ", cause = " + e.getCause());
                    }

                    break;
                case R.id.tv_static:
                    Intent intent = new Intent(this, TeacherMonthStatisticsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.leave_rl:
                    mIntent.setClass(this, TeacherVacateDetailsActivity.class);
                    mIntent.putExtra("tealeaveId", leaveId);
                    // Rebuilds the zero-padded yyyy-MM of the displayed month into the mYearMonth
                    // field. It is sent with the leave id from the last day reply, and the result
                    // comes back through onActivityResult.
                    mYearMonth = mYear + "-" + mMonth;
                    if (mMonth < 10) {
                        mYearMonth = mYear + "-0" + mMonth;
                    }
                    mIntent.putExtra("dateTime", mYearMonth);
                    startActivityForResult(mIntent, reqCode);
                    break;

                case R.id.tv_leave_attendance:
                    if (leaveRl != null) {
                        // The leave text forwards to the leave row, so both open the same screen.
                        onClick(leaveRl);
                    }
                    break;
            }
        }
    }

    private void showSmDailog() {
        // Sizes the explanation dialog to 80% of the display width and 40% of its height, centred,
        // and its OK text closes it.
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (d.getWidth() * 0.8);
        wlp.height = (int) (d.getHeight() * 0.4);
        window.setAttributes(wlp);

        dialog.setContentView(R.layout.dialog_shuoming);
        TextView okTv = (TextView) dialog.findViewById(R.id.tv_ok);

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 后一月
     *
     * @param isMonthChange
     */
    private void clickNextMonth(boolean isMonthChange) {
        // Moves one month later only while the shown month is before the current one. Example: in
        // an earlier year, December wraps to January of the next year. In the current year, month
        // 4 with current month 5 becomes 5 and the arrow is disabled. If the shown month is
        // already the current one, a toast appears and nothing changes.
        if (mYear < calendar.get(Calendar.YEAR)) {
            clickLastNum = 1;
            mMonth += clickLastNum;
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }
        } else if (mYear == calendar.get(Calendar.YEAR)) {
            if (mMonth < calendar.get(Calendar.MONTH) + 1) {
                clickLastNum = 1;
                mMonth += clickLastNum;
            } else {
                SimplexToast.show(this, "下个月还没来临哦！~");
                return;
            }
        }
        // The picker moves only after the checks pass, so it stays on the same month as mYear and
        // mMonth.
        mDatePicker.monthChange(isMonthChange);
        int yearInt = Calendar.getInstance().get(Calendar.YEAR);
        int monthInt = Calendar.getInstance().get(Calendar.MONTH) + 1;

        if (mYear == yearInt && mMonth == monthInt) {
            mLastMonthIv.setClickable(false);
            mLastMonthIv.setImageResource(R.mipmap.ty_xyb_iconx);
        }

        String clickYearMonth = mYear + "-" + mMonth;
        if (mMonth < 10) {
            clickYearMonth = mYear + "-0" + mMonth;
        }
        requestDatas(clickYearMonth);
    }

    /**
     * 前一月
     *
     * @param isMonthChange
     */

    private void clickPreMonth(boolean isMonthChange) {
        // Has no lower limit; January wraps to December of the previous year. Every earlier month
        // is before the current one, so the later-month arrow is enabled.
        clickNextNum = 1;
        mMonth -= clickNextNum;
        if (mMonth == 0) {
            mYear--;
            mMonth = 12;
            clickNextNum = 0;
        }
        String clickYearMonth = mYear + "-" + mMonth;
        if (mMonth < 10) {
            clickYearMonth = mYear + "-0" + mMonth;
        }

        mDatePicker.monthChange(isMonthChange);
        mLastMonthIv.setClickable(true);
        mLastMonthIv.setImageResource(R.mipmap.next);
        requestDatas(clickYearMonth);
    }

    /**
     * Today as yyyy-MM-dd, set by the first successful month load and read by the sign-in clicks.
     */
    private String nowDate;

    private void initDailogTime(TextView dateTv, TextView timeTv) {

        // This local nowDate shadows the field. In yyyy年MM月dd日 HH:mm:ss the date takes 11
        // characters plus a space, so characters 12 to 19 are HH:mm:ss. The date line is the first
        // 12 characters, then five spaces and the weekday.
        String nowDate = MyDateUtils.initDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String week = MyDateUtils.getWeek();

        String time = nowDate.substring(12, 20);
        timeTv.setText(time);

        dateTv.setText(nowDate.substring(0, 12) + "     " + week);
    }

    private void setMap() {
        // The MapView must get onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Alpha 0 makes the accuracy circle around the location dot invisible, both its border and
        // its fill.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圈的填充颜色的方法。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//设置为true表示系统定位图层可见。

        initLocation();
    }

    private void initLocation() {

        // Listener for the single fix. loaclLatLng is stored first, so it is kept for
        // refreshMapDialog even if a later step in the try throws. The marker and camera use
        // sign_LatLgn, which is set only once the sign-in address has been geocoded.
        mAMapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                try {
                    loaclLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    MyUtils.LogTrace("当前位置。经度 = " + amapLocation.getLongitude() + "，纬度 = " + amapLocation.getLatitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sign_LatLgn, 14f));
                    refreshMapDialog();

                    /*创建标记点*/
                    MarkerOptions markerOption = new MarkerOptions()
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                            .position(sign_LatLgn)
                            .title("签到位置")
                            .draggable(true);
                    Marker marker = aMap.addMarker(markerOption);
                    marker.showInfoWindow();

                    // Location stops once the sign-in point is known.
                    if (sign_LatLgn != null) {
                        mLocationClient.stopLocation();
                    }

                } catch (Exception e) {
                    UtilsLog.e("出异常了", "出异常了 = " + e.getMessage() + e.getCause());
                }
            }
        };
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per start, and startLocation runs only from setMap during onCreate. The map
        // panel therefore checks distance against the position found when the screen opened.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);//设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    private void drawCircle(int radius) {
        // Adds a circle of radius metres around the sign-in point, and each call adds another
        // circle on top.
        aMap.addCircle(new CircleOptions()
                .center(sign_LatLgn)
                .radius(radius)
                .strokeColor(STROKE_COLOR)//描边的颜色
                .fillColor(FILL_COLOR)
                .strokeWidth(STROKE_WIDTH));//描边宽度

        boundsBuilder.include(sign_LatLgn);
        // Jumps the camera to the point at zoom 14, then animates to the same spot with tilt and
        // bearing 0.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sign_LatLgn, 14f));

        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(sign_LatLgn, 14f, 0, 0));
        aMap.animateCamera(mCameraUpdate);
    }

    /**
     * 获取签到范围
     */

    private void requestSinginDatas() {

        // Fetches the school's sign-in address and radius on the pool thread. The reply is left in
        // resp_Singin_datas, and an empty TAG2 message tells the main thread to read it. An
        // IOException sends nothing, and the panel keeps its waiting text.
        mProxy.execute(new Runnable() {
            @Override
            public void run() {
                TeacherSingin_CS teacherSingin_cs = new TeacherSingin_CS();
                teacherSingin_cs.setSessionId(mSessionId);
                teacherSingin_cs.setSchoolId(schoolId);
                req_Singin_data = mGson.toJson(teacherSingin_cs);
                String url = LoveBabyConfig.teacherSinginUrl;
                try {
                    Log.e("TeacherStatistics", "请求签到范围。url = " + url);
                    resp_Singin_datas = MyOkHttp.getInstance().post(url, req_Singin_data);
                    Log.e("TeacherStatistics", "请求签到范围返回。resp_Singin_datas = " + resp_Singin_datas);

                    Message message = Message.obtain();
                    mHandler.sendEmptyMessage(TAG2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private String getString(String date) {
        // Splits a picker date on its first and last dash. Example yyyy-5-7: the dashes are at 4
        // and 6, the month is 5, the day starts at daynub 7, and the length is 8. daynub and
        // datelength stay in fields for getFormatData, so the two methods must be called in this
        // order.
        int i = date.lastIndexOf("-");

        int j = date.indexOf("-");

        int monthSubTime = Integer.valueOf(date.substring(j + 1, i));
        daynub = date.lastIndexOf("-") + 1;
        datelength = date.length();
        int daySubTime = Integer.valueOf(date.substring(daynub, datelength));

        return getFormatData(date, monthSubTime, daySubTime);
    }

    private String getFormatData(String time, int monthSubTime, int daySubTime) {
        // Pads month and day to two digits, reading daynub and datelength from getString. Tracing
        // yyyy-5-7: the month step gives yyyy-05-7, then the day step keeps the first 8 characters
        // and adds 0 plus the last digit, giving yyyy-05-07. yyyy-5-17 stops at yyyy-05-17,
        // because day 17 is not below 10.
        if (monthSubTime < 10) {
            int nub = daynub - 1;
            if (time.substring(nub, nub + 1).equals("-")) {
                String startTime = time.substring(0, 5);
                String endTime = "0" + time.substring(5, datelength);
                time = startTime + endTime;
                if (daySubTime < 10 && daynub != datelength - 2) {
                    String startTime1 = time.substring(0, datelength);
                    String endTime1 = "0" + time.substring(datelength, datelength + 1);
                    time = startTime1 + endTime1;
                }
            }
        } else {
            // Two-digit month. For yyyy-11-3 the month is kept, then the first 8 characters get 0
            // plus the last digit, giving yyyy-11-03.
            int nub = daynub - 1;
            if (time.substring(nub, nub + 1).equals("-")) {
                String startTime = time.substring(0, 5);
                String endTime = time.substring(5, datelength);
                time = startTime + endTime;
                if (daySubTime < 10 && daynub != datelength - 2) {
                    String startTime1 = time.substring(0, datelength - 1);
                    String endTime1 = "0" + time.substring(datelength - 1, datelength);
                    time = startTime1 + endTime1;
                }
            }
        }
        return time;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the map panel open only closes the panel. The flags are cleared so no row is
        // updated later, the clock stops, and returning true keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layout_map.getVisibility() == View.VISIBLE) {
                layout_map.setVisibility(View.GONE);
                isToPark = false;
                isLeavePark = false;
                if (mDisposable != null) { mDisposable.dispose(); }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
