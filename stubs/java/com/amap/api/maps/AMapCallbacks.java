/* Stand-in for AMap SDK: holder of AMap.CancelableCallback. */
// Inherited by AMap and AMap.OnMarkerClickListener, so implementers of that listener can name it unqualified.
package com.amap.api.maps;

public interface AMapCallbacks {
    interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
