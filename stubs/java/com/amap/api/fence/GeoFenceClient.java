/* Stand-in for AMap location SDK: geofence client; this app only removes its fences. */
package com.amap.api.fence;

import android.content.Context;

public class GeoFenceClient {
    public GeoFenceClient(Context context) {
    }

    public void removeGeoFence() {
    }
}
