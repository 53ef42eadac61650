/*
 * Wires AddClassViewHolder's two fields to views in the row by id, failing with a message naming
 * the field if a view is missing or of another type; unbind drops those references again.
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

public class AddClassViewHolder_ViewBinding implements Unbinder {
    private AddClassViewHolder target;

    @UiThread
    public AddClassViewHolder_ViewBinding(AddClassViewHolder target, View source) {
        this.target = target;

        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", ImageView.class);
        target.mTvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'mTvClassname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before nulling the fields makes a second unbind call find null and throw
        // instead of repeating the work.
        AddClassViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckbox = null;
        target.mTvClassname = null;
    }
}
