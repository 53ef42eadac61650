/*
 * Holds the dot image and two text views of one list row, filled once by ButterKnife so an adapter
 * can set them without repeated lookups.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;

/**
 * Description: 视频直播时间段ViewHolder
 */
public class VideoOpenTimeViewHolder extends BaseRecyclerViewHolder{

    @BindView(R.id.iv_dot)
    ImageView mIvDot;
    @BindView(R.id.tv_week_label)
    TextView mTvWeekLabel;
    @BindView(R.id.tv_open_time)
    TextView mTvOpenTime;

    public VideoOpenTimeViewHolder(View itemView) {
        super(itemView);
        // The three fields stay null until this call returns, and they must be bound before any
        // adapter code touches them.
        ButterKnife.bind(this, itemView);
    }
}
