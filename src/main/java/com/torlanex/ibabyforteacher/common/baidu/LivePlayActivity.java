/*
 * Plays a live stream whose URL, class name and machine id arrive in the launching intent's "DATA"
 * bundle, inside a player view that switches between a portrait layout with a title bar and a
 * landscape full-screen layout with an overlay bar. onCreate only reads the bundle and registers
 * for network broadcasts and EventBus. The player is built and started in initUI when a
 * NetworkEvent is delivered, after a confirm dialog when the event reports type 2. Portrait and
 * landscape switching is driven both by buttons and by an OrientationEventListener, and all of
 * them write the app-wide LoveBabyConfig.isVertical flag that onClickEmptyArea reads. Lifecycle
 * callbacks forward background and foreground transitions to the player, and onDestroy releases
 * the player, listener, receiver and EventBus registration.
 */
package com.torlanex.ibabyforteacher.common.baidu;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.baidu.info.SharedPrefsStore;
import com.torlanex.ibabyforteacher.common.baidu.videoplayer.widget.BDCloudVideoView;
import com.torlanex.ibabyforteacher.common.receiver.NetworkConnectChangedReceiver;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.model.entity.NetworkEvent;
import com.torlanex.ibabyforteacher.view.monitor.VideoOpenTimeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePlayActivity extends Activity implements IMediaPlayer.OnPreparedListener
        , IMediaPlayer.OnCompletionListener
        , IMediaPlayer.OnErrorListener
        , IMediaPlayer.OnInfoListener
        , IMediaPlayer.OnBufferingUpdateListener
        , BDCloudVideoView.OnPlayerStateListener {

    private static final String TAG = "LivePlayActivity";
    @BindView(R.id.view_holder)
    RelativeLayout mViewHolder;//用以放置BDCloudVideoView的容器
    // 以下为title_bar的控件
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.back)
    ImageView title_back;
    @BindView(R.id.title_classname)
    TextView title_className;
    @BindView(R.id.title_timetable)
    ImageView title_timetable;
    // 以下为video_title_bar的控件
    @BindView(R.id.player_title_bar)
    RelativeLayout player_title_bar;
    @BindView(R.id.player_className)
    TextView player_className;
    @BindView(R.id.player_timetable)
    ImageView player_timetable;
    @BindView(R.id.screen_controller)
    ImageView screen_controller;
    @BindView(R.id.root)
    RelativeLayout root;

    private Context context;

    private VideoOpenTimeDialog mDialog;

    private String playUrl;
    private String machineName;
    private int machineId;
    private String ak = "YOUR_BAIDU_ACCESS_KEY";
    private BDCloudVideoView mVV = null;//百度播放器视图
    /**
     * Orientation last applied by the sensor listener (true = portrait); a reading only acts when
     * it differs from this value, so repeated readings in the same quadrant do nothing.
     */
    private boolean mScreenProtrait = true;
    /**
     * Orientation derived from the latest sensor reading, compared against mScreenProtrait to
     * detect a change.
     */
    private boolean mCurrentOrient = false;
    private OrientationEventListener mOrientationListener;
    /**
     * Holder layout saved just before the sensor listener switches to landscape, and put back when
     * it returns to portrait.
     */
    private ViewGroup.LayoutParams mPortraitHolderParams;
    private MyProgressDialog pd;
    private NetworkConnectChangedReceiver mNetworkConnectChangedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this window is shown, so the screen does not time out
        // during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置视频播放时候的布局
        setContentView(R.layout.activity_live_playing);
        // Must follow setContentView: binding looks views up in the window's decor view, which
        // holds the inflated layout only after it is set.
        ButterKnife.bind(this);
        // Registered unconditionally, so onDestroy can always unregister; NetworkEvent deliveries
        // arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        //获取传递过来的视频信息 URL  以及 对应类名
        Bundle bundle = getIntent().getBundleExtra("DATA");
        // Without the bundle nothing is read, context stays null and no receiver is registered,
        // while playUrl and machineName stay null.
        if (bundle != null) {
            playUrl = bundle.getString("VOD_URL");
            machineName = bundle.getString("machineName");
            machineId = bundle.getInt("machineId");
            context = this;
            mRegisterReceiver();
        }
    }

    //注册网络状态监听的广播接对象
    private void mRegisterReceiver() {
        //定义监听网络连接变化的广播接对象
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mNetworkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        // onDestroy unregisters this receiver only when it is non-null, which covers the case
        // where the bundle was missing and this method never ran.
        registerReceiver(mNetworkConnectChangedReceiver, filter);
    }


    /**
     * 初始化UI，注册控件触发事件
     */
    private void initUI() {
        // Later network events keep the player that is already playing.
        if (mVV != null) {
            return;
        }
        // Both bars show the same class name: title_bar in portrait and player_title_bar as the
        // overlay in landscape.
        title_className.setText(machineName);
        player_className.setText(machineName);
        //横竖屏
        screen_controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while in portrait; it switches to full-screen landscape and hides the
                // portrait bar and itself, without touching mScreenProtrait or
                // mPortraitHolderParams, which only the sensor listener maintains.
                if (LoveBabyConfig.isVertical) {
                    LoveBabyConfig.isVertical = false;
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    );
                    title_bar.setVisibility(View.GONE);
                    screen_controller.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the class name on the landscape overlay returns to portrait: full screen is
        // cleared, the portrait bar and button come back, and the overlay is removed with GONE.
        player_className.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoveBabyConfig.isVertical = true;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                );
                title_bar.setVisibility(View.VISIBLE);
                screen_controller.setVisibility(View.VISIBLE);
                player_title_bar.setVisibility(View.GONE);
            }
        });
        //返回上一级
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the activity directly, so unlike onBackPressed it leaves
                // LoveBabyConfig.isVertical as it is.
                finish();
            }
        });
        //课程表选择对话框
        title_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built per tap; mDialog keeps the latest one so the sensor
                // listener can dismiss it on rotation.
                mDialog = new VideoOpenTimeDialog(context, 1, machineId);
                mDialog.show();
            }
        });
        player_timetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog = new VideoOpenTimeDialog(context, 2, machineId);
                Window dialogWindow = mDialog.getWindow();
                // Docks the landscape dialog top-right as a side panel of full display height and
                // half its width, e.g. a 1920x1080 display gives a 960x1080 panel.
                dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = dm.heightPixels;
                p.width = (int) (dm.widthPixels * 0.5);
                dialogWindow.setAttributes(p);
                mDialog.show();
            }
        });
        // The key is set on the view class before the instance is created.
        BDCloudVideoView.setAK(ak);
        mVV = new BDCloudVideoView(this);//百度播放器视图
        mVV.setVideoPath(playUrl); //设置播放地址
        // A stored preference picks cropping to fill the holder, otherwise the whole frame is
        // fitted inside it.
        if (SharedPrefsStore.isPlayerFitModeCrapping(getApplicationContext())) {
            mVV.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            mVV.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
        // Fills the holder and centres within it; the holder itself is resized by the sensor
        // listener.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewHolder.addView(mVV, rllp); //将播放器视图添加至放置该视图的容器
        // 注册相关事件监听 调用了mediaplayer的相关方法
        mVV.setOnPreparedListener(this);
        mVV.setOnCompletionListener(this);
        mVV.setOnErrorListener(this);
        mVV.setOnInfoListener(this);
        mVV.setOnBufferingUpdateListener(this);
        mVV.setOnPlayerStateListener(this);
        // Playback begins only here, i.e. after the network check in onEventMainThread.
        mVV.start(); //完成以上初始化工作后。开始直播
    }

    /**
     * 监听设备方向，以改变横竖屏
     */
    private final void startOrientationChangeListener() {
        // Prevents a second listener when several network events arrive; only one is enabled, and
        // onDestroy disables it.
        if (mOrientationListener != null) {
            return;
        }
        mOrientationListener = new OrientationEventListener(LivePlayActivity.this) {

            @Override
            public void onOrientationChanged(int rotation) {
                try {
                    //判断当前是否开启了自动旋转
                    int screenchange = Settings.System.getInt(context.getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION);
                    if (screenchange == 0) {
                        //关闭了自动旋转
                        return;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // Degrees map to quadrants: 0-45, 315-359 and 135-225 count as portrait, 46-134
                // and 226-314 as landscape, so 90 takes the landscape branch and 45 stays
                // portrait. The listener reports -1 when the device lies flat, which matches
                // neither branch, so nothing changes.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)
                        || ((rotation >= 135) && (rotation <= 225))) {//portrait
                    mCurrentOrient = true;
                    if (mCurrentOrient != mScreenProtrait) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        mScreenProtrait = mCurrentOrient;
                        LoveBabyConfig.isVertical = mScreenProtrait;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        Log.e(TAG, "Screen orientation changed from Landscape to Portrait!");
                        screen_controller.setVisibility(View.VISIBLE);
                        title_bar.setVisibility(View.VISIBLE);
                        player_title_bar.setVisibility(View.GONE);
                        // Restores the params stored at the last switch to landscape; since
                        // mScreenProtrait starts true, this branch only runs after the landscape
                        // branch has stored them.
                        mViewHolder.setLayoutParams(mPortraitHolderParams);
                    }
                } else if (((rotation > 45) && (rotation < 135)) || (((rotation > 225) && (rotation < 315)))) {
                    mCurrentOrient = false;
                    if (mCurrentOrient != mScreenProtrait) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        mScreenProtrait = mCurrentOrient;
                        LoveBabyConfig.isVertical = mScreenProtrait;
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        Log.e(TAG, "Screen orientation changed from Portrait to Landscape!");
                        title_bar.setVisibility(View.GONE);
                        // INVISIBLE rather than GONE as in the button handler, so the control
                        // keeps its layout space.
                        screen_controller.setVisibility(View.INVISIBLE);
                        // Saved before being replaced so the portrait branch can put the original
                        // params back.
                        mPortraitHolderParams = mViewHolder.getLayoutParams();
                        // In landscape the holder wraps its content and is centred in the parent.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mViewHolder.setLayoutParams(layoutParams);
                    }
                }
            }
        };
        mOrientationListener.enable();
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // Info and error events both return false, reporting them as not handled; nothing is shown
        // to the user here.
        return false;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Completion, prepare, buffering and player-state callbacks are registered in initUI but do
     * nothing.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {

    }

    @Override
    public void onPrepared(IMediaPlayer mp) {

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }


    @Override
    public void onBackPressed() {
        // Resets the shared flag to portrait on back navigation, so code reading
        // LoveBabyConfig.isVertical after this screen does not see landscape.
        LoveBabyConfig.isVertical = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
        // mVV stays null until a network event has run initUI, so these lifecycle calls are
        // skipped before playback starts.
        if (mVV != null) {
            mVV.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        if (mVV != null) {
            // Notifies the player before the superclass stop; onRestart undoes it with
            // enterForeground.
            mVV.enterBackground();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes every registration made earlier: EventBus always, and the receiver, orientation
        // listener and player only when they were created.
        EventBus.getDefault().unregister(this);
        if (mNetworkConnectChangedReceiver != null) {
            unregisterReceiver(mNetworkConnectChangedReceiver);
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        if (mVV != null) {
            mVV.stopPlayback();
        }
        Log.v(TAG, "onDestroy");
    }

    public void onClickEmptyArea(View v) {
        // Only in landscape (isVertical false) do taps toggle the overlay and schedule a hide
        // after 5 s; a bar left GONE by the class-name tap is not INVISIBLE, so the first tap sets
        // it INVISIBLE.
        if (player_title_bar != null&&!LoveBabyConfig.isVertical) {
            hideOuterAfterFiveSeconds();
            if (player_title_bar.getVisibility() == View.INVISIBLE) {
                player_title_bar.setVisibility(View.VISIBLE);
            } else {
                player_title_bar.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onEventMainThread(NetworkEvent event) {
        // Any type other than 2 starts playback without asking; confirming runs the same two
        // calls, and cancelling finishes the activity.
        if (event.getNetWorkType() == 2) { //移动数据
            pd = new MyProgressDialog(context);
            pd.showDialog3(
                    getResources().getString(R.string.wifi),
                    false,
                    new MyProgressDialog.DialogListener() {
                        @Override
                        public void onDialogClickListener(boolean confirm, String returnStr) {
                            if (confirm) { //用户确定 继续播放
                                initUI();
                                startOrientationChangeListener();
                            } else { //用户取消 退出直播
                                finish();
                            }
                        }
                    });
        } else { //wifi
            // Repeated events reach both calls again, and their null guards keep the first player
            // and listener.
            initUI();
            startOrientationChangeListener();
        }

    }

    private void hideOuterAfterFiveSeconds() {
        // 5s后隐藏控件
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                // Hides the overlay when the 5 s elapse, whatever its visibility or the
                // orientation at that moment.
                player_title_bar.setVisibility(View.INVISIBLE);
            }
        }, 5000);
    }

    @Override
    public void onPlayerStateChanged(BDCloudVideoView.PlayerState newState) {

    }
}
