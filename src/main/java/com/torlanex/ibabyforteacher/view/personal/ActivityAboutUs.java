/*
 * An about screen. On creation it shows the app version, displays the combined size of the
 * internal files, cache and external cache directories, and runs a silent update check. Its rows
 * open the feedback, share and user-agreement screens, run a manual update check, clear the caches
 * after a confirm dialog, or log out. Logout asks for confirmation, deletes the stored UserBean
 * and BabyInfo rows, wipes the caches and files, resets the static user and class state, opens
 * LoginActivity, posts an EventBus event and finishes.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.common.utils.EventType;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.DataCleanManager;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.common.utils.VersionUpdateUtil;
import com.torlanex.ibabyforteacher.model.BabyInfo;
import com.torlanex.ibabyforteacher.model.entity.UserBean;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.login.LoginActivity;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

public class ActivityAboutUs extends BaseActivity implements View.OnClickListener {
    private Context mContext = null;
    private ImageView mBack = null;
    private RelativeLayout mClean, mUserhttp, mFeedback, mShares, about_us_check;
    private TextView versionTip = null;
    private TextView mVersion = null;

    private TextView mCacheSize = null;
    private Button mLogin_sign_out = null;
    private MyProgressDialog pd;
    private String schoolId;

    /**
     * When the update info is non-null, this sets hasNewVersion and changes the version tip text.
     * A null info only clears the flag.
     */
    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info,
                                          AppUpdateInfoForInstall infoForInstall) {
            if (info != null) {
                hasNewVersion = true;
                versionTip.setText("有新版本");
                MyUtils.LogTrace("新版本名："+info.getAppVersionName());
            } else {
                hasNewVersion = false;
            }
        }

    }

    /**
     * Written only by MyCPCheckUpdateCallback.
     */
    private boolean hasNewVersion = false;// 是否有新版本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        initView();
        calculateCacheSize();
        // The check on open passes false for both flags, while the manual check row passes true
        // for both.
        checkVersion(false, false);
    }

    /**
     * Adds up the sizes of three directories. Example: 2048 bytes in files and 0 in both caches
     * gives a total of 2048, which is shown as the formatted size. A total of 0 skips formatting
     * and keeps "0KB".
     */
    private void calculateCacheSize() {
        long fileSize = 0;
        String cacheSize = "0KB";
        File filesDir = this.getFilesDir();
        File cacheDir = this.getCacheDir();

        fileSize += FileUtils.getDirSize(filesDir);
        fileSize += FileUtils.getDirSize(cacheDir);
        // 2.2版本才有将应用缓存转移到sd卡的功能
        if (isMethodsCompat(android.os.Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = getExternalCacheDir(this);
            fileSize += FileUtils.getDirSize(externalCacheDir);
        }
        if (fileSize > 0)
            cacheSize = FileUtils.formatFileSize(fileSize);
        mCacheSize.setText(cacheSize);
    }

    /**
     * Returns true when the device's SDK_INT is at least VersionCode. For example, SDK 23 against
     * 8 gives true.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }

    // 2.2版本才有将应用缓存转移到sd卡的功能
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    // 初始化视图
    private void initView() {
        mContext = this;
        pd = new MyProgressDialog(mContext);
        // May be null. checkVersion then passes an empty string.
        schoolId = UserInfoHelper.getInstance().getShoolId();

        mBack = (ImageView) findViewById(R.id.back);
        versionTip = (TextView) findViewById(R.id.versionTip);
        mFeedback = (RelativeLayout) findViewById(R.id.about_us_feedback);
        mVersion = (TextView) findViewById(R.id.version);
        mVersion.setText("v "+ LoveBabyConfig.versionName);

        mShares = (RelativeLayout) findViewById(R.id.about_us_shares);
        about_us_check = (RelativeLayout) findViewById(R.id.about_us_check);

        mLogin_sign_out = (Button) findViewById(R.id.login_sign_out);
        mCacheSize = (TextView) findViewById(R.id.CacheSize);
        mClean = (RelativeLayout) findViewById(R.id.about_us_clear);
        mUserhttp = (RelativeLayout) findViewById(R.id.about_us_userhttp);
        mUserhttp.setOnClickListener(this);
        mClean.setOnClickListener(this);

        mFeedback.setOnClickListener(this);//意见反馈

        mShares.setOnClickListener(this);//分享应用
        mBack.setOnClickListener(this);

        about_us_check.setOnClickListener(this);

        mLogin_sign_out.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_us_check:
                checkVersion(true, true);
                break;
            case R.id.about_us_clear:
                // The dialog's second argument is true. clearAppCache runs only when the user
                // confirms.
                pd.showDialog("确定清除缓存？", true,
                        new MyProgressDialog.DialogListener() {

                            @Override
                            public void onDialogClickListener(boolean confirm,
                                                              String returnStr) {
                                if (confirm)
                                    clearAppCache();
                            }
                        });

                break;
            case R.id.about_us_feedback:// 意见反馈
                startActivity(new Intent(this, ActivityAboutUsFeedback.class));
                break;
            case R.id.about_us_shares:
                startActivity(new Intent(this, ActivityAboutUsShare.class));
                break;
            case R.id.about_us_userhttp:
                startActivity(new Intent(this, ActivityAboutUsUserHttp.class));
                break;
            case R.id.login_sign_out:
                logout();
                break;
        }
    }

    /**
     * 检查版本更新*
     */
    private void checkVersion(boolean isShowDialog, boolean isnoNewAppToast) {

        // Both callbacks check isFinishing, so a result that arrives after the activity finishes
        // does not touch versionTip.
        VersionUpdateUtil.checkVersionUpdate(this, schoolId == null ? ""
                : schoolId, isShowDialog, isnoNewAppToast, false,
                new VersionUpdateUtil.VersionCheck() {

                    @Override
                    public void noNewVersion() {
                        if (!isFinishing()) {
                            versionTip.setText("已是最新版本");
                            versionTip.setTextColor(Color.parseColor("#666666"));
                        }
                    }

                    @Override
                    public void hasNewVersion() {
                        if (!isFinishing()) {
                            versionTip.setText("有新版本");
                            versionTip.setTextColor(Color.parseColor("#FF2851"));
                        }
                    }

                });
    }

    /**
     * 退出登录确认框
     */
    private void logout() {
        // A two-step flow: the confirm dialog first, then a progress dialog that stays up while
        // loginOut runs.
        pd.showDialog("退出登录 ？", true, new MyProgressDialog.DialogListener() {

            @Override
            public void onDialogClickListener(boolean confirm, String returnStr) {
                if (confirm) {

                    pd.showProgressDialog("正在注销...");
                    loginOut();

                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // Stored user rows are deleted first, then files and caches, and only then does navigation
        // and the state reset run.
        clearDatabase();//清除数据库中用户信息
        clearCacheAndFiles();//清除缓存及文件
        imLogout();
    }
    /** 关闭进度框,跳转登录页并清除当前用户状态 */
    private void imLogout() {

        // The progress dialog closes before LoginActivity starts and before the static user state
        // is cleared.
        pd.closeProgressDialog();
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        // 清除保存老师信息、班级权限、用户ID
        LoveBabyConfig.ClassPageInfos = null;
        // The class lists, authority classes, user bean, Baby_ID and the tab index are all reset
        // so the next login starts from defaults.
        LoveBabyConfig.ClassPageInfos_Power = null;
        UserInfoHelper.getInstance().setClassAuthorityClass(null);
        UserInfoHelper.getInstance().setSupremeAuthorityClass(null);
        UserInfoHelper.getInstance().setUserBean(null, false);
        LoveBabyConfig.Baby_ID = 0;
        SPUtils.put(mContext, "is_fisrt", true);
        MainTabsTeacherActivity.currentTabIndex = 0;
        // An EventType with code 10 goes to all EventBus subscribers before this activity
        // finishes.
        EventBus.getDefault().post(new EventType(10));
        finish();

    }

    /** 清除缓存及文件 */
    private void clearCacheAndFiles() {
        DataCleanManager.cleanInternalCache(mContext);// 清除内部缓存
        DataCleanManager.cleanExternalCache(mContext);// 清除外部缓存
        DataCleanManager.cleanFiles(mContext);// 清除所有files
    }

    /**
     * 清除数据库中用户信息
     */
    private void clearDatabase(){
        // A failed delete is only logged, and logout continues with file cleanup and navigation.
        try {
            DataSupport.deleteAll(UserBean.class);
            DataSupport.deleteAll(BabyInfo.class);
        } catch (Exception e) {
            MyUtils.LogTrace("清除用户信息报错. message : " + e.getMessage());
        }
    }

    // 清除缓存提示
    public void clearAppCache() {
        // The label is reset to "0KB" without recalculating. Any exception from the cleanup calls
        // is caught and shows the failure toast instead.
        try {
            clearCacheAndFiles();
            mCacheSize.setText("0KB");
            SimplexToast.show(this, "缓存清除成功");
        } catch (Exception e) {
            e.printStackTrace();
            SimplexToast.show(this, "缓存清除失败");
        }

    }
}
