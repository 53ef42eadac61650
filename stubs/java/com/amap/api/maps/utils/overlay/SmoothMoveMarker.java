/* Stand-in for AMap SDK: a marker that walks along a list of points over a given time. */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private BitmapDescriptor descriptor;
    private Marker marker;
    private int totalSeconds = 1;
    private int step;

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            if (marker == null || step >= points.size() - 1) return;
            step++;
            marker.setPosition(points.get(step));
            handler.postDelayed(this, stepMillis());
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    public void setPoints(List<LatLng> points) {
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        step = 0;
        if (marker != null) marker.remove();
        marker = points.isEmpty() ? null : map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
    }

    public void setTotalDuration(int seconds) {
        totalSeconds = Math.max(1, seconds);
    }

    public void startSmoothMove() {
        handler.removeCallbacks(stepper);
        handler.postDelayed(stepper, stepMillis());
    }

    public void stopMove() {
        handler.removeCallbacks(stepper);
    }

    public Marker getMarker() {
        return marker;
    }

    public void destroy() {
        stopMove();
        if (marker != null) marker.remove();
        marker = null;
    }

    private long stepMillis() {
        // Each segment gets an equal share of the total: 10 s over 6 points gives 2000 ms per
        // step. The marker jumps from one point to the next instead of gliding between them.
        return totalSeconds * 1000L / Math.max(1, points.size() - 1);
    }
}
