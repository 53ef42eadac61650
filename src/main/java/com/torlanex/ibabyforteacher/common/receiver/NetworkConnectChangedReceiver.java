/*
 * Turns each connectivity broadcast into a NetworkEvent on the default EventBus, so subscribers
 * learn the current network kind.
 */
package com.torlanex.ibabyforteacher.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlanex.ibabyforteacher.model.entity.NetworkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a NetworkEvent with the current network whenever the connection changes.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Type codes: 0 when no network is connected, 1 for Wi-Fi, 2 for any other connected
        // network such as mobile data.
        int type = 0;
        if (info != null && info.isConnected()) {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        }
        EventBus.getDefault().post(new NetworkEvent(type));
    }
}
