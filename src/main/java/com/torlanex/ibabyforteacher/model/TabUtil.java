/*
 * Styles a TabPageIndicator with 15sp text and the app's normal and selected tab colours from
 * resources. Each setter restyles the existing tabs at once, so this works before or after
 * setViewPager.
 */
package com.torlanex.ibabyforteacher.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.torlanex.ibabyforteacher.R;

/**
 * Gives a TabPageIndicator the app's tab style.
 */
public class TabUtil {

    public void setTab(Context context, TabPageIndicator indicator) {
        indicator.setTextSize(15);
        indicator.setTextColor(ContextCompat.getColor(context, R.color.myCollect_default_color));
        indicator.setTextColorSelected(ContextCompat.getColor(context, R.color.myCollect_select_color));
    }
}
