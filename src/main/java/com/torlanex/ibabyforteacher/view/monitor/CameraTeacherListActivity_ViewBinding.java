// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the CameraTeacherListActivity views, with click listeners on setting and back.
 */
public class CameraTeacherListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private CameraTeacherListActivity target;

  /**
   * The R.id.setting view, kept so unbind can detach its listener.
   */
  private View view2131165502;

  /**
   * The R.id.back view, kept so unbind can detach its listener.
   */
  private View view2131165317;

  /**
   * Uses the decor view as the root, so the layout must be set before binding.
   */
  @UiThread
  public CameraTeacherListActivity_ViewBinding(CameraTeacherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required; a missing view or a wrong type throws IllegalStateException and
   * leaves the later fields unset.
   */
  @UiThread
  public CameraTeacherListActivity_ViewBinding(final CameraTeacherListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onViewClicked'");
    // R.id.setting must be a TextView in the layout, or castView throws.
    target.mSetting = Utils.castView(view, R.id.setting, "field 'mSetting'", TextView.class);
    view2131165502 = view;
    // The setting and back listeners both call onViewClicked(View), so the activity tells them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // Here R.id.back must be an ImageView, or castView throws.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  /**
   * Allowed once. It nulls this.target before anything else so that a repeat call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CameraTeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the bound fields so the activity holds no view references.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSetting = null;
    target.mBack = null;
    target.mContainer = null;

    // Detaches both listeners through the saved views, since the target fields are already null.
    view2131165502.setOnClickListener(null);
    view2131165502 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}
