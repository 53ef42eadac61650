/*
 * View holder for one add-teacher row: ButterKnife.bind fills the avatar, name, check icon and row
 * container from the inflated view; the fields are package-private, so only classes in this
 * package, such as AddTeacherAdapter, reach them.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddTeacherViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.head_img)
    CircleImageView mHeadImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.checkbox)
    ImageView mCheckbox;
    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;

    public AddTeacherViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
