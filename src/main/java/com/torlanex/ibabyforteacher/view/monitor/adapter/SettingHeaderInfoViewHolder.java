/*
 * Holds the views of one header row in the camera settings list: a label, a description text, an
 * arrow and the row layout, filled in by ButterKnife from the ids named in the annotations.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;

public class SettingHeaderInfoViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.view_header_info_item)
    LinearLayout mViewHeaderInfoItem;

    public SettingHeaderInfoViewHolder(View itemView) {
        super(itemView);
        // Binding happens in the constructor, so the fields are ready as soon as the adapter
        // creates the holder.
        ButterKnife.bind(this, itemView);
    }
}
