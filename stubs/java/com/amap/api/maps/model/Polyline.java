/* Stand-in for AMap SDK: a line overlay on the map. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
