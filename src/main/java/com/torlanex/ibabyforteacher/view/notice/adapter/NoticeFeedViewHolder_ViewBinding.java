/*
 * Assigns and clears the notice row holder's view fields. The constructor looks up each id in
 * source with findRequiredView or findRequiredViewAsType, and fails if an id is missing or has the
 * wrong type. unbind nulls every assigned field so the holder stops referencing the row's views.
 * It may run only once, because target is cleared first and a second call then throws
 * IllegalStateException.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.BlankRecyclerView;

public class NoticeFeedViewHolder_ViewBinding implements Unbinder {
    private NoticeFeedViewHolder target;

    @UiThread
    public NoticeFeedViewHolder_ViewBinding(NoticeFeedViewHolder target, View source) {
        this.target = target;

        // This field is a plain View, so the lookup needs no type cast.
        target.mViewSpaceTop = Utils.findRequiredView(source, R.id.view_space_top, "field 'mViewSpaceTop'");
        target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
        target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
        target.mIvSinglePhoto = Utils.findRequiredViewAsType(source, R.id.iv_single_photo, "field 'mIvSinglePhoto'", ImageView.class);
        target.mListFeedPhoto = Utils.findRequiredViewAsType(source, R.id.list_feed_photo, "field 'mListFeedPhoto'", BlankRecyclerView.class);
        target.mItemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'mItemTime'", TextView.class);
        target.mItemClass = Utils.findRequiredViewAsType(source, R.id.item_class, "field 'mItemClass'", TextView.class);
        target.mItemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mItemStatus'", TextView.class);
        target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
        target.mIvNoticeType = Utils.findRequiredViewAsType(source, R.id.iv_notice_type, "field 'mIvNoticeType'", ImageView.class);
        target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
        target.mLlRead = Utils.findRequiredViewAsType(source, R.id.ll_read, "field 'mLlRead'", LinearLayout.class);
        // The stub is looked up as a ViewStub, so this lookup must run before anything inflates
        // it.
        target.mStubLoadMore = Utils.findRequiredViewAsType(source, R.id.stub_load_more, "field 'mStubLoadMore'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeFeedViewHolder target = this.target;
        // Guards against a second unbind, which would otherwise dereference the cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These fields are nulled on the local copy of target, which was taken before this.target
        // was cleared.
        target.mViewSpaceTop = null;
        target.mItemTitle = null;
        target.mItemContent = null;
        target.mIvSinglePhoto = null;
        target.mListFeedPhoto = null;
        target.mItemTime = null;
        target.mItemClass = null;
        target.mItemStatus = null;
        target.mItemArrow = null;
        target.mIvNoticeType = null;
        target.mLlItem = null;
        target.mLlRead = null;
        target.mStubLoadMore = null;
    }
}
