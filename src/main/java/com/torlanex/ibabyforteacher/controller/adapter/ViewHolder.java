/*
 * Package-level holder for two text views; adapters here that declare their own nested ViewHolder
 * use that one instead.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.widget.TextView;

class ViewHolder {
    TextView classNameTv;
    TextView usePersonTv;
}
