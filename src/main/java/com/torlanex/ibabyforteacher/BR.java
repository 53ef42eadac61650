/*
 * Holds fixed integer ids for bindable names, starting with _all at 0 and counting up by one, so
 * each name maps to a distinct number.
 */
package com.torlanex.ibabyforteacher;

public class BR {
    public static final int _all=0;
    public static final int choose=1;
    public static final int isSeeking=2;
    public static final int model=3;
    public static final int onParamsChange=4;
    public static final int onResolutionChose=5;
    public static final int onStopTrackingTouch=6;
    public static final int onTimeChose=7;
    public static final int paramMap=8;
    public static final int progressMap=9;
    public static final int startTrackingTouch=10;
}
