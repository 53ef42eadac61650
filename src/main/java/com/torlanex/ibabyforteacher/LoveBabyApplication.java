package com.torlanex.ibabyforteacher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the application context and the pool of open activities.
 */
public class LoveBabyApplication extends Application {

    public static Context appContext;
    // Activities added by BaseAppCompatActivity.addActivityToPool, finished by closeAll
    public static List<Activity> activitys = new ArrayList<>();

    private static LoveBabyApplication instance;

    public static LoveBabyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
