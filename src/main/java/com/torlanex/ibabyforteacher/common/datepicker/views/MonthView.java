/*
 * Draws one month as a 6x7 grid of equal cells from the DPInfo array that DPCManager builds. Touch
 * handling separates taps from horizontal swipes: a tap picks or toggles a date, and a swipe moves
 * a month and fires both onChangeListener and MonthViewCallBack. The mode decides whether picks go
 * into pickedDate (single) or dateSelected (multiple). onDraw combines those with the absence set
 * and the display flags to choose each cell's circle and text colour.
 */
package com.torlanex.ibabyforteacher.common.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torlanex.ibabyforteacher.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.themes.DPBaseTheme;
import com.torlanex.ibabyforteacher.common.datepicker.bizs.themes.DPTheme;
import com.torlanex.ibabyforteacher.common.datepicker.cons.DPMode;
import com.torlanex.ibabyforteacher.common.datepicker.entities.DPInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 一个月的日期格。单选模式点一天即选中它，多选模式点一天切换它的选中状态，NONE 模式不能点。
 * 左右滑动换月（可关闭），换月后回调 MonthViewCallBack，true 为下一个月。
 */
public class MonthView extends View {
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final DPTheme theme = new DPBaseTheme();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Platform distance a finger may drift and still count as a tap rather than a swipe.
     */
    private final int touchSlop;
    private int year, month;
    private DPInfo[][] infos = new DPInfo[ROWS][COLUMNS];
    private DPMode mode = DPMode.SINGLE;
    private DPDecor decor;
    /**
     * Single-mode pick as a getDate key; null when nothing is picked.
     */
    private String pickedDate;
    private final List<String> dateSelected = new ArrayList<>();
    private float downX, downY;

    /** 本月是否有日期被点过，换月或取消选择后复位 */
    public boolean isClick;

    boolean isColorChange = true;      // 单选时点中的日期画成选中样式
    boolean isTodayGray;               // 今天不突出显示
    boolean absenceDisplay;            // 显示 DPCManager.setAbsence 的日期为选中样式
    boolean absenceClick;              // 今天之后的日期不能点
    boolean monthMoveRightEnable = true; // 可滑到当前月之后
    boolean moveEnable = true;         // 可滑动换月
    MonthViewCallBack<Boolean> callBack;
    OnChangeListener onChangeListener;

    public interface MonthViewCallBack<T> {
        void onCallBack(T data);
    }

    interface OnChangeListener {
        void onMonthChange(int year, int month);

        void onDatePicked(String date);
    }

    public MonthView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based while this view uses 1..12, hence the + 1.
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        infos = DPCManager.getInstance().obtainDPInfo(year, month);
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    void setDPMode(DPMode mode) {
        this.mode = mode;
        invalidate();
    }

    void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    /**
     * 多选模式下已选的日期（"yyyy-M-d"）。
     */
    public List<String> getDateSelected() {
        return new ArrayList<>(dateSelected);
    }

    /**
     * 清除所有选中的日期。
     */
    public void setCancleSelect() {
        dateSelected.clear();
        pickedDate = null;
        isClick = false;
        invalidate();
    }

    /**
     * 前后移动一个月，只改显示，不回调 MonthViewCallBack。
     */
    void moveMonth(boolean next) {
        // Example: month 12 moving forward gives 13, which wraps to month 1 of the next year;
        // month 1 moving back wraps to month 12 of the previous year.
        int m = month + (next ? 1 : -1);
        int y = year;
        if (m > 12) {
            m = 1;
            y++;
        } else if (m < 1) {
            m = 12;
            y--;
        }
        setDate(y, m);
        // Reports the values just stored by setDate, after any wrap.
        if (onChangeListener != null) {
            onChangeListener.onMonthChange(year, month);
        }
    }

