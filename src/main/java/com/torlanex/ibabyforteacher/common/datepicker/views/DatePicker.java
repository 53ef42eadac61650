/*
 * A vertical layout that stacks a row of weekday labels over a MonthView and passes its settings
 * straight through to that view. MonthView reports back through one internal OnChangeListener,
 * which this class forwards to whichever public listeners are set at that moment. Setters can be
 * called in any order after construction, because each one writes a MonthView field and, where
 * drawing changes, invalidates it.
 */
package com.torlanex.ibabyforteacher.common.datepicker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.languages.DPLManager;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.themes.DPBaseTheme;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;

/**
 * 日历控件：一行星期标题加一个 MonthView。年月标题和翻月按钮由使用的界面自己放；
 * 换月时 OnDateChangeListener 收到年（type 0）和月（type 1），单选点中一天时
 * OnDatePickedListener 收到 "yyyy-M-d"。
 */
public class DatePicker extends LinearLayout {
    public MonthView monthView;
    private OnDatePickedListener onDatePickedListener;
    private OnDateChangeListener onDateChangeListener;

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    public interface OnDateChangeListener {
        void OnDateChange(String text, int type);
    }

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekLayout = new LinearLayout(context);
        // Six density-independent pixels converted to real pixels for the label row's top and
        // bottom padding.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        weekLayout.setPadding(0, pad, 0, pad);
        for (String week : DPLManager.getInstance().titleWeek()) {
            TextView tv = new TextView(context);
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(new DPBaseTheme().colorTitle());
            // Zero width with weight 1 splits the row into seven equal columns, which line up with
            // MonthView's seven equal cells because both fill the parent's width.
            weekLayout.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        // The anonymous listener reads the two listener fields at call time, so public listeners
        // set after construction still receive events.
        monthView.onChangeListener = new MonthView.OnChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                if (onDateChangeListener != null) {
                    // Each month change produces two calls: the year with type 0, then the month
                    // (1..12) with type 1.
                    onDateChangeListener.OnDateChange(String.valueOf(year), 0);
                    onDateChangeListener.OnDateChange(String.valueOf(month), 1);
                }
            }

            @Override
            public void onDatePicked(String date) {
                if (onDatePickedListener != null) {
                    onDatePickedListener.onDatePicked(date);
                }
            }
        };
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param month 1..12
     */
    public void setDate(int year, int month) {
        monthView.setDate(year, month);
    }

    public void setMode(DPMode mode) {
        monthView.setDPMode(mode);
    }

    /**
     * 节日、假日、调休：本日历不带这些数据，设为 false 即不显示。
     */
    public void setFestivalDisplay(boolean display) {
    }

    public void setHolidayDisplay(boolean display) {
    }

    public void setDeferredDisplay(boolean display) {
    }

    /**
     * false 时不能往后滑到当前月之后。
     */
    public void setMonthMoveRightEable(boolean enable) {
        // Only swipes check this flag; monthChange moves forward regardless.
        monthView.monthMoveRightEnable = enable;
    }

    /**
     * false 时不能滑动换月，只能用 monthChange 换月。
     */
    public void setMoveEable(boolean enable) {
        monthView.moveEnable = enable;
    }

    /**
     * 单选时点中的日期是否画成选中样式。
     */
    public void setIsColorChange(boolean isColorChange) {
        monthView.isColorChange = isColorChange;
        monthView.invalidate();
    }

    /**
     * true 时今天之后的日期不能点。
     */
    public void setAbsenceClick(boolean absenceClick) {
        // Only taps check this flag; the dates still draw normally.
        monthView.absenceClick = absenceClick;
    }

    /**
     * 是否把 DPCManager.setAbsence 的日期画成选中样式。
     */
    public void setAbsenceDisplay(boolean display) {
        monthView.absenceDisplay = display;
        monthView.invalidate();
    }

    /**
     * true 时今天不突出显示（另有预选的日期时用）。
     */
    public void setIsTodayGray(boolean gray) {
        monthView.isTodayGray = gray;
        monthView.invalidate();
    }

    public void setDPDecor(DPDecor decor) {
        monthView.setDPDecor(decor);
    }

    /**
     * After a swipe changes the month, the callback receives true for the next month and false for
     * the previous one.
     */
    public void setCallBack(MonthView.MonthViewCallBack<Boolean> callBack) {
        monthView.callBack = callBack;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        onDatePickedListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        onDateChangeListener = listener;
    }

    /**
     * 前后移动一个月（true 为下一个月），不回调 MonthViewCallBack。
     */
    public void monthChange(boolean next) {
        monthView.moveMonth(next);
    }

    /**
     * 清除选中的日期。
     */
    public void setCancleSelectTime() {
        monthView.setCancleSelect();
    }

    /**
     * 请假提交成功后清除选中的日期。
     */
    public void setCancleSuccessBack() {
        monthView.setCancleSelect();
    }
}
