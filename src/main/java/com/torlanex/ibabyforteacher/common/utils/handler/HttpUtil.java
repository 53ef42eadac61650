/*
 * Reports whether the active network counts as usable here: Wi-Fi, or a non-roaming mobile UMTS
 * link, and in either case actually connected.
 */
package com.torlanex.ibabyforteacher.common.utils.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class HttpUtil {
    // 判断是否为wifi连接或非漫游的3G(UMTS)连接
    public static boolean isWifiConne(Context context){
        boolean flag = false;
        ConnectivityManager mConnectivity = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        // With no active network at all, the result stays false.
        if (info == null) {
            return flag;
        }
        int netType = info.getType();
        int netSubtype = info.getSubtype();
        if(netType==ConnectivityManager.TYPE_WIFI){
            flag = info.isConnected();
        }
        else if(netType==ConnectivityManager.TYPE_MOBILE&&netSubtype== TelephonyManager.
                NETWORK_TYPE_UMTS&&!mTelephony.isNetworkRoaming()){
            // A mobile link of any other subtype, or one that is roaming, leaves flag false. For
            // example, a connected LTE link is not UMTS, so it returns false.
            flag = info.isConnected();
        }
        return flag;
    }
}
