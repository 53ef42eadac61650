// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's RecyclerView into its field, with no click wiring.
 */
public class FindBottomFragment_ViewBinding implements Unbinder {
  private FindBottomFragment target;

  /**
   * There is no single-argument form because a fragment has no window. The caller passes the
   * fragment's inflated root as source, and recyclerView must be inside it.
   */
  @UiThread
  public FindBottomFragment_ViewBinding(FindBottomFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws; overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindBottomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