    private boolean canMoveNext() {
        if (monthMoveRightEnable) {
            return true;
        }
        Calendar c = Calendar.getInstance();
        // Months are compared as year * 12 + month, so the view can move forward only while it
        // shows a month earlier than the current one.
        return year * 12 + month < c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is six rows at four fifths of a cell's width; with width 700, 700 / 7 = 100, then
        // 100 * 6 * 4 / 5 = 480, so each row is 80 high.
        setMeasuredDimension(width, width / COLUMNS * ROWS * 4 / 5);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A tap requires movement below the touch slop on both axes.
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    performClick();
                    pick(event.getX(), event.getY());
                } else if (moveEnable && Math.abs(dx) > getWidth() / 5 && Math.abs(dx) > Math.abs(dy)) {
                    boolean next = dx < 0;
                    // A leftward drag (dx < 0) means the next month and is limited by canMoveNext;
                    // moving back is always allowed.
                    if (!next || canMoveNext()) {
                        moveMonth(next);
                        if (callBack != null) {
                            callBack.onCallBack(next);
                        }
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(float x, float y) {
        if (mode == DPMode.NONE || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: with width 700 each column is 100 wide, so a tap at x = 250 falls in column 2.
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) (y / (getHeight() / (float) ROWS));
        if (row < 0 || row >= ROWS || column < 0 || column >= COLUMNS || infos[row][column] == null) {
            return;
        }
        DPInfo info = infos[row][column];
        // Cells in the future are ignored when absenceClick is set.
        if (absenceClick && !info.isToday && !info.isBeforeToday) {
            return;
        }
        // The key is rebuilt from the cell's day text, so it matches the keys DPCManager and
        // onDraw use.
        String date = DPCManager.getDate(year, month, Integer.parseInt(info.strG));
        isClick = true;
        if (mode == DPMode.MULTIPLE) {
            // remove returns false when the date was absent, so one tap adds and a second tap
            // removes; multiple mode never calls onDatePicked.
            if (!dateSelected.remove(date)) {
                dateSelected.add(date);
            }
        } else {
            // Every mode other than MULTIPLE and NONE lands here, replacing the single pick and
            // notifying the listener.
            pickedDate = date;
            if (onChangeListener != null) {
                onChangeListener.onDatePicked(date);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / (float) COLUMNS;
        float cellH = getHeight() / (float) ROWS;
        float radius = Math.min(cellW, cellH) * 0.4f;
        // 每次重画都重新取，DPCManager 的标记和预选日期随时可能被换掉
        infos = DPCManager.getInstance().obtainDPInfo(year, month);
        Rect rect = new Rect();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                DPInfo info = infos[row][column];
                if (info == null) {
                    continue;
                }
                rect.set((int) (column * cellW), (int) (row * cellH), (int) ((column + 1) * cellW), (int) ((row + 1) * cellH));
                String date = DPCManager.getDate(year, month, Integer.parseInt(info.strG));
                // In multiple mode isColorChange has no effect; in single mode it hides the pick
                // without clearing it.
                boolean selected = mode == DPMode.MULTIPLE ? dateSelected.contains(date)
                        : (isColorChange && date.equals(pickedDate));
                selected = selected || (absenceDisplay && info.isAbsence);

                if (selected) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(theme.colorAbsence());
                    canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, paint);
                } else if (info.isToday && !isTodayGray) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(theme.colorToday());
                    canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, paint);
                }
                // The style is reset because the today ring may have left the paint in STROKE
                // mode.
                paint.setStyle(Paint.Style.FILL);
                if (selected) {
                    paint.setColor(theme.colorBG());
                } else if (!info.isToday && !info.isBeforeToday) {
                    paint.setColor(theme.colorAfter());
                } else if (info.isWeekend) {
                    paint.setColor(theme.colorWeekend());
                } else {
                    paint.setColor(theme.colorG());
                }
                // ascent is negative, so subtracting half of descent + ascent moves the baseline
                // down until the text is vertically centred in the cell.
                float baseline = rect.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(info.strG, rect.exactCenterX(), baseline, paint);

                if (info.isDecorTR && decor != null) {
                    // The decor gets a copy of the rectangle and a fresh paint, so anything it
                    // changes does not leak into the cells drawn after it.
                    decor.drawDecorTR(canvas, new Rect(rect), new Paint(Paint.ANTI_ALIAS_FLAG), date);
                }
            }
        }
    }
}
