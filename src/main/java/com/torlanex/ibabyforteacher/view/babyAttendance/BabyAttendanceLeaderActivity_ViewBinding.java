// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.babyAttendance;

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
 * Wires the views of BabyAttendanceLeaderActivity to its fields and click handler, and undoes that
 * wiring in unbind.
 */
public class BabyAttendanceLeaderActivity_ViewBinding implements Unbinder {
  private BabyAttendanceLeaderActivity target;

  /**
   * Holds the clicked view so unbind can remove its listener later; the same applies to the next
   * two fields.
   */
  private View view2131165375;

  private View view2131165376;

  private View view2131165317;

  @UiThread
  public BabyAttendanceLeaderActivity_ViewBinding(BabyAttendanceLeaderActivity target) {
    // For an activity, the decor view is the root that all id lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyAttendanceLeaderActivity_ViewBinding(final BabyAttendanceLeaderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing
    // from the layout, and castView throws when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.leave_click_left_image, "field 'leaveClickLeftImage' and method 'onViewClicked'");
    target.leaveClickLeftImage = Utils.castView(view, R.id.leave_click_left_image, "field 'leaveClickLeftImage'", ImageView.class);
    view2131165375 = view;
    // A debouncing listener drops repeat clicks that arrive in quick succession before the first
    // one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onViewClicked, so that method must tell them
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener; it is only assigned to its field.
    target.mSelectLeaveTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_select_leave_time, "field 'mSelectLeaveTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leave_click_right_image, "field 'mClickRight' and method 'onViewClicked'");
    target.mClickRight = Utils.castView(view, R.id.leave_click_right_image, "field 'mClickRight'", ImageView.class);
    view2131165376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131165317 = view;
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
    BabyAttendanceLeaderActivity target = this.target;
    // A second call to unbind throws because target is already null, so each binding can be undone
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveClickLeftImage = null;
    target.mSelectLeaveTimeTv = null;
    target.mClickRight = null;
    target.tvOrder = null;
    target.recyclerView = null;
    target.back = null;

    // The listeners capture target, so clearing them lets the views stop referencing the activity.
    view2131165375.setOnClickListener(null);
    view2131165375 = null;
    view2131165376.setOnClickListener(null);
    view2131165376 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}
