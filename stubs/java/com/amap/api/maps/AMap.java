/* Stand-in for AMap SDK: the map controller (overlays in lists, camera, own position). */
// The own position comes from System property "amap.location" ("lat,lng").
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements AMapCallbacks {
    public interface OnMarkerClickListener extends AMapCallbacks {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(null, 10, 0, 0);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMyLocationChangeListener myLocationListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private Marker infoWindowMarker;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        // A bounds update only centres on the box's midpoint and keeps the zoom, where the SDK
        // also picks a zoom that fits the box.
        if (update.bounds != null && update.bounds.southwest != null) {
            target = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
        }
        camera = new CameraPosition(target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom, camera.tilt, camera.bearing);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /**
     * Unlike the SDK, there is no animation and durationMs is ignored, so the camera jumps at
     * once. onFinish is still posted, so it runs after the caller returns.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every added marker, where the SDK gives only those on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        hideInfoWindow();
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (marker == infoWindowMarker) hideInfoWindow();
    }

    /** Called by Marker.showInfoWindow(): puts the adapter's window view on the map view. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null || !markers.contains(marker)) return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        hideInfoWindow();
        if (window == null) return;
        if (window.getParent() != null) ((ViewGroup) window.getParent()).removeView(window);
        // The window sits at the map view's top-left corner, not above the marker as in the SDK.
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoWindow = window;
        infoWindowMarker = marker;
    }

    private void hideInfoWindow() {
        if (infoWindow != null) view.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
    }

    /**
     * Nothing here calls this listener, so tapping a marker does nothing.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    /** Turning it on reports the position from "amap.location" once, after the caller's code has run. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                String setting = System.getProperty("amap.location");
                if (!myLocationEnabled || setting == null || !setting.contains(",")) return;
                String[] parts = setting.split(",");
                Location location = new Location("amap");
                location.setLatitude(Double.parseDouble(parts[0].trim()));
                location.setLongitude(Double.parseDouble(parts[1].trim()));
                myLocation = location;
                if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) {
                    moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
                if (myLocationListener != null) myLocationListener.onMyLocationChange(location);
            }
        });
    }
}
