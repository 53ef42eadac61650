/*
 * Holds one grid cell by inflating notice_feed_list_item_photo into the parent, without attaching
 * it, and exposing its single image view.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.torlanex.ibabyforteacher.R;

public class NoticeFeedPhotoViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.iv_notice_feed_photo)
    ImageView mIvNoticeFeedPhoto;

    public NoticeFeedPhotoViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_feed_list_item_photo, parent, false));
    }
}
