/*
 * Shows a screen saying that video for one machine is not open. It reads the prompt text, the
 * machine name and the machine id from the launching intent and puts the text and name into the
 * bound views. From there the user can leave the screen or open a dialog of opening times.
 * ButterKnife fills the annotated view fields and sends clicks to onViewClicked, so binding must
 * run after setContentView and before init touches any view. The machine id is kept only to pass
 * to VideoOpenTimeDialog, which loads the times itself.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;

/**
 * 类描述：没统一回传的状态
 */
public class VideoNotOpenActivity extends Activity{

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title_classnme)
    TextView mTitleClassnme;
    @BindView(R.id.title_timetable)
    ImageButton mTitleTimetable;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.player_className)
    TextView mPlayerClassName;
    @BindView(R.id.player_timetable)
    ImageView mPlayerTimetable;
    @BindView(R.id.player_title_bar)
    RelativeLayout mPlayerTitleBar;
    @BindView(R.id.iv_video_not_open)
    ImageView mIvVideoNotOpen;
    @BindView(R.id.tv_video_not_open)
    TextView mTvVideoNotOpen;
    /**
     * Defaults to 0 when the intent has no "machineId" extra, and is passed unchanged to both
     * dialog variants.
     */
    private int machineId;
    private String text;
    private Context context;
    private String machineName;
    /**
     * 前一个状态 ---true代表是竖屏，false代表横屏
     */
    private boolean mScreenProtrait = true;
    /**
     * 当前屏幕状态，true为平放，false为侧翻
     */
    private boolean mCurrentOrient = false;
    private OrientationEventListener mOrientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_not_open);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout and throws if a required one is absent.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        context=this;
        Intent intent=getIntent();
        // A missing "text" or "machineName" extra gives null, which a TextView shows as empty
        // text.
        text = getIntent().getStringExtra("text");
        machineName = intent.getStringExtra("machineName");
        machineId = intent.getIntExtra("machineId",0);
        //设置提示
        mTvVideoNotOpen.setText(text);
        //设置教室名称
        mTitleClassnme.setText(machineName);
        // The name goes into both the portrait title bar and the landscape player bar, so
        // whichever bar is visible shows it.
        mPlayerClassName.setText(machineName);
    }
    /**
     * 开启监听器
     */
    private final void startOrientationChangeListener() {

        mOrientationListener = new OrientationEventListener(this) {

            @Override
            public void onOrientationChanged(int rotation) {
                try {

                    int screenchange = Settings.System.getInt(context.getContentResolver(),Settings.System.ACCELEROMETER_ROTATION);
                    if(screenchange!=0){
                        MyUtils.LogTrace("屏幕旋转开启状态："+screenchange);
                    }else if(screenchange==0){
                        return ;
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315) || ((rotation >= 135) && (rotation <= 225))) {

                    mCurrentOrient = true;
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        VideoNotOpenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mTitleBar.setVisibility(View.VISIBLE);
                        mPlayerTitleBar.setVisibility(View.GONE);
                    }

                } else if (((rotation > 45) && (rotation < 135)) || ((rotation > 225) && (rotation < 315))) {

                    mCurrentOrient = false;
                    if (mCurrentOrient != mScreenProtrait) {
                        mScreenProtrait = mCurrentOrient;
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        VideoNotOpenActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mTitleBar.setVisibility(View.GONE);
                        mPlayerTitleBar.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        mOrientationListener.enable();
    }

    /**
     * One handler serves four views; back and the player class-name label fall through to the same
     * finish, so tapping the name in the player bar also leaves the screen.
     */
    @OnClick({R.id.back, R.id.title_timetable, R.id.player_className, R.id.player_timetable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
            case R.id.player_className:
                finish();
                break;
            case R.id.title_timetable://竖屏开放时间
                // Type 1 makes the dialog use its light layout with the bottom button row, shown
                // at the default size and position.
                VideoOpenTimeDialog mDialog=new VideoOpenTimeDialog(this,1,machineId);
                mDialog.show();
                break;
            case R.id.player_timetable:
                // Type 2 selects the dark layout; its window is then pinned to the top-right
                // corner and sized before show, so it appears as a side panel.
                VideoOpenTimeDialog mDialog2=new VideoOpenTimeDialog(this,2,machineId);
                Window dialogWindow = mDialog2.getWindow();
                dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
                View decorView = dialogWindow.getDecorView();
                // Clearing the decor padding lets the size set below apply to the panel edge to
                // edge.
                decorView.setPadding( 0, 0, 0, 0 );
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.height = dm.heightPixels;
                // Height is the full display height and width is half the display width,
                // truncated: a 1920x1080 display gives 960 wide by 1080 high, and an odd width
                // such as 1081 gives 540.
                p.width = (int) (dm.widthPixels * 0.5);
                dialogWindow.setAttributes(p);
                mDialog2.show();
                break;
        }
    }
}
