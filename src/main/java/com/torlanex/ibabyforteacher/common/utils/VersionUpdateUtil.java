/*
 * Asks the version server whether a newer build exists and routes the answer to UpdateAppManager's
 * dialog, a toast or a caller's listener. The installed versionCode, the school id and fixed
 * client and system types are posted to the configured URL. The JSON reply is parsed into an
 * UpdateAppBean, and the noNewApp and hasNewApp callbacks then act on the caller's flags and
 * notify the optional VersionCheck.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.torlanex.ibabyforteacher.LoveBabyApplication;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.controller.UpdateAppHttpUtil;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 版本更新工具类
 */

public class VersionUpdateUtil {

    /**
     * Same check without a listener.
     */
    public static void checkVersionUpdate(Activity context, String schoolId, boolean isShowDialog, boolean isnoNewAppToast,boolean showIgnoreVersion){
        checkVersionUpdate(context, schoolId, isShowDialog, isnoNewAppToast,showIgnoreVersion, null);
    }
    public static void checkVersionUpdate(Activity context, String schoolId, boolean isShowDialog, boolean isnoNewAppToast,boolean showIgnoreVersion,final VersionCheck versionCheck){
        String targetPath = LoveBabyConfig.VersionUpdate_installPath;
        // 获得packagemanager的实例
        int version_code = 1000;
        // version_code keeps its preset value when the package lookup throws, and that value is
        // what gets sent to the server.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version_code = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // These values are sent as the request parameters. schoolId is put as given, so it may be
        // null.
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "1");
        params.put("schoolId", schoolId);
        params.put("systemType", "1");
        final UpdateAppManager manager = new UpdateAppManager.Builder()
                .setActivity(context)
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl(LoveBabyConfig.version_url)
                .setVersionCode(version_code)
                .setSchoolId(schoolId)
                .setPost(true)
                .showIgnoreVersion(showIgnoreVersion)
                .setParams(params)
                .setTargetPath(targetPath)
                .build();
        manager.checkNewApp(new UpdateCallback() {
            @Override
            public UpdateAppBean parseJson(String json) {
                Log.e("版本更新接口","版本更新接口返回 = "+json);
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    updateAppBean
                            .setInnerVersion(jsonObject.optInt("innerVersion"))
                            .setVersion(jsonObject.optString("version"))
                            .setFileUrl(jsonObject.optString("fileUrl"))
                            .setLog(jsonObject.optString("log"))
                            .setFileSize(jsonObject.optString("fileSize"))
                            .setIsMust(jsonObject.optString("isMust"))
                            .setNewMd5(jsonObject.optString("new_md51"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return updateAppBean;
            }
            @Override
            public void onBefore() {
            }
            @Override
            public void onAfter() {
            }
            @Override
            public void noNewApp(String error) {
                // The toast uses the application context rather than the passed Activity.
                if(isnoNewAppToast)
                    Toast.makeText(LoveBabyApplication.getInstance(),"当前已经是最新版本",Toast.LENGTH_SHORT).show();
                if(versionCheck != null){
                    versionCheck.noNewVersion();
                }
            }
            @Override
            public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                // The update dialog comes from the manager passed to this callback. The listener
                // is notified whether or not the dialog is shown.
                if(isShowDialog)
                    updateAppManager.showDialogFragment();
                if(versionCheck != null){
                    versionCheck.hasNewVersion();
                }
            }
        });
    }

    /**
     * Optional listener that is told which outcome the check reached, independent of the dialog
     * and toast flags.
     */
    public interface VersionCheck{
        void hasNewVersion();
        void noNewVersion();
    }
}
