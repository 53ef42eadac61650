/*
 * Binds AddTeacherViewHolder's four fields to row views by id, each lookup failing with a message
 * naming the field when the view is absent or not of the expected type. unbind releases those
 * references so the holder no longer points at the row's views.
 */
package com.torlanex.ibabyforteacher.view.monitor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddTeacherViewHolder_ViewBinding implements Unbinder {
    private AddTeacherViewHolder target;

    @UiThread
    public AddTeacherViewHolder_ViewBinding(AddTeacherViewHolder target, View source) {
        this.target = target;

        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", ImageView.class);
        target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and cleared first, so a repeated unbind finds null and throws
        // IllegalStateException rather than clearing the fields twice.
        AddTeacherViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadImg = null;
        target.mName = null;
        target.mCheckbox = null;
        target.mRlItem = null;
    }
}
