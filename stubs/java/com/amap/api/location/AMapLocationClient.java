/* Stand-in for AMap location SDK: the location client. */
// Gives the position in System property "amap.location" ("lat,lng"); without it there is no fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            String setting = System.getProperty("amap.location");
            if (setting != null && setting.contains(",") && listener != null) {
                String[] parts = setting.split(",");
                listener.onLocationChanged(new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())));
            }
            // Unlike the SDK, which also reports failed fixes with an error code, nothing is
            // reported while the property is missing.
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }
}
