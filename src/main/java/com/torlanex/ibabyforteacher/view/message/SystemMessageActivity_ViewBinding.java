// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.torlanex.ibabyforteacher.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the SystemMessageActivity views, with click listeners on btn_send and back.
 */
public class SystemMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means unbind has already run.
   */
  private SystemMessageActivity target;

  /**
   * The R.id.btn_send view, kept for listener removal in unbind.
   */
  private View view2131165448;

  /**
   * The R.id.back view, kept for listener removal in unbind.
   */
  private View view2131165317;

  /**
   * Uses the decor view as the search root, so this must run after the layout is set.
   */
  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required; a missing id or the wrong widget type throws IllegalStateException
   * partway through binding.
   */
  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131165448 = view;
    // The btn_send and back listeners both call onViewClicked(View), so the activity must branch
    // on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131165317 = view;
    // This listener captures target as well, so it too has to be removed in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  /**
   * Allowed once. A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the fields can be cleared after this.target is reset.
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no view references after unbinding.
    target.ivBack = null;
    target.title = null;
    target.scrollView = null;
    target.btnSend = null;
    target.rlContainer = null;
    target.back = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvMessage = null;

    // Detaches both listeners, which would otherwise keep target reachable from the views.
    view2131165448.setOnClickListener(null);
    view2131165448 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
  }
}
