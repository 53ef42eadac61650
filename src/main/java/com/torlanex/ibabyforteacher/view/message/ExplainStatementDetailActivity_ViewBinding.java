// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the views of an ExplainStatementDetailActivity and keeps the views that got listeners, so
 * unbind can remove those listeners.
 */
public class ExplainStatementDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private ExplainStatementDetailActivity target;

  /**
   * The R.id.back view, kept so its listener can be removed after target.back is cleared.
   */
  private View view2131165317;

  /**
   * The R.id.btn_check view, kept for listener removal.
   */
  private View view2131165447;

  /**
   * The R.id.btn_send view, kept for listener removal.
   */
  private View view2131165448;

  /**
   * Binds against the window's decor view, so it must run after the layout is in place; otherwise
   * the required lookups throw.
   */
  @UiThread
  public ExplainStatementDetailActivity_ViewBinding(ExplainStatementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Resolves every field of target under source. A missing view or a wrong type throws
   * IllegalStateException at that lookup, and the fields after it are left unset.
   */
  @UiThread
  public ExplainStatementDetailActivity_ViewBinding(final ExplainStatementDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131165317 = view;
    // The back, btn_check and btn_send listeners all route through onViewClicked(View), so the
    // activity picks the action from the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured here, so this listener keeps the activity reachable from the view
        // until unbind detaches it.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    view2131165447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveCause = Utils.findRequiredViewAsType(source, R.id.tv_leave_cause, "field 'tvLeaveCause'", TextView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.llCheckPerson = Utils.findRequiredViewAsType(source, R.id.ll_check_person, "field 'llCheckPerson'", LinearLayout.class);
    // This view serves both overloads of onViewClicked, as the description string passed to the
    // lookup shows.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend', method 'onViewClicked', and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131165448 = view;
    // Each debounced click on btn_send runs onViewClicked(View) first and then onViewClicked(), in
    // that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  /**
   * Runs once only. The second call hits the null check and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the activity's fields can still be cleared after this.target is nulled.
    ExplainStatementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no view references after unbinding.
    target.ivBack = null;
    target.back = null;
    target.title = null;
    target.btnCheck = null;
    target.rlContainer = null;
    target.scrollView = null;
    target.ivStatus = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvCheckName = null;
    target.tvLeaveType = null;
    target.tvLeaveCause = null;
    target.tvApplyName = null;
    target.tvApplyTime = null;
    target.llCheckPerson = null;
    target.btnSend = null;

    // Detaches the three listeners through the saved views, since they capture target and would
    // otherwise keep it alive from the view tree.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165447.setOnClickListener(null);
    view2131165447 = null;
    view2131165448.setOnClickListener(null);
    view2131165448 = null;
  }
}
