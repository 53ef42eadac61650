package com.torlanex.ibabyforteacher.view.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.ReadLinearLayout;

/**
 * Binds rlParentsCall. The view is required, so binding throws if the layout has no
 * rl_parents_call.
 */
public class NotificationUnReadCallFragment_ViewBinding implements Unbinder {
    private NotificationUnReadCallFragment target;

    @UiThread
    public NotificationUnReadCallFragment_ViewBinding(NotificationUnReadCallFragment target, View source) {
        this.target = target;

        target.rlParentsCall = Utils.findRequiredViewAsType(source, R.id.rl_parents_call, "field 'rlParentsCall'", ReadLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationUnReadCallFragment target = this.target;
        // unbind works once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParentsCall = null;
    }
}
