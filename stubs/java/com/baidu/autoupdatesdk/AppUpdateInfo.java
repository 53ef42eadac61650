/* Stand-in for Baidu auto-update SDK: a newer version on offer. */
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private final String appVersionName;

    public AppUpdateInfo(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }
}
