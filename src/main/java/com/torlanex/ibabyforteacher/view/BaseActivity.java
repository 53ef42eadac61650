/*
 * Base class for FragmentActivity screens. onCreate locks the screen to portrait and reads the
 * session and school ids from UserInfoHelper. It also styles the status bar on Android 6.0 and up,
 * prepares a loading ProgressDialog, registers the activity with AppManager and configures
 * MobclickAgent. onResume and onPause report page start and end under the runtime class name, and
 * onDestroy hands the activity to AppManager.finishActivity. A separate click counter, reset by
 * its own Handler, lets subclasses detect a double click through handleDoubleClick.
 */
package com.torlanex.ibabyforteacher.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.AppManager;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.BabyInfo;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

    protected Context mContext = null;

    protected ProgressDialog pd = null;
    protected Handler mHandler;
    protected Gson mGson;
    protected String sessionId;
    protected String schoolId;
    protected InputMethodManager inputMethodManager;
    private String classId;
    private String studentId;
    private BabyInfo babyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏文字颜色为黑色，android6.0以上生效。
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        }

        pd = new ProgressDialog(this);
        pd.setMessage(this.getString(R.string.loading));
        mHandler = new Handler();
        // The timeout is counted from onCreate, not from when pd is shown. If the dialog is still
        // showing 10000 ms after creation it is dismissed, and a dialog first shown after that
        // point gets no timeout.
        mHandler.postDelayed(new Runnable(){  
            public void run() {
                if(pd.isShowing()){
                    pd.dismiss();
                    MyUtils.LogTrace("加载超时，时长"+10+"秒");
                }
            }
        }, 10000);
        /**
         * 添加当前Activity到Activity容器中
         */
        AppManager.getAppManager().addActivity(this);

        MobclickAgent.setDebugMode(false);
        // Automatic activity duration tracking is switched off, so page timing comes only from the
        // onPageStart and onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);

        /* 初始化场景类型*/
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);


    }

    public void back(View view) {
        finish();
    }

    public void showToast(String msg) {
        SimplexToast.show(this, msg);
    }

    public void showToast(int resId) {
        SimplexToast.show(this, resId);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        // Drops a pending counter reset. A click counted before the pause then stays at count 1,
        // so the next click is taken as the second and returns false unless it falls within 1000
        // ms of the first.
        if (mhandler != null)
            mhandler.removeMessages(MSG_RESET_COUNT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 结束Activity，从Activity堆栈中移除Activity对象
         */
        AppManager.getAppManager().finishActivity(this);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * count holds the clicks in the current window and firClick the time of its first click in
     * milliseconds; both go back to zero once a pair is judged.
     */
    private int count = 0;
    private long firClick = 0L;
    private static final int MSG_RESET_COUNT = 3;
    private static final int DELAYED_TIME_RESETCOUNT = 1000;
    /**
     * Created while the activity is constructed, so it runs on that thread's looper;
     * MSG_RESET_COUNT clears count once the one-second window ends.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET_COUNT:
                    count = 0;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 双击响应于View
     */
    public boolean handleDoubleClick() {
        // Example: clicks at 0 ms and 400 ms give count 2 with a 400 ms gap, which is under
        // DELAYED_TIME_RESETCOUNT, so the method returns true. If the second click comes after
        // 1000 ms, the reset message has already set count back to 0 and that click starts a new
        // window.
        count++;
        if (count == 1) {
            firClick = System.currentTimeMillis();
            mhandler.sendEmptyMessageDelayed(MSG_RESET_COUNT, DELAYED_TIME_RESETCOUNT);
        } else if (count == 2) {
            count = 0;
            long secClick = System.currentTimeMillis();
            Log.i("double click", "相差时间 : " + (secClick - firClick));
            if (secClick - firClick < DELAYED_TIME_RESETCOUNT) {
                firClick = 0;
                return true;
            }
            firClick = 0;
        } else {
            count = 0;
        }

        return false;
    }
}
