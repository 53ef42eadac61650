/*
 * Tracks open activities in one lazily created instance. addActivity pushes them onto the stack,
 * and finishActivity removes and finishes them.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of open activities.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity that is already finishing is only removed from the stack, so finish is
            // not called on it twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
