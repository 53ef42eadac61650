/* Stand-in for MPAndroidChart (PhilJay), pie chart only: turns a value into the text drawn on its slice. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
