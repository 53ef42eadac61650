/*
 * Plays back a tracked terminal's location history on an AMap map. It asks a location server over
 * a raw socket for the points between a start and end time, draws them as a textured line with
 * start and end pins, and moves a marker along them in step with a seek bar. A pooled thread opens
 * the socket, writes one length-prefixed JSON request, then loops reading length-prefixed JSON
 * replies. It turns each reply into a LatLng list and posts it to mHandler on the main thread.
 * With two or more points the handler builds the line, the moving marker, the seek bar and the
 * info popup; with fewer it shows the device's own location and an error dialog. Picking a new
 * range resets playback and reconnects, which closes the old socket and ends its read loop.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SelectTimeDialog;
import com.torlanex.ibabyforteacher.model.requestVO.TrackLook_CS;
import com.torlanex.ibabyforteacher.model.responseVO.LocationData_SC;
import com.torlanex.ibabyforteacher.model.responseVO.LocationResult_2;
import com.torlanex.ibabyforteacher.model.responseVO.SendLocationBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.net.Socket;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Acts as its own click listener for the back, date, info and play views, as the
 * CancelableCallback passed to camera animations, and as the marker click listener that swallows
 * taps on the start and end pins.
 */
public class TrackPlaybackActivity extends AppCompatActivity implements View.OnClickListener, AMap.CancelableCallback, AMap.OnMarkerClickListener {
    /**
     * 服务器相关代码
     */
    private Gson mGson = null;
    /**
     * mTag_1 (value 2) is the what-code the reader thread posts with each point list; mHandler's
     * case 2 handles it.
     */
    private final int mTag = 1, mTag_1 = 2, mTag_2 = 3, mTag_3 = 4;
    /**
     * Buffered reader and writer over the current socket; ConnectService replaces both on every
     * connection, and receiveMsg takes its own copy of mSource before looping.
     */
    private BufferedSource mSource;
    private BufferedSink mSink;
    /**
     * JSON text of the outgoing locus request; its byte count is sent as a four-byte prefix ahead
     * of it.
     */
    private String mRes_data = null;
    private String mReq_data = null;
    private TextView tv_date;
    private TextView tv_time;
    private TextView tv_distance;
    private Dialog dialog;
    private int clickNextNum;
    private int clickLastNum;
    /**
     * 进度条相关代码
     */
    private ImageButton progress_btn = null;
    private SeekBar recording_seekbar = null;
    private LinearLayout mProgress_Lly=null;

    private Button mShowinfobtn = null;
    private View view = null;

    /**
     * 轨迹回放界面相关代码
     */

    private String endHourMin;
    private String startHourMin;
    /**
     * Total path length in metres, cut to a whole number by addPolylineInPlayGround; a value of 0
     * makes the play button refuse to start and disable itself.
     */
    private float distance = 0;
    private LayoutInflater mLayoutInflater;
    private int mMonth;
    private int mYear;
    private LayoutInflater mInflater;
    private TextView selectDateTv;
    private String dateTime;
    private ImageView mBack;
    private RelativeLayout titleRl;
    private View rootView;
    private Context mContext;
    private double latitude;
    private double longitude;
    private MyLocationStyle myLocationStyle;
    private UiSettings mUiSettings;
    private PopupWindow mPopupWindow;
    private LinearLayout babyInfo_lly;
    private CircleImageView baby_icon_iv;
    private TextView tv_babyName;
    private ImageView sex;
    private TextView tv_classname;
    private Button putawayInfoBtn;
    private ExecutorService mExecutorService = null;
    /**
     * Volatile because ConnectService assigns it on a pool thread while closeSocket reads and
     * clears it on the main thread.
     */
    private volatile Socket mSocket = null;
    /**
     * Current track points in arrival order; mHandler replaces the whole list with each server
     * reply, and initSmoothMarker overwrites one element in place.
     */
    private List<LatLng> LatlingList = new ArrayList<LatLng>();
    /**
     * Range bounds in yyyyMMddHHmmss form, as getRightTimeFormat parses them; first read from the
     * launching intent, then replaced by each selection from SelectTimeDialog.
     */
    private String startTime = null;
    private String endTime = null;
    private String userkey = null;
    private String terminalid = null;
    private SelectTimeDialog selectTimeDialog = null;
    private Marker marker1 = null;
    private Marker marker2 = null;
    private SendLocationBean babyInfo=null;
    private Polyline mPolyline;
    private LatLng myLocation;
    /**
     * Seek bar position in ticks, advanced once per second by updateThread and set directly when
     * the user drags.
     */
    private int time=0;
    /**
     * Starts at 30, but initSmoothMarker resets it to the point count, so during playback it is
     * both the seek bar maximum and the number of ticks in a full run.
     */
    private int initTrackTime=30;
    /**
     * Total duration handed to the moving marker: the point count minus the starting progress.
     */
    private int trackTime;
    private int trackLength;
    private int dragProgress;
    private AMap mAMap;
    private MapView mMapView;
    private SmoothMoveMarker smoothMarker=null;
    private List<LatLng> points=null;
    private boolean isClick;
    private  TextView mTvLookTrack;
    private int leftHourDay;
    private int rightHourDay;
    private int leftMinute;
    private int rightMinute;
    private Calendar calendar;

