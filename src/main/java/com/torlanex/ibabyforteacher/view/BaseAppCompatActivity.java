/*
 * Base class for AppCompatActivity screens that locks the screen to portrait before
 * super.onCreate, prepares a Gson and a Handler, and caches the session id plus the school id,
 * name and logo URL from the teacher info in UserInfoHelper. It keeps
 * LoveBabyApplication.activitys as a shared pool of open activities: subclasses add themselves
 * through addActivityToPool, finish(Context) and onDestroy take entries out, and closeAll finishes
 * and empties the whole pool. The startActivity overloads build an explicit Intent with optional
 * extras.
 */
package com.torlanex.ibabyforteacher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;

public class BaseAppCompatActivity extends AppCompatActivity {

    private Context mContext;
    protected Gson mGson;
    /**
     * 保证在主线程中实例化mHandler，用于做延时操作
     */
    protected Handler mHandler;
    protected String sessionId;

    protected String schoolId;
    protected String logoUrl;
    protected String schoolName;
    public Context getContext() {
        return mContext;
    }
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁用横屏
        super.onCreate(savedInstanceState);
        mGson = new Gson();
        mContext = this;
        mHandler = new Handler();
        sessionId = UserInfoHelper.getInstance().getSessionId();

        // The school fields stay null when no school id is stored. When one is stored, they are
        // taken from getTeacherInfo(), which must then be non-null.
        if (UserInfoHelper.getInstance().getShoolId() != null) {
            schoolId = UserInfoHelper.getInstance().getTeacherInfo().getSchoolId();
            schoolName = UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();
            logoUrl = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏文字颜色为黑色，android6.0以上生效。
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));

        }
    }


    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removal runs for every destroyed instance, whether or not it was ever added to the pool.
        LoveBabyApplication.activitys.remove(this);
        super.onDestroy();
    }

    protected void addActivityToPool(Activity activity){
        LoveBabyApplication.activitys.add(activity);
    }
    /**
     * context must be an Activity or the cast throws; a null context is ignored.
     */
    protected void finish(Context context){
        if (context!=null) {
            ((Activity) context).finish();
            LoveBabyApplication.activitys.remove((Activity) context);
        }
    }
    /**
     * This finishes every non-null entry and then empties the shared list.
     */
    protected void closeAll(){
        // finish() only requests destruction, so the removal in onDestroy runs later and does not
        // shift the indices during this loop.
        for (int i=0;i<LoveBabyApplication.activitys.size();i++){
            if(LoveBabyApplication.activitys.get(i)!=null){
                LoveBabyApplication.activitys.get(i).finish();
            }
        }
        LoveBabyApplication.activitys.clear();
    }
    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


}
