/*
 * Holds the check box image and class name text of one add-class row; ButterKnife.bind fills both
 * public fields from the inflated row so the adapter can set them directly.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;

public class AddClassViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.checkbox)
    public ImageView mCheckbox;
    @BindView(R.id.tv_classname)
    public TextView mTvClassname;

    public AddClassViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
