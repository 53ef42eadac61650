/*
 * Creates or edits a geofence circle on an AMap map and saves it to the server. onCreate reads the
 * edit extras or, for a new fence, waits for the first location fix. Searches, location fixes and
 * edit points all go through setCenter, which stores the center and redraws the single circle.
 * save() checks address, center and radius, posts on a worker thread and returns to the main
 * thread through mHandler. The map view receives the activity's create, resume, pause and destroy
 * calls.
 */
package com.torlanex.ibabyforteacher.view.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.FencingSave_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Common_SC;

import java.io.IOException;

/**
 * 添加/编辑电子围栏：flag 1 编辑（带 id、name、radius、point、isOpen），否则新建；
 * 围栏中心为搜索到的地址，或地图上的当前位置，保存后返回列表。
 */
public class AddRailActivity extends AppCompatActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    private EditText addressEt, radiusEt;
    private MapView mMapView;
    private AMap mAMap;
    private GeocodeSearch geocoderSearch;
    /**
     * Current fence center. It stays null until a location fix, a search result or an edit extra
     * sets it, and save() refuses to send while it is null.
     */
    private LatLng center;
    private String fencingId;
    /**
     * isOpen comes only from the edit extras and stays false for a new fence, so a new fence is
     * saved with status "0".
     */
    private boolean isEdit, isOpen;
    private Gson mGson = new Gson();
    /**
     * Bound to the main looper, so the save thread can hand its result handling to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rail);
        addressEt = (EditText) findViewById(R.id.address_et);
        radiusEt = (EditText) findViewById(R.id.radius_et);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        findViewById(R.id.save_tv).setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.map);
        // MapView needs the saved state forwarded before getMap is used.
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        // A missing flag falls back to 2, so anything except an explicit 1 opens the add screen.
        isEdit = getIntent().getIntExtra("flag", 2) == 1;
        ((TextView) findViewById(R.id.title_tv)).setText(isEdit ? "编辑围栏" : "添加围栏");
        if (isEdit) {
            fencingId = getIntent().getStringExtra("id");
            isOpen = getIntent().getBooleanExtra("isOpen", false);
            addressEt.setText(getIntent().getStringExtra("name"));
            radiusEt.setText(getIntent().getStringExtra("radius"));
            // The point extra is split on a comma into latitude then longitude, each parsed as a
            // decimal number.
            String[] point = getIntent().getStringExtra("point").split(",");
            setCenter(new LatLng(Double.parseDouble(point[0]), Double.parseDouble(point[1])));
        } else {
            // 新建时以地图上的当前位置为中心，并取它的地址作围栏名称
            mAMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // Only the first fix sets the center. Later fixes are ignored, and so is any
                    // fix that arrives after a search has already set a center.
                    if (center == null) {
                        setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
                        // Reverse-geocodes within 200 m of the fix; the result fills the address
                        // field only if it is still empty.
                        geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP));
                    }
                }
            });
            // Turning on the location layer is what starts delivering fixes to the listener above.
            mAMap.setMyLocationEnabled(true);
        }
    }

    private void setCenter(LatLng latLng) {
        center = latLng;
        // Clearing first keeps exactly one circle on the map. The circle uses the radius typed at
        // this moment, so a later radius edit is not drawn until the center is set again.
        mAMap.clear();
        mAMap.addCircle(new CircleOptions().center(latLng).radius(radius()).strokeColor(ElectronRailActivity.STROKE_COLOR)
                .fillColor(ElectronRailActivity.FILL_COLOR).strokeWidth(ElectronRailActivity.STROKE_WIDTH));
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
    }

    private int radius() {
        String text = radiusEt.getText().toString().trim();
        // Returns 0 for empty or non-digit text; for example, "500" gives 500 and "5km" gives 0.
        // The empty check is needed because isDigitsOnly accepts an empty string.
        return TextUtils.isDigitsOnly(text) && !text.isEmpty() ? Integer.parseInt(text) : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_tv:
                String address = addressEt.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    SimplexToast.show(this, "请输入围栏地址");
                } else {
                    // Forward geocoding is asynchronous; the result arrives in onGeocodeSearched.
                    geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(address, ""));
                }
                break;
            case R.id.save_tv:
                save();
                break;
        }
    }

    /**
     * Checks run in the order address, center, radius, and only the first failure is shown.
     */
    private void save() {
        if (TextUtils.isEmpty(addressEt.getText().toString().trim())) {
            SimplexToast.show(this, "请输入围栏地址");
        } else if (center == null) {
            SimplexToast.show(this, "请选择围栏位置");
        } else if (radius() <= 0) {
            SimplexToast.show(this, "请输入围栏范围");
        } else {
            final FencingSave_CS saveCs = new FencingSave_CS();
            saveCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
            saveCs.setUserId(UserInfoHelper.getInstance().getUserId());
            // Null for a new fence; otherwise the id from the edit extras.
            saveCs.setId(fencingId);
            saveCs.setName(addressEt.getText().toString().trim());
            // 坐标按百万分之一度的整数保存，如 39.915,116.404 存为 "39915000,116404000"
            saveCs.setPoint(Math.round(center.latitude * 1e6) + "," + Math.round(center.longitude * 1e6));
            saveCs.setRadius(String.valueOf(radius()));
            saveCs.setStatus(isOpen ? "1" : "0");
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Edit and add go to different endpoints with the same request body.
                        String url = isEdit ? LoveBabyConfig.updateFencingUrl : LoveBabyConfig.addFencingUrl;
                        final Common_SC sc = mGson.fromJson(MyOkHttp.getInstance().post(url, mGson.toJson(saveCs)), Common_SC.class);
                        // Result handling is posted to the main thread because it shows toasts and
                        // finishes the activity.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if ("1".equals(sc.getCode())) {
                                    SimplexToast.show(AddRailActivity.this, "保存成功");
                                    // Reports success to the opening screen before closing.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    SimplexToast.show(AddRailActivity.this, sc.getMessage());
                                }
                            }
                        });
                    } catch (IOException e) {
                        // A network failure is only logged; the screen stays open with no message
                        // shown.
                        MyUtils.LogTrace("保存围栏失败：" + e.getMessage());
                    }
                }
            }.start();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Moves the center only when rCode is 1000 and there is at least one address, using the
        // first match; any other result shows a not-found toast.
        if (rCode == 1000 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                && geocodeResult.getGeocodeAddressList().size() > 0) {
            setCenter(MyUtils.convertToLatLng(geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint()));
        } else {
            SimplexToast.show(this, "搜索不到该地址");
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // An address the user has already typed is never overwritten by the reverse-geocoded one.
        if (rCode == 1000 && regeocodeResult.getRegeocodeAddress() != null && addressEt.getText().length() == 0) {
            addressEt.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive these lifecycle calls to render and to release its resources.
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
