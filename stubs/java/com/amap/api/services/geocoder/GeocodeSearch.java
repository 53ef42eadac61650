/* Stand-in for AMap search SDK: geocoding without a server. */
// A name that is "lat,lng" gives that point; System property "amap.geocode.<name>" = "lat,lng" names a
// point; a point is described by such a name within the query radius, else by its coordinates. 1000 = found.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "amap";
    public static final String GPS = "gps";
    private static final String PREFIX = "amap.geocode.";
    private static final int FOUND = 1000;
    private static final int NOT_FOUND = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored; nothing is loaded or requested from a server.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        // Only the trimmed name is matched, either as coordinates or as an exact property name,
        // and the query's city is never read; the AMap SDK sends both to its server.
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        LatLonPoint point = parse(name);
        if (point == null) point = parse(System.getProperty(PREFIX + name));
        final List<GeocodeAddress> found = point == null ? Collections.<GeocodeAddress>emptyList()
                : Collections.singletonList(new GeocodeAddress(name, point));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(query, found), found.isEmpty() ? NOT_FOUND : FOUND);
                }
            }
        });
    }

    /**
     * The query's coordinate type is never read, so a gps point is compared with the named points
     * as it stands.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String address = null;
        if (point != null) {
            address = point.toString();
            List<String> names = new ArrayList<>(System.getProperties().stringPropertyNames());
            Collections.sort(names);
            for (String key : names) {
                LatLonPoint named = key.startsWith(PREFIX) ? parse(System.getProperty(key)) : null;
                if (named != null && AMapUtils.calculateLineDistance(new LatLng(named.getLatitude(), named.getLongitude()),
                        new LatLng(point.getLatitude(), point.getLongitude())) <= query.getRadius()) {
                    address = key.substring(PREFIX.length());
                    break;
                }
            }
        }
        final RegeocodeAddress result = address == null ? null : new RegeocodeAddress(address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, result), result == null ? NOT_FOUND : FOUND);
                }
            }
        });
    }

    private static LatLonPoint parse(String text) {
        if (text == null) return null;
        String[] parts = text.split(",");
        if (parts.length != 2) return null;
        try {
            return new LatLonPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
