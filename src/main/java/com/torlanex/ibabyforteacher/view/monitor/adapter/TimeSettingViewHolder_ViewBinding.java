/*
 * Finds each annotated view of TimeSettingViewHolder in the row by id, checks its type and stores
 * it in the holder; unbind clears the same fields. A missing id or a view of the wrong type fails
 * at holder creation with a message naming the field.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class TimeSettingViewHolder_ViewBinding implements Unbinder {
    private TimeSettingViewHolder target;

    @UiThread
    public TimeSettingViewHolder_ViewBinding(TimeSettingViewHolder target, View source) {
        this.target = target;

        // space_item, like time_setting_item, must be a LinearLayout in the row layout, or the
        // type check fails.
        target.mSpaceItem = Utils.findRequiredViewAsType(source, R.id.space_item, "field 'mSpaceItem'", LinearLayout.class);
        target.mTimeLabel = Utils.findRequiredViewAsType(source, R.id.time_label, "field 'mTimeLabel'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvTimeSet = Utils.findRequiredViewAsType(source, R.id.iv_time_set, "field 'mIvTimeSet'", ImageView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mTimeSettingItem = Utils.findRequiredViewAsType(source, R.id.time_setting_item, "field 'mTimeSettingItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeSettingViewHolder target = this.target;
        // Unbinding is one-time: the target is taken and cleared before the fields, so a repeat
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpaceItem = null;
        target.mTimeLabel = null;
        target.mTvTime = null;
        target.mIvTimeSet = null;
        target.mIvArrow = null;
        target.mTimeSettingItem = null;
    }
}
