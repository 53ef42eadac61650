/*
 * Connects AddClassListActivity's annotated fields and click handler to its layout. The
 * constructor looks up each required view by id and casts it into the matching field. It gives
 * back, finish and checkbox a debounced listener that forwards to onViewClicked. Those three views
 * are kept so unbind can detach their listeners and null every field, after which the binding
 * cannot be used again.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibabyforteacher.R;

public class AddClassListActivity_ViewBinding implements Unbinder {
  private AddClassListActivity target;

  private View view2131755222;

  private View view2131755271;

  private View view2131755189;

  @UiThread
  public AddClassListActivity_ViewBinding(AddClassListActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClassListActivity_ViewBinding(final AddClassListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id; the view is
    // also stored so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131755222 = view;
    // The debouncing listener suppresses repeated clicks that arrive together, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'onViewClicked'");
    target.mFinish = Utils.castView(view, R.id.finish, "field 'mFinish'", TextView.class);
    view2131755271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVidiconRecyclerView = Utils.findRequiredViewAsType(source, R.id.vidiconRecyclerView, "field 'mVidiconRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckbox' and method 'onViewClicked'");
    target.mCheckbox = Utils.castView(view, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    view2131755189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mTvCheckedClass = Utils.findRequiredViewAsType(source, R.id.tv_checked_class, "field 'mTvCheckedClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mFinish = null;
    target.mVidiconRecyclerView = null;
    target.mCheckbox = null;
    target.mTvAll = null;
    target.mTvCheckedClass = null;

    // Detaching the listeners stops these views from holding the activity through them.
    view2131755222.setOnClickListener(null);
    view2131755222 = null;
    view2131755271.setOnClickListener(null);
    view2131755271 = null;
    view2131755189.setOnClickListener(null);
    view2131755189 = null;
  }
}
