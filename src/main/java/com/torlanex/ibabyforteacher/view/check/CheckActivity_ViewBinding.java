// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the views of CheckActivity to its fields and click handler, and undoes that wiring in
 * unbind.
 */
public class CheckActivity_ViewBinding implements Unbinder {
  private CheckActivity target;

  private View view2131165317;

  private View view2131165504;

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target) {
    // For an activity, the decor view is the root that all id lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckActivity_ViewBinding(final CheckActivity target, View source) {
    this.target = target;

    View view;
    // This view is looked up without a listener, so a missing id or a wrong type throws here.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Here R.id.back must be a RelativeLayout; any other view type makes castView throw.
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_check, "field 'rbCheck' and method 'onViewClicked'");
    // For a ToggleButton, the checked state flips before the listener runs, so onViewClicked sees
    // the new state.
    target.rbCheck = Utils.castView(view, R.id.rb_check, "field 'rbCheck'", ToggleButton.class);
    view2131165504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share onViewClicked, which must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckActivity target = this.target;
    // Throws on a second unbind because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.back = null;
    target.tvTitle = null;
    target.rbCheck = null;

    // The listeners capture target, so clearing them lets the views stop referencing the activity.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165504.setOnClickListener(null);
    view2131165504 = null;
  }
}
