/*
 * Checks the active network for a screen. One shared instance, created on first use, answers
 * whether anything is connected, showing a toast when nothing is, and whether that connection is
 * Wi-Fi.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetStateUtil {

    private static NetStateUtil instance;

    public static NetStateUtil getInstance() {
        if (instance == null) {
            instance = new NetStateUtil();
        }
        return instance;
    }

    private NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Tells the user when there is no network; true means no network.
     */
    public boolean setNetStatuTIp(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A missing ConnectivityManager or no active network counts as disconnected. The result is
        // inverted: true means there is no network and the toast was shown.
        if (info == null || !info.isConnected()) {
            SimplexToast.show(context, "当前网络不可用，请检查网络设置");
            return true;
        }
        return false;
    }

    public boolean isWifiOpen(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
