/* Stand-in for AMap SDK: which map controls and gestures are on. */
package com.amap.api.maps;

public class UiSettings {
    /**
     * These flags are only stored, and no controls or gestures exist.
     */
    private boolean zoomControls = true, scaleControls, rotateGestures = true, myLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }
}
