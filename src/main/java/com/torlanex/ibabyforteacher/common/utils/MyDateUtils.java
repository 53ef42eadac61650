package com.torlanex.ibabyforteacher.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and date checks.
 */
public class MyDateUtils {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static SimpleDateFormat sdf(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentTime() {
        return sdf("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentTimeYMD() {
        return sdf("yyyy-MM-dd").format(new Date());
    }

    /**
     * Now in the given pattern.
     */
    public static String initDateFormat(String pattern) {
        return sdf(pattern).format(new Date());
    }

    public static String getFormatedDateTime(String pattern, long dateTime) {
        return sdf(pattern).format(new Date(dateTime));
    }

    public static String formatTime(String pattern, long time) {
        return sdf(pattern).format(new Date(time));
    }

    /**
     * A time in milliseconds (as a string) as yyyy-MM-dd HH:mm.
     */
    public static String getDate5(String time) {
        return sdf("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
    }

    /**
     * "今天 " or "昨天 " for a date (yyyy-MM-dd... or milliseconds) of today or yesterday; any
     * other date as yyyy-MM-dd HH:mm:ss.
     */
    public static String formatDateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (TextUtils.isDigitsOnly(time)) {
            time = sdf("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time)));
        }
        try {
            Date date = sdf("yyyy-MM-dd").parse(time);
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            Calendar today = Calendar.getInstance();
            if (sameDay(day, today)) {
                return "今天 ";
            }
            today.add(Calendar.DAY_OF_MONTH, -1);
            if (sameDay(day, today)) {
                return "昨天 ";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether a yyyy-MM-dd date is today.
     */
    public static boolean IsToday(String day) throws ParseException {
        Calendar date = Calendar.getInstance();
        date.setTime(sdf("yyyy-MM-dd").parse(day));
        return sameDay(date, Calendar.getInstance());
    }

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * yyyy-MM-dd as yyyy年MM月dd日.
     */
    public static String getData(String date) {
        try {
            return sdf("yyyy年MM月dd日").format(sdf("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * yyyy年MM月dd日 as yyyy-MM-dd.
     */
    public static String getData2(String date) {
        try {
            return sdf("yyyy-MM-dd").format(sdf("yyyy年MM月dd日").parse(date.trim()));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Today's weekday, e.g. "星期一".
     */
    public static String getWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The weekday of a yyyy-MM-dd date: 0 Sunday, 1 Monday ... 6 Saturday.
     */
    public static int getWeekOfDateID(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * A yyyy-MM-dd date without the leading zeros of month and day ("2017-03-05" gives
     * "2017-3-5"), the form the calendar marks days by; monthTen and dayTen are the tens digits.
     */
    public static String getString(String date, String monthTen, String dayTen) {
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        String day = date.substring(8, 10);
        if ("0".equals(monthTen)) {
            month = month.substring(1);
        }
        if ("0".equals(dayTen)) {
            day = day.substring(1);
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * A time string read with the pattern, in milliseconds; 0 when it does not parse.
     */
    public static long getDateTime(String pattern, String time) {
        try {
            return sdf(pattern).parse(time.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