    //初始化定位
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_playback);
        init();
        initLocation(savedInstanceState);
    }

    private void initLocation(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.gj_map);
        // MapView needs its own onCreate with the saved state before getMap is called; the
        // lifecycle overrides below forward resume, pause, save and destroy in the same way.
        mMapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mUiSettings = mAMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        // Created before connect because ConnectService runs on this pool; onDestroy shuts it
        // down.
        mExecutorService = Executors.newCachedThreadPool();
        connect();
    }

    /**
     * 连接服务器
     */
    public void connect() {
        // Closing any earlier socket first makes that connection's blocking read fail with
        // IOException, which ends its receive loop before the new request starts.
        closeSocket();
        mExecutorService.execute(new ConnectService());
    }

    private void closeSocket() {
        // The field is copied and cleared before closing, so later callers see no socket; an
        // IOException from close is only logged.
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                MyUtils.LogTrace("closeSocket:" + e.getMessage());
            }
        }
    }

    private class ConnectService implements Runnable {
        @Override
        public void run() {
            try {
                // Runs off the main thread because the connect and every read block. Any failure
                // here lands in the catch below and is only logged, including a JSON or number
                // parse error thrown out of receiveMsg.
                Socket socket = new Socket(LoveBabyConfig.LOCATION_HOST, LoveBabyConfig.LOCATION_PORT);
                mSocket = socket;
                mSink = Okio.buffer(Okio.sink(socket.getOutputStream()));
                mSource = Okio.buffer(Okio.source(socket.getInputStream()));
                TrackLook_CS trackLook_cs = new TrackLook_CS();
                trackLook_cs.setCmd("locus");
                trackLook_cs.setTerminalid(terminalid);
                trackLook_cs.setUserkey(userkey);
                trackLook_cs.setEndtime(endTime);
                trackLook_cs.setBegintime(startTime);
                trackLook_cs.setPositiontype(0);
                mRes_data = mGson.toJson(trackLook_cs);
                // 请求中含有userkey，只记录长度
                MyUtils.LogTrace("请求参数数据长度：" + mRes_data.getBytes().length);
                // Frame format: a four-byte big-endian length from Okio's writeInt, then the JSON
                // text; the trailing newline is written but not counted in the prefix.
                mSink.writeInt(mRes_data.getBytes().length);
                mSink.writeUtf8(mRes_data + "\n");
                mSink.flush();
                // After the request is flushed, this thread stays in receiveMsg for the life of
                // the connection.
                receiveMsg();
            } catch (Exception e) {
                MyUtils.LogTrace("connectService:" + e.getMessage());
            }
        }
    }

    /**
     * 接收服务器数据
     */
    private void receiveMsg() {
        // Each frame is a four-byte length followed by that many bytes of UTF-8 JSON. Every frame
        // yields one message to mHandler, even when its list is empty, and the loop runs until the
        // socket errors or is closed.
        BufferedSource source = mSource;
        try {
            while (true) {
                int length = source.readInt();
                String message = source.readUtf8(length);
                MyUtils.LogTrace("数据长度:" + length + "\n数据内容：" + message);
                LocationData_SC data_sc = mGson.fromJson(message, LocationData_SC.class);
                final List<LocationResult_2> resultList = data_sc.getResult();
                List<LatLng> newList = new ArrayList<LatLng>();
                for (int i = 0; i < resultList.size(); i++) {
                    String googleLat = resultList.get(i).getGoogleLat();
                    String googleLng = resultList.get(i).getGoogleLng();
                    MyUtils.LogTrace("定位==Time===googleLat:" + resultList.get(i).getDateTime() + "唯独=" + resultList.get(i).getGoogleLat()+
                            "==经度=" + resultList.get(i).getGoogleLng()+"i==="+i);
                    // Points missing either coordinate are skipped, so the posted list can be
                    // shorter than the result list, or empty.
                    if (!TextUtils.isEmpty(googleLat) && !TextUtils.isEmpty(googleLng)) {
                        // Coordinates arrive as integer strings in millionths of a degree:
                        // "31230416" becomes 31230416 / 1E6 = 31.230416, then is narrowed to
                        // float, which keeps only about seven significant digits.
                        int lat =  Integer.parseInt(googleLat);
                        int lng =  Integer.parseInt(googleLng);
                        float  dLatitude= (float) (lat /1E6);
                        float dLongitude= (float) (lng / 1E6);
                        newList.add(new LatLng(dLatitude, dLongitude));
                    }
                }
                // The list goes through mHandler because the map and views may only be touched on
                // the main thread.
                Message msg = Message.obtain();
                msg.obj = newList;
                msg.what = mTag_1;
                mHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            MyUtils.LogTrace("receiveMsg: ");
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.selectDateTv:
                // Turns off the my-location layer that setMyLocation may have switched on.
                mAMap.setMyLocationEnabled(false);
                selectTimeDialog = new SelectTimeDialog(mContext, new SelectTimeDialog.LookTrackCallBack() {
                    @Override
                    public void closeDialog(String starttime, String endtime) {
                        // Either bound being non-empty counts as a new selection; only when both
                        // are empty is the dialog simply dismissed.
                        if (!TextUtils.isEmpty(starttime) || !TextUtils.isEmpty(endtime)) {
                            againSelectTrack(starttime, endtime);
                        } else {
                            selectTimeDialog.dismiss();
                        }
                    }
                });
                    getFragmentManager().executePendingTransactions();
                if (!selectTimeDialog.isAdded()) {
                    selectTimeDialog .show(getFragmentManager(),"selectTimeDialog");
                }
                MyUtils.LogTrace("===轨迹页面的===selectTimeDialog"+selectTimeDialog);
                break;
            case R.id.showInfo_btn:
                shoBabyTrackInfo();
                break;
            case R.id.play_state_ibtn:
                // Play acts only once a line has been drawn. With a zero distance it warns that
                // the positions are too close and disables the button until setSeekBar or a new
                // range enables it again.
                if (mPolyline != null) {
                    if (distance == 0) {
                        Toast.makeText(mContext, "该时间段内的位置距离过短！", Toast.LENGTH_SHORT).show();
                        progress_btn.setEnabled(false);
                        return;
                    }else {
                      if (smoothMarker==null){
                          MyUtils.LogTrace("=======点击无影响数据为空");
                          return;
                      }
                        startMove();
                    }
                }
                break;
        }
    }

    /**
     * Resets for a new range. Playback state is cleared only when a playable track already existed
     * (more than one point and a seek bar); connect then fetches fresh points, and the handler
     * rebuilds the map from them.
     */
    private void againSelectTrack(String starttime, String endtime) {
        distance=0;
        startTime=starttime;
        endTime=endtime;
        if (mPopupWindow!=null){
            mPopupWindow.dismiss();
        }
        mAMap.clear();
        if (LatlingList.size()>1){
            if (recording_seekbar!=null){
                time=0;
                isClick=false;
                recording_seekbar.setProgress(0);
                // Stopping the marker and removing updateThread keeps the old run from ticking on
                // after the map is cleared.
                smoothMarker.stopMove();
                mHandler.removeCallbacks(updateThread);
                progress_btn.setEnabled(true);
                progress_btn.setImageResource(R.mipmap.icon_play);
            }

        }
        connect();
        selectTimeDialog.dismiss();
    }

    /**
     * Builds a fresh popup on each call and shows it at the top of the screen, offset down by the
     * title bar's height. It is not focusable and does not react to outside touches, so the map
     * stays usable and only the collapse button closes it.
     */
    private void shoBabyTrackInfo() {
        view = mLayoutInflater.inflate(R.layout.show_babytrack_info, null);
        initPopupWindow(view);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(mColorDrawable);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setWidth(MyUtils.getScreenWidth(mContext));
        rootView = mLayoutInflater.inflate(R.layout.activity_track_playback, null);
        int heightRl = titleRl.getHeight();
        mPopupWindow.showAtLocation(rootView,  Gravity.TOP, 0, heightRl);
    }

    /**
     * Binds the popup's views and fills them from babyInfo and the current range; the collapse
     * button only dismisses the window.
     */
    private void initPopupWindow(View view) {
        babyInfo_lly = (LinearLayout) view.findViewById(R.id.babyInfo_lly);
        baby_icon_iv = (CircleImageView) view.findViewById(R.id.baby_icon_iv);
        tv_babyName = (TextView) view.findViewById(R.id.tv_babyName);
        sex = (ImageView) view.findViewById(R.id.sex);
        tv_classname = (TextView) view.findViewById(R.id.tv_classname);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        putawayInfoBtn = (Button) view.findViewById(R.id.putaway_info_btn);
        putawayInfoBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        tv_babyName.setText(babyInfo.getName());
        tv_classname.setText(babyInfo.getClassName());
        // Sex "0" selects the man icon; any other value shows the woman icon.
        if (babyInfo.getSex().equals("0")) {
            sex.setImageResource(R.mipmap.man);
        } else  {
            sex.setImageResource(R.mipmap.woman);
        }
        MyGlide.getInstance().load(mContext, babyInfo.getPhotoUrl(), baby_icon_iv, R.mipmap.icon);
        setShowBabyTrackTImeDistance();
    }

    /**
     * Shows the range as a date plus HH:mm-HH:mm, and the length in metres (米); distance is a
     * float, so 1234 metres prints as 1234.0米.
     */
    private void setShowBabyTrackTImeDistance() {
        getRightTimeFormat();
        tv_date.setText(dateTime);
        tv_time.setText(startHourMin+"-"+endHourMin);
        tv_distance.setText(distance+"米");

    }

    /**
     * Converts the yyyyMMddHHmmss bounds into display strings: the start's date as yyyy/MM/dd and
     * both times as HH:mm. Only the start's date is shown, so a range that crosses midnight still
     * displays the start date. On a ParseException the three fields keep their previous values.
     */
    private void getRightTimeFormat() {
        try {
            DateFormat fmt =new SimpleDateFormat("yyyyMMddHHmmss");
            Date date_s = fmt.parse(startTime);
            Date date_e = fmt.parse(endTime);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
            dateTime = formatter.format(date_s);
           SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");
            startHourMin = formatter1.format(date_s);
            SimpleDateFormat  formatter2 = new SimpleDateFormat("HH:mm");
            endHourMin = formatter2.format(date_e);
        } catch (ParseException e) {
            Log.v("==========ibaby",e.getMessage());
            e.printStackTrace();
        }
    }

    // 在地图上添加经纬度
    private void addPolylineInPlayGround() {
        // Draws the track: one textured gradient line through every point, a start pin at the
        // first point and an end pin at the last, then sums the length and fits the camera.
        // mAMap.clear() runs first, so earlier lines and markers are removed.
        List<Integer> colorList = new ArrayList<Integer>();
        List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
        int[] colors = new int[]{Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0)};
        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.track_2x));
        List<Integer> texIndexList = new ArrayList<Integer>();
        texIndexList.add(0);
        texIndexList.add(1);
        texIndexList.add(2);
        Random random = new Random();
        int p = 0;
        for (int i = 0; i < LatlingList.size(); i++) {
            p = random.nextInt(3);
            colorList.add(colors[p]);
            bitmapDescriptors.add(textureList.get(0));
        }
        mAMap.clear();
        mPolyline = mAMap.addPolyline(new PolylineOptions().
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.track_2x)).addAll(LatlingList).
                useGradient(true).width(58));
        // Anchor (0.5, 1.0) puts the bottom centre of the pin image on the point, so the pin's tip
        // marks the location.
        mAMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                .position(LatlingList.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.track_start_2x))).setFlat(false).title("ibaby"));
        mAMap.addMarker(new MarkerOptions().anchor(0.5f, 1.0f)
                .position(LatlingList.get(LatlingList.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.track_end_2x))).setFlat(false).title("ibaby"));
        // Taps on these pins go to onMarkerClick, which returns true and so consumes them.
        mAMap.setOnMarkerClickListener(this);

        int LatlingCount = LatlingList.size();
        distance=0;
        // Sums the straight-line distances in metres between consecutive points; with 0 or 1
        // points distance stays 0.
        for (int i = 0; i <LatlingCount; i++) {
            if (LatlingCount==0||LatlingCount==1){
                distance=0;
                break;
            }
               else  if (i==LatlingCount-1){
                    break;
                }else {
                    distance = distance + AMapUtils.calculateLineDistance(LatlingList.get(i), LatlingList.get(i + 1));
                }
        }
        // Math.round on a float returns an int, so dividing by 100 is integer division and cuts to
        // whole metres: 1234.567 becomes round(123456.7) = 123457, then 123457 / 100 = 1234,
        // stored as 1234.0.
        distance= (float) (Math.round(distance * 100) / 100);
        //判断设置地图中心和缩放大小
        if (LatlingList.size() > 1) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : LatlingList) {
                    builder.include(latLng);
                }
            LatLngBounds latLngBounds = builder.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,100));
            } else  {
                myLocation = LatlingList.get(0);
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 18, 0, 0));
                mAMap.animateCamera(mCameraUpdate, 1000, (CancelableCallback) mContext);
            }
    }

    /**
     * Shows the playback bar and wires its controls. The seek bar maximum comes from
     * initTrackTime, so initSmoothMarker must already have set it to the point count. With one
     * point or fewer both controls are disabled and no listener is attached.
     */
    private void setSeekBar() {
        mProgress_Lly.setVisibility(View.VISIBLE);
        progress_btn = (ImageButton) findViewById(R.id.play_state_ibtn);
        progress_btn.setOnClickListener(this);
        recording_seekbar = (SeekBar) findViewById(R.id.recording_seekbar);
        recording_seekbar.setMax(initTrackTime);
        if (LatlingList.size()<=1){
            progress_btn.setEnabled(false);
            recording_seekbar.setEnabled(false);
        }else {
            progress_btn.setEnabled(true);
            recording_seekbar.setEnabled(true);
            recording_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reaching the maximum, from updateThread's last tick or a drag to the end,
                    // ends the run: the marker is rebuilt at the first point, playback is marked
                    // stopped and the bar goes back to 0. That nested setProgress(0) re-enters
                    // this method but does nothing unless the maximum is 0.
                    if (progress==seekBar.getMax()){
                        smoothMarker.destroy();
                        initSmoothMarker(0);
                        isClick=false;
                        recording_seekbar.setProgress(0);
                        progress_btn.setImageResource(R.mipmap.icon_play);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (LatlingList.size()>=2){
                        time=seekBar.getProgress();
                        smoothMarker.destroy();
                        initSmoothMarker(time);
                        if(isClick ){
                            setTrackStart();
                        }
                    }
                }
            });

        }
    }
    /**
     * Toggles playback. Starting posts updateThread at once, so the first tick comes almost
     * immediately and then one per second, and starts the marker over trackTime. Pausing stops
     * both the marker and the ticks without resetting time.
     */
    public void startMove() {
        isClick = !isClick ;
        if (isClick) {
            mHandler.post(updateThread);
            setTrackStart();
            progress_btn.setImageResource(R.mipmap.icon_suspend);
        } else {
            smoothMarker.stopMove();
            mHandler.removeCallbacks(updateThread);
            progress_btn.setImageResource(R.mipmap.icon_play);
        }
    }

    /**
     * Camera animation callbacks; nothing happens when an animation ends or is cancelled.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * Applies the current trackTime before starting, so a run begun from a dragged position lasts
     * only for the remaining ticks.
     */
    private void setTrackStart() {
        smoothMarker.setTotalDuration(trackTime);
        smoothMarker.startSmoothMove();
    }
    /**
     * Maps a seek bar position p to a starting point. With n points, initTrackTime becomes n; for
     * p > 0 the start index is length*p/n and trackTime is n - p. Example: n = 10 and p = 4 give
     * index 4 and duration 6. At p = n the length drops to n-1, so the index is 9, the last valid
     * one, rather than 10. p = 0 starts at index 0 with the full n.
     */
    private void initSmoothMarker(int progress) {
        initTrackTime = LatlingList.size();
        if (progress!=0){
            trackLength=LatlingList.size();
            if (progress==initTrackTime){
                trackLength = LatlingList.size() - 1;
            }
            dragProgress = (trackLength * progress) / initTrackTime;
            trackTime = initTrackTime - progress;
        }else {
            dragProgress = progress;
            trackTime = initTrackTime;
        }
        smoothMarker = new SmoothMoveMarker(mAMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.track_baby_2x));
        LatLng drivePoint = LatlingList.get(dragProgress);
        // SpatialRelationUtil finds the track point nearest drivePoint and reports an index with
        // it. That element is overwritten with drivePoint, and the marker path runs from that
        // index to the end. subList is a view of LatlingList, not a copy.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(LatlingList, drivePoint);
        LatlingList.set(pair.first, drivePoint);
        List<LatLng> subList = LatlingList.subList(pair.first, LatlingList.size());
        smoothMarker.setPoints(subList);
    }
    /**
     * Created while the activity is built on the main thread, so it runs on the main looper, where
     * each point list from receiveMsg is applied.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Order matters here: the line and its distance come first, initSmoothMarker then
                // sets initTrackTime for setSeekBar, and the popup reads the distance last.
                case 2:
                    mAMap.clear();
                    LatlingList = (List<LatLng>) msg.obj;
                    MyUtils.LogTrace("=====集合的长度"+LatlingList.size());
                    if (LatlingList.size() >= 2) {
                        addPolylineInPlayGround();
                        initSmoothMarker(0);
                        setSeekBar();
                        shoBabyTrackInfo();
                    } else {
                        setMyLocation();
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Moves the seek bar one step per tick. The step that reaches initTrackTime triggers the seek
     * bar's end-of-run reset; after that, time returns to 0 and ticking stops.
     */
    Runnable updateThread = new Runnable() {
        public void run(){
            time++;
            recording_seekbar.setProgress( time);
            if(time == initTrackTime) {
                time=0;
                trackTime = initTrackTime;
                mHandler.removeCallbacks(updateThread);
            } else {
                mHandler.postDelayed(updateThread, 1000);
            }
        }
    };

    /**
     * Reads the range and the babyInfo record from the launching intent. userkey and terminalid
     * are copied only when the record's userkey is non-empty; otherwise both stay null in the
     * request.
     */
    private void init() {
        mContext = this;
        mGson = new Gson();
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mInflater = LayoutInflater.from(this);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        babyInfo = (SendLocationBean) getIntent().getSerializableExtra("babyinfo");
        if (!TextUtils.isEmpty(babyInfo.getUserkey())) {
            userkey = babyInfo.getUserkey();
            terminalid = babyInfo.getTerminalid();
        }
        selectDateTv = (TextView) findViewById(R.id.selectDateTv);
        selectDateTv.setOnClickListener(this);
        mShowinfobtn = (Button) findViewById(R.id.showInfo_btn);
        mShowinfobtn.setOnClickListener(this);
        titleRl = (RelativeLayout) findViewById(R.id.title_rl);
        mLayoutInflater = (LayoutInflater)TrackPlaybackActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mProgress_Lly = (LinearLayout) findViewById(R.id.progress_Lly);
    }

    /**
     * Used when a reply has fewer than two points. It hides the playback bar, turns on the device
     * location layer with a custom icon and an invisible accuracy circle (transparent colours,
     * zero stroke), and shows the error dialog.
     */
    private void setMyLocation() {
        mProgress_Lly.setVisibility(View.GONE);
        mAMap.clear();
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));//初始地图大小
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_2_x));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true); // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
        // latitude and longitude are read now, before the listener above has reported a new
        // position, so the camera goes to whatever values those fields already hold.
        LatLng myLocation = new LatLng(latitude, longitude);
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(myLocation, 14, 0, 0));
        mAMap.animateCamera(mCameraUpdate, 1000, (CancelableCallback) mContext);
        setLocationErrorView();
    }

    //按照时间对位置集合进行排列
    private List<LocationResult_2> sortLocationList(List<LocationResult_2> resultList) {
        // Sorts the list in place by its dateTime strings and returns the same list; string order
        // matches time order only when every stamp uses one fixed-width format such as
        // yyyyMMddHHmmss. The comparator folds compareTo's result into -1, 0 or 1.
        Collections.sort(resultList, new Comparator<LocationResult_2>() {
            @Override
            public int compare(LocationResult_2 lhs, LocationResult_2 rhs) {
                String datetime1 = lhs.getDateTime();
                String datetime2 = rhs.getDateTime();
                int result = datetime1.compareTo(datetime2);
                if (result > 0) {
                    return 1;
                } else {
                    return result == 0 ? 0 : -1;
                }
            }
        });
        return resultList;
    }

    private void setLocationErrorView() {
        // A new Dialog is built on each call; its ok view and a tap outside both close it.
        dialog = new Dialog(mContext, R.style.MyDialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dailog_develop, null);
        TextView confirm = (TextView) v.findViewById(R.id.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }
    /**
     * 必须重写以下方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls to manage its own rendering.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the socket ends the blocking read in receiveMsg; shutdownNow then interrupts the
        // pool threads, and the map view is released last.
        closeSocket();
        mExecutorService.shutdownNow();
        mMapView.onDestroy();
    }
}
