/* Stand-in for MPAndroidChart (PhilJay), pie chart only: the legend settings; the chart draws one coloured row per slice while it is enabled. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private boolean mWordWrapEnabled;

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }
}
