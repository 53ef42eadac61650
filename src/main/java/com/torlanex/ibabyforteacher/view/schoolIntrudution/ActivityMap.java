/*
 * Shows one map marker for an address passed in by intent. onCreate shows the text, starts the
 * MapView with the saved state and fires an asynchronous forward-geocoding query.
 * onGeocodeSearched later adds a marker and centres the camera on the first match, or shows a
 * toast if none is found. The MapView needs lifecycle callbacks forwarded, so onResume, onPause
 * and onDestroy each pass theirs on.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;

/**
 * 幼儿园位置：把学校地址（extra "Location"）解析成坐标，在地图上标出
 */
public class ActivityMap extends Activity implements GeocodeSearch.OnGeocodeSearchListener {

    private MapView mMapView;
    private AMap aMap;
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // The same string serves as the displayed text, the search query and the marker title.
        location = getIntent().getStringExtra("Location");
        ((TextView) findViewById(R.id.location)).setText(location);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = (MapView) findViewById(R.id.map);
        // Forwarding onCreate with the saved state starts the map before getMap is used on the
        // next line.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The answer arrives later in onGeocodeSearched, which relies on aMap having been set just
        // above.
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(location, null));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // A match counts only when rCode is 1000, the result is non-null and the address list is
        // non-empty; any other case ends in the toast.
        if (rCode == 1000 && result != null && !result.getGeocodeAddressList().isEmpty()) {
            // Only the first of possibly several matches is marked.
            LatLng latLng = MyUtils.convertToLatLng(result.getGeocodeAddressList().get(0).getLatLonPoint());
            aMap.addMarker(new MarkerOptions().position(latLng).title(location));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        } else {
            SimplexToast.show(this, "未找到学校位置");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
