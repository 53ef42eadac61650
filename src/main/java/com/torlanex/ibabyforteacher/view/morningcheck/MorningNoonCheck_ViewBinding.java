/*
 * Binds a MorningNoonCheck's noDataError field to the LinearLayout with id no_data_error and
 * clears it in unbind. The one-argument constructor searches from the activity's decor view.
 */
package com.torlanex.ibabyforteacher.view.morningcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class MorningNoonCheck_ViewBinding implements Unbinder {
  private MorningNoonCheck target;

  @UiThread
  public MorningNoonCheck_ViewBinding(MorningNoonCheck target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MorningNoonCheck_ViewBinding(MorningNoonCheck target, View source) {
    this.target = target;

    target.noDataError = Utils.findRequiredViewAsType(source, R.id.no_data_error, "field 'noDataError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorningNoonCheck target = this.target;
    // Because target is cleared first, calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataError = null;
  }
}
