/*
 * Holds the views of one teacher row: a round photo, a name, view, manager and delete icons, a
 * divider line, a manager text, a checkbox, and the right-hand and row layouts. All of them are
 * bound by ButterKnife from the annotated ids, so TeacherManagerListAdapter can set them directly.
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

public class TeacherManagerViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.head_img)
    CircleImageView mHeadImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.see)
    ImageView mSee;
    @BindView(R.id.manager)
    ImageView mManager;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.view_line)
    View mViewLine;

    @BindView(R.id.rl_item)
    RelativeLayout mRlItem;
    @BindView(R.id.tv_manager)
    TextView mTvManager;
    @BindView(R.id.iv_checkbox)
    ImageView mIvCheckbox;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;

    public TeacherManagerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
