/*
 * Does the view lookups for SettingHeaderInfoViewHolder. The constructor finds each required view
 * by id in the row and stores it in the holder's field, and unbind clears those fields again.
 * Bindings can be cleared once; a second unbind throws.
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

public class SettingHeaderInfoViewHolder_ViewBinding implements Unbinder {
    private SettingHeaderInfoViewHolder target;

    @UiThread
    public SettingHeaderInfoViewHolder_ViewBinding(SettingHeaderInfoViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mViewHeaderInfoItem = Utils.findRequiredViewAsType(source, R.id.view_header_info_item, "field 'mViewHeaderInfoItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingHeaderInfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields makes any later unbind call hit the check
        // above.
        this.target = null;

        target.mTvLabel = null;
        target.mTvDesc = null;
        target.mIvArrow = null;
        target.mViewHeaderInfoItem = null;
    }
}
