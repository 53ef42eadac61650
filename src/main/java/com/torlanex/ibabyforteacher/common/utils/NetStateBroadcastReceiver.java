/*
 * Handles connectivity broadcasts by deciding whether any network is connected, then flips the
 * global flags in LoveBabyConfig only when the state changes. A change to connected posts a string
 * event on the default EventBus; a change to disconnected shows a toast instead. Both helpers
 * check isNetworkAvailable first, so repeated broadcasts with an unchanged state do nothing.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.torlanex.ibabyforteacher.LoveBabyConfig;

import org.greenrobot.eventbus.EventBus;

public class NetStateBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From Lollipop on, every network is scanned and the first connected one ends the loop;
        // with no networks isConnect stays false and the disconnect path runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = connMgr.getAllNetworks();
            boolean isConnect = false;
            for (int i = 0; i < networks.length; i++) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    isConnect = networkInfo.isConnected();
                    break;
                } else {
                    isConnect = false;
                }
            }
            if (isConnect) {
                connectSucceed(context);
            } else {
                connectBreak(context);
            }
        } else {
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Older releases check only the Wi-Fi and mobile types, and a null info counts as not
            // connected.
            if ((dataNetworkInfo == null || !dataNetworkInfo.isConnected()) && (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())) {
                connectBreak(context);
            } else if ((dataNetworkInfo != null && dataNetworkInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiNetworkInfo != null && wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                connectSucceed(context);
            }
        }
    }

    /**
     * 网络连接成功
     */
    private void connectSucceed(Context context) {
        // Check-then-set keeps it to one event per transition into the connected state.
        if (!LoveBabyConfig.isNetworkAvailable) {
            LoveBabyConfig.isNetworkAvailable = true;
            LoveBabyConfig.NetIsConnected     = true;
            EventBus.getDefault().post("网络连接成功");
        }
    }


    /**
     * 网络连接中断
     */
    private void connectBreak(Context context) {
        if (LoveBabyConfig.isNetworkAvailable) {
            LoveBabyConfig.isNetworkAvailable = false;
            LoveBabyConfig.NetIsConnected = false;
            // This toast is the only signal of the drop; no EventBus event is posted for it.
            Toast.makeText(context, "网络连接断开，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
