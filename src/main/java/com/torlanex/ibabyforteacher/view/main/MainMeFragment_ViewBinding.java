// Generated code from Butter Knife. Do not modify!
package com.torlanex.ibabyforteacher.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
 * Binds the me fragment's views and routes clicks on seven of them to the fragment's single
 * onViewClicked, which must tell them apart by the view passed in.
 */
public class MainMeFragment_ViewBinding implements Unbinder {
  private MainMeFragment target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener; the three
   * display-only views need no such field.
   */
  private View view2131166063;

  private View view2131166067;

  private View view2131166068;

  private View view2131166066;

  private View view2131166065;

  private View view2131166069;

  private View view2131166064;

  @UiThread
  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets are found first and then cast to the field
    // type; a missing or mistyped view throws.
    view = Utils.findRequiredView(source, R.id.ll_me_container, "field 'llMeContainer' and method 'onViewClicked'");
    target.llMeContainer = Utils.castView(view, R.id.ll_me_container, "field 'llMeContainer'", LinearLayout.class);
    view2131166063 = view;
    // DebouncingOnClickListener drops taps that arrive while an earlier one is still pending, so a
    // quick double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one step, with no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The remaining rows follow the same pattern: bind the field, remember the view, forward its
    // clicks.
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
    target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);
    view2131166067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hardware, "field 'rlHardware' and method 'onViewClicked'");
    target.rlHardware = Utils.castView(view, R.id.rl_hardware, "field 'rlHardware'", RelativeLayout.class);
    view2131166068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onViewClicked'");
    target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    view2131166066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_audit, "field 'rlAudit' and method 'onViewClicked'");
    target.rlAudit = Utils.castView(view, R.id.rl_audit, "field 'rlAudit'", RelativeLayout.class);
    view2131166065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_opinion, "field 'rlOpinion' and method 'onViewClicked'");
    target.rlOpinion = Utils.castView(view, R.id.rl_opinion, "field 'rlOpinion'", RelativeLayout.class);
    view2131166069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    view2131166064 = view;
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
    MainMeFragment target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields does not touch the stored click views, which still hold their own
    // references until the steps below.
    target.llMeContainer = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.rlCollection = null;
    target.rlHardware = null;
    target.rlCard = null;
    target.rlAudit = null;
    target.rlOpinion = null;
    target.rlAbout = null;

    // Each listener reaches the fragment through target, so listeners are detached before the
    // stored views are released.
    view2131166063.setOnClickListener(null);
    view2131166063 = null;
    view2131166067.setOnClickListener(null);
    view2131166067 = null;
    view2131166068.setOnClickListener(null);
    view2131166068 = null;
    view2131166066.setOnClickListener(null);
    view2131166066 = null;
    view2131166065.setOnClickListener(null);
    view2131166065 = null;
    view2131166069.setOnClickListener(null);
    view2131166069 = null;
    view2131166064.setOnClickListener(null);
    view2131166064 = null;
  }
}
