/*
 * Finds the contact layout inside the fragment's inflated view and assigns it to rlParentsCall; it
 * throws if the id is missing. unbind sets the field back to null, and a second unbind throws
 * because the target is already cleared. The source view must be supplied, since a fragment's
 * views are not in an activity window.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.shuttle.widget.ContactLinearLayout;

public class ShuttleCallFragment_ViewBinding implements Unbinder {
  private ShuttleCallFragment target;

  @UiThread
  public ShuttleCallFragment_ViewBinding(ShuttleCallFragment target, View source) {
    this.target = target;

    target.rlParentsCall = Utils.findRequiredViewAsType(source, R.id.rl_parents_call, "field 'rlParentsCall'", ContactLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShuttleCallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParentsCall = null;
  }
}
