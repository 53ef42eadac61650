/*
 * Holds the views of one opening-time row: a spacer, a label, a times text, a switch icon, an
 * arrow and the row layout. ButterKnife binds them in the constructor, so
 * ModifySettingAdapterTeacher can read them right after creating the holder.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;

public class TimeSettingViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.space_item)
    LinearLayout mSpaceItem;
    @BindView(R.id.time_label)
    TextView mTimeLabel;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_time_set)
    ImageView mIvTimeSet;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.time_setting_item)
    LinearLayout mTimeSettingItem;

    public TimeSettingViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
