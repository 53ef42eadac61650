/*
 * Assigns and clears the photo holder's image field. The constructor looks up iv_notice_feed_photo
 * in source and fails if the view is missing or is not an ImageView. unbind sets the field back to
 * null.
 */
package com.torlanex.ibabyforteacher.view.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class NoticeFeedPhotoViewHolder_ViewBinding implements Unbinder {
    private NoticeFeedPhotoViewHolder target;

    @UiThread
    public NoticeFeedPhotoViewHolder_ViewBinding(NoticeFeedPhotoViewHolder target, View source) {
        this.target = target;

        target.mIvNoticeFeedPhoto = Utils.findRequiredViewAsType(source, R.id.iv_notice_feed_photo, "field 'mIvNoticeFeedPhoto'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeFeedPhotoViewHolder target = this.target;
        // target is cleared before the field, so a second unbind call throws IllegalStateException
        // instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvNoticeFeedPhoto = null;
    }
}
