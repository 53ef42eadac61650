/* Stand-in for MPAndroidChart (PhilJay), pie chart only: the data of a pie chart, one data set and how its values are written. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {
    private final PieDataSet mDataSet;
    private IValueFormatter mValueFormatter;
    private boolean mDrawValues = true;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public float getYValueSum() {
        float sum = 0;
        for (int i = 0; i < mDataSet.getEntryCount(); i++) sum += mDataSet.getEntryForIndex(i).getValue();
        return sum;
    }
}
