// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.TabPageIndicator;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Keeps the activity and the clickable back view so that unbind can undo exactly what the
 * constructor set.
 */
public class NoticeReadActivity_ViewBinding implements Unbinder {
  private NoticeReadActivity target;

  private View view2131165317;

  @UiThread
  public NoticeReadActivity_ViewBinding(NoticeReadActivity target) {
    // The activity's decor view is the search root, so setContentView must have run before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeReadActivity_ViewBinding(final NoticeReadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names both the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131165317 = view;
    // The debouncing listener lets one click through and ignores further clicks until the main
    // thread has handled it, then calls the no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabPage = Utils.findRequiredViewAsType(source, R.id.tabPage, "field 'tabPage'", TabPageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReadActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tabPage = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's reference to the activity that the back
    // view holds.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}
