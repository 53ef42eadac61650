/*
 * Holds two shared sets of date keys, one for marked dates and one for preselected absence dates,
 * and builds a 6x7 grid of DPInfo cells for a year and month. Each cell is flagged from those two
 * sets and from the current time. MonthView asks for this grid on setDate and again on every
 * redraw, so a set replaced through its setter shows on the next invalidate. A key only matches if
 * it is built exactly as getDate builds it.
 */
package com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars;

import com.torlanex.ibabyforteacher.common.datepicker.entities.DPInfo;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 日历数据（单例）：保存要画右上角标记的日期和要显示为选中的日期，
 * 并算出某月每一格的日期信息。日期都用 "yyyy-M-d"（不补零）。
 */
public class DPCManager {
    private static DPCManager sManager;
    private final Set<String> decorTR = new HashSet<>();
    private final Set<String> absence = new HashSet<>();

    private DPCManager() {
    }

    public static DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /**
     * 替换要画右上角标记的日期。
     */
    public void setDecorTR(List<String> dates) {
        decorTR.clear();
        if (dates != null) {
            decorTR.addAll(dates);
        }
    }

    /**
     * 替换预先选中（请假/指定）的日期，日历打开 absence 显示时画成选中样式。
     */
    public void setAbsence(List<String> dates) {
        absence.clear();
        if (dates != null) {
            absence.addAll(dates);
        }
    }

    /**
     * Nothing is zero-padded: month 3 and day 5 give a key ending in "-3-5", the same form
     * MonthView uses for picked dates.
     */
    public static String getDate(int year, int month, int day) {
        return year + "-" + month + "-" + day;
    }

    /**
     * 某月的 6x7 格子，周日在第一列；不属于本月的格子为 null。month 为 1..12。
     */
    public DPInfo[][] obtainDPInfo(int year, int month) {
        DPInfo[][] infos = new DPInfo[6][7];
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so c sits at midnight of each day set below, and
        // isBeforeToday compares that midnight with the current instant.
        c.clear();
        c.set(year, month - 1, 1);
        int firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // Calendar.SUNDAY is 1, so a Wednesday first day gives firstColumn 3 and day 10 lands
            // at index 12, which is row 1, column 5; the largest possible index, 6 + 30 = 36,
            // still fits the 42 cells.
            int index = firstColumn + day - 1;
            int column = index % 7;
            DPInfo info = new DPInfo();
            String date = getDate(year, month, day);
            info.strG = String.valueOf(day);
            info.isToday = year == today.get(Calendar.YEAR) && month == today.get(Calendar.MONTH) + 1
                    && day == today.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, day);
            // Today's midnight is already before the current time, so today is excluded here to
            // keep isToday and isBeforeToday apart.
            info.isBeforeToday = !info.isToday && c.before(today);
            info.isWeekend = column == 0 || column == 6;
            info.isDecorTR = decorTR.contains(date);
            info.isAbsence = absence.contains(date);
            infos[index / 7][column] = info;
        }
        return infos;
    }
}
