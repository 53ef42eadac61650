/*
 * Callback taking a clicked view and its int position.
 */
package com.torlanex.ibabyforteacher.view.monitor.custom;

import android.view.View;

public interface OnRvItemClickListener {
    void onRvItemClick(View v, int pos);

}
