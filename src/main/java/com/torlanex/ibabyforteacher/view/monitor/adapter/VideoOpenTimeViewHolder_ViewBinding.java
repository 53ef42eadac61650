/*
 * Fills the holder's three view fields from the row's layout and clears them again on unbind, so
 * the holder keeps no view references after release.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class VideoOpenTimeViewHolder_ViewBinding implements Unbinder {
    private VideoOpenTimeViewHolder target;

    @UiThread
    public VideoOpenTimeViewHolder_ViewBinding(VideoOpenTimeViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so a
        // layout change fails at bind time rather than at first use.
        target.mIvDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'mIvDot'", ImageView.class);
        target.mTvWeekLabel = Utils.findRequiredViewAsType(source, R.id.tv_week_label, "field 'mTvWeekLabel'", TextView.class);
        target.mTvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'mTvOpenTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoOpenTimeViewHolder target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDot = null;
        target.mTvWeekLabel = null;
        target.mTvOpenTime = null;
    }
}
