// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AddClassListActivity's back, ok and recyclerView views to its fields and sends back taps
 * to onViewClicked; unbind undoes both.
 */
public class AddClassListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private AddClassListActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131165317;

  @UiThread
  public AddClassListActivity_ViewBinding(AddClassListActivity target) {
    // Searches from the window's decor view, so the whole screen's layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassListActivity_ViewBinding(final AddClassListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no back view; the message names the field and method that need it.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131165317 = view;
    // The debouncing listener ignores a click that arrives again right after one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassListActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mOk = null;
    target.mRecyclerView = null;

    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}
