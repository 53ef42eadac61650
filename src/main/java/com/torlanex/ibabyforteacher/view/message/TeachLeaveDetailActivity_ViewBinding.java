// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Binds the TeachLeaveDetailActivity views and puts listeners on four clickable views: back,
 * btn_no, btn_yes and btn_send.
 */
public class TeachLeaveDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks the bindings as cleared.
   */
  private TeachLeaveDetailActivity target;

  /**
   * The R.id.back view, kept so its listener can be removed.
   */
  private View view2131165317;

  /**
   * The R.id.btn_no view, kept so its listener can be removed.
   */
  private View view2131165839;

  /**
   * The R.id.btn_yes view, kept so its listener can be removed.
   */
  private View view2131165840;

  /**
   * The R.id.btn_send view, kept so its listener can be removed.
   */
  private View view2131165448;

  /**
   * Binds against the decor view, so the layout must be set first or the required lookups throw.
   */
  @UiThread
  public TeachLeaveDetailActivity_ViewBinding(TeachLeaveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Resolves all twenty-four fields under source. Each lookup is required, so one missing id or
   * mismatched type throws IllegalStateException and leaves the fields after it unset.
   */
  @UiThread
  public TeachLeaveDetailActivity_ViewBinding(final TeachLeaveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131165317 = view;
    // All four listeners call the same onViewClicked(View), so the activity decides among back,
    // no, yes and send by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured by this anonymous class, which is why unbind has to detach the
        // listener.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
    target.tvLeaveCause = Utils.findRequiredViewAsType(source, R.id.tv_leave_cause, "field 'tvLeaveCause'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'onViewClicked'");
    target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", Button.class);
    view2131165839 = view;
    // A debounced listener, so quick repeated taps on btn_no are dropped rather than each reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'onViewClicked'");
    target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", Button.class);
    view2131165840 = view;
    // Debounced in the same way as btn_no; both call the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCheckPerson = Utils.findRequiredViewAsType(source, R.id.ll_check_person, "field 'llCheckPerson'", LinearLayout.class);
    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
    target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
    target.llRemarksResult = Utils.findRequiredViewAsType(source, R.id.ll_remarks_result, "field 'llRemarksResult'", LinearLayout.class);
    // Typed as EditText, so the layout must supply an EditText (or a subclass) at et_remarks, or
    // the cast throws.
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131165448 = view;
    // The third listener to reach onViewClicked(View), this time for btn_send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRemarksEt = Utils.findRequiredViewAsType(source, R.id.ll_remarks_et, "field 'llRemarksEt'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    // The field llBoContainer is bound to the id ll_bottom_container; the two names do not match,
    // so searching by the field name will not find the id.
    target.llBoContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBoContainer'", LinearLayout.class);
  }

  /**
   * May be called once only; a repeated call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    TeachLeaveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset first, so the check above stops any second call.
    this.target = null;

    // Clears every field the constructor set, in the same order, so the activity no longer
    // references its views.
    target.scrollView = null;
    target.ivBack = null;
    target.back = null;
    target.title = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvLeaveType = null;
    target.tvLeaveCause = null;
    target.llContainer = null;
    target.btnNo = null;
    target.btnYes = null;
    target.llCheckPerson = null;
    target.tvCheckName = null;
    target.tvApplyName = null;
    target.llRemarksResult = null;
    target.etRemarks = null;
    target.btnSend = null;
    target.llRemarksEt = null;
    target.ivStatus = null;
    target.rlContainer = null;
    target.llBoContainer = null;

    // Detaches the four listeners through the saved views, which are still set even though the
    // target fields are now null.
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165839.setOnClickListener(null);
    view2131165839 = null;
    view2131165840.setOnClickListener(null);
    view2131165840 = null;
    view2131165448.setOnClickListener(null);
    view2131165448 = null;
  }
}
