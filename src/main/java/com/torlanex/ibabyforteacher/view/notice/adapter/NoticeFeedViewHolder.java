/*
 * Holds the views of one notice row. ButterKnife binds them in the constructor, so every annotated
 * id must exist in the inflated layout. NoticeFeedListTeacherAdapter fills the title, content,
 * time, class, status, arrow and type icon. It also chooses between the single photo and the
 * nested photo grid.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.BlankRecyclerView;
import com.torlanex.ibabyforteacher.view.notice.custom.StatefulLayout;

public class NoticeFeedViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.view_space_top)
    View mViewSpaceTop;
    @BindView(R.id.item_title)
    TextView mItemTitle;
    @BindView(R.id.item_content)
    TextView mItemContent;
    @BindView(R.id.iv_single_photo)
    ImageView mIvSinglePhoto;
    @BindView(R.id.list_feed_photo)
    BlankRecyclerView mListFeedPhoto;
    @BindView(R.id.item_time)
    TextView mItemTime;
    @BindView(R.id.item_class)
    TextView mItemClass;
    @BindView(R.id.item_status)
    TextView mItemStatus;
    @BindView(R.id.item_arrow)
    ImageView mItemArrow;
    @BindView(R.id.iv_notice_type)
    ImageView mIvNoticeType;
    @BindView(R.id.ll_item)
    LinearLayout mLlItem;
    @BindView(R.id.ll_read)
    LinearLayout mLlRead;
    /**
     * This stub is bound as a ViewStub and is not inflated anywhere in this class.
     */
    @BindView(R.id.stub_load_more)
    ViewStub mStubLoadMore;
    StatefulLayout mViewLoadMore;

    public NoticeFeedViewHolder(View itemView) {
        super(itemView);
        // Binding happens after super, so itemView is already stored on the holder.
        ButterKnife.bind(this, itemView);
    }
}
