/*
 * Static helpers used across screens: logging under one tag, a one-second double-tap guard, pixel
 * and screen-size lookups, text-length limits, relative time labels, network checks, leave-type
 * name lookup, and bitmap and video probes. Some state is shared app-wide through static fields:
 * the current class, one Gson instance and the time of the last accepted tap. Every time helper
 * formats through one private method.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.responseVO.VacateReasonType_SC_2;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Helpers shared by all screens.
 */
public class MyUtils {

    private static final String TAG = "LoveBaby";
    // Taps closer together than this count as one
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last tap that isFastClick let through; only that synchronized method writes it.
     */
    private static long lastClickTime;

    // The class the screens work on (chosen on the home page)
    public static ClassPageInfo classPageInfo;
    public static Gson mGson = new Gson();

    /**
     * The first frame of the local video at path. The reader is released before returning.
     */
    public static Bitmap getVideoFrame(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            // release runs in finally, so the retriever is freed whether getFrameAtTime returns or
            // setDataSource throws. An error from release itself is swallowed so it cannot replace
            // the result or the first exception.
            try {
                media.release();
            } catch (Exception e) {
                // nothing more to free
            }
        }
    }

    public static void LogTrace(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void LogTrace(Context context, String msg) {
        // With a context, the line is prefixed by the context's class name, e.g. a MainActivity
        // context gives "MainActivity: msg"; a null context gives the bare message.
        Log.d(TAG, (context == null ? "" : context.getClass().getSimpleName() + ": ") + msg);
    }

    public static void SystemOut(String msg) {
        System.out.println(msg);
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True when the last tap was less than a second ago.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Example: with taps at 0, 600 and 1100 ms, the tap at 600 is fast and is not recorded.
        // The tap at 1100 is then measured against 0 and passes, so rejected taps never push the
        // window forward.
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * A string of n random digits.
     */
    public static String creatRandomNum(int n) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Each digit is drawn separately, so leading zeros stay, e.g. n = 4 may give "0371"; n of
        // 0 or less gives an empty string.
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Keeps the text of the field to maxNum characters, telling the user when it is cut.
     */
    public static void setTitleListener(final EditText editText, final int maxNum, final Context context) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shortening the text inside afterTextChanged fires this watcher again. On that
                // second pass the length equals maxNum, so nothing is deleted and the toast is not
                // repeated. Pasted text that is too long is cut to its first maxNum characters.
                if (s.length() > maxNum) {
                    s.delete(maxNum, s.length());
                    SimplexToast.show(context, "最多只能输入" + maxNum + "个字");
                }
            }
        });
    }

    public static void setTimeDisplay(long time, TextView textView) {
        textView.setText(setTimeDisplay(time));
    }

    /**
     * A time as "刚刚", "n分钟前", "n小时前" (today), "昨天 HH:mm", "MM-dd HH:mm" (this year) or
     * "yyyy-MM-dd HH:mm".
     */
    public static String setTimeDisplay(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        Calendar today = Calendar.getInstance();
        // Midnight at the start of today, the line between the hour labels and the yesterday
        // label.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStart = today.getTimeInMillis();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The branches are tried in order. Example at 10:30: a time of 10:00 gives "30分钟前", 08:00
        // gives 2.5 h truncated to "2小时前", and 23:15 yesterday gives "昨天 23:15". A time later than
        // now fails every diff check and falls through to the date forms.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (time >= todayStart && diff >= 0) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (time >= todayStart - 24 * 60 * 60 * 1000L && time < todayStart) {
            return "昨天 " + format("HH:mm", time);
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Formats a time in milliseconds with the pattern.
     */
    public static String setTransformTime(long time, String pattern) {
        return format(pattern, time);
    }

    /**
     * Formats a time given as a string of milliseconds; any other string is given back as is.
     */
    public static String setTransformTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return format(pattern, Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String getDateTimeFromMillisecond(long millisecond) {
        return format("yyyy-MM-dd HH:mm:ss", millisecond);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    /**
     * True when the date is not later than now.
     */
    public static boolean getCurrentTime1(Date date) {
        // A date equal to the current moment also counts, since only a date after now gives false.
        return !date.after(new Date());
    }

    /**
     * Each call builds a new SimpleDateFormat in the default locale, so callers never share a
     * formatter instance.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static void hideOkKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Object toWeakReference(Object object) {
        return new WeakReference<>(object).get();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks only for the basic package record; a NameNotFoundException is how an
            // absent package shows up.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the name of a leave type, looked up in the teachers' and then the children's leave
     * types; the id itself when neither knows it.
     */
    public static void getType(String typeId, TextView textView) {
        // The teachers' list is searched first, so when both lists hold the same id, the teachers'
        // name is shown.
        String name = findTypeName(LoveBabyCache.vacateRedata, typeId);
        if (name == null) {
            name = findTypeName(LoveBabyCache.vacateRedatastu, typeId);
        }
        textView.setText(name != null ? name : typeId);
    }

    private static String findTypeName(List<VacateReasonType_SC_2> types, String typeId) {
        // A list that is not loaded yet, or a null id, means no match, so getType goes on to the
        // next list or falls back to the id.
        if (types == null || typeId == null) {
            return null;
        }
        for (VacateReasonType_SC_2 type : types) {
            if (typeId.equals(type.getId())) {
                return type.getName();
            }
        }
        return null;
    }

    /**
     * The picture's size, read without loading it.
     */
    public static BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header. It returns no bitmap, and
        // the size lands in outWidth and outHeight of the options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static Dialog showDailog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
