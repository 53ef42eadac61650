// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
 * Binds the AddTeacherListActivity views, with click listeners on back and finish.
 */
public class AddTeacherListActivity_ViewBinding implements Unbinder {
  private AddTeacherListActivity target;

  /**
   * The R.id.back view, kept for detaching its listener in unbind.
   */
  private View view2131165317;

  /**
   * The R.id.finish view, kept for detaching its listener in unbind.
   */
  private View view2131165361;

  /**
   * Searches the whole window, so the content view must already be set.
   */
  @UiThread
  public AddTeacherListActivity_ViewBinding(AddTeacherListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Required lookups throw IllegalStateException on a missing id or a wrong type.
   */
  @UiThread
  public AddTeacherListActivity_ViewBinding(final AddTeacherListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    // Here R.id.back must be an ImageView, or castView throws.
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131165317 = view;
    // The back and finish listeners both call onViewClicked(View), so the activity branches on the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'onViewClicked'");
    target.mFinish = Utils.castView(view, R.id.finish, "field 'mFinish'", TextView.class);
    view2131165361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVidiconRecyclerView = Utils.findRequiredViewAsType(source, R.id.vidiconRecyclerView, "field 'mVidiconRecyclerView'", RecyclerView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  /**
   * Runs once; a second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddTeacherListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the bound fields so the activity releases its views.
    target.mBack = null;
    target.mFinish = null;
    target.mVidiconRecyclerView = null;
    target.mContainer = null;

    // Removes both listeners, whose anonymous classes capture target.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165361.setOnClickListener(null);
    view2131165361 = null;
  }
}
