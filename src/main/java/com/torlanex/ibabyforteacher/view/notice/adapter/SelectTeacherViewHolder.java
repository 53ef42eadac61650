/*
 * Holds the avatar, name, checkbox and container views of one teacher row, which ButterKnife fills
 * from their ids when the holder is built.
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

public class SelectTeacherViewHolder extends BaseRecyclerViewHolder{

    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.checkbox)
    ImageView mCheckbox;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;

    public SelectTeacherViewHolder(View itemView) {
        super(itemView);
        // Runs after super so the fields are filled before the adapter's first bind reads them.
        ButterKnife.bind(this, itemView);
    }
}
