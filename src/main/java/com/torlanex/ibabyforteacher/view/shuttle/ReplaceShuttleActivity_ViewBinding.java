// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.shuttle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the indicator and the pager as fields and attaches click handlers to the back view and the
 * floating button, neither of which is kept as an activity field. The two stored views exist only
 * so that unbind can remove those handlers.
 */
public class ReplaceShuttleActivity_ViewBinding implements Unbinder {
  private ReplaceShuttleActivity target;

  private View view2131165317;

  private View view2131165536;

  @UiThread
  public ReplaceShuttleActivity_ViewBinding(ReplaceShuttleActivity target) {
    // The decor view is the search root, so this constructor needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceShuttleActivity_ViewBinding(final ReplaceShuttleActivity target, View source) {
    this.target = target;

    View view;
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers pass the pressed view to onViewClicked(View), so the activity must branch
        // on it to tell back from the floating button.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_button, "method 'onViewClicked'");
    view2131165536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceShuttleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;

    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165536.setOnClickListener(null);
    view2131165536 = null;
  }
}
