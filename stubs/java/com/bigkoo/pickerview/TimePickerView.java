/* Stand-in for Android-PickerView (bigkoo): year/month/day wheels in a dialog; confirm hands back the chosen date. */
package com.bigkoo.pickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    private final Context mContext;
    private int mStartYear = 1900;
    private int mEndYear = 2100;
    private final Calendar mTime = Calendar.getInstance();
    private boolean mCyclic;
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;

    /**
     * The type argument is ignored here: this stub always shows year, month and day wheels, while
     * the library chooses which wheels to show from the type.
     */
    public TimePickerView(Context context, Type type) {
        mContext = context;
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = endYear;
    }

    public void setTime(Date date) {
        mTime.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i + unit);
        return list;
    }

    public void show() {
        LinearLayout row = new LinearLayout(mContext);
        final NumberPicker year = Wheels.add(row);
        final NumberPicker month = Wheels.add(row);
        final NumberPicker day = Wheels.add(row);
        Wheels.fill(year, numbers(mStartYear, mEndYear, "年"), mTime.get(Calendar.YEAR) - mStartYear, mCyclic);
        Wheels.fill(month, numbers(1, 12, "月"), mTime.get(Calendar.MONTH), mCyclic);
        final Runnable fillDays = new Runnable() {
            @Override
            public void run() {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(mStartYear + year.getValue(), month.getValue(), 1);
                Wheels.fill(day, numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"), day.getValue(), mCyclic);
            }
        };
        Wheels.fill(day, numbers(1, 31, "日"), mTime.get(Calendar.DAY_OF_MONTH) - 1, mCyclic);
        fillDays.run();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays.run();
            }
        };
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        Wheels.dialog(mContext, null, row, mCancelable, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTime.set(mStartYear + year.getValue(), month.getValue(), day.getValue() + 1);
                if (mListener != null) mListener.onTimeSelect(mTime.getTime());
            }
        }).show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
