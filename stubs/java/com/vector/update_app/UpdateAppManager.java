/* Stand-in for update-app (vector): asks the update URL through the app's HttpManager (params plus versionCode), reports a newer inner version, and its dialog downloads and opens the file. */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private static final String PREFS = "update_app";
    private static final String KEY_IGNORE = "ignore_version";

    private final Builder mBuilder;
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mBuilder = builder;
    }

    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        Map<String, String> params = new HashMap<>();
        if (mBuilder.mParams != null) params.putAll(mBuilder.mParams);
        if (mBuilder.mSchoolId != null && !params.containsKey("schoolId")) params.put("schoolId", mBuilder.mSchoolId);
        params.put("versionCode", String.valueOf(mBuilder.mVersionCode));
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                if (result == null) {
                    callback.noNewApp("no reply");
                    return;
                }
                UpdateAppBean bean = callback.parseJson(result);
                if (bean == null || bean.getInnerVersion() <= mBuilder.mVersionCode || TextUtils.isEmpty(bean.getFileUrl())) {
                    callback.noNewApp("no new version");
                } else if (mBuilder.mShowIgnoreVersion && !bean.isMust() && bean.getVersion() != null
                        && bean.getVersion().equals(prefs().getString(KEY_IGNORE, null))) {
                    callback.noNewApp("version ignored");
                } else {
                    mUpdateApp = bean;
                    callback.hasNewApp(bean, UpdateAppManager.this);
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (mBuilder.mPost) mBuilder.mHttpManager.asyncPost(mBuilder.mUpdateUrl, params, answer);
        else mBuilder.mHttpManager.asyncGet(mBuilder.mUpdateUrl, params, answer);
    }

    private android.content.SharedPreferences prefs() {
        return mBuilder.mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the new version; upgrading downloads it, and "ignore" (when allowed) skips it in later checks. */
    public void showDialogFragment() {
        final Activity activity = mBuilder.mActivity;
        if (mUpdateApp == null || activity == null || activity.isFinishing()) return;
        final UpdateAppBean bean = mUpdateApp;
        // The library shows its own DialogFragment here. This stub builds a plain AlertDialog
        // instead.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("是否升级到" + bean.getVersion() + "版本？")
                .setMessage("新版本大小：" + bean.getFileSize() + "\n\n" + bean.getLog())
                .setCancelable(!bean.isMust())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(bean);
                    }
                });
        if (!bean.isMust()) {
            dialog.setNegativeButton("取消", null);
            if (mBuilder.mShowIgnoreVersion) {
                dialog.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs().edit().putString(KEY_IGNORE, bean.getVersion()).apply();
                    }
                });
            }
        }
        dialog.show();
    }

    private void download(UpdateAppBean bean) {
        final Activity activity = mBuilder.mActivity;
        String url = bean.getFileUrl();
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        if (fileName.isEmpty() || fileName.contains("?")) fileName = "update_" + bean.getInnerVersion() + ".apk";
        String path = mBuilder.mTargetPath != null ? mBuilder.mTargetPath : activity.getCacheDir().getAbsolutePath();
        final AlertDialog progress = new AlertDialog.Builder(activity).setTitle("正在下载").setMessage("0%")
                .setCancelable(false).create();
        mBuilder.mHttpManager.download(url, path, fileName, new HttpManager.FileCallback() {
            @Override
            public void onProgress(float value, long total) {
                progress.setMessage(Math.round(value * 100) + "%");
            }

            @Override
            public void onBefore() {
                if (!activity.isFinishing()) progress.show();
            }

            @Override
            public void onResponse(File file) {
                progress.dismiss();
                try {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(install);
                } catch (RuntimeException e) {
                    Toast.makeText(activity, "下载完成：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(String error) {
                progress.dismiss();
                Toast.makeText(activity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static class Builder {
        private Activity mActivity;
        private HttpManager mHttpManager;
        private String mUpdateUrl;
        private int mVersionCode;
        private String mSchoolId;
        private boolean mPost;
        private boolean mShowIgnoreVersion;
        private Map<String, String> mParams;
        private String mTargetPath;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            mVersionCode = versionCode;
            return this;
        }

        public Builder setSchoolId(String schoolId) {
            mSchoolId = schoolId;
            return this;
        }

        public Builder setPost(boolean post) {
            mPost = post;
            return this;
        }

        public Builder showIgnoreVersion(boolean show) {
            mShowIgnoreVersion = show;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            mParams = params;
            return this;
        }

        public Builder setTargetPath(String targetPath) {
            mTargetPath = targetPath;
            return this;
        }

        public UpdateAppManager build() {
            if (mActivity == null || mHttpManager == null || TextUtils.isEmpty(mUpdateUrl)) {
                throw new NullPointerException("activity, httpManager and updateUrl are required");
            }
            return new UpdateAppManager(this);
        }
    }
}
