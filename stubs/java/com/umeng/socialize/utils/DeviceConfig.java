/* Stand-in for Umeng share SDK: the application context the share SDK was started with. */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
