/*
 * Checks that connectivity broadcasts drive the two static network flags in LoveBabyConfig. With
 * every network removed, both flags become false and a toast tells the user; with a connected
 * Wi-Fi network added, both become true again. The test changes Robolectric's ConnectivityManager
 * shadow, then sends CONNECTIVITY_ACTION by hand, because the shadow does not broadcast by itself.
 */
package com.torlanex.ibabyforteacher.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetStateBroadcastReceiverTest extends AppTestCase {

    /** Losing the network clears the flags and tells the user; getting it back sets them again. */
    @Test
    public void connectivityChangesKeepTheFlagsAndTellTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no networks left there is no active one either, so the receiver finds no
        // connection.
        shadowOf(cm).clearAllNetworks();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The wait gives the receiver time to run; only after it is NetIsConnected checked.
        waitUntil(() -> !LoveBabyConfig.isNetworkAvailable);
        assertFalse(LoveBabyConfig.NetIsConnected);
        assertTrue("网络连接断开，请检查网络".equals(latestToast()));

        // The arguments are a connected state, Wi-Fi type, subtype 0 and available, so the network
        // counts as connected.
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> LoveBabyConfig.isNetworkAvailable);
        assertTrue(LoveBabyConfig.NetIsConnected);
    }
}
