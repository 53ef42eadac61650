/*
 * Holds the views of one send-target row: marker, name, comment, two arrows, count, container and
 * background label, which ButterKnife fills from their ids when the holder is built.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.monitor.adapter.BaseRecyclerViewHolder;

public class SendObjectViewHolder extends BaseRecyclerViewHolder{

    @BindView(R.id.checked)
    ImageView mChecked;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.comment)
    TextView mComment;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.iv_arrow2)
    ImageView mIvArrow2;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;
    @BindView(R.id.tv_bg)
    TextView mTvBg;

    public SendObjectViewHolder(View itemView) {
        super(itemView);
        // Both layouts used by SendObjectAdapter must contain every id bound here, because each
        // lookup is required.
        ButterKnife.bind(this, itemView);
    }
}
